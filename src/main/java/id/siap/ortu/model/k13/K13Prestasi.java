/*
 * Bean for one achievement in a K13 report, filled by Gson by field name from the prestasi list of
 * K13Rapor; it carries no logic.
 */
package id.siap.ortu.model.k13;

import java.util.Date;

public class K13Prestasi {
	private String peringkat;
	private String instansi;
	private String kegiatan;
	/**
	 * When this Date is reached through parseK13Rapor, it is read with the yyyy-MM-dd pattern, so
	 * a value in another format fails with JsonSyntaxException.
	 */
	private Date tgl_kegiatan;
	private String lingkup;
	private String wilayah;

	public String getPeringkat() {
		return peringkat;
	}

	public void setPeringkat(String peringkat) {
		this.peringkat = peringkat;
	}

	public String getInstansi() {
		return instansi;
	}

	public void setInstansi(String instansi) {
		this.instansi = instansi;
	}

	public String getKegiatan() {
		return kegiatan;
	}

	public void setKegiatan(String kegiatan) {
		this.kegiatan = kegiatan;
	}

	public Date getTgl_kegiatan() {
		return tgl_kegiatan;
	}

	public void setTgl_kegiatan(Date tgl_kegiatan) {
		this.tgl_kegiatan = tgl_kegiatan;
	}

	public String getLingkup() {
		return lingkup;
	}

	public void setLingkup(String lingkup) {
		this.lingkup = lingkup;
	}

	public String getWilayah() {
		return wilayah;
	}

	public void setWilayah(String wilayah) {
		this.wilayah = wilayah;
	}
}
