/*
 * Lists K13Ekstra entries in a ListView through K13EkstraAdapter. The list arrives through
 * newInstance as a plain field, not in the arguments.
 */
package id.siap.ortu.fragment.k13;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import id.siap.ortu.R;
import id.siap.ortu.adapter.K13EkstraAdapter;
import id.siap.ortu.model.k13.K13Ekstra;

import java.util.List;

/**
 * Fragment to show ekstra from Siswa
 * */
public class K13EkstraFragment extends Fragment {

	private List<K13Ekstra> list;
	private K13EkstraAdapter adapter;

	private ListView lvEkstra;

	private View view;

	public static K13EkstraFragment newInstance(List<K13Ekstra> list) {
		K13EkstraFragment f = new K13EkstraFragment();
		f.list = list;
		return f;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.fragment_k13_ekstra, container, false);
		this.lvEkstra = (ListView) view.findViewById(R.id.lvEkstra);
		// A new adapter is built each time the view is recreated, for example on return from the
		// back stack. The list field keeps the data between those rebuilds.
		this.adapter = new K13EkstraAdapter(getActivity(), this.list);
		this.lvEkstra.setAdapter(this.adapter);
		return view;
	}

}
