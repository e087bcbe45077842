/*
 * Shows a school's profile. newInstance stores the Sekolah as a Parcelable argument. onCreateView
 * reads it back and fills the address labels, a breadcrumb built from the school name, and email
 * and phone lines flattened from their array text. The fragment is retained and replaces the
 * options menu with the global and siap_ortu menus.
 */
package id.siap.ortu.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import id.siap.ortu.R;
import id.siap.ortu.model.Sekolah;

public class SekolahDetailFragment extends Fragment {
    public static final String TAG = "Info Sekolah";
    /**
     * The trailing space separates this prefix from the school name appended in onCreateView.
     */
    private static final String bc = "Info Sekolah ";

    TextView tvNama, tvNpsn, tvJenis, tvJenjang, tvAlamat,
            tvKelurahan, tvKecamatan, tvKota, tvPropinsi, tvEmail, tvTelp;
    View view;
    private TextView tvBc;

    public static SekolahDetailFragment newInstance(Sekolah sekolah) {
        SekolahDetailFragment f = new SekolahDetailFragment();
        Bundle args = new Bundle();
        args.putParcelable("data", sekolah);
        f.setArguments(args);
        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRetainInstance(true);
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_sekolah_detail, container, false);

        tvNama = (TextView) view.findViewById(R.id.tvNama);
        tvNpsn = (TextView) view.findViewById(R.id.tvNpsn);
        tvJenis = (TextView) view.findViewById(R.id.tvJenis);
        tvJenjang = (TextView) view.findViewById(R.id.tvJenjang);
        tvAlamat = (TextView) view.findViewById(R.id.tvAlamat);
        tvKelurahan = (TextView) view.findViewById(R.id.tvKelurahan);
        tvKecamatan = (TextView) view.findViewById(R.id.tvKecamatan);
        tvKota = (TextView) view.findViewById(R.id.tvKota);
        tvPropinsi = (TextView) view.findViewById(R.id.tvPropinsi);
        tvEmail = (TextView) view.findViewById(R.id.tvEmail);
        tvTelp = (TextView) view.findViewById(R.id.tvTelp);


        // Read from the arguments on every view build, under the key newInstance used.
        Sekolah sekolah = getArguments().getParcelable("data");
        if (sekolah == null)
            Log.d(TAG, "sekolah null");

        tvNama.setText(sekolah.getNama());

        tvBc = (TextView) view.findViewById(R.id.tvBc);
        // A school named "X" gives the breadcrumb "Info Sekolah X".
        tvBc.setText(bc + sekolah.getNama());
        tvNpsn.setText(sekolah.getNpsn());
        tvJenis.setText(sekolah.getJenis());
        tvJenjang.setText(sekolah.getJenjang());
        tvAlamat.setText(sekolah.getAlamat());
        tvKelurahan.setText(sekolah.getKelurahan());
        tvKecamatan.setText(sekolah.getKecamatan());
        tvKota.setText(sekolah.getKota());
        tvPropinsi.setText(sekolah.getPropinsi());
        // email and phone come as JSON-array text; strip brackets and quotes
        String email = sekolah.getEmail() != null ? sekolah.getEmail().replace("[", "").replace("]", "").replace("\"", "").replace(",", ", ") : "";
        tvEmail.setText(email);
        String telp = sekolah.getNo_telpon() != null ? sekolah.getNo_telpon().replace("[", "").replace("]", "").replace("\"", "").replace(",", ", ") : "";
        tvTelp.setText(telp);

        // Selecting the label lets a marquee-style TextView scroll a long school name.
        tvNama.setSelected(true);

        return view;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Clears the menu, then inflates global and siap_ortu in that order, so this screen shows
        // only those items.
        menu.clear();
        inflater.inflate(R.menu.global, menu);
        inflater.inflate(R.menu.siap_ortu, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }
}
