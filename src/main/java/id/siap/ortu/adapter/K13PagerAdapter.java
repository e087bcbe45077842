/*
 * Turns one K13Rapor into five pager pages, always in this order: grades grouped by subject,
 * attendance, achievements grouped by scope, extracurricular, and the PDF rapor. The constructor
 * stores the rapor and calls init at once, so every page exists before the pager first asks for
 * getCount or getItem. The adapter keeps the fragments in its own list, where the list index is
 * the page position. Page titles are looked up by that same position in Config.k13.
 */
package id.siap.ortu.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.util.Log;

import id.siap.ortu.config.Config;
import id.siap.ortu.fragment.RaporPdfFragment;
import id.siap.ortu.fragment.k13.K13AbsensiFragment;
import id.siap.ortu.fragment.k13.K13EkstraFragment;
import id.siap.ortu.fragment.k13.K13NilaiFragment;
import id.siap.ortu.fragment.k13.K13PrestasiFragment;
import id.siap.ortu.model.k13.K13Absensi;
import id.siap.ortu.model.k13.K13Nilai;
import id.siap.ortu.model.k13.K13NilaiView;
import id.siap.ortu.model.k13.K13Prestasi;
import id.siap.ortu.model.k13.K13PrestasiView;
import id.siap.ortu.model.k13.K13Rapor;

import java.util.ArrayList;
import java.util.List;

public class K13PagerAdapter extends FragmentPagerAdapter {

    private ArrayList<Fragment> fragments = new ArrayList<Fragment>();
    private K13Rapor penilaian;

    public K13PagerAdapter(FragmentManager fm, K13Rapor penilaian) {
        super(fm);
        this.penilaian = penilaian;
        init();
    }

    /**
     * Subjects are grouped by linear search, so groups keep the order in which each subject first
     * appears, and entries keep input order inside a group. For example, entries for A, B, A give
     * group A with the first and third entries, then group B with the second. The fragment list is
     * never cleared, so a second call appends another full set of pages.
     */
    public void init() {
        List<K13Nilai> nilai = penilaian.getNilai();
        List<K13NilaiView> nilaiview = new ArrayList<K13NilaiView>();
        for (K13Nilai n : nilai) {
            String pelajaran = n.getPelajaran();
            Log.d("ADAPTER", "pelajaran " + pelajaran);
            boolean ada = false;
            for (K13NilaiView nv : nilaiview) {
                // Matching uses String.equals, so it is exact and case-sensitive.
                if (pelajaran.equals(nv.getPelajaran())) {
                    List<K13Nilai> nilaiList = nv.getNilai();
                    nilaiList.add(n);

                    ada = true;
                    break;
                }
            }

            if (!ada) {
                K13NilaiView nv = new K13NilaiView();
                nv.setPelajaran(pelajaran);

                List<K13Nilai> nilaiList = new ArrayList<K13Nilai>();
                nilaiList.add(n);
                nv.setNilai(nilaiList);

                nilaiview.add(nv);
            }
        }
        K13NilaiFragment fnilai = K13NilaiFragment.newInstance(nilaiview);
        fragments.add(fnilai);

        K13AbsensiFragment fabsen;
        // Only the first attendance record is shown. When the list is null or empty, a record with
        // zero alpa, ijin and sakit is used instead, so the attendance page is always present and
        // the page count and title positions stay fixed.
        if (penilaian.getAbsensi() != null && penilaian.getAbsensi().size() > 0) {
            fabsen = K13AbsensiFragment.newInstance(penilaian.getAbsensi().get(0));
        } else {
            K13Absensi absensi = new K13Absensi();
            absensi.setJml_alpa(0);
            absensi.setJml_ijin(0);
            absensi.setJml_sakit(0);
            fabsen = K13AbsensiFragment.newInstance(absensi);
        }
        fragments.add(fabsen);

        List<K13Prestasi> prestasi = penilaian.getPrestasi();
        List<K13PrestasiView> prestasiview = new ArrayList<K13PrestasiView>();
        // Achievements are grouped by lingkup in the same first-seen order as subjects above.
        for (K13Prestasi n : prestasi) {
            String lingkup = n.getLingkup();
            boolean ada = false;
            for (K13PrestasiView nv : prestasiview) {
                if (lingkup.equals(nv.getLingkup())) {
                    List<K13Prestasi> prestasiList = nv.getPrestasi();
                    prestasiList.add(n);

                    ada = true;
                    break;
                }
            }

            if (!ada) {
                K13PrestasiView nv = new K13PrestasiView();
                nv.setLingkup(lingkup);

                List<K13Prestasi> prestasiList = new ArrayList<K13Prestasi>();
                prestasiList.add(n);
                nv.setPrestasi(prestasiList);

                prestasiview.add(nv);
            }
        }

        K13PrestasiFragment fprestasi = K13PrestasiFragment.newInstance(prestasiview);
        fragments.add(fprestasi);

        K13EkstraFragment fekstra = K13EkstraFragment.newInstance(penilaian.getEkstra());
        fragments.add(fekstra);

        RaporPdfFragment frapor = RaporPdfFragment.newInstance(penilaian.getUrlRapor());
        fragments.add(frapor);
    }

    /**
     * Pages added here go after the rapor page, so Config.k13 needs a title at each new index.
     */
    public void add(Fragment fragment) {
        this.fragments.add(fragment);
    }

    @Override
    public int getCount() {
        return this.fragments.size();
    }

    @Override
    public Fragment getItem(int index) {
        return this.fragments.get(index);
    }

    @Override
    public CharSequence getPageTitle (int position) {
        // The position indexes Config.k13 directly, so the array needs at least as many entries as
        // there are pages.
        return Config.k13[position];
    }
}
