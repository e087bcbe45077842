/*
 * Shows a student's three absence counts (ijin, sakit, alpa) in text views. The K13Absensi object
 * is handed over through newInstance as a plain field, not through the arguments, so onCreateView
 * depends on that field having been set.
 */
package id.siap.ortu.fragment.k13;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import id.siap.ortu.R;
import id.siap.ortu.model.k13.K13Absensi;

/**
 * Fragment to show Absensi Siswa K13
 * */
public class K13AbsensiFragment extends Fragment {
	private K13Absensi absensi;

	private TextView tvIjin, tvSakit, tvAlpa;

	private View view;

	public static K13AbsensiFragment newInstance(K13Absensi absensi) {
		K13AbsensiFragment f = new K13AbsensiFragment();
		f.absensi = absensi;
		return f;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.fragment_k13_absensi, container, false);

		this.tvIjin = (TextView) view.findViewById(R.id.tvIjin);
		this.tvSakit = (TextView) view.findViewById(R.id.tvSakit);
		this.tvAlpa = (TextView) view.findViewById(R.id.tvAlpa);

		// Each count is converted with toString, so a null count throws a NullPointerException
		// here.
		tvIjin.setText(absensi.getJml_ijin().toString());
		tvSakit.setText(absensi.getJml_sakit().toString());
		tvAlpa.setText(absensi.getJml_alpa().toString());

		return view;
	}
}
