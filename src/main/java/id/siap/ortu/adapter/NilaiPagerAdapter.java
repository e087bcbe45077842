package id.siap.ortu.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import id.siap.ortu.config.Config;
import id.siap.ortu.fragment.RaporPdfFragment;
import id.siap.ortu.fragment.nilai.NilaiAbsensiFragment;
import id.siap.ortu.fragment.nilai.NilaiCapaianFragment;
import id.siap.ortu.fragment.nilai.NilaiEkstraFragment;
import id.siap.ortu.fragment.nilai.NilaiNilaiFragment;
import id.siap.ortu.fragment.nilai.NilaiPerilakuFragment;
import id.siap.ortu.model.nilai.AspekView;
import id.siap.ortu.model.nilai.Nilai;
import id.siap.ortu.model.nilai.NilaiView;
import id.siap.ortu.model.nilai.Penilaian;

import java.util.ArrayList;
import java.util.List;

/**
 * Pager for one Penilaian. Pages are built in this order: nilai, capaian, ekstra, perilaku,
 * absensi (only if present), then the PDF rapor. Titles come from Config.penilaian by position,
 * the rapor page always taking the last one.
 */
public class NilaiPagerAdapter extends FragmentPagerAdapter {

    private ArrayList<Fragment> fragments = new ArrayList<Fragment>();
    private Penilaian penilaian;

    public NilaiPagerAdapter(FragmentManager fm, Penilaian penilaian) {
        super(fm);
        this.penilaian = penilaian;
        // init runs once, from the constructor. Calling it again appends another full set of
        // pages.
        init();
    }

    public void init() {
        List<Nilai> nilai = penilaian.getNilai();
        List<NilaiView> nilaiview = new ArrayList<NilaiView>();
        // Groups by pelajaran in first-seen order, copying each Nilai's aspek, angka and huruf
        // into an AspekView. For example, pelajaran A, B, A gives A with two aspects and B with
        // one. getNilai() must not be null, and a null pelajaran throws at equals.
        for (Nilai n : nilai) {
            String pelajaran = n.getPelajaran();
            AspekView av = new AspekView();
            av.setAspek(n.getAspek());
            av.setAngka(n.getAngka());
            av.setHuruf(n.getHuruf());
            boolean ada = false;
            for (NilaiView nv : nilaiview) {
                if (pelajaran.equals(nv.getPelajaran())) {
                    List<AspekView> aspekList = nv.getAspek();
                    aspekList.add(av);

                    ada = true;
                    break;
                }
            }

            if (!ada) {
                NilaiView nv = new NilaiView();
                nv.setPelajaran(pelajaran);

                List<AspekView> aspekList = new ArrayList<AspekView>();
                aspekList.add(av);
                nv.setAspek(aspekList);

                nilaiview.add(nv);
            }
        }
        NilaiNilaiFragment fnilai = NilaiNilaiFragment.newInstance(nilaiview);
        fragments.add(fnilai);

        NilaiCapaianFragment fcapaian = NilaiCapaianFragment.newInstance(penilaian.getCapaian());
        fragments.add(fcapaian);

        NilaiEkstraFragment fekstra = NilaiEkstraFragment.newInstance(penilaian.getEkstra());
        fragments.add(fekstra);

        NilaiPerilakuFragment fperilaku = NilaiPerilakuFragment.newInstance(penilaian.getPerilaku());
        fragments.add(fperilaku);

        // The absensi page is added only when at least one record exists, and only the first
        // record is shown. The count is therefore 6 pages with absensi and 5 without. Without it,
        // the rapor page moves from index 5 to 4; getPageTitle still gives it "Rapor".
        if (penilaian.getAbsensi() != null && penilaian.getAbsensi().size() > 0) {
            NilaiAbsensiFragment fabsensi = NilaiAbsensiFragment.newInstance(penilaian.getAbsensi().get(0));
            fragments.add(fabsensi);
        }

        RaporPdfFragment frapor = RaporPdfFragment.newInstance(penilaian.getUrlRapor());
        fragments.add(frapor);
    }

    /**
     * Appends after the built pages, so Config.penilaian needs a title at that index too.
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
        if (fragments.get(position) instanceof RaporPdfFragment) {
            position = Config.penilaian.length - 1;
        }
        return Config.penilaian[position];
    }
}
