/*
 * Hosts every screen of the parent app in one fragment container and drives each server call. A
 * menu choice or fragment callback reaches a Start method, which runs the matching AsyncTask. The
 * task reports back through a Complete or Error callback, and that callback swaps the container
 * fragment or shows an alert. State that must outlive the activity, such as the credential, the
 * selected student, the student list, the preferences and the GCM registration id, lives in the
 * oauthFlow store. The fields pref, siswa and self only cache what a Start method loaded, so its
 * Complete callback can read it.
 */
package id.siap.ortu;

import android.app.DownloadManager;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.gcm.GoogleCloudMessaging;

import id.siap.android.oauth.ApiException;
import id.siap.android.oauth.Credential;
import id.siap.android.oauth.SelfModel;
import id.siap.android.rss.RSSItem;
import id.siap.android.util.DialogHelper;
import id.siap.ortu.callback.BiodataCallback;
import id.siap.ortu.callback.DaftarGuruCallback;
import id.siap.ortu.callback.DetailGuruCallback;
import id.siap.ortu.callback.DetailSiswaCallback;
import id.siap.ortu.callback.DownloadCallback;
import id.siap.ortu.callback.HomeCallback;
import id.siap.ortu.callback.JadwalCallback;
import id.siap.ortu.callback.K13RaporCallback;
import id.siap.ortu.callback.LoginCallback;
import id.siap.ortu.callback.LogoutCallback;
import id.siap.ortu.callback.PenilaianCallback;
import id.siap.ortu.callback.RegisterGcmCallback;
import id.siap.ortu.callback.RegistrasiCallback;
import id.siap.ortu.callback.SekolahDetailCallback;
import id.siap.ortu.callback.SiswaAddCallback;
import id.siap.ortu.callback.SiswaHapusCallback;
import id.siap.ortu.callback.SiswaKelasCallback;
import id.siap.ortu.callback.SwitchCallback;
import id.siap.ortu.fragment.AbsensiFragment;
import id.siap.ortu.fragment.AbsensiFragmentPager;
import id.siap.ortu.fragment.AplikasiLainnyaFragment;
import id.siap.ortu.fragment.BerandaFragment;
import id.siap.ortu.fragment.BiodataFragment;
import id.siap.ortu.fragment.DaftarGuruFragment;
import id.siap.ortu.fragment.DetailGuruFragment;
import id.siap.ortu.fragment.DetailSiswaFragment;
import id.siap.ortu.fragment.ExitFragment;
import id.siap.ortu.fragment.HomeFragment;
import id.siap.ortu.fragment.JadwalFragmentPager;
import id.siap.ortu.fragment.LoginDialogFragment;
import id.siap.ortu.fragment.PengumumanDetailFragment;
import id.siap.ortu.fragment.PengumumanFragment;
import id.siap.ortu.fragment.SekolahDetailFragment;
import id.siap.ortu.fragment.SiswaAddFragment;
import id.siap.ortu.fragment.SiswaHapusFragment;
import id.siap.ortu.fragment.SiswaKelasFragment;
import id.siap.ortu.fragment.SwitchFragment;
import id.siap.ortu.fragment.TentangFragment;
import id.siap.ortu.fragment.k13.K13FragmentPager;
import id.siap.ortu.fragment.nilai.NilaiFragmentPager;
import id.siap.ortu.model.AkunProduk;
import id.siap.ortu.model.Guru;
import id.siap.ortu.model.Jadwal;
import id.siap.ortu.model.Padamu;
import id.siap.ortu.model.Preferensi;
import id.siap.ortu.model.Sekolah;
import id.siap.ortu.model.Siswa;
import id.siap.ortu.model.k13.K13Rapor;
import id.siap.ortu.model.nilai.Penilaian;
import id.siap.ortu.oauth.OauthFlowSiapOrtu;
import id.siap.ortu.oauth.SharedPreferencesSiapOrtu;
import id.siap.ortu.task.AbsensiTask;
import id.siap.ortu.task.BiodataSiswaTask;
import id.siap.ortu.task.DaftarGuruTask;
import id.siap.ortu.task.DetailGuruTask;
import id.siap.ortu.task.DetailSiswaTask;
import id.siap.ortu.task.JadwalTask;
import id.siap.ortu.task.K13RaporTask;
import id.siap.ortu.task.LoginTask;
import id.siap.ortu.task.LogoutTask;
import id.siap.ortu.task.PenilaianTask;
import id.siap.ortu.task.RegisterGcmTask;
import id.siap.ortu.task.RegisterNotifikasiTask;
import id.siap.ortu.task.RegistrasiTask;
import id.siap.ortu.task.SekolahDetailTask;
import id.siap.ortu.task.SiswaAddTask;
import id.siap.ortu.task.SiswaHapusTask;
import id.siap.ortu.task.SiswaKelasTask;
import id.siap.ortu.task.SwitchTask;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Each callback interface implemented here is paired with a task field below. Each task is created
 * with this activity as its listener, so results always come back through these methods.
 */
