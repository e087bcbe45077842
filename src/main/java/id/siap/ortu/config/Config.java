/*
 * Static label tables indexed by codes from the data: absen by k_absensi minus one, minggu by
 * hari_ke, aspek by k_aspek, and the two pager title arrays by page position. For example,
 * k_absensi 4 reads absen[3], "Terlambat". An index outside an array throws
 * ArrayIndexOutOfBoundsException. minggu refers to the same array object as StringUtil.minggu, so
 * a write through either name shows in both.
 */
package id.siap.ortu.config;

import id.siap.android.util.StringUtil;

/**
 * Fixed labels shown by the app.
 */
public class Config {
	/**
	 * Attendance codes, indexed by k_absensi - 1: 1 masuk, 2 ijin, 3 sakit, 4 terlambat, 5 alpa.
	 */
	public static final String[] absen = new String[] {"Masuk", "Ijin", "Sakit", "Terlambat", "Alpa"};
	/**
	 * Day names indexed by hari_ke, where 1 is Senin; index 0 is Minggu.
	 */
	public static final String[] minggu = StringUtil.minggu;
	/**
	 * Page titles of the K13 report pager, in K13PagerAdapter's page order.
	 */
	public static final String[] k13 = new String[] {"Nilai", "Absensi", "Prestasi", "Ekstrakurikuler", "Rapor"};
	/**
	 * Page titles of the report pager, in NilaiPagerAdapter's page order.
	 */
	public static final String[] penilaian = new String[] {"Nilai", "Capaian", "Ekstrakurikuler", "Perilaku", "Absensi", "Rapor"};
	/**
	 * Assessment aspects indexed by k_aspek; 0 has no aspect.
	 */
	public static final String[] aspek = new String[] {"-", "Pengetahuan", "Praktik", "Sikap"};

	/**
	 * The private constructor keeps this constants-only class from being instantiated.
	 */
	private Config() {
	}
}
