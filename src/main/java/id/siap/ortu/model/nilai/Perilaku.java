/*
 * Pairs a perilaku text with its keterangan; both are Strings and stay null until set.
 */
package id.siap.ortu.model.nilai;

public class Perilaku {
	private String perilaku;
	private String keterangan;
	
	public String getPerilaku() {
		return perilaku;
	}
	public void setPerilaku(String perilaku) {
		this.perilaku = perilaku;
	}
	public String getKeterangan() {
		return keterangan;
	}
	public void setKeterangan(String keterangan) {
		this.keterangan = keterangan;
	}
	
}
