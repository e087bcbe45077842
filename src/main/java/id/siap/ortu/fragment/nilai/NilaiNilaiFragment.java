/*
 * Shows NilaiView items as groups of an ExpandableListView through a NilaiAdapter. The click
 * listener toggles a group by hand and scrolls to it. The expand listener uses the shared
 * lastExpandedPosition field to collapse whichever group was open before, so at most one group
 * stays expanded.
 */
package id.siap.ortu.fragment.nilai;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;

import id.siap.ortu.R;
import id.siap.ortu.adapter.NilaiAdapter;
import id.siap.ortu.model.nilai.NilaiView;

import java.util.List;

public class NilaiNilaiFragment extends Fragment
{
    private ExpandableListView elNilai;
    NilaiAdapter adapter;
    private List<NilaiView> list;

    public static NilaiNilaiFragment newInstance(List<NilaiView> list)
    {
        NilaiNilaiFragment fragment = new NilaiNilaiFragment();
        fragment.list = list;
        return fragment;
    }

    View view;
    /**
     * A value of -1 means no group has been expanded yet. Otherwise it holds the index of the
     * group expanded most recently.
     */
    private int lastExpandedPosition = -1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        view = inflater.inflate(R.layout.fragment_nilai_nilai, container, false);
        elNilai = (ExpandableListView) view.findViewById(R.id.elNilai);

        adapter = new NilaiAdapter(getActivity(), list);
        elNilai.setAdapter(adapter);

        // keep only one group expanded at a time
        elNilai.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener()
        {
            @Override
            public void onGroupExpand(int groupPosition)
            {
                // For example, if group 2 is open and group 5 expands, group 2 is collapsed and 5
                // is recorded. If group 5 expands again, nothing is collapsed.
                if (lastExpandedPosition != -1 && groupPosition != lastExpandedPosition)
                {
                    elNilai.collapseGroup(lastExpandedPosition);
                }
                lastExpandedPosition = groupPosition;
            }
        });

        elNilai.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener()
        {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View clickedView, int groupPosition, long id)
            {
                parent.smoothScrollToPosition(groupPosition);
                // Calling expandGroup here fires the expand listener above, and that listener
                // collapses the group that was open before.
                if (parent.isGroupExpanded(groupPosition))
                    parent.collapseGroup(groupPosition);
                else
                    parent.expandGroup(groupPosition);

                // Returning true marks the click as handled, so the list's default toggle does not
                // run as well and undo the manual expand or collapse.
                return true;
            }
        });

        return view;
    }
}
