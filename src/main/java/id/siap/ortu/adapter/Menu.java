/*
 * Holds three parallel arrays for eight menu entries: normal icon, disabled icon and label, all
 * matched by index. They must keep the same length and order. Only Absensi, Jadwal and Rapor
 * Digital (indices 1 to 3) have separate disabled drawables; the other entries reuse their normal
 * icon.
 */
package id.siap.ortu.adapter;

import id.siap.ortu.R;

public class Menu {

    public static final int[] image = {R.drawable.ic_biodata,
            R.drawable.ic_absen, R.drawable.ic_jadwal, R.drawable.ic_nilai,
            R.drawable.ic_guru, R.drawable.ic_siswa, R.drawable.ic_sekolah,
            R.drawable.ic_pengumuman};
    public static final int[] image_disabled = {R.drawable.ic_biodata,
            R.drawable.ic_absen_disable, R.drawable.ic_jadwal_disable,
            R.drawable.ic_nilai_disable, R.drawable.ic_guru,
            R.drawable.ic_siswa, R.drawable.ic_sekolah,
            R.drawable.ic_pengumuman};

    public static final String[] name = {"Biodata", "Absensi", "Jadwal",
            "Rapor Digital", "Direktori Guru", "Teman Sekelas",
            "Info Sekolah", "Pengumuman"};
}
