/*
 * Shows a list of Capaian items in a ListView. newInstance stores the list on the fragment.
 * onCreateView then inflates the layout, wraps the list in a NilaiCapaianAdapter built with the
 * hosting activity as context, and attaches that adapter.
 */
package id.siap.ortu.fragment.nilai;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import id.siap.ortu.R;
import id.siap.ortu.adapter.NilaiCapaianAdapter;
import id.siap.ortu.model.nilai.Capaian;

import java.util.List;

public class NilaiCapaianFragment extends Fragment
{
    private View view;
    private ListView lvCapaian;
    private NilaiCapaianAdapter adapter;
    private List<Capaian> list;

    /**
     * The list is kept in a plain field for onCreateView to pass to the adapter.
     */
    public static NilaiCapaianFragment newInstance(List<Capaian> list)
    {
        NilaiCapaianFragment fragment = new NilaiCapaianFragment();
        fragment.list = list;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        view = inflater.inflate(R.layout.fragment_nilai_capaian, container, false);
        lvCapaian = (ListView) view.findViewById(R.id.lvCapaian);
        // getActivity() gives the adapter its context. It is called during view creation, while
        // the fragment is attached.
        adapter = new NilaiCapaianAdapter(getActivity(), list);
        lvCapaian.setAdapter(adapter);
        return view;
    }
}
