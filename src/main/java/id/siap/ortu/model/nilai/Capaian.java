/*
 * Pairs a pelajaran with its keterangan as two plain strings. The getters and setters do no
 * checks, so either may be null or empty when read.
 */
package id.siap.ortu.model.nilai;

/**
 * What the student achieved in one pelajaran, as a description; both are plain Strings and null
 * until set.
 */
public class Capaian {
	private String pelajaran;
	private String keterangan;

	public String getPelajaran() {
		return pelajaran;
	}
	public void setPelajaran(String pelajaran) {
		this.pelajaran = pelajaran;
	}
	public String getKeterangan() {
		return keterangan;
	}
	public void setKeterangan(String keterangan) {
		this.keterangan = keterangan;
	}
}
