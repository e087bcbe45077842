/*
 * Groups K13Prestasi entries under one lingkup value, the same name as the field each entry
 * carries; the setter stores the list reference as given.
 */
package id.siap.ortu.model.k13;

import java.util.List;

public class K13PrestasiView {
	private String lingkup;
	private List<K13Prestasi> prestasi;

	public String getLingkup() {
		return lingkup;
	}

	public void setLingkup(String lingkup) {
		this.lingkup = lingkup;
	}

	public List<K13Prestasi> getPrestasi() {
		return prestasi;
	}

	public void setPrestasi(List<K13Prestasi> prestasi) {
		this.prestasi = prestasi;
	}
}
