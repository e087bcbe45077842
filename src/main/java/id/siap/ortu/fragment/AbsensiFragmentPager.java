/*
 * Container for the month-by-month attendance pages. newInstance keeps the preferences, student
 * id, name and OauthFlowSiapOrtu in fields. onCreateView hands them to AbsenPagerAdapter and opens
 * the pager on its last page, which is the one shown first. When those fields are missing, the
 * pager gets no adapter and stays empty.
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
import id.siap.ortu.adapter.AbsenPagerAdapter;
import id.siap.ortu.model.Preferensi;
import id.siap.ortu.oauth.OauthFlowSiapOrtu;

/**
 * Attendance, one page per month (AbsenPagerAdapter); the current month is shown first.
 */
public class AbsensiFragmentPager extends Fragment {
	View view;
	private TextView tvBc;
	private ViewPager vpAbsensi;
	private AbsenPagerAdapter adapter;
	private Preferensi pref;
	private String siswa_id;
	private String nama;
	private OauthFlowSiapOrtu oauthFlow;

	public static AbsensiFragmentPager newInstance(Preferensi pref, String siswa_id, String nama,
			OauthFlowSiapOrtu oauthFlow) {
		AbsensiFragmentPager f = new AbsensiFragmentPager();
		f.pref = pref;
		f.siswa_id = siswa_id;
		f.nama = nama;
		f.oauthFlow = oauthFlow;
		return f;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.fragment_absensi_pager, container, false);
		tvBc = (TextView) view.findViewById(R.id.tvBc);
		tvBc.setText(nama);
		vpAbsensi = (ViewPager) view.findViewById(R.id.vpAbsensi);
		// A fragment restored by the system has lost its fields; the activity replaces it.
		if (pref != null && oauthFlow != null) {
			// The child fragment manager makes the month pages belong to this fragment, so they go
			// away when it is replaced.
			adapter = new AbsenPagerAdapter(getChildFragmentManager(), pref, siswa_id, oauthFlow);
			vpAbsensi.setAdapter(adapter);
			// With zero pages setCurrentItem is skipped; with 6 pages it selects index 5.
			if (adapter.getCount() > 0) {
				vpAbsensi.setCurrentItem(adapter.getCount() - 1);
			}
		}
		return view;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Without this call, onCreateOptionsMenu is never called for this fragment.
		setHasOptionsMenu(true);
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		// Clearing first keeps items inflated for the previous screen from piling up with these.
		menu.clear();
		inflater.inflate(R.menu.global, menu);
		inflater.inflate(R.menu.siap_ortu, menu);
		super.onCreateOptionsMenu(menu, inflater);
	}
}
