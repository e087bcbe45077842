/*
 * Displays a static information page about the parents' service, rendered from an HTML string into
 * a TextView. The isLogin flag passed to newInstance decides whether the options menu also gets
 * the student-home entries. onCreate reloads that flag from the arguments before
 * onCreateOptionsMenu reads it.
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

public class TentangFragment extends Fragment {
	View view;
	private Boolean isLogin;
	TextView tvTentang1;

	public static TentangFragment newInstance(Boolean isLogin) {
		TentangFragment f = new TentangFragment();
		// isLogin is kept in the arguments Bundle too, so a restored fragment still has it.
		f.isLogin = isLogin;
		Bundle args = new Bundle();
		args.putBoolean("isLogin", isLogin);
		f.setArguments(args);
		return f;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.fragment_tentang, container, false);
		tvTentang1 = (TextView) view.findViewById(R.id.tvTentang1);
		
		// Html.fromHtml below interprets the markup here, so line breaks and bold come from the
		// tags rather than from newline characters.
		String informasi = "<br><b>Tentang Layanan SIAP Ortu :</b> <br>"
				+ "Layanan ini diberikan kepada orang tua/wali dari siswa untuk dapat memantau perkembangan putra/putrinya di sekolah."
				+ "<br>"+
				"Untuk dapat terhubung dengan putra/putri anda, hubungi sekolah untuk mendapatkan cetak"
				+ " <b>" +
				"" +
				" Surat Aktivasi Akun SIAP Ortu di SIAP PADAMU NEGERI.</b>" +
				"<br/><br/>"
				+ "Layanan ini bersifat gratis untuk orang tua/wali, Situs bantuan penggunaan aplikasi di "
				+ "<a href='#'>http://bantuan.example/</a>"
				+ "<br/>" ;

		tvTentang1.setText(Html.fromHtml(informasi));
		return view;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Reading from the arguments covers a recreated instance, where newInstance never ran and
		// the field starts out null. getBoolean gives false if the key is missing.
		isLogin = getArguments().getBoolean("isLogin");
		setHasOptionsMenu(true);
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		menu.clear();
		inflater.inflate(R.menu.global, menu);
		// The Boolean is unboxed here. It is safe because onCreate assigns it before the menu is
		// built.
		if (isLogin) {
			inflater.inflate(R.menu.home_siswa, menu);
		}
		super.onCreateOptionsMenu(menu, inflater);
	}
}
