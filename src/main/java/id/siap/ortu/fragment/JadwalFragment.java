/*
 * Shows a schedule list. newInstance hands over a map keyed by integer, kept only in a field.
 * onCreateView logs that map as JSON and binds it to the ListView through a JadwalAdapter.
 */
package id.siap.ortu.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.google.gson.Gson;

import id.siap.ortu.R;
import id.siap.ortu.adapter.JadwalAdapter;
import id.siap.ortu.model.Jadwal;

import java.util.Map;

public class JadwalFragment extends Fragment {

    ListView lvJadwal;
    JadwalAdapter adapter;
    View view;
    Map<Integer, Jadwal> jadwals;

    public static JadwalFragment newInstance(Map<Integer, Jadwal> jadwals) {
        JadwalFragment f = new JadwalFragment();
        f.jadwals = jadwals;
        return f;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_jadwal, container, false);

        Gson gson = new Gson();
        // Serialising the whole map only feeds the log line; the adapter below uses the map
        // itself.
        String json = gson.toJson(jadwals);
        Log.d("JADWAL F", "jd " + json);

        lvJadwal = (ListView) view.findViewById(R.id.lvJadwal);
        adapter = new JadwalAdapter(getActivity(), jadwals);

        lvJadwal.setAdapter(adapter);

        return view;
    }
}
