/*
 * Shows a list of Ekstra items in a ListView through a NilaiEkstraAdapter. It follows the same two
 * steps as the other list fragments here: newInstance stores the list, and onCreateView inflates
 * the layout, binds the adapter and returns the root view.
 */
package id.siap.ortu.fragment.nilai;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import id.siap.ortu.R;
import id.siap.ortu.adapter.NilaiEkstraAdapter;
import id.siap.ortu.model.nilai.Ekstra;

import java.util.List;

public class NilaiEkstraFragment extends Fragment
{
    private View view;
    private ListView lvEkstra;
    private NilaiEkstraAdapter adapter;
    private List<Ekstra> list;

    /**
     * The factory keeps the list on the instance, and onCreateView reads it later, so it has to be
     * set before the view is built.
     */
    public static NilaiEkstraFragment newInstance(List<Ekstra> list)
    {
        NilaiEkstraFragment fragment = new NilaiEkstraFragment();
        fragment.list = list;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        view = inflater.inflate(R.layout.fragment_nilai_ekstra, container, false);
        lvEkstra = (ListView) view.findViewById(R.id.lvEkstra);
        adapter = new NilaiEkstraAdapter(getActivity(), list);
        lvEkstra.setAdapter(adapter);
        return view;
    }
}
