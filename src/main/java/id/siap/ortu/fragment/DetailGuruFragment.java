/*
 * Shows one teacher's profile as a read-only screen. newInstance keeps the Padamu object in a
 * field and also as Gson JSON in the arguments, and onCreate parses that JSON back when the field
 * is empty. onCreateView then copies the teacher's fields into labels and starts loading the
 * photo. The fragment is retained across configuration changes and replaces the host's options
 * menu with the global and siap_ortu menus.
 */
package id.siap.ortu.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;

import id.siap.ortu.R;
import id.siap.ortu.model.Padamu;
import id.siap.ortu.model.SiapOrtuParser;

public class DetailGuruFragment extends Fragment {
    public static final String TAG = "Biodata";
    /**
     * Fixed breadcrumb text, written into tvBc each time the view is built.
     */
    private static final String bc = "Biodata Guru";

    ImageView ivBiodata;
    TextView tvNama, tvNuptk, tvJenKel, tvStatus, tvKualifikasi, tvFungsi, tvTugas, tvMapel;
    View view;
    /**
     * Set directly by newInstance; it is null when the system has recreated the fragment, and
     * onCreate fills it in that case.
     */
    Padamu padamu;
    private TextView tvBc;

    public static DetailGuruFragment newInstance(Padamu padamu){
        DetailGuruFragment f = new DetailGuruFragment();
        f.padamu = padamu;
        // kept as JSON in the arguments too, so a fragment restored after process death has it
        Bundle args = new Bundle();
        args.putString("padamu", new Gson().toJson(padamu));
        f.setArguments(args);
        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Parsing only happens when the field is empty, so an instance built by newInstance skips
        // the JSON round trip. Both paths read the "padamu" key that newInstance writes.
        if (padamu == null) padamu = SiapOrtuParser.parsePadamu(getArguments().getString("padamu"));
        setRetainInstance(true);
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_detail_guru, container, false);

        tvNama = (TextView) view.findViewById(R.id.tvNama);
        tvNuptk = (TextView) view.findViewById(R.id.tvNuptk);
        tvJenKel = (TextView) view.findViewById(R.id.tvJenKel);
        tvTugas = (TextView) view.findViewById(R.id.tvTugas);
        tvStatus = (TextView) view.findViewById(R.id.tvStatus);
        tvFungsi = (TextView) view.findViewById(R.id.tvFungsi);
        tvKualifikasi = (TextView) view.findViewById(R.id.tvKualifikasi);
        tvMapel = (TextView) view.findViewById(R.id.tvMapel);
        ivBiodata = (ImageView) view.findViewById(R.id.ivBiodata);

        tvBc = (TextView) view.findViewById(R.id.tvBc);
        tvBc.setText(bc);

        tvNama.setText(padamu.getPtk().getNama());
        tvNuptk.setText(padamu.getPtk().getNuptk());
        tvJenKel.setText(padamu.getPtk().getKelamin());
        // the value to show is the second element of each array
        String tugas, status,fungsi,kualifikasi;
        // Each of these arrays shows its second element only when it has at least two entries. For
        // example {"x","y"} displays "y", while {"x"} or an empty array displays "-".
        tugas = padamu.getPtk().getTugas().length > 1 ? padamu.getPtk().getTugas()[1] : "-";
        status = padamu.getPtk().getStatus().length > 1 ? padamu.getPtk().getStatus()[1] : "-";
        fungsi = padamu.getPtk().getFungsi().length > 1 ? padamu.getPtk().getFungsi()[1] : "-";
        kualifikasi = padamu.getPtk().getKualifikasi().length > 1 ? padamu.getPtk().getKualifikasi()[1] : "-";

        tvTugas.setText(tugas);
        tvStatus.setText(status);
        tvFungsi.setText(fungsi);
        tvKualifikasi.setText(kualifikasi);
        tvMapel.setText(padamu.getMapel_utama());

        ImageLoader imageLoader = ImageLoader.getInstance();
        // The model's photo path is appended to a fixed host prefix. ImageLoader fetches the image
        // in the background and fills ivBiodata when it arrives.
        imageLoader.displayImage("http://static.example" + padamu.getPtk().getFoto(), ivBiodata);

        // Selecting the label lets a TextView set to marquee ellipsizing scroll a long name; an
        // unselected label does not scroll.
        tvNama.setSelected(true);

        return view;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Clearing first drops any items the activity or other fragments added, so this screen
        // shows exactly the global menu followed by the siap_ortu menu.
        menu.clear();
        inflater.inflate(R.menu.global, menu);
        inflater.inflate(R.menu.siap_ortu, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }
}
