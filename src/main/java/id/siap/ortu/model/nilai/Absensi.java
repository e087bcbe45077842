/*
 * Plain data holder for one attendance summary row: the ids absensi_id, siswa_id and akun_id, a
 * periode and tahun, and Integer counters for ijin, sakit, alpa, terlambat and hadir plus a total.
 * It only stores and returns values. Nothing here checks ranges or computes total from the
 * counters.
 */
package id.siap.ortu.model.nilai;

public class Absensi {
	private String absensi_id;
	/**
	 * All numbers are boxed Integer, so an unset field reads as null rather than 0, and unboxing
	 * it into an int throws NullPointerException.
	 */
	private Integer periode;
	private String siswa_id;
	private Integer jml_ijin;
	private String akun_id;
	private Integer tahun;
	private Integer jml_sakit;
	private Integer jml_alpa;
	private Integer jml_terlambat;
	private Integer jml_hadir;
	/**
	 * total is an independent field; setting any counter leaves it unchanged.
	 */
	private Integer total;

	public Integer getJml_terlambat() {
		return jml_terlambat;
	}
	public void setJml_terlambat(Integer jml_terlambat) {
		this.jml_terlambat = jml_terlambat;
	}
	public Integer getJml_hadir() {
		return jml_hadir;
	}
	public void setJml_hadir(Integer jml_hadir) {
		this.jml_hadir = jml_hadir;
	}
	public Integer getTotal() {
		return total;
	}
	public void setTotal(Integer total) {
		this.total = total;
	}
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
