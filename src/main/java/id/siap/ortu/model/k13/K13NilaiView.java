/*
 * Groups a list of K13Nilai rows under one pelajaran name; the setter stores the list reference as
 * given, and the class has no other logic.
 */
package id.siap.ortu.model.k13;

import java.util.List;

public class K13NilaiView {
	private String pelajaran;
	private List<K13Nilai> nilai;

	public String getPelajaran() {
		return pelajaran;
	}

	public void setPelajaran(String pelajaran) {
		this.pelajaran = pelajaran;
	}

	public List<K13Nilai> getNilai() {
		return nilai;
	}

	public void setNilai(List<K13Nilai> nilai) {
		this.nilai = nilai;
	}
}
