/*
 * Holds one graded aspect as four Strings. angka is kept as text, so any numeric comparison needs
 * the caller to parse it, which fails on non-digit text.
 */
package id.siap.ortu.model.nilai;

public class AspekView {
	private String aspek;
	private String huruf;
	private String angka;
	private String keterangan;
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
	public String getKeterangan() {
		return keterangan;
	}
	public void setKeterangan(String keterangan) {
		this.keterangan = keterangan;
	}	
}
