/*
 * Shows a form where the user enters a student ID and an access code, then hands both strings to
 * the hosting activity when the activation button is pressed. The host must implement
 * SiswaAddCallback. onAttach casts the activity and keeps the reference, and onClick relies on
 * that having happened. The options menu is rebuilt from two menu resources each time this
 * fragment is shown.
 */
package id.siap.ortu.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import id.siap.ortu.R;
import id.siap.ortu.callback.SiswaAddCallback;

public class SiswaAddFragment extends Fragment implements View.OnClickListener {
	private View view;
	private SiswaAddCallback callback;
	private static final String BREADCRUMB = "Tambah Siswa";

	// ELEMENTS
	private TextView tvBreadcrumb;
	private EditText edSiswaId,edToken;
	private Button btAktivasi;
	private TextView tvKeterangan;

	public static SiswaAddFragment newInstance() {
		return new SiswaAddFragment();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.fragment_addsiswa, container, false);

		this.tvBreadcrumb = (TextView) view.findViewById(R.id.tvBc);
		this.tvBreadcrumb.setText(BREADCRUMB);

		this.edSiswaId = (EditText) view.findViewById(R.id.edSiswaId);
		this.edToken = (EditText) view.findViewById(R.id.edToken);
		this.btAktivasi = (Button) view.findViewById(R.id.btAktivasi);
		// onClick does not check which view was clicked, because this button is the only view
		// registered with the fragment as its listener.
		this.btAktivasi.setOnClickListener(this);
		this.tvKeterangan = (TextView) view.findViewById(R.id.tvKeterangan);
		
		String ket = "Masukkan SISWA ID dan KODE AKSES dari <b>Surat Aktivasi Akun SIAP Ortu di PADAMU NEGERI</b> yang anda dapatkan dari sekolah putra/putri anda.";
		// Html.fromHtml turns the <b> tag into bold styling instead of showing it as literal text.
		this.tvKeterangan.setText(Html.fromHtml(ket));
		return view;
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		try {
			// A failing cast is rethrown with the activity's name, so a host without the interface
			// fails at attach time rather than on the first click.
			callback = (SiswaAddCallback) activity;
		} catch (ClassCastException e) {
			throw new ClassCastException(activity.toString()+ " must implement Callback");
		}
	}

	@Override
	public void onClick(View v) {
		// The raw field text is sent as it is, and may be empty. No trimming or validation happens
		// here.
		callback.onSiswaAddStart(this.edSiswaId.getText().toString(),this.edToken.getText().toString());
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setHasOptionsMenu(true);
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		// Clearing first removes items added by the host or by earlier fragments, so only these
		// two menus appear.
		menu.clear();
		inflater.inflate(R.menu.global, menu);
		inflater.inflate(R.menu.siap_ortu, menu);
		super.onCreateOptionsMenu(menu, inflater);
	}
}
