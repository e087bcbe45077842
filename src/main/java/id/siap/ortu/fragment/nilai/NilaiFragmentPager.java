/*
 * Hosts a ViewPager of report pages built from one Penilaian, under a breadcrumb holding the given
 * name. The report and name live only in fields set by newInstance, so NilaiPagerAdapter is
 * created on the child fragment manager only when a report is present. When the system recreates
 * this fragment without its report, onCreate removes the saved child pages before the superclass
 * restores them, and the pager stays empty.
 */
package id.siap.ortu.fragment.nilai;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import id.siap.ortu.R;
import id.siap.ortu.adapter.NilaiPagerAdapter;
import id.siap.ortu.model.nilai.Penilaian;

/**
 * Report card (preferensi_sekolah "4"): nilai, capaian, ekstra, perilaku, absensi and rapor pages.
 */
public class NilaiFragmentPager extends Fragment {
	View view;
	private TextView tvBc;
	private ViewPager vpNilai;
	private NilaiPagerAdapter adapter;
	/**
	 * Null on a fragment recreated by the system; onCreate and onCreateView both test it.
	 */
	private Penilaian penilaian;
	private String nama;

	/**
	 * Kept in fields, as the other nilai fragments do.
	 */
	public static NilaiFragmentPager newInstance(Penilaian penilaian, String nama) {
		NilaiFragmentPager f = new NilaiFragmentPager();
		f.penilaian = penilaian;
		f.nama = nama;
		return f;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.fragment_nilai_pager, container, false);
		tvBc = (TextView) view.findViewById(R.id.tvBc);
		tvBc.setText(nama);
		vpNilai = (ViewPager) view.findViewById(R.id.vpNilai);
		// A fragment restored by the system has lost its fields; the activity replaces it.
		if (penilaian != null) {
			// The child fragment manager owns the pages, so their saved state sits inside this
			// fragment's state.
			adapter = new NilaiPagerAdapter(getChildFragmentManager(), penilaian);
			vpNilai.setAdapter(adapter);
		}
		return view;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Restored by the system without its report: its saved pages would come back without data,
		// so they are dropped before Fragment restores them; the activity rebuilds the screen.
		if (penilaian == null && savedInstanceState != null) {
			savedInstanceState.remove("android:support:fragments");
		}
		// Runs only after the removal above, since this call restores any child fragments still in
		// the Bundle.
		super.onCreate(savedInstanceState);
		setHasOptionsMenu(true);
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		// Clearing before inflating keeps items from other fragments or the activity out of this
		// screen's menu.
		menu.clear();
		inflater.inflate(R.menu.global, menu);
		inflater.inflate(R.menu.siap_ortu, menu);
		super.onCreateOptionsMenu(menu, inflater);
	}
}
