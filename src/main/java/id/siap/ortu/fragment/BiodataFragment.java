/*
 * Wraps DetailSiswaFragment with its own newInstance, which puts the Siswa into the arguments as a
 * Parcelable under the "data" key.
 */
package id.siap.ortu.fragment;

import android.os.Bundle;

import id.siap.ortu.model.Siswa;

/**
 * Biodata of the picked student (menu 0). It is DetailSiswaFragment under its own type, so the
 * activity can tell with instanceof that the biodata is already shown.
 */
public class BiodataFragment extends DetailSiswaFragment {

	public static BiodataFragment newInstance(Siswa siswa) {
		BiodataFragment f = new BiodataFragment();
		Bundle args = new Bundle();
		args.putParcelable("data", siswa);
		f.setArguments(args);
		return f;
	}
}
