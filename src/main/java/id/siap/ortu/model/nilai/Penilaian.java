/*
 * Collects one student's assessment for a tahun and periode: five lists of entries, the owning
 * siswa_id and urlRapor. NilaiFragmentPager receives one of these from its caller and builds its
 * pages from it. Setters store the caller's list object and getters return that same object, so a
 * change made through a returned list changes this Penilaian too.
 */
package id.siap.ortu.model.nilai;

import java.util.List;

/**
 * Root object built by parsePenilaian for schools with preference "4". Every list stays null, not
 * empty, when its key is missing, so check before iterating.
 */
public class Penilaian {
	private List<Nilai> nilai;
	private List<Capaian> capaian;
	private List<Ekstra> ekstra;
	private List<Perilaku> perilaku;
	private List<Absensi> absensi;
	/**
	 * Text as given; nothing here checks that it matches the student the lists came from.
	 */
	private String siswa_id;
	/**
	 * Kept as the text the request used, unlike K13Rapor's Integer.
	 */
	private String tahun;
	/**
	 * Free text; nothing here restricts its values.
	 */
	private String periode;
	/**
	 * Camel case, unlike the other fields, so the JSON key must be exactly "urlRapor".
	 */
	private String urlRapor;

	public String getUrlRapor() {
		return urlRapor;
	}

	public void setUrlRapor(String urlRapor) {
		this.urlRapor = urlRapor;
	}

	public String getSiswa_id() {
		return siswa_id;
	}

	public void setSiswa_id(String siswa_id) {
		this.siswa_id = siswa_id;
	}

	public String getTahun() {
		return tahun;
	}

	public void setTahun(String tahun) {
		this.tahun = tahun;
	}

	public String getPeriode() {
		return periode;
	}

	public void setPeriode(String periode) {
		this.periode = periode;
	}

	/**
	 * Returns the stored list itself, not a copy; null when it was never set.
	 */
	public List<Nilai> getNilai() {
		return nilai;
	}

	public void setNilai(List<Nilai> nilai) {
		this.nilai = nilai;
	}

	/**
	 * Has no matching setter in this class, so it stays null unless the field is written directly,
	 * for example by reflection.
	 */
	public List<Capaian> getCapaian() {
		return capaian;
	}

	public List<Ekstra> getEkstra() {
		return ekstra;
	}

	public void setEkstra(List<Ekstra> ekstra) {
		this.ekstra = ekstra;
	}

	public List<Perilaku> getPerilaku() {
		return perilaku;
	}

	public void setPerilaku(List<Perilaku> perilaku) {
		this.perilaku = perilaku;
	}

	public List<Absensi> getAbsensi() {
		return absensi;
	}

	public void setAbsensi(List<Absensi> absensi) {
		this.absensi = absensi;
	}

}
