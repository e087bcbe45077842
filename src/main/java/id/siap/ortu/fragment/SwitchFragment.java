/*
 * Lets the user pick one of the linked students from a grid, or open the add-student form.
 * newInstance puts the student list in the arguments Bundle under the key "data", and onCreateView
 * reads it back from there. A non-empty list gets a SwitchAdapter and hides the empty-state panel.
 * Otherwise only the panel and the add icon are shown. A picked student goes to the host through
 * SwitchCallback, which onAttach requires the activity to implement.
 */
package id.siap.ortu.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import id.siap.ortu.R;
import id.siap.ortu.adapter.SwitchAdapter;
import id.siap.ortu.callback.SwitchCallback;
import id.siap.ortu.model.Siswa;

import java.util.ArrayList;
import java.util.List;

public class SwitchFragment extends Fragment implements AdapterView.OnItemClickListener,
		View.OnClickListener {
	View view;
	SwitchCallback callback;
	SwitchAdapter adapter;
	GridView gridview;
	ImageView ivAdd;
	List<Siswa> siswas;

	LinearLayout llNoSiswa;
	// for empty screen
	TextView tvKeterangan;


	private static final String BREADCRUMB = "Pilih Atau Tambah Siswa";

	public static SwitchFragment newInstance(ArrayList<Siswa> siswas) {
		SwitchFragment f = new SwitchFragment();
		Bundle args = new Bundle();
		// Keeping the list in the arguments lets the framework restore it when the fragment is
		// recreated, which requires Siswa to be Parcelable.
		args.putParcelableArrayList("data", siswas);
		f.setArguments(args);
		return f;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.fragment_switch, container, false);
		this.tvKeterangan = (TextView) view.findViewById(R.id.tvKeterangan);
		this.tvKeterangan.setText(Html.fromHtml("Putra/putri anda belum terhubungkan dengan anda di aplikasi ini. Hubungi sekolah putra/putri anda untuk mendapatkan cetak <b>Surat Aktivasi Akun SIAP Ortu di SIAP PADAMU NEGERI</b>"));

		this.llNoSiswa = (LinearLayout) view.findViewById(R.id.llNoSiswa);

		this.ivAdd = (ImageView) view.findViewById(R.id.ivAdd);
		this.ivAdd.setOnClickListener(this);
		
		ArrayList<Siswa> siswas = this.getArguments().getParcelableArrayList(
				"data");
		// A null list and an empty list are treated the same way: both show the explanation panel
		// and leave the grid with no adapter and no click listener.
		if (siswas != null && siswas.size() > 0) {
			gridview = (GridView) view.findViewById(R.id.gridView);
			adapter = new SwitchAdapter(getActivity(), siswas);
			gridview.setAdapter(adapter);

			gridview.setOnItemClickListener(this);
			this.llNoSiswa.setVisibility(View.GONE);
			
		} else {
			this.llNoSiswa.setVisibility(View.VISIBLE);
		}
		return view;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View clickedView,
			int position, long id) {
		// Grid items exist only when the adapter was set, so adapter is non-null whenever this
		// runs.
		Siswa s = (Siswa) adapter.getItem(position);
		callback.switchTo(s);
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		try {
			callback = (SwitchCallback) activity;
		} catch (ClassCastException e) {
			throw new ClassCastException(activity.toString()+ " must implement Callback");
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setHasOptionsMenu(true);
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		// Clearing first leaves exactly the global, remove-student and add-student menus.
		menu.clear();
		inflater.inflate(R.menu.global, menu);
		inflater.inflate(R.menu.hapus_siswa, menu);
		inflater.inflate(R.menu.tambah_siswa, menu);
		super.onCreateOptionsMenu(menu, inflater);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ivAdd:
			// The add form replaces the whole container, and the transaction goes on the back
			// stack, so pressing back returns to this student list.
			getFragmentManager().beginTransaction()
			.replace(R.id.container, SiswaAddFragment.newInstance())
			.addToBackStack(null).commit();
			break;
		}
	}
}
