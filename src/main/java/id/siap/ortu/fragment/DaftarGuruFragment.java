/*
 * Lists the teachers of one school by name. The Guru list and the school name arrive in fields
 * from newInstance. onCreateView maps each Guru to its name for a plain ArrayAdapter, and a tap
 * passes the matching Guru's ptk id to the activity's DetailGuruCallback.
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
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import id.siap.ortu.R;
import id.siap.ortu.callback.DetailGuruCallback;
import id.siap.ortu.model.Guru;

import java.util.ArrayList;
import java.util.List;

/**
 * Teacher directory of the student's school; a tap asks for that teacher's detail.
 */
public class DaftarGuruFragment extends Fragment implements AdapterView.OnItemClickListener {
	View view;
	DetailGuruCallback callback;
	private static final String BREADCRUMB = "Direktori Guru ";
	private TextView tvBc;
	private ListView lvGuru;
	/**
	 * Held only in a field, so it is gone when the system recreates the fragment; onCreateView
	 * then shows an empty list.
	 */
	private List<Guru> gurus;
	private String sekolah;

	public static DaftarGuruFragment newInstance(List<Guru> gurus, String sekolah) {
		DaftarGuruFragment f = new DaftarGuruFragment();
		f.gurus = gurus;
		f.sekolah = sekolah;
		return f;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.fragment_daftar_guru, container, false);
		tvBc = (TextView) view.findViewById(R.id.tvBc);
		// A null school name leaves just the prefix, "Direktori Guru ".
		tvBc.setText(BREADCRUMB + (sekolah == null ? "" : sekolah));
		// Replacing null with an empty list keeps the loop below from throwing and gives an empty
		// list view.
		if (gurus == null) {
			gurus = new ArrayList<Guru>();
		}
		// The names are added in the same order as gurus, so a list position indexes gurus
		// directly.
		List<String> names = new ArrayList<String>();
		for (Guru guru : gurus) {
			names.add(guru.getNama());
		}
		lvGuru = (ListView) view.findViewById(R.id.lvGuru);
		lvGuru.setAdapter(new ArrayAdapter<String>(getActivity(),
				android.R.layout.simple_list_item_1, names));
		lvGuru.setOnItemClickListener(this);
		return view;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View clickedView, int position, long id) {
		// Only the ptk id goes to the activity, which loads the teacher's detail from it.
		callback.onDetailGuruStart(gurus.get(position).getPtk_id());
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		try {
			// A host that is not a DetailGuruCallback fails here with a message naming it.
			callback = (DetailGuruCallback) activity;
		} catch (ClassCastException e) {
			throw new ClassCastException(activity.toString() + " must implement Callback");
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setHasOptionsMenu(true);
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		menu.clear();
		inflater.inflate(R.menu.global, menu);
		inflater.inflate(R.menu.siap_ortu, menu);
		super.onCreateOptionsMenu(menu, inflater);
	}
}
