/*
 * Hosts a ViewPager of K13 report pages under a breadcrumb holding the given name. newInstance
 * keeps the report and name in plain fields, not in arguments, so only an instance built by
 * newInstance has data. A fragment recreated by the system has null fields: onCreate then drops
 * its saved child pages and onCreateView leaves the pager without an adapter.
 */
package id.siap.ortu.fragment.k13;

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
import id.siap.ortu.adapter.K13PagerAdapter;
import id.siap.ortu.model.k13.K13Rapor;

/**
 * K13 report card: nilai, absensi, prestasi, ekstra and rapor pages.
 */
public class K13FragmentPager extends Fragment {
	View view;
	private TextView tvBc;
	private ViewPager vpK13;
	private K13PagerAdapter adapter;
	/**
	 * Null on a recreated fragment; both onCreate and onCreateView branch on it.
	 */
	private K13Rapor penilaian;
	private String nama;

	/**
	 * Kept in fields, as the other k13 fragments do.
	 */
	public static K13FragmentPager newInstance(K13Rapor penilaian, String nama) {
		K13FragmentPager f = new K13FragmentPager();
		f.penilaian = penilaian;
		f.nama = nama;
		return f;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.fragment_k13_pager, container, false);
		tvBc = (TextView) view.findViewById(R.id.tvBc);
		tvBc.setText(nama);
		vpK13 = (ViewPager) view.findViewById(R.id.vpK13);
		// A fragment restored by the system has lost its fields; the activity replaces it.
		if (penilaian != null) {
			// The pages are nested fragments, so they belong to the child fragment manager, and
			// their state is saved inside this fragment's state, which is what onCreate clears.
			adapter = new K13PagerAdapter(getChildFragmentManager(), penilaian);
			vpK13.setAdapter(adapter);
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
		// Must come after the removal, because super.onCreate is where the saved child fragments
		// are restored.
		super.onCreate(savedInstanceState);
		setHasOptionsMenu(true);
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		// Clearing first leaves only the global and siap_ortu items, whatever the activity or
		// other fragments added.
		menu.clear();
		inflater.inflate(R.menu.global, menu);
		inflater.inflate(R.menu.siap_ortu, menu);
		super.onCreateOptionsMenu(menu, inflater);
	}
}
