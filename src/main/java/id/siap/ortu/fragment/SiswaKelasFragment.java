/*
 * Shows a grid of the picked student's classmates under a breadcrumb and passes a tapped
 * classmate's siswa_id to the host activity. newInstance stores the list and name in the arguments
 * Bundle, and onCreateView reads them back to fill the breadcrumb and a SwitchAdapter-backed
 * GridView. onAttach must run before any tap, because it sets the callback that onItemClick calls.
 * The options menu is rebuilt from the global and siap_ortu menus.
 */
package id.siap.ortu.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import id.siap.ortu.R;
import id.siap.ortu.adapter.SwitchAdapter;
import id.siap.ortu.callback.DetailSiswaCallback;
import id.siap.ortu.model.Siswa;

import java.util.ArrayList;
import java.util.List;

/**
 * Classmates of the picked student; a tap asks for that classmate's detail.
 */
public class SiswaKelasFragment extends Fragment implements AdapterView.OnItemClickListener {
	View view;
	/**
	 * Set only in onAttach, to the host activity itself.
	 */
	DetailSiswaCallback callback;
	SwitchAdapter adapter;
	/**
	 * The trailing space separates the prefix from the name appended in onCreateView.
	 */
	private static final String BREADCRUMB = "Teman Sekelas ";
	private TextView tvBc;
	private GridView gvSiswa;

	/**
	 * A null list is stored as an empty one. Either way the list is copied into a new ArrayList,
	 * so later changes to the caller's list do not reach the fragment.
	 */
	public static SiswaKelasFragment newInstance(List<Siswa> siswas, String nama) {
		SiswaKelasFragment f = new SiswaKelasFragment();
		Bundle args = new Bundle();
		args.putParcelableArrayList("data",
				siswas == null ? new ArrayList<Siswa>() : new ArrayList<Siswa>(siswas));
		args.putString("nama", nama);
		f.setArguments(args);
		return f;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.fragment_siswa_kelas, container, false);
		tvBc = (TextView) view.findViewById(R.id.tvBc);
		// A missing name becomes an empty string, so the breadcrumb never ends in "null".
		String nama = getArguments().getString("nama");
		tvBc.setText(BREADCRUMB + (nama == null ? "" : nama));
		ArrayList<Siswa> siswas = getArguments().getParcelableArrayList("data");
		gvSiswa = (GridView) view.findViewById(R.id.gvSiswa);
		adapter = new SwitchAdapter(getActivity(), siswas);
		gvSiswa.setAdapter(adapter);
		gvSiswa.setOnItemClickListener(this);
		return view;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View clickedView, int position, long id) {
		Siswa siswa = (Siswa) adapter.getItem(position);
		callback.onDetailSiswaStart(siswa.getSiswa_id());
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		try {
			// The cast is the check: a host without DetailSiswaCallback fails here on attach
			// rather than at the first tap.
			callback = (DetailSiswaCallback) activity;
		} catch (ClassCastException e) {
			throw new ClassCastException(activity.toString() + " must implement Callback");
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Without this, onCreateOptionsMenu below is never called for this fragment.
		setHasOptionsMenu(true);
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		// Clearing first drops items other fragments or the activity added, so only the menus
		// inflated here remain.
		menu.clear();
		inflater.inflate(R.menu.global, menu);
		inflater.inflate(R.menu.siap_ortu, menu);
		super.onCreateOptionsMenu(menu, inflater);
	}
}
