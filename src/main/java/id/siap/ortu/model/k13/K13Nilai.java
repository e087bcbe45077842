/*
 * Bean for one line in the nilai list of a K13Rapor, with all six values held as strings and
 * filled by Gson by field name; it is also the element type that K13NilaiView groups.
 */
package id.siap.ortu.model.k13;

public class K13Nilai {
	private String pelajaran;
	/**
	 * Because angka is a String, Gson accepts both quoted and bare numeric JSON values here and
	 * keeps them as text.
	 */
	private String angka;
	private String huruf;
	private String catatan;
	private String kompetensi_inti;
	private String nilai_kualitatif;

	public String getPelajaran() {
		return pelajaran;
	}

	public void setPelajaran(String pelajaran) {
		this.pelajaran = pelajaran;
	}

	public String getAngka() {
		return angka;
	}

	public void setAngka(String angka) {
		this.angka = angka;
	}

	public String getHuruf() {
		return huruf;
	}

	public void setHuruf(String huruf) {
		this.huruf = huruf;
	}

	public String getCatatan() {
		return catatan;
	}

	public void setCatatan(String catatan) {
		this.catatan = catatan;
	}

	public String getKompetensi_inti() {
		return kompetensi_inti;
	}

	public void setKompetensi_inti(String kompetensi_inti) {
		this.kompetensi_inti = kompetensi_inti;
	}

	public String getNilai_kualitatif() {
		return nilai_kualitatif;
	}

	public void setNilai_kualitatif(String nilai_kualitatif) {
		this.nilai_kualitatif = nilai_kualitatif;
	}

}
