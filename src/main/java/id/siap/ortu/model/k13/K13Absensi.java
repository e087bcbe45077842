/*
 * Bean for one attendance summary in a K13 report, keyed by student, account, year and period,
 * with counts jml_ijin, jml_alpa and jml_sakit. It has no logic and is filled by Gson when
 * parseK13Rapor reads the absensi list of a K13Rapor.
 */
package id.siap.ortu.model.k13;

public class K13Absensi {
	/**
	 * Field names double as JSON keys, because Gson maps them by name with no naming policy;
	 * renaming a field leaves it null after parsing.
	 */
	private String absensi_id;
	private String siswa_id;
	private String akun_id;
	private Integer periode;
	private Integer tahun;
	private Integer jml_ijin;
	private Integer jml_alpa;
	private Integer jml_sakit;

	public String getAbsensi_id() {
		return absensi_id;
	}

	public void setAbsensi_id(String absensi_id) {
		this.absensi_id = absensi_id;
	}

	public Integer getPeriode() {
		return periode;
	}

	public void setPeriode(Integer periode) {
		this.periode = periode;
	}

	public String getSiswa_id() {
		return siswa_id;
	}

	public void setSiswa_id(String siswa_id) {
		this.siswa_id = siswa_id;
	}

	public Integer getJml_ijin() {
		return jml_ijin;
	}

	public void setJml_ijin(Integer jml_ijin) {
		this.jml_ijin = jml_ijin;
	}

	public String getAkun_id() {
		return akun_id;
	}

	public void setAkun_id(String akun_id) {
		this.akun_id = akun_id;
	}

	public Integer getTahun() {
		return tahun;
	}

	public void setTahun(Integer tahun) {
		this.tahun = tahun;
	}

	public Integer getJml_sakit() {
		return jml_sakit;
	}

	public void setJml_sakit(Integer jml_sakit) {
		this.jml_sakit = jml_sakit;
	}

	public Integer getJml_alpa() {
		return jml_alpa;
	}

	public void setJml_alpa(Integer jml_alpa) {
		this.jml_alpa = jml_alpa;
	}

}
