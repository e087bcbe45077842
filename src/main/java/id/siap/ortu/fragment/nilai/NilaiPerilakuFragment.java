/*
 * Shows a list of Perilaku items in a ListView. newInstance stores the list on the fragment.
 * onCreateView inflates the layout, finds the list view, builds a NilaiPerilakuAdapter from the
 * activity and the list, and attaches it before returning the root view.
 */
package id.siap.ortu.fragment.nilai;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import id.siap.ortu.R;
import id.siap.ortu.adapter.NilaiPerilakuAdapter;
import id.siap.ortu.model.nilai.Perilaku;

import java.util.List;

public class NilaiPerilakuFragment extends Fragment
{
    private View view;
    private ListView lvPerilaku;
    private NilaiPerilakuAdapter adapter;
    private List<Perilaku> list;

    /**
     * The list is assigned straight to the field, and the adapter reads it when the view is
     * created.
     */
    public static NilaiPerilakuFragment newInstance(List<Perilaku> list)
    {
        NilaiPerilakuFragment fragment = new NilaiPerilakuFragment();
        fragment.list = list;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        view = inflater.inflate(R.layout.fragment_nilai_perilaku, container, false);
        lvPerilaku = (ListView) view.findViewById(R.id.lvPerilaku);
        adapter = new NilaiPerilakuAdapter(getActivity(), list);
        lvPerilaku.setAdapter(adapter);
        return view;
    }
}
