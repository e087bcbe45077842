/*
 * Schedule screen. The Jadwal list and the name travel in the arguments, the list as parcelables.
 * onCreateView hands the list to JadwalPagerAdapter, which makes the day pages under the child
 * fragment manager. onCreate deletes saved child fragments before super.onCreate, so the adapter
 * rebuilds the pages instead of the saved state.
 */
package id.siap.ortu.fragment;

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
import id.siap.ortu.adapter.JadwalPagerAdapter;
import id.siap.ortu.model.Jadwal;

import java.util.ArrayList;

/**
 * Schedule, one page per school day (JadwalPagerAdapter).
 */
public class JadwalFragmentPager extends Fragment {
	View view;
	private TextView tvBc;
	private ViewPager vpJadwal;
	private JadwalPagerAdapter adapter;

	public static JadwalFragmentPager newInstance(ArrayList<Jadwal> jadwals, String nama) {
		JadwalFragmentPager f = new JadwalFragmentPager();
		Bundle args = new Bundle();
		args.putParcelableArrayList("data", jadwals);
		args.putString("nama", nama);
		f.setArguments(args);
		return f;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.fragment_jadwal_pager, container, false);
		tvBc = (TextView) view.findViewById(R.id.tvBc);
		tvBc.setText(getArguments().getString("nama"));
		ArrayList<Jadwal> jadwals = getArguments().getParcelableArrayList("data");
		// A missing list becomes an empty one, so the adapter always receives a non-null list.
		if (jadwals == null) {
			jadwals = new ArrayList<Jadwal>();
		}
		vpJadwal = (ViewPager) view.findViewById(R.id.vpJadwal);
		adapter = new JadwalPagerAdapter(getChildFragmentManager(), jadwals);
		vpJadwal.setAdapter(adapter);
		return view;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Restored pages would come back without their day's schedule, so they are dropped before
		// Fragment restores them; the adapter builds them again from the arguments.
		if (savedInstanceState != null) {
			// This must run before super.onCreate, which is where the saved child fragments stored
			// under this support-library key would be restored.
			savedInstanceState.remove("android:support:fragments");
		}
		super.onCreate(savedInstanceState);
		setHasOptionsMenu(true);
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		// Clearing first keeps the previous screen's items out of this menu.
		menu.clear();
		inflater.inflate(R.menu.global, menu);
		inflater.inflate(R.menu.siap_ortu, menu);
		super.onCreateOptionsMenu(menu, inflater);
	}
}
