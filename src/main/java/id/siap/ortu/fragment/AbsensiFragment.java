/*
 * One attendance page covering one month. onCreateView shows the month label and starts
 * AbsensiTask, and the task answers through this fragment's AbsensiCallback methods, which fill
 * the list or show an alert. The month in the arguments is 0-based, so it indexes StringUtil.bulan
 * directly and is sent to the task plus one. For example, bulan 11 shows StringUtil.bulan[11] and
 * sends "12".
 */
package id.siap.ortu.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import id.siap.android.util.DialogHelper;
import id.siap.android.util.StringUtil;
import id.siap.ortu.R;
import id.siap.ortu.adapter.AbsenAdapter;
import id.siap.ortu.callback.AbsensiCallback;
import id.siap.ortu.model.absensi.Absensi;
import id.siap.ortu.model.absensi.AbsensiGraph;
import id.siap.ortu.oauth.OauthFlowSiapOrtu;
import id.siap.ortu.task.AbsensiTask;

import java.util.List;

/**
 * One month of attendance: runs AbsensiTask and lists the pie and the days with AbsenAdapter.
 * bulan is Calendar's 0-based month; AbsensiTask takes 1-12.
 */
public class AbsensiFragment extends Fragment implements AbsensiCallback {
	View view;
	private TextView tvBulan;
	private ListView lvAbsensi;
	/**
	 * Kept only in this field, not in the Bundle, so it is lost when the system recreates the
	 * fragment; onCreateView then starts no task.
	 */
	private OauthFlowSiapOrtu oauthFlow;

	/**
	 * preferensi_absensi is not kept: AbsensiTask reads the preference itself.
	 */
	public static AbsensiFragment newInstance(String siswa_id, Integer tahun, int bulan,
			String preferensi_absensi, OauthFlowSiapOrtu oauthFlow) {
		// siswa_id, tahun and bulan go into the arguments so that they survive recreation; tahun
		// is stored there as a plain int.
		AbsensiFragment f = new AbsensiFragment();
		Bundle args = new Bundle();
		args.putString("siswa_id", siswa_id);
		args.putInt("tahun", tahun);
		args.putInt("bulan", bulan);
		f.setArguments(args);
		f.oauthFlow = oauthFlow;
		return f;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.fragment_absensi, container, false);
		int tahun = getArguments().getInt("tahun");
		int bulan = getArguments().getInt("bulan");
		tvBulan = (TextView) view.findViewById(R.id.tvBulan);
		tvBulan.setText(StringUtil.bulan[bulan] + " " + tahun);
		lvAbsensi = (ListView) view.findViewById(R.id.lvAbsensi);
		// A page restored by the system has no oauthFlow; its pager is replaced by the activity.
		if (oauthFlow != null) {
			// The task receives three strings, in the order student id, month 1-12, year.
			new AbsensiTask(oauthFlow, this).execute(getArguments().getString("siswa_id"),
					String.valueOf(bulan + 1), String.valueOf(tahun));
		}
		return view;
	}

	@Override
	public void onAbsensiComplete(List<Absensi> list, AbsensiGraph graph) {
		// The page may have been swiped away while the task ran.
		if (getActivity() == null || lvAbsensi == null) {
			return;
		}
		// The adapter gets both the day list and the graph, and each completion replaces the
		// list's adapter.
		lvAbsensi.setAdapter(new AbsenAdapter(getActivity(), list, graph));
	}

	@Override
	public void onAbsensiError(String message, Exception e) {
		// With no activity there is nothing to own the alert dialog, so the error is dropped.
		if (getActivity() == null) {
			return;
		}
		DialogHelper.buildAlert(getActivity(), message, "Error");
	}
}