public class SiapOrtuActivity extends FragmentActivity 
			implements HomeCallback, LoginCallback, BiodataCallback, 
				JadwalCallback, SwitchCallback, LogoutCallback, 
				PenilaianCallback, PengumumanFragment.OnPengumumanSelectedListener, 
				SiswaAddCallback, SekolahDetailCallback, 
				K13RaporCallback, DaftarGuruCallback, SiswaKelasCallback, RegistrasiCallback, 
				DetailSiswaCallback, DetailGuruCallback, SiswaHapusCallback, RegisterGcmCallback, 
				DownloadCallback {
	/**
	 * menu yang terpilih
	 */
	int pos = -1;
	/**
	 * tag untuk catatan log
	 */
	public static final String TAG = "ortu";
	/**
	 * dialog progress untuk loading data
	 */
	private ProgressDialog progressDialog;
	/**
	 * Cached preferences of the selected student. onPenilaianComplete and onK13RaporComplete read
	 * the rapor URL from the copy their Start methods loaded.
	 */
	private Preferensi pref;
	/**
	 * Cached selected student. Several Complete callbacks take the name or school from this field,
	 * so the matching Start method must have reloaded it first.
	 */
	private Siswa siswa;
	/**
	 * Cached account of the logged-in user. It is refreshed from oauthFlow at login, on a restart
	 * while logged in, and by cekDemo.
	 */
	private SelfModel self;
	//utk handle fragment
	FragmentManager fragmentManager;
	//utk handle jadwal task
	private JadwalTask jadwalTask;
	//utk handle penilaian task
	private PenilaianTask penilaianTask;
	//untuk handle login task
	private LoginTask loginTask;
	//untuk handle logout task
	private LogoutTask logoutTask;
	//untuk handle Biodata siswa task
	private BiodataSiswaTask biodataSiswaTask;
	//utk handle absensi task
	private AbsensiTask absensiTask;
	/**
	 * handle switching siswa
	 */
	private SwitchTask switchTask;
	/**
	 * handle penambahan siswa
	 */
	private SiswaAddTask siswaAddTask;
	/**
	 * handle Daftar Guru Task
	 */
	private DaftarGuruTask daftarGuruTask;
	/**
	 * handle Daftar Siswa Task
	 */
	private SiswaKelasTask siswaKelasTask;
	/**
	 * Task for the school detail screen. Unlike most tasks here, it is started without a progress
	 * dialog.
	 */
	private SekolahDetailTask sekolahDetailTask;
	//untuk handle penilaian task
	private K13RaporTask k13RaporTask;
	/**
	 * handle registrasi task
	 */
	private RegistrasiTask registrasiTask;
	/**
	 * handle detail siswa task
	 */
	private DetailSiswaTask detailSiswaTask;
	/**
	 * handle Detail Guru Task
	 */
	private DetailGuruTask detailGuruTask;
	/**
	 * handle hapus siswa
	 */
	private SiswaHapusTask siswaHapusTask;
	/**
	 * handle register notifikasi ke siap server
	 */
	private RegisterNotifikasiTask registerNotifikasiTask;
	/**
	 * untuk handle registrasi gcm
	 */
	GoogleCloudMessaging gcm;
	/**
	 * Request code handed to the Play Services error dialog in checkPlayServices.
	 */
	private final static int PLAY_SERVICES_RESOLUTION_REQUEST = 9000;
	/**
	 * menyimpan id gcm
	 */
	String regid;
	/**
	 * utk menangani pendaftaran gcm
	 */
	private RegisterGcmTask registerGcmTask;
	/**
	 * untuk menangani autentikasi
	 */
	private OauthFlowSiapOrtu oauthFlow;
	/**
	 * utk menangani download rapor
	 */
	public DownloadManager downloadManager;
	/**
	 * Id returned by the last DownloadManager enqueue and exposed through getReference. Each new
	 * download overwrites it, so only the latest one can be matched.
	 */
	public long myDownloadReference;
	/**
	 * Download-complete receiver. onResume creates and registers a new one each time, and onPause
	 * unregisters it, so both calls must stay paired.
	 */
	DownloadRaporBR br;
	private BroadcastReceiver receiverDownloadComplete;
	/**
	 * untuk ads
	 */
	private AdView adView;
	/* 
	 * Start Activity
	 * @see android.support.v4.app.FragmentActivity#onCreate(android.os.Bundle)
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The action bar is configured before setContentView. The container fragment is then
		// chosen by login state: the Beranda screen when logged out, the saved position when
		// restoring, or the student switch list on a fresh logged-in start.
		super.onCreate(savedInstanceState);
		// Set up the action bar.
        setupActionBar();
		setContentView(R.layout.activity_siap_ortu);
		//fragment manager
		fragmentManager = getSupportFragmentManager();
		// Every later load and store of credential, student, preferences and regId goes through
		// this one flow object, so it must exist before any check or task below.
		oauthFlow = new OauthFlowSiapOrtu(this, new SharedPreferencesSiapOrtu(this));
		Log.d(TAG, "onCreate pos "+pos);
		Log.d(TAG, "onCreate islogin "+cekLogin());
		// Check device for Play Services APK. If check succeeds, proceed with
        //  GCM registration.
        if (checkPlayServices()) {
            gcm = GoogleCloudMessaging.getInstance(this);
            regid = oauthFlow.loadRegId();
            if(regid == null || (regid != null && regid.isEmpty())){
	            Log.i(TAG, "RegId belum ada");
	            // The registration result comes back in onRegisterGcmComplete, which also
	            // registers for notifications with the server when the user is logged in.
	            onRegisterGcmStart("GCM_SENDER_ID_PLACEHOLDER");
            }
        } else {
            Log.i(TAG, "No valid Google Play Services APK found.");
        }
		if(!cekLogin()){
			//bersihkan old context
			fragmentManager.popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
			fragmentManager.beginTransaction().replace(R.id.container, BerandaFragment.newInstance(oauthFlow)).commit();
		}
		else{
			self = oauthFlow.loadSelf();
			if (savedInstanceState != null) {
				Log.d(TAG, "onCreate "+pos);
				// Restores the position written by onSaveInstanceState. For example, a saved -1
				// goes to the default branch of viewFragment and shows the switch list, unless one
				// is already in the container.
				pos = savedInstanceState.getInt("pos");
				Log.d(TAG, "onCreate "+pos);
				viewFragment(pos);
		    }
			else{
				// A null stored list becomes an empty list here, because SwitchFragment is built
				// from an ArrayList copy.
				List<Siswa> siswas = oauthFlow.loadSiswas();
				ArrayList<Siswa> list = new ArrayList<Siswa>(); 
				if(siswas != null)
					list.addAll(siswas);
				fragmentManager.beginTransaction().replace(R.id.container, SwitchFragment.newInstance(list)).commit();
			}
		}
		adView = (AdView)this.findViewById(R.id.adView);
		// The request marks the emulator as a test device. Real devices get normal ad requests.
		AdRequest adRequest = new AdRequest.Builder()
        					.addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
        					.build();
		adView.loadAd(adRequest);
		AppRater.app_launched(this);
	}
	/*
	 * (non-Javadoc)
	 * @see android.support.v4.app.FragmentActivity#onSaveInstanceState(android.os.Bundle)
	 */
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		//Save the fragment's instance
		Log.d("", "onSaveInstanceState "+pos);
		// pos is written before super so it travels in the same bundle that onCreate reads back as
		// savedInstanceState.
		outState.putInt("pos", pos);
		super.onSaveInstanceState(outState);
	}
	/**
	 * atur action bar
	 */
	private void setupActionBar(){
		getActionBar().setDisplayShowTitleEnabled(false);
	}
	/**
	 * create options menu
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Two menu resources are inflated into the same menu. Their items are all handled by id in
		// onOptionsItemSelected.
		getMenuInflater().inflate(R.menu.siap_ortu, menu);
		getMenuInflater().inflate(R.menu.global, menu);
		return true;
	}
	/**
	 * Menu handler
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Each case replaces the container fragment. Switch clears the back stack and makes the
		// list the root. The other screens are added to the back stack so Back returns to the
		// previous screen.
		switch (item.getItemId()) {
		case R.id.action_switch:
			// The stored list is copied straight into an ArrayList, so this path expects
			// loadSiswas to return a list rather than null.
			List<Siswa> siswas = oauthFlow.loadSiswas();
			//bersihkan old context
			getSupportFragmentManager().popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
			fragmentManager.beginTransaction().replace(R.id.container, SwitchFragment.newInstance(new ArrayList<Siswa>(siswas))).commit();
			return true;
		case R.id.action_menu:
			// When no student is selected yet, the menu item does nothing but still reports the
			// event as handled.
			siswa = oauthFlow.loadSiswa();
			if (siswa != null){
				fragmentManager.beginTransaction().replace(R.id.container, HomeFragment.newInstance(siswa.getNama(), cekIsBerbayar()))
				.addToBackStack(null)
				.commit();
			}
			return true;
		case R.id.action_logout:
			fragmentManager.beginTransaction().replace(R.id.container, ExitFragment.newInstance())
			.addToBackStack(null)
			.commit();
			return true;
		case R.id.action_tentang:
			fragmentManager.beginTransaction().replace(R.id.container, TentangFragment.newInstance(cekLogin()))
			.addToBackStack(null)
			.commit();
			return true;
		case R.id.action_aplikasilain:
			AplikasiLainnyaFragment fragment = AplikasiLainnyaFragment.newInstance(cekLogin());
			fragmentManager.beginTransaction().replace(R.id.container, fragment)
			.addToBackStack(null)
			.commit();
			return true;
		case R.id.action_add:
			fragmentManager.beginTransaction().replace(R.id.container, SiswaAddFragment.newInstance())
			.addToBackStack(null)
			.commit();
			return true;
		case R.id.action_hapus_siswa:
			siswas = oauthFlow.loadSiswas();
			fragmentManager.beginTransaction().replace(R.id.container, SiswaHapusFragment.newInstance(siswas))
			.addToBackStack(null)
			.commit();
			return true;
		default:
			return super.onOptionsItemSelected(item);
		}
	}
	/**
	 * view fragment sesuai dengan item menu yang dipilih
	 * @param position
	 */
	@Override
	public void viewFragment(int position){
		Log.d(TAG, "viewFragment " + position);
		oauthFlow.loadCredential();
		Log.d(TAG, "viewFragment " + position);
		if(!cekLogin()){
			// When no credential is stored, any position opens the OAuth login dialog instead. The
			// redirect URL it captures comes back through onLoginStart.
			LoginDialogFragment loginDialog = LoginDialogFragment.newInstance(oauthFlow.buildAuthUrl(),oauthFlow.getRedirect_uri());
			loginDialog.show(fragmentManager, "dialog");
		}
		else{
			// The position is recorded only for a logged-in user, so a saved state never replays a
			// position chosen while logged out.
			this.pos = position;
			// The current container fragment is checked so the same screen is not loaded twice.
			// Positions 0, 1 and 2 skip the reload when their fragment is already showing.
			Fragment f = fragmentManager.findFragmentById(R.id.container);
			List<Siswa> siswas;
			switch (position) {
			case 0:
				if(f != null && f instanceof BiodataFragment)
					{
						Log.d("", "fragment biodata sudah ada " + position);
					}
				else{
					onBiodataStart();
				}
				break;
			case 1:
				// Positions 1, 2 and 3 need a paid product, as decided by cekIsBerbayar. An unpaid
				// account only sees the subscription alert.
				if (!cekIsBerbayar()){
					DialogHelper.buildAlert(this, "Sekolah putra/putri anda belum berlangganan SIAP edisi Standar. " +
							"Silahkan hubungi sekolah putra/putri anda untuk bisa berlangganan dan menikmati fitur ini", "perhatian");
				}
				else{
					if(f != null && f instanceof AbsensiFragment)
					{
						Log.d(TAG, "fragment absen sudah ada " + position);
					}
					else{
						// The stored preference and student are loaded here, as the fields are
						// still empty after a fresh start or a restart.
						pref = oauthFlow.loadPreferensi();
						siswa = oauthFlow.loadSiswa();
						// The attendance pager is built directly from the stored preference and
						// student, without a task or progress dialog.
						fragmentManager.beginTransaction().replace(R.id.container, AbsensiFragmentPager.newInstance(pref, 
								siswa.getSiswa_id(), siswa.getNama(), oauthFlow)).addToBackStack(null).commit();
					}
				}
				break;
			case 2:
				if(!cekIsBerbayar()){
					DialogHelper.buildAlert(this, "Sekolah putra/putri anda belum berlangganan SIAP edisi Standar. " +
							"Silahkan hubungi sekolah putra/putri anda untuk bisa berlangganan dan menikmati fitur ini", "perhatian");
				}
				else{
					if(f != null && f instanceof JadwalFragmentPager)
					{
						Log.d(TAG, "fragment jadwal sudah ada " + position);
					}
					else{
						onJadwalStart();
					}
				}
				break;
			case 3:
				pref = oauthFlow.loadPreferensi();
				if(!cekIsBerbayar()){
					DialogHelper.buildAlert(this, "Sekolah putra/putri anda belum berlangganan SIAP edisi Standar. " +
							"Silahkan hubungi sekolah putra/putri anda untuk bisa berlangganan dan menikmati fitur ini", "perhatian");
				}
				else{
					// A school preference of "4" selects the Penilaian grades flow. Any other
					// value, null included, selects the K13 rapor flow.
					if("4".equals(pref.getPreferensi_sekolah()))
						onPenilaianStart();
					else
						onK13RaporStart();
				}
				break;
			case 4:
				// Positions 4 to 6 start their tasks directly, with no paid check and no progress
				// dialog.
				onDaftarGuruStart();
				break;
			case 5:
				onSiswaKelasStart();
				break;
			case 6:
				onSekolahDetailStart();
				break;
			case 7:
				pref = oauthFlow.loadPreferensi();
				// Announcements are loaded by PengumumanFragment itself from the school id. A
				// chosen item returns through onPengumumanSelected.
				fragmentManager.beginTransaction().replace(R.id.container, PengumumanFragment.newInstance(pref.getSekolah_id()))
				.addToBackStack(null).commit();
				break;
			default:
				// Any position outside 0 to 7, including the initial -1, falls back to the student
				// switch list.
				f = fragmentManager.findFragmentById(R.id.container);
				if(f != null && f instanceof SwitchFragment)
					{
						Log.d("", "fragment sudah ada " + position);
					}
				else{
					siswas = oauthFlow.loadSiswas();
					//bersihkan old context
					getSupportFragmentManager().popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
					fragmentManager.beginTransaction().replace(R.id.container, SwitchFragment.newInstance(new ArrayList<Siswa>(siswas))).commit();
				}
			}
		}
	}
	/**
	 * autentifikasi OAuth 2.0
	 * @param url url hasil redirect
	 */
	@Override
	public void onLoginStart(String url) {
		// An AsyncTask instance can be executed only once, so a finished task is replaced with a
		// new one. A running one is left alone, so repeated calls while the login is in flight are
		// ignored.
		if (loginTask == null || loginTask.getStatus() == AsyncTask.Status.FINISHED) {
			loginTask = new LoginTask(oauthFlow, this);
		}
		// check if task is currently running
		if (loginTask.getStatus() != AsyncTask.Status.RUNNING) {
			// The progress dialog is stored in the shared field. The Complete and Error callbacks
			// dismiss whichever dialog is current.
			progressDialog = ProgressDialog.show(this, "Login", "Login...");
			loginTask.execute(url);
		}
	}
	/**
	 * Login success refreshes the cached account and student list, registers this device for
	 * server notifications, and then shows the switch list.
	 */
	@Override
	public void onLoginSuccess() {
		// Login success
		if(progressDialog != null && progressDialog.isShowing())
			progressDialog.dismiss();
		List<Siswa> siswas = oauthFlow.loadSiswas();
		self = oauthFlow.loadSelf();
		// An unverified email (is_email "0") only raises a warning. Login still continues to the
		// switch list.
		if(self.getIs_email().equals("0"))
			DialogHelper.buildAlert(this, "Anda belum melakukan verifikasi email, lakukan verifikasi akun " +
					"melalui browser dengan menggunakan kode verifikasi yang telah dikirim ke email anda", "Perhatian");
		//tambkan ke server utk mendapatkan notifikasi
		onRegisterNotifikasiStart();
		fragmentManager.beginTransaction().replace(R.id.container, SwitchFragment.newInstance(new ArrayList<Siswa>(siswas))).commit();
	}
	/**
	 * A failed login is followed by a logout. Both logout outcomes return to the Beranda screen,
	 * so the user lands there after the alerts.
	 */
	@Override
	public void onLoginFailed(String message, Exception e) {
		Log.e(TAG, message+e.getMessage());
		// the task failed, handle it
		if( progressDialog.isShowing() )
			progressDialog.dismiss();
		Log.e(TAG, "error " + message);
		DialogHelper.buildAlert(this, "Terjadi kegagalan mengakses data siswa di server", "Error");
		Toast.makeText(this, "Terjadi kegagalan mengakses data siswa di server", Toast.LENGTH_LONG).show();
		onLogoutStart();
	}
	/**
	 * Loads the biodata of the selected student. When none is stored, it only logs and shows
	 * nothing.
	 */
	@Override
	/**
	 * Biodata Fragment callback
	 * @see id.siap.ortu.callback.BiodataCallback#onBiodataStart()
	 */
	public void onBiodataStart() {
		siswa = oauthFlow.loadSiswa();
		if(siswa != null){
			if (biodataSiswaTask == null || biodataSiswaTask.getStatus() == AsyncTask.Status.FINISHED) {
				biodataSiswaTask = new BiodataSiswaTask(oauthFlow, this);
			}
			// check if task is currently running
			if (biodataSiswaTask.getStatus() != AsyncTask.Status.RUNNING) {
				progressDialog = ProgressDialog.show(this, "Memuat Biodata", "memuat...");
				biodataSiswaTask.execute(siswa.getSiswa_id());
			}
		}
		else{
			Log.d(TAG, "Tdk ada default siswa");
		}
	}
	/**
	 * The biodata fragment is pushed onto the back stack so Back returns to the menu.
	 */
	@Override
	/**
	 * Biodata Fragment callback
	 * @see id.siap.ortu.callback.BiodataCallback#onBiodataComplete(id.siap.ortu.model.Siswa)
	 */
	public void onBiodataComplete(Siswa siswa) {
		if(progressDialog != null && progressDialog.isShowing())
			progressDialog.dismiss();
		fragmentManager.beginTransaction().replace(R.id.container, BiodataFragment.newInstance(siswa),"TAG").addToBackStack(null).commit();
	}
	/**
	 * An ApiException means the server answered with an error and only an alert is shown. Any
	 * other exception is treated as a lost identity and triggers a logout.
	 */
	@Override
	public void onBiodataError(String message, Exception e) {
		if( progressDialog != null && progressDialog.isShowing() )
			progressDialog.dismiss();
		Log.d(TAG, "error biodata siswa "+ message + e.getMessage());
		if(e instanceof ApiException)
			DialogHelper.buildAlert(this, "Gagal mengakses Biodata siswa", "Error");
		else {
			DialogHelper.buildAlert(this, "Gagal mengidentifikasi akun anda, silakan login ulang", "Error");
			onLogoutStart();
		}
	}
	/**
	 * The chosen student is stored before the task runs, so the loadSiswa call in onSwitchComplete
	 * returns this student.
	 */
	@Override
	/**
	 * Switch Fragment 
	 * @see id.siap.ortu.callback.SwitchCallback#switchTo(id.siap.ortu.model.Siswa)
	 */
	public void switchTo(Siswa siswa){
		oauthFlow.storeSiswa(siswa);
		if(switchTask == null || switchTask.getStatus() == AsyncTask.Status.FINISHED){
			switchTask = new SwitchTask(oauthFlow, this);
		}
		if(switchTask.getStatus() != AsyncTask.Status.RUNNING){
			progressDialog = ProgressDialog.show(this, "Memuat Siswa", "memuat...");
			switchTask.execute(siswa.getSiswa_id());
		}
	}
	/**
	 * Loads the schedule of the selected student. The siswa field set here is later read by
	 * onJadwalComplete for the title.
	 */
	@Override
	/**
	 * Jadwal Fragment Callback
	 * @see id.siap.ortu.callback.JadwalCallback#onJadwalStart()
	 */
	public void onJadwalStart() {
		siswa = oauthFlow.loadSiswa();
		if(siswa != null){
			if (jadwalTask == null || jadwalTask.getStatus() == AsyncTask.Status.FINISHED) {
				jadwalTask = new JadwalTask(oauthFlow, this);
			}
			// check if task is currently running
			if (jadwalTask.getStatus() != AsyncTask.Status.RUNNING) {
				progressDialog = ProgressDialog.show(this, "Memuat Jadwal", "memuat...");
				jadwalTask.execute(siswa.getSiswa_id());
			}
		}
		else{
			Log.d(TAG, "Tdk ada default siswa");
		}
	}
	/**
	 * The schedule list is copied into an ArrayList to build the pager.
	 */
	@Override
	public void onJadwalComplete(List<Jadwal> jadwals) {
		if(progressDialog != null && progressDialog.isShowing())
			progressDialog.dismiss();
		// The name comes from the siswa field that onJadwalStart loaded.
		fragmentManager.beginTransaction()
			.replace(R.id.container, JadwalFragmentPager.newInstance(new ArrayList<Jadwal>(jadwals), siswa.getNama()),"TAG")
			.addToBackStack(null).commit();
	}
	/**
	 * Unlike the biodata error, a non-API failure here shows the re-login alert but does not log
	 * out.
	 */
	@Override
	public void onJadwalError(String message, Exception e) {
		if( progressDialog != null && progressDialog.isShowing() )
			progressDialog.dismiss();
		Log.d(TAG, "error jadwal siswa "+ message + e.getMessage());
		if(e instanceof ApiException)
			DialogHelper.buildAlert(this, "Gagal mengakses data jadwal", "Error");
		else{
			DialogHelper.buildAlert(this, "Gagal mengidentifikasi akun anda, silakan login ulang", "Error");
		}
	}
	/**
	 * The empty string is only a placeholder argument for execute. Both results return through
	 * onLogoutSuccess and onLogoutFailed.
	 */
	@Override
	/**
	 * logout dari session server
	 */
	public void onLogoutStart(){
		if (logoutTask == null || logoutTask.getStatus() == AsyncTask.Status.FINISHED) {
			logoutTask = new LogoutTask(oauthFlow, this);
		}
		// check if task is currently running
		if (logoutTask.getStatus() != AsyncTask.Status.RUNNING) {
			logoutTask.execute("");
		}
	}
	/**
	 * Clears the whole back stack and makes Beranda the root screen.
	 */
	@Override
	/**
	 * sukses logout dari session server
	 * @see id.siap.ortu.callback.LogoutCallback#onLogoutSuccess()
	 */
	public void onLogoutSuccess() {
		//bersihkan old context
		fragmentManager.popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
		fragmentManager.beginTransaction().replace(R.id.container, BerandaFragment.newInstance(oauthFlow)).commit();
	}
	/**
	 * Failure is handled the same way as success, so the user always returns to Beranda with a
	 * cleared back stack.
	 */
	@Override
	/**
	 * logout gagal
	 * @see id.siap.ortu.callback.LogoutCallback#onLogoutFailed()
	 */
	public void onLogoutFailed() {
		fragmentManager.popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
		fragmentManager.beginTransaction().replace(R.id.container, BerandaFragment.newInstance(oauthFlow)).commit();
	}
	/**
	 * Announcement detail is pushed onto the back stack, so Back returns to the list.
	 */
	@Override
	/**
	 * handle pengumuman selected
	 * @see id.siap.ortu.fragment.PengumumanFragment.OnPengumumanSelectedListener#onPengumumanSelected(id.siap.android.rss.RSSItem)
	 */
	public void onPengumumanSelected(RSSItem item) {
		fragmentManager.beginTransaction()
			.replace(R.id.container, PengumumanDetailFragment.newInstance(item),"Pengumuman")
			.addToBackStack(null)
			.commit();
	}
	/**
	 * Both the student and the preference are reloaded here. The task takes the student id, year
	 * and period, and onPenilaianComplete reads the rapor URL from this pref.
	 */
	@Override
	public void onPenilaianStart() {
		siswa = oauthFlow.loadSiswa();
		pref = oauthFlow.loadPreferensi();
		if(siswa != null){
			if (penilaianTask == null || penilaianTask.getStatus() == AsyncTask.Status.FINISHED) {
				penilaianTask = new PenilaianTask(oauthFlow, this);
			}
			// check if task is currently running
			if (penilaianTask.getStatus() != AsyncTask.Status.RUNNING) {
				progressDialog = ProgressDialog.show(this, "Memuat Penilaian", "memuat...");
				// Year and period are sent as strings built with toString.
				String tahun = pref.getTahun().toString();
				String periode = pref.getPeriode().toString();
				penilaianTask.execute(siswa.getSiswa_id(), tahun, periode);
			}
		}
		else{
			Log.d(TAG, "Tdk ada default siswa");
		}
	}
	/**
	 * The rapor URL from preferences is attached to the result before the pager is built, so the
	 * pager can offer it for download.
	 */
	@Override
	public void onPenilaianComplete(Penilaian penilaian) {
		if(progressDialog != null && progressDialog.isShowing())
			progressDialog.dismiss();
		penilaian.setUrlRapor(pref.getUrl_rapor());
		fragmentManager.beginTransaction().replace(R.id.container, NilaiFragmentPager.newInstance(penilaian, 
							siswa.getNama()),"TAG").addToBackStack(null).commit();
	}
	/**
	 * Same split as the other errors: an ApiException gives a data alert, and anything else gives
	 * the re-login alert without logging out.
	 */
	@Override
	public void onPenilaianError(String message, Exception e) {
		Log.d(TAG, "error "+message );
		if( progressDialog != null && progressDialog.isShowing() )
			progressDialog.dismiss();
		Log.e(TAG, "error " + message);
		if(e instanceof ApiException)
			DialogHelper.buildAlert(this, "Gagal mengakses data nilai", "Error");
		else {
			DialogHelper.buildAlert(this, "Gagal mengidentifikasi akun anda, silakan login ulang", "Error");
		}
	}
	/**
	 * After a switch, preferences and student are reloaded, so the paid check and the home title
	 * reflect the new student.
	 */
	@Override
	public void onSwitchComplete() {
		if(progressDialog != null && progressDialog.isShowing())
			progressDialog.dismiss();
		pref = oauthFlow.loadPreferensi();
		siswa = oauthFlow.loadSiswa();
		if(siswa != null){
			fragmentManager.beginTransaction().replace(R.id.container, HomeFragment.newInstance(siswa.getNama(),cekIsBerbayar())).addToBackStack(null).commit();
		}
	}
	@Override
	public void onSwitchError(String message, Exception e) {
		Log.d(TAG, "error "+message );
		if( progressDialog != null && progressDialog.isShowing() )
			progressDialog.dismiss();
		if(e instanceof ApiException)
			DialogHelper.buildAlert(this, "Gagal mengakses data siswa", "Error");
		else {
			DialogHelper.buildAlert(this, "Gagal mengidentifikasi akun anda, silakan login ulang", "Error");
		}
	}
	/**
	 * The demo account cannot add students. It gets an alert and then the same completion path,
	 * which just redisplays the switch list.
	 */
	@Override
	public void onSiswaAddStart(String siswa_id, String token) {
		if(cekDemo()){
			DialogHelper.buildAlert(this, "Login demo tidak bisa menambahkan siswa", "perhatian");
			// The null argument is never read, because onSiswaAddComplete rebuilds the list from
			// the store.
			onSiswaAddComplete(null);
		}
		else{
			if (siswaAddTask == null || siswaAddTask.getStatus() == AsyncTask.Status.FINISHED) {
				siswaAddTask = new SiswaAddTask(oauthFlow, this);
			}
			// check if task is currently running
			if (siswaAddTask.getStatus() != AsyncTask.Status.RUNNING) {
				progressDialog = ProgressDialog.show(this, "Aktivasi Siswa", "progress...");
				siswaAddTask.execute(siswa_id, token);
			}
		}	
	}
	/**
	 * The stored list, which the task is expected to update, replaces the screen as the new
	 * back-stack root.
	 */
	@Override
	public void onSiswaAddComplete(Siswa siswa) {
		if(progressDialog != null && progressDialog.isShowing())
			progressDialog.dismiss();
		//handle menjadi siswa switch
		List<Siswa> siswas = oauthFlow.loadSiswas();
		//bersihkan old context
		getSupportFragmentManager().popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
		fragmentManager.beginTransaction().replace(R.id.container, SwitchFragment.newInstance(new ArrayList<Siswa>(siswas))).commit();
	}
	@Override
	public void onSiswaAddError(String message, Exception e) {
		Log.e(TAG, message+e.getMessage());
		// the task failed, handle it
		if( progressDialog.isShowing() )
			progressDialog.dismiss();
		Log.d(TAG, "error " + message+e.getMessage());
		DialogHelper.buildAlert(this, "Gagal mengakses data siswa. "+message, "Error");
	}
	/**
	 * Mirrors onPenilaianStart, but fetches the K13 rapor with the same student id, year and
	 * period.
	 */
	@Override
	public void onK13RaporStart() {
		siswa = oauthFlow.loadSiswa();
		pref = oauthFlow.loadPreferensi();
		if(siswa != null){
			if (k13RaporTask == null || k13RaporTask.getStatus() == AsyncTask.Status.FINISHED) {
				k13RaporTask = new K13RaporTask(oauthFlow, this);
			}
			// check if task is currently running
			if (k13RaporTask.getStatus() != AsyncTask.Status.RUNNING) {
				progressDialog = ProgressDialog.show(this, "Memuat Penilaian", "memuat...");
				String tahun = pref.getTahun().toString();
				String periode = pref.getPeriode().toString();
				k13RaporTask.execute(siswa.getSiswa_id(), tahun, periode);
			}
		}
		else{
			Log.d(TAG, "Tdk ada default siswa");
		}
	}
	/**
	 * Attaches the rapor URL from preferences before building the K13 pager, as in
	 * onPenilaianComplete.
	 */
	@Override
	public void onK13RaporComplete(K13Rapor penilaian) {
		if(progressDialog != null && progressDialog.isShowing())
			progressDialog.dismiss();
		penilaian.setUrlRapor(pref.getUrl_rapor());
		fragmentManager.beginTransaction().replace(R.id.container, K13FragmentPager.newInstance(penilaian, 
									siswa.getNama()),"TAG").addToBackStack(null).commit();
	}
	@Override
	public void onK13RaporError(String message, Exception e) {
		Log.d(TAG, "error "+message );
		if( progressDialog != null && progressDialog.isShowing() )
			progressDialog.dismiss();
		Log.e(TAG, "error " + message);
		if(e instanceof ApiException)
			DialogHelper.buildAlert(this, "Gagal mengakses data nilai", "Error");
		else {
			DialogHelper.buildAlert(this, "Gagal mengidentifikasi akun anda, silakan login ulang", "Error");
		}
	}
	/**
	 * Uses a local student, not the field, because onSekolahDetailComplete gets everything it
	 * needs from the result.
	 */
	@Override
	public void onSekolahDetailStart() {
		Siswa siswa = oauthFlow.loadSiswa();
		if(sekolahDetailTask == null || sekolahDetailTask.getStatus() == AsyncTask.Status.FINISHED){
			sekolahDetailTask = new SekolahDetailTask(oauthFlow, this);
		}
		if(sekolahDetailTask.getStatus() != AsyncTask.Status.RUNNING){
			sekolahDetailTask.execute(siswa.getSiswa_id());
		}
	}
	/**
	 * The dismissal is guarded, so it is harmless when no dialog was opened for this task.
	 */
	@Override
	public void onSekolahDetailComplete(Sekolah sekolah) {
		if(progressDialog != null && progressDialog.isShowing())
			progressDialog.dismiss();
		fragmentManager.beginTransaction().replace(R.id.container, SekolahDetailFragment.newInstance(sekolah),"TAG").addToBackStack(null).commit();
	}
	@Override
	public void onSekolahDetailError(String message, Exception e) {
		if(progressDialog != null && progressDialog.isShowing())
			progressDialog.dismiss();
		Log.d(TAG, "error "+ message + e.getMessage());
		if(e instanceof ApiException)
			DialogHelper.buildAlert(this, "Gagal mengakses data sekolah", "Error");
		else {
			DialogHelper.buildAlert(this, "Gagal mengidentifikasi akun anda, silakan login ulang", "Error");
		}
	}
	/**
	 * The siswa field set here supplies the school that onDaftarGuruComplete passes to the teacher
	 * list.
	 */
	@Override
	public void onDaftarGuruStart() {
		siswa  = oauthFlow.loadSiswa();
		if(daftarGuruTask == null || daftarGuruTask.getStatus() == AsyncTask.Status.FINISHED){
			daftarGuruTask = new DaftarGuruTask(oauthFlow, this);
		}
		if(daftarGuruTask.getStatus() != AsyncTask.Status.RUNNING){
			daftarGuruTask.execute(siswa.getSiswa_id());
		}
	}
	@Override
	public void onDaftarGuruComplete(List<Guru> gurus) {
		if(progressDialog != null && progressDialog.isShowing())
			progressDialog.dismiss();
		fragmentManager.beginTransaction().replace(R.id.container, DaftarGuruFragment.newInstance(gurus, siswa.getSekolah()),"TAG").addToBackStack(null).commit();
	}
	@Override
	public void onDaftarGuruError(String message, Exception e) {
		if(progressDialog != null && progressDialog.isShowing())
			progressDialog.dismiss();
		Log.d(TAG, "error Daftar Guru "+ message + e.getMessage());
		if(e instanceof ApiException)
			DialogHelper.buildAlert(this, "Gagal mengakses data guru Sekolah", "Error");
		else {
			DialogHelper.buildAlert(this, "Gagal mengidentifikasi akun anda, silakan login ulang", "Error");
		}
	}
	/**
	 * The siswa field set here supplies the name shown by onSiswaKelasComplete.
	 */
	@Override
	public void onSiswaKelasStart() {
		siswa = oauthFlow.loadSiswa();
		if(siswaKelasTask == null || siswaKelasTask.getStatus() == AsyncTask.Status.FINISHED){
			siswaKelasTask = new SiswaKelasTask(oauthFlow, this);
		}
		if(siswaKelasTask.getStatus() != AsyncTask.Status.RUNNING){
			siswaKelasTask.execute(siswa.getSiswa_id());
		}
	}
	@Override
	public void onSiswaKelasComplete(List<Siswa> list) {
		if(progressDialog != null && progressDialog.isShowing())
			progressDialog.dismiss();
		fragmentManager.beginTransaction().replace(R.id.container, SiswaKelasFragment.newInstance(list, siswa.getNama()),"TAG").addToBackStack(null).commit();
	}
	@Override
	public void onSiswaKelasError(String message, Exception e) {
		if(progressDialog != null && progressDialog.isShowing())
			progressDialog.dismiss();
		Log.d(TAG, "error Daftar Siswa "+ message + e.getMessage());
		if(e instanceof ApiException)
			DialogHelper.buildAlert(this, "Gagal mengakses data siswa sekolah", "Error");
		else {
			DialogHelper.buildAlert(this, "Gagal mengidentifikasi akun anda, silakan login ulang", "Error");
		}
	}
	/**
	 * The task takes its arguments in a different order from this method: email, name, password,
	 * date, gender, role.
	 */
	@Override
	public void onRegistrasiStart(String nama, String email, String passwd,
			Date tgl, String kelamin, String role) {
		if (registrasiTask == null || registrasiTask.getStatus() == AsyncTask.Status.FINISHED) {
			registrasiTask = new RegistrasiTask(oauthFlow, this);
		}
		// check if task is currently running
		if (registrasiTask.getStatus() != AsyncTask.Status.RUNNING) {
			Calendar myCalendar = Calendar.getInstance();
	        myCalendar.setTime(tgl);
	        // The birth date is sent as a compact string. For example, 5 March 2010 becomes
	        // "20100305".
	        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
	        String tgl_s = sdf.format(myCalendar.getTime());
			registrasiTask.execute(email, nama, passwd,  tgl_s, kelamin, role);
		}	
	}
	/**
	 * After registration the user goes back to Beranda to log in. The screen is replaced without
	 * clearing or adding to the back stack.
	 */
	@Override
	public void onRegistrasiComplete(String email) {
		if(progressDialog != null && progressDialog.isShowing())
			progressDialog.dismiss();
		fragmentManager.beginTransaction().replace(R.id.container, BerandaFragment.newInstance(oauthFlow),"TAG").commit();
		DialogHelper.buildAlert(this, "silakan login menggunakan email("+email+") dan password anda", "sukses");
	}
	/**
	 * A failed registration also returns to Beranda, with a generic alert.
	 */
	@Override
	public void onRegistrasiError(String message, Exception e) {
		if(progressDialog != null && progressDialog.isShowing())
			progressDialog.dismiss();
		fragmentManager.beginTransaction().replace(R.id.container, BerandaFragment.newInstance(oauthFlow),"TAG").commit();
		Log.d(TAG, "error registrasi "+ message + e.getMessage());
		DialogHelper.buildAlert(this, "Maaf, terjadi kegagalan mendaftarkan anda ke SIAP", "error");
	}
	/**
	 * Fetches one student's details by the id the caller passes, independent of the selected
	 * student.
	 */
	@Override
	public void onDetailSiswaStart(String siswa_id) {
		if (detailSiswaTask == null || detailSiswaTask.getStatus() == AsyncTask.Status.FINISHED) {
			detailSiswaTask = new DetailSiswaTask(oauthFlow, this);
		}
		// check if task is currently running
		if (detailSiswaTask.getStatus() != AsyncTask.Status.RUNNING) {
			detailSiswaTask.execute(siswa_id);
		}
	}
	@Override
	public void onDetailSiswaComplete(Siswa siswa) {
		if(progressDialog != null && progressDialog.isShowing())
			progressDialog.dismiss();
		fragmentManager.beginTransaction().replace(R.id.container, DetailSiswaFragment.newInstance(siswa)).addToBackStack(null).commit();
	}
	@Override
	public void onDetailSiswaError(String message, Exception e) {
		if(progressDialog != null && progressDialog.isShowing())
			progressDialog.dismiss();
		Log.d(TAG, "error detail siswa "+ message + e.getMessage());
		if(e instanceof ApiException)
			DialogHelper.buildAlert(this, "Gagal mengakses data siswa", "Error");
		else {
			DialogHelper.buildAlert(this, "Gagal mengidentifikasi akun anda, silakan login ulang", "Error");
		}
	}
	/**
	 * Fetches a teacher by ptk_id. The result is a Padamu record.
	 */
	@Override
	public void onDetailGuruStart(String ptk_id) {
		if(detailGuruTask == null || detailGuruTask.getStatus() == AsyncTask.Status.FINISHED){
			detailGuruTask = new DetailGuruTask(oauthFlow, this);
		}
		if(detailGuruTask.getStatus() != AsyncTask.Status.RUNNING){
			detailGuruTask.execute(ptk_id);
		}
	}
	@Override
	public void onDetailGuruComplete(Padamu result) {
		if(progressDialog != null && progressDialog.isShowing())
			progressDialog.dismiss();
		fragmentManager.beginTransaction().replace(R.id.container, DetailGuruFragment.newInstance(result)).addToBackStack(null).commit();
	}
	/**
	 * This callback takes the exception first and the message second, unlike the other error
	 * callbacks. An ApiException here means the teacher was not found in the PADAMU NEGERI data.
	 */
	@Override
	public void onDetailGuruError(Exception e, String message) {
		if(progressDialog != null && progressDialog.isShowing())
			progressDialog.dismiss();
		Log.d(TAG, "error detail guru "+ message + e.getMessage());
		if(e instanceof ApiException)
			DialogHelper.buildAlert(this, "data guru tidak ada di basis data PADAMU NEGERI", "Error");
		else {
			DialogHelper.buildAlert(this, "Gagal mengidentifikasi akun anda, silakan login ulang", "Error");
		}		
	}
	/*
	 * cek apakah produk sudah berbayar atau belum
	 */
	private Boolean cekIsBerbayar(){
		// A missing preference or product list counts as unpaid. Otherwise any product whose id
		// differs from 1 counts as paid. For example, ids [1] give false, [1, 2] give true, and an
		// empty list gives false.
		Preferensi pref = oauthFlow.loadPreferensi();
		if(pref == null)
			return false;
		List<AkunProduk> akunProduks = pref.getAkun_produks();
		if(akunProduks == null){
			return false;
		}
		Byte edisi_gratis = new Byte("1");
		for (AkunProduk akunProduk : akunProduks) {
			if(!akunProduk.getId().equals(edisi_gratis)){
				return true;
			}
		}
		return false;
	}
	/**
	 * download rapor
	 * @param urlRapor
	 */
	public void downloadRapor(String urlRapor){
		// Queues the rapor URL with the system DownloadManager. The download shows in the
		// downloads UI and in a notification that stays after completion.
		downloadManager = (DownloadManager)getSystemService(DOWNLOAD_SERVICE); 
		DownloadManager.Request request = new DownloadManager.Request(Uri.parse(urlRapor)); 
		request.setTitle("Downlod Rapor").setDescription("rapor");
		request.setVisibleInDownloadsUi(true);
		request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
		myDownloadReference = downloadManager.enqueue(request);
	}
	
	@Override
	protected void onResume() {
		// Each resume clears the pending back press and re-checks Play Services. That check can
		// show the error dialog or finish the activity. It then registers a fresh download
		// receiver.
		super.onResume();
		Log.d(TAG, "onresume pos " + pos);
		doubleBackToExitPressedOnce = false;
		checkPlayServices();
		IntentFilter intentFilter = new IntentFilter(android.app.DownloadManager.ACTION_DOWNLOAD_COMPLETE);
		br = new DownloadRaporBR(this);
		registerReceiver(br, intentFilter);
	}
	 @Override
	protected void onPause() {
			// Unregisters the receiver registered in the matching onResume.
			unregisterReceiver(br);
			super.onPause();
		}
	/**
	 * Set by the first Back press on an empty back stack, and cleared 3000 ms later or on resume.
	 */
	private boolean doubleBackToExitPressedOnce = false;
	@Override
	public void onBackPressed() {
		FragmentManager manager = getSupportFragmentManager();
        // Back only pops while fragments are on the stack. Once the stack is empty, the first
        // press shows a toast and a second press within 3 seconds closes the activity.
        if (manager.getBackStackEntryCount() == 0) {
            if (doubleBackToExitPressedOnce) {
                super.onBackPressed();
            } else {
                this.doubleBackToExitPressedOnce = true;
                Toast.makeText(this, "Tekan Back sekali lagi untuk keluar aplikasi"
                        , Toast.LENGTH_LONG).show();
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        doubleBackToExitPressedOnce = false;
                    }
                }, 3000);
            }
        } else {
            super.onBackPressed();
        }
	}
	/**
	 * The demo account cannot delete students. It gets an alert and then the completion path,
	 * which just redisplays the switch list.
	 */
	@Override
	public void onSiswaHapusStart(Siswa siswa) {
		if(cekDemo()){
			DialogHelper.buildAlert(this, "Login demo tidak bisa menghapus siswa", "perhatian");
			onSiswaHapusComplete();
		}
		else{
			if (siswaHapusTask == null || siswaHapusTask.getStatus() == AsyncTask.Status.FINISHED) {
				siswaHapusTask = new SiswaHapusTask(oauthFlow, this);
			}
			// check if task is currently running
			if (siswaHapusTask.getStatus() != AsyncTask.Status.RUNNING) {
				progressDialog = ProgressDialog.show(this, "Hapus Siswa", "progress...");
				// Deletion is sent by the account id of the student record, not its siswa_id.
				siswaHapusTask.execute(siswa.getAkun_id());
			}
		}	
		
	}
	/**
	 * Rebuilds the switch list from the store as the new back-stack root. A null stored list
	 * becomes an empty one.
	 */
	@Override
	public void onSiswaHapusComplete() {
		if(progressDialog != null && progressDialog.isShowing())
			progressDialog.dismiss();
		List<Siswa> siswas = oauthFlow.loadSiswas();
		ArrayList<Siswa> list = new ArrayList<Siswa>(); 
		if(siswas != null)
			list.addAll(siswas);
		getSupportFragmentManager().popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
		fragmentManager.beginTransaction().replace(R.id.container, SwitchFragment.newInstance(list)).commit();
	}
	/**
	 * Only logs the failure. No alert is shown.
	 */
	@Override
	public void onSiswaHapusError(String message, Exception e) {
		if(progressDialog != null && progressDialog.isShowing())
			progressDialog.dismiss();
		Log.d(TAG, "error hapus siswa "+ message + e.getMessage());
	}
	@Override
	public void onSiswaHapusList() {
		List<Siswa> siswas = oauthFlow.loadSiswas();
		fragmentManager.beginTransaction().replace(R.id.container, SiswaHapusFragment.newInstance(siswas)).addToBackStack(null).commit();
	}
	/**
	 * Returns true only when Play Services is available. A recoverable problem shows the error
	 * dialog, and an unsupported device finishes the activity. Both cases return false.
	 */
	private boolean checkPlayServices() {
        int resultCode = GooglePlayServicesUtil.isGooglePlayServicesAvailable(this);
        if (resultCode != ConnectionResult.SUCCESS) {
            if (GooglePlayServicesUtil.isUserRecoverableError(resultCode)) {
                GooglePlayServicesUtil.getErrorDialog(resultCode, this,
                        PLAY_SERVICES_RESOLUTION_REQUEST).show();
            } else {
                Log.i(TAG, "This device is not supported.");
                finish();
            }
            return false;
        }
        return true;
    }
	/**
	 * The task is built with the application context rather than the activity.
	 */
	@Override
	public void onRegisterGcmStart(String senderId) {
		if(registerGcmTask == null || registerGcmTask.getStatus() == AsyncTask.Status.FINISHED){
			registerGcmTask = new RegisterGcmTask(oauthFlow, getApplicationContext(), this);
		}
		if(registerGcmTask.getStatus() != AsyncTask.Status.RUNNING){
			registerGcmTask.execute(senderId);
		}
	}
	/**
	 * Registering with the notification server needs a logged-in user. Otherwise that step happens
	 * in onLoginSuccess.
	 */
	@Override
	public void onRegisterGcmComplete(String regId) {
		if(cekLogin()){
			onRegisterNotifikasiStart();
		}
	}
	@Override
	public void onRegisterGcmError(String message, Exception e) {
		
	}
	/**
	 * Runs after login and after GCM registration. The RUNNING check keeps the two paths from
	 * running it at the same time.
	 */
	@Override
	public void onRegisterNotifikasiStart() {
		if(registerNotifikasiTask == null || registerNotifikasiTask.getStatus() == AsyncTask.Status.FINISHED){
			registerNotifikasiTask = new RegisterNotifikasiTask(oauthFlow, this);
		}
		if(registerNotifikasiTask.getStatus() != AsyncTask.Status.RUNNING){
			registerNotifikasiTask.execute();
		}
	}
	@Override
	public void onRegisterNotifikasiComplete(String result) {
		Log.i(TAG, "register notifikasi: "+result);
	}
	@Override
	public void onRegisterNotifikasiError(String message, Exception e) {
		Log.i(TAG, "register notifikasi error: "+message+e.getMessage());
	}
	/**
	 * Reloads the account and compares each of its emails, ignoring case, with the fixed demo
	 * address. It returns true on the first match.
	 */
	private Boolean cekDemo(){
		self = oauthFlow.loadSelf();
		for (String email : self.getEmails()) {
			if(email.equalsIgnoreCase("demo.parent@school.example")){
				return true;
			}
		}
		return false;
	}
	/**
	 * cek credential
	 * utk menentukan apakah sudah login atau belum
	 * @return
	 */
	private Boolean cekLogin(){
		Credential credential = oauthFlow.loadCredential();
		return credential == null?false:true;
	}
	/**
	 * Same download request as downloadRapor. It records the enqueued id that getReference
	 * returns.
	 */
	@Override
	public void downloadStart(String urlRapor) {
		//download rapor
		downloadManager = (DownloadManager)getSystemService(DOWNLOAD_SERVICE); 
		DownloadManager.Request request = new DownloadManager.Request(Uri.parse(urlRapor)); 
		request.setTitle("Downlod Rapor").setDescription("rapor");
		request.setVisibleInDownloadsUi(true);
		request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
		myDownloadReference = downloadManager.enqueue(request);
	}
	@Override
	public long getReference() {
		return myDownloadReference;
	}
}
