/*
 * Fills four text views with the Jml_ijin, Jml_sakit, Jml_alpa and Jml_terlambat counts of one
 * Absensi record. The record is handed in through newInstance and read once, when onCreateView
 * builds the layout.
 */
package id.siap.ortu.fragment.nilai;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import id.siap.ortu.R;
import id.siap.ortu.model.nilai.Absensi;

public class NilaiAbsensiFragment extends Fragment
{
    private View view;
    private TextView tvIjin, tvSakit, tvAlpa, tvTelat;
    private Absensi absensi;

    /**
     * The record is stored directly on the new fragment, and onCreateView reads it, so it has to
     * be set before the view is created.
     */
    public static NilaiAbsensiFragment newInstance(Absensi absensi)
    {
        NilaiAbsensiFragment fragment = new NilaiAbsensiFragment();
        fragment.absensi = absensi;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        view = inflater.inflate(R.layout.fragment_nilai_absensi, container, false);
        tvIjin = (TextView) view.findViewById(R.id.tvIjin);
        tvSakit = (TextView) view.findViewById(R.id.tvSakit);
        tvAlpa = (TextView) view.findViewById(R.id.tvAlpa);
        tvTelat = (TextView) view.findViewById(R.id.tvTelat);

        // A null count shows as "0". Any other count shows its toString, so a count of 3 shows
        // "3". The same rule is applied to each of the four counts.
        tvIjin.setText(absensi.getJml_ijin() == null ? "0" : absensi.getJml_ijin().toString());
        tvSakit.setText(absensi.getJml_sakit() == null ? "0" : absensi.getJml_sakit().toString());
        tvAlpa.setText(absensi.getJml_alpa() == null ? "0" : absensi.getJml_alpa().toString());
        tvTelat.setText(absensi.getJml_terlambat() == null ? "0" : absensi.getJml_terlambat().toString());

        return view;
    }

}
