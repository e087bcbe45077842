/*
 * Bean for one entry in the ekstra list of a K13Rapor, holding ekstra, huruf, angka and catatan as
 * strings; Gson fills it by field name and it carries no logic.
 */
package id.siap.ortu.model.k13;

public class K13Ekstra {
	private String ekstra;
	private String huruf;
	private String angka;
	private String catatan;

	public String getCatatan() {
		return catatan;
	}

	public void setCatatan(String catatan) {
		this.catatan = catatan;
	}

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

}
