/*
 * Shows K13PrestasiView items in an expandable list through K13PrestasiAdapter, with at most one
 * group open. Taps on a group header go to the click listener, which scrolls to the group and
 * toggles it. Each expansion then passes through the expand listener, which closes the group
 * stored in lastExpandedPosition and records the new one. The list comes from newInstance as a
 * plain field.
 */
package id.siap.ortu.fragment.k13;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;

import id.siap.ortu.R;
import id.siap.ortu.adapter.K13PrestasiAdapter;
import id.siap.ortu.model.k13.K13PrestasiView;

import java.util.List;

/**
 * Fragment to show Prestasi Siswa K13
 * */
public class K13PrestasiFragment extends Fragment {

	private List<K13PrestasiView> list;
	K13PrestasiAdapter adapter;
	private ExpandableListView elPrestasi;
	
	
	View view;
	/**
	 * Starts at -1, the marker for "nothing expanded yet", so the first expansion closes nothing.
	 */
	private int lastExpandedPosition = -1;

	public static K13PrestasiFragment newInstance(List<K13PrestasiView> list) {
		K13PrestasiFragment f = new K13PrestasiFragment();
		f.list = list;
		return f;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.fragment_k13_prestasi, container, false);
		
		
		this.elPrestasi = (ExpandableListView) view.findViewById(R.id.elPrestasi);
		this.adapter = new K13PrestasiAdapter(getActivity(), this.list);
		this.elPrestasi.setAdapter(adapter);
		
		// keep only one group expanded at a time
		this.elPrestasi.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
		    @Override
		    public void onGroupExpand(int groupPosition) {
		        // Collapsing a group by tapping it does not reset the stored position. After
		        // closing group 3 and opening group 1, collapseGroup(3) runs on a group that is
		        // already closed and has no visible effect.
		        if (lastExpandedPosition != -1 
		        		&& groupPosition != lastExpandedPosition) {
		            elPrestasi.collapseGroup(lastExpandedPosition);
		        }
		        lastExpandedPosition = groupPosition;
		    }
		});
		
		this.elPrestasi.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {

		    @Override
		    public boolean onGroupClick(ExpandableListView parent, 
		    		View v, int groupPosition, long id) {
		    	parent.smoothScrollToPosition(groupPosition);
		        if (parent.isGroupExpanded(groupPosition)) {
		            parent.collapseGroup(groupPosition);
		        } else {
		            parent.expandGroup(groupPosition);
		        }
		        // Returning true consumes the click, so the built-in toggle does not run on top of
		        // the one above.
		        return true;
		    }
		});
		
		return view;
	}
}
