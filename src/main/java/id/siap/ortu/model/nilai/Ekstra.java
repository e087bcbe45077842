/*
 * Holds one ekstra entry with the same angka, huruf and keterangan String fields as AspekView.
 * angka is text, so callers parse it if they need a number, and unset fields stay null.
 */
package id.siap.ortu.model.nilai;

public class Ekstra {
	private String ekstra;
	private String angka;
	private String huruf;
	private String keterangan;
	
	public String getEkstra() {
		return ekstra;
	}
	public void setEkstra(String ekstra) {
		this.ekstra = ekstra;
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
