/*
 * Plain holder for six attendance tallies, with getters and setters and no logic of its own.
 */
package id.siap.ortu.model.absensi;

public class AbsensiGraph {
	/**
	 * Every counter starts at 0 rather than null, so a getter called before its setter returns 0
	 * and unboxing it does not throw.
	 */
	private Integer sakit = 0;
	private Integer ijin = 0;
	private Integer telat = 0;
	private Integer bolos = 0;
	private Integer sisa = 0;
	private Integer masuk = 0;
	public Integer getSakit() {
		return sakit;
	}
	public void setSakit(Integer sakit) {
		this.sakit = sakit;
	}
	public Integer getIjin() {
		return ijin;
	}
	public void setIjin(Integer ijin) {
		this.ijin = ijin;
	}
	public Integer getTelat() {
		return telat;
	}
	public void setTelat(Integer telat) {
		this.telat = telat;
	}
	public Integer getBolos() {
		return bolos;
	}
	public void setBolos(Integer bolos) {
		this.bolos = bolos;
	}
	public Integer getSisa() {
		return sisa;
	}
	public void setSisa(Integer sisa) {
		this.sisa = sisa;
	}
	public Integer getMasuk() {
		return masuk;
	}
	public void setMasuk(Integer masuk) {
		this.masuk = masuk;
	}
}
