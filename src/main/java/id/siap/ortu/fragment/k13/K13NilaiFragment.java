/*
 * Shows K13NilaiView items in an expandable list through K13NilaiAdapter. A group click listener
 * replaces the default expand behavior: it scrolls the tapped group into view and toggles it. The
 * expand listener then collapses whichever group was open before, which it tracks in
 * lastExpandedPosition.
 */
package id.siap.ortu.fragment.k13;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;

import id.siap.ortu.R;
import id.siap.ortu.adapter.K13NilaiAdapter;
import id.siap.ortu.model.k13.K13NilaiView;

import java.util.List;

/**
 * Fragment to show Nilai Siswa K13
 * */
public class K13NilaiFragment extends Fragment {

	
	private List<K13NilaiView> list;
	K13NilaiAdapter adapter;
	private ExpandableListView elNilai;
	
	View view;
	/**
	 * -1 means no group has been expanded yet. The field belongs to the fragment instance, so it
	 * keeps its value when only the view is rebuilt.
	 */
	private int lastExpandedPosition = -1;
	
	public static K13NilaiFragment newInstance(List<K13NilaiView> list) {
		K13NilaiFragment f = new K13NilaiFragment();
		f.list = list;
		return f;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.fragment_k13_nilai, container, false);
		this.elNilai = (ExpandableListView) view.findViewById(R.id.elNilai);
		this.adapter = new K13NilaiAdapter(getActivity(), this.list);
		this.elNilai.setAdapter(adapter);
		
		// keep only one group expanded at a time
		this.elNilai.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
		    @Override
		    public void onGroupExpand(int groupPosition) {
		        // Example: with group 2 open, expanding group 5 collapses 2 and stores 5.
		        // Collapsing 5 and then expanding it again closes nothing, because 5 equals the
		        // stored value.
		        if (lastExpandedPosition != -1 
		        		&& groupPosition != lastExpandedPosition) {
		            elNilai.collapseGroup(lastExpandedPosition);
		        }
		        lastExpandedPosition = groupPosition;
		    }
		});
		
		this.elNilai.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {

		    @Override
		    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
		    	parent.smoothScrollToPosition(groupPosition);
		    	if (parent.isGroupExpanded(groupPosition)) {
		            parent.collapseGroup(groupPosition);
		        } else {
		            parent.expandGroup(groupPosition);
		        }
		        // Returning true marks the click as handled, so the list does not run its own
		        // toggle as well and undo the one above.
		        return true;
		    }
		});
		
		
		return view;
	}
	
}
