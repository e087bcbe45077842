/*
 * Lists a school's announcements. newInstance records the school id, and onCreate reads it back
 * and gets the analytics tracker. onCreateView immediately starts a PengumumanTask for that
 * school's announcement feed. The task reports through the PengumumanCallback methods: a finished
 * feed becomes a PengumumanAdapter on the ListView, and a failure shows an alert. Tapping a row
 * hands the RSSItem to the host activity, which onAttach requires to implement
 * OnPengumumanSelectedListener.
 */
package id.siap.ortu.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import id.siap.android.rss.RSSFeed;
import id.siap.android.rss.RSSItem;
import id.siap.android.util.DialogHelper;
import id.siap.ortu.R;
import id.siap.ortu.SiapOrtuApp;
import id.siap.ortu.adapter.PengumumanAdapter;
import id.siap.ortu.callback.PengumumanCallback;
import id.siap.ortu.task.PengumumanTask;

public class PengumumanFragment extends Fragment implements PengumumanCallback, AdapterView.OnItemClickListener {

    private String sekolah_id;

    private View view;
    private ListView listView;
    private PengumumanAdapter adapter;
    private Tracker mTracker;
    private TextView tvBc;

    /**
     ========= Interface utk notifnya ============
     */
    public interface OnPengumumanSelectedListener {
        /**
         * Receives the tapped item so the host can decide how to show it.
         */
        public void onPengumumanSelected(RSSItem item);
    }

    /**
     * Set to the host activity in onAttach; onItemClick relies on it being set.
     */
    private OnPengumumanSelectedListener mListener;

    public static PengumumanFragment newInstance(String sekolah_id){
        PengumumanFragment f = new PengumumanFragment();
        // kept in the arguments too, so a fragment the system restores still knows its school
        f.sekolah_id = sekolah_id;
        Bundle args = new Bundle();
        args.putString("sekolah_id", sekolah_id);
        f.setArguments(args);
        return f;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reading from the arguments every time means new and system-restored instances both get
        // the id from the same place.
        sekolah_id = getArguments().getString("sekolah_id");

        SiapOrtuApp application = (SiapOrtuApp) getActivity().getApplication();

        // The tracker is used in onResume. The cast assumes the application class is SiapOrtuApp.
        mTracker = application.getDefaultTracker();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_pengumuman, container, false);

        listView = (ListView) view.findViewById(R.id.lvPengumuman);
        listView.setOnItemClickListener(this);

        // Loading starts on every view creation, so each time this fragment's view is rebuilt the
        // feed is fetched again.
        onPengumumanStart();

        tvBc = (TextView) view.findViewById(R.id.tvBc);
        tvBc.setText("Pengumuman");

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The screen name is set before every send, so each resume records a view under
        // "Pengumuman".
        mTracker.setScreenName("Pengumuman");
        mTracker.send(new HitBuilders.ScreenViewBuilder().build());
    }

    @Override
    public void onPengumumanStart() {
        PengumumanTask task = new PengumumanTask(this);
        // The school id becomes the subdomain of the feed address; for example, id "abc" gives a
        // host that begins with "abc.".
        task.execute("http://" + sekolah_id + ".school-site.example/category/pengumuman-sekolah/feed/");
    }

    @Override
    public void onPengumumanComplete(RSSFeed feed) {
        // Each completed feed gets a new adapter, replacing any earlier list. The adapter is
        // created with the current activity as its context.
        adapter = new PengumumanAdapter(getActivity(), feed);
        listView.setAdapter(adapter);
    }

    @Override
    public void onPengumumanError(String message, Exception e) {
        Log.d("error", " err " + message);
        // The alert is skipped when the fragment has no activity, for example after it was
        // detached while the task was running.
        if (getActivity() != null) DialogHelper.buildAlert(getActivity(), "Gagal memuat pengumuman, silakan periksa koneksi anda", "Error");
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {

        // adapter is only assigned when a feed completes, so rows can be clicked only once the
        // list has data.
        RSSItem item = (RSSItem) adapter.getItem(position);

        mListener.onPengumumanSelected(item);

    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // A host that doesn't implement the listener fails here at attach time, with a message
            // naming the required interface.
            mListener = (OnPengumumanSelectedListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement OnPengumumanSelectedListener");
        }
    }
}
