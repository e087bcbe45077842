/*
 * Home screen of a chosen student. It shows the name as a breadcrumb above the menu grid and
 * forwards every tap, by position, to the activity's HomeCallback. Both the name and the paid flag
 * live in the arguments Bundle, so they survive recreation.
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
import id.siap.ortu.adapter.MenuAdapter;
import id.siap.ortu.callback.HomeCallback;

/**
 * Menu grid of the picked student. The paid items show their disabled icon when the school has
 * not subscribed; a tap still goes to HomeCallback.viewFragment, which shows the lock alert.
 */
public class HomeFragment extends Fragment implements AdapterView.OnItemClickListener {
	View view;
	HomeCallback callback;
	private TextView tvBc;
	private GridView gvMenu;

	public static HomeFragment newInstance(String nama, Boolean isBerbayar) {
		HomeFragment f = new HomeFragment();
		Bundle args = new Bundle();
		args.putString("nama", nama);
		// Boolean.TRUE.equals turns null into false before the value reaches putBoolean, which
		// takes a primitive.
		args.putBoolean("isBerbayar", Boolean.TRUE.equals(isBerbayar));
		f.setArguments(args);
		return f;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.fragment_home, container, false);
		tvBc = (TextView) view.findViewById(R.id.tvBc);
		tvBc.setText(getArguments().getString("nama"));
		gvMenu = (GridView) view.findViewById(R.id.gvMenu);
		gvMenu.setAdapter(new MenuAdapter(getActivity(), getArguments().getBoolean("isBerbayar")));
		gvMenu.setOnItemClickListener(this);
		return view;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View clickedView, int position, long id) {
		// position is the grid index, matching viewFragment's numbering of 0 to 7.
		callback.viewFragment(position);
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		try {
			// A host that is not a HomeCallback fails here with a message naming it.
			callback = (HomeCallback) activity;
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
		// Clearing first replaces the menu of the previous screen.
		menu.clear();
		inflater.inflate(R.menu.global, menu);
		inflater.inflate(R.menu.siap_ortu, menu);
		super.onCreateOptionsMenu(menu, inflater);
	}
}
