/*
 * Root object that parseK13Rapor builds with Gson. It holds siswa_id, tahun and periode, a
 * urlRapor string, and four lists of K13Nilai, K13Prestasi, K13Ekstra and K13Absensi. Gson reads
 * the element types of those lists from the generic field types.
 */
package id.siap.ortu.model.k13;

import java.util.List;

public class K13Rapor {
	private List<K13Nilai> nilai;
	private List<K13Prestasi> prestasi;
	private List<K13Ekstra> ekstra;
	private List<K13Absensi> absensi;
	private String siswa_id;
	private Integer tahun;
	private Integer periode;
	/**
	 * Unlike the snake_case fields, this key is camelCase, and the JSON must spell it the same
	 * way. Any list or field absent from the JSON stays null, so callers must check for null
	 * before iterating.
	 */
	private String urlRapor;

	public String getUrlRapor() {
		return urlRapor;
	}

	public void setUrlRapor(String urlRapor) {
		this.urlRapor = urlRapor;
	}

	public String getSiswa_id() {
		return siswa_id;
	}

	public void setSiswa_id(String siswa_id) {
		this.siswa_id = siswa_id;
	}

	public Integer getTahun() {
		return tahun;
	}

	public void setTahun(Integer tahun) {
		this.tahun = tahun;
	}

	public Integer getPeriode() {
		return periode;
	}

	public void setPeriode(Integer periode) {
		this.periode = periode;
	}

	public List<K13Nilai> getNilai() {
		return nilai;
	}

	public void setNilai(List<K13Nilai> nilai) {
		this.nilai = nilai;
	}

	public List<K13Prestasi> getPrestasi() {
		return prestasi;
	}

	public void setPrestasi(List<K13Prestasi> prestasi) {
		this.prestasi = prestasi;
	}

	public List<K13Ekstra> getEkstra() {
		return ekstra;
	}

	public void setEkstra(List<K13Ekstra> ekstra) {
		this.ekstra = ekstra;
	}

	public List<K13Absensi> getAbsensi() {
		return absensi;
	}

	public void setAbsensi(List<K13Absensi> absensi) {
		this.absensi = absensi;
	}

}
