/*
 * Groups AspekView entries under one pelajaran. setAspek stores the given list reference itself,
 * so later changes to that list show through getAspek.
 */
package id.siap.ortu.model.nilai;

import java.util.List;

public class NilaiView {
	private String pelajaran;
	private List<AspekView> aspek;
	public String getPelajaran() {
		return pelajaran;
	}
	public void setPelajaran(String pelajaran) {
		this.pelajaran = pelajaran;
	}
	public List<AspekView> getAspek() {
		return aspek;
	}
	public void setAspek(List<AspekView> aspek) {
		this.aspek = aspek;
	}
	
}
