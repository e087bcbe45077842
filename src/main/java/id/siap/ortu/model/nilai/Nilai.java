/*
 * Flat grade row holding pelajaran and aspek together with huruf, angka and keterangan, all as
 * Strings. It carries the fields of an AspekView plus pelajaran, while NilaiView keeps pelajaran
 * once and nests AspekView entries under it.
 */
package id.siap.ortu.model.nilai;

public class Nilai {
	private String pelajaran;
	private String aspek;
	private String huruf;
	private String angka;
	private String keterangan;
	public String getKeterangan() {
		return keterangan;
	}
	public void setKeterangan(String keterangan) {
		this.keterangan = keterangan;
	}
	public String getPelajaran() {
		return pelajaran;
	}
	public void setPelajaran(String pelajaran) {
		this.pelajaran = pelajaran;
	}
	public String getAspek() {
		return aspek;
	}
	public void setAspek(String aspek) {
		this.aspek = aspek;
	}
	public String getHuruf() {
		return huruf;
	}
	public void setHuruf(String huruf) {
		this.huruf = huruf;
	}
	public String getAngka() {
		return angka;
	}
	public void setAngka(String angka) {
		this.angka = angka;
	}
}
