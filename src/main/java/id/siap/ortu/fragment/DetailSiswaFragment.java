/*
 * Shows one student's biodata. newInstance puts the Siswa into the arguments as a Parcelable.
 * onCreateView reads it back on every view build and copies its fields into labels, plus a photo
 * loaded through ImageLoader. Because the student lives only in the arguments, it survives
 * recreation without extra state; the fragment is also retained and swaps in the global and
 * siap_ortu menus.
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
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;

import id.siap.android.util.StringUtil;
import id.siap.ortu.R;
import id.siap.ortu.model.Siswa;

public class DetailSiswaFragment extends Fragment {
    public static final String TAG = "Biodata";
    /**
     * Breadcrumb text, shown exactly as written, trailing space included.
     */
    private static final String bc = "Biodata Siswa ";

    ImageView ivBiodata;
    TextView tvNama, tvNisn, tvnoInduk, tvAgama, tvJenKel, tvDarah, tvAlamat;
    View view;
    private TextView tvBc;

    public static DetailSiswaFragment newInstance(Siswa siswa){
        DetailSiswaFragment f = new DetailSiswaFragment();
        Bundle args = new Bundle();
        // The arguments are the only place the student is stored, so onCreateView must read it
        // back under the same "data" key.
        args.putParcelable("data", siswa);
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
        view = inflater.inflate(R.layout.fragment_detail_siswa, container, false);

        tvNama = (TextView) view.findViewById(R.id.tvNama);
        tvNisn = (TextView) view.findViewById(R.id.tvNisn);
        tvnoInduk = (TextView) view.findViewById(R.id.tvnoInduk);
        tvAgama = (TextView) view.findViewById(R.id.tvAgama);
        tvJenKel = (TextView) view.findViewById(R.id.tvJenKel);
        tvDarah = (TextView) view.findViewById(R.id.tvDarah);
        tvAlamat = (TextView) view.findViewById(R.id.tvAlamat);
        ivBiodata = (ImageView) view.findViewById(R.id.ivBiodata);

        tvBc = (TextView) view.findViewById(R.id.tvBc);
        tvBc.setText(bc);


        // Read fresh each time the view is created, so a rebuilt view always reflects the
        // arguments rather than a cached field.
        Siswa siswa = getArguments().getParcelable("data");
        if (siswa == null)
            Log.d(TAG, "2 null");

        tvNama.setText(siswa.getNama());
        tvNisn.setText(siswa.getNisn());
        tvnoInduk.setText(siswa.getNo_induk());
        String ttl = siswa.getTmp_lahir()
                + ", " + StringUtil.dateToString(siswa.getTgl_lahir());
        tvAgama.setText(siswa.getAgama());
        tvJenKel.setText(siswa.getKelamin());
        tvDarah.setText(siswa.getGol_darah());
        tvAlamat.setText(siswa.getAlamat());

        ImageLoader imageLoader = ImageLoader.getInstance();
        // The photo path is appended to a fixed host prefix; the image loads in the background and
        // fills ivBiodata later.
        imageLoader.displayImage("http://static.example" + siswa.getFoto(), ivBiodata);

        // Selecting the label lets a marquee-style TextView scroll a long name.
        tvNama.setSelected(true);

        return view;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Clears the menu, then inflates global and siap_ortu in that order, as the other detail
        // screens do.
        menu.clear();
        inflater.inflate(R.menu.global, menu);
        inflater.inflate(R.menu.siap_ortu, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }
}
