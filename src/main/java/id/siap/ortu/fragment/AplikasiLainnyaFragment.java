/*
 * Static information page that lists the other apps as HTML-formatted text. Its only state is the
 * isLogin flag, which is stored in the arguments and read back in onCreate. That flag decides
 * whether the home_siswa menu is added after the global menu.
 */
package id.siap.ortu.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import id.siap.ortu.R;

/**
 * The "other apps" page. The isLogin value passed in decides whether the home_siswa menu is added.
 */
public class AplikasiLainnyaFragment extends Fragment {
	View view;
	/**
	 * Boxed, but always assigned from getBoolean in onCreate, so it is non-null by the time the
	 * menu is built.
	 */
	private Boolean isLogin;
	TextView tvAplikasi;

	public static AplikasiLainnyaFragment newInstance(Boolean isLogin) {
		AplikasiLainnyaFragment f = new AplikasiLainnyaFragment();
		// isLogin is kept in the arguments Bundle, so a restored fragment still has it; onCreate
		// reads it back.
		Bundle args = new Bundle();
		args.putBoolean("isLogin", isLogin);
		f.setArguments(args);
		return f;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.fragment_aplikasi_lainnya, container, false);
		tvAplikasi = (TextView) view.findViewById(R.id.tvAplikasi);

		String informasi = "<b>Aplikasi Lainnya</b><br><br>"
				+ "<b>SIAP Guru</b> - untuk guru: jadwal mengajar, presensi dan nilai siswa.<br><br>"
				+ "<b>SIAP Sekolah</b> - untuk sekolah: data sekolah, siswa dan pengumuman.<br><br>"
				+ "<b>SIAP Siswa</b> - untuk siswa: jadwal pelajaran dan rapor.<br>";
		// Html.fromHtml turns the <b> and <br> tags into bold spans and line breaks in the
		// TextView.
		tvAplikasi.setText(Html.fromHtml(informasi));
		return view;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		isLogin = getArguments().getBoolean("isLogin");
		setHasOptionsMenu(true);
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		// Clearing first replaces whatever menu the previous screen inflated.
		menu.clear();
		inflater.inflate(R.menu.global, menu);
		if (isLogin) {
			inflater.inflate(R.menu.home_siswa, menu);
		}
		super.onCreateOptionsMenu(menu, inflater);
	}
}
