package id.siap.ortu.model;

import java.util.Date;
import java.util.List;

/**
 * Holds preference and period data: two preferensi strings, a name, a school id, Integer kalender,
 * periode and tahun values, a start and end Date, a report URL and a list of AkunProduk. Every
 * field has a getter and setter that store or return it unchanged.
 */
public class Preferensi {
    private String preferensi_absensi;
    private String preferensi_sekolah;
    private String nama;
    /**
     * These are boxed Integers, so k_kalender, periode and tahun can be null when no value was
     * set.
     */
    private Integer k_kalender;
    private Integer periode;
    private Integer tahun;
    private String sekolah_id;
    /**
     * The list reference is kept and returned as it is, so changes made through the getter's
     * result are seen by this object.
     */
    private List<AkunProduk> akun_produks;
    /**
     * tgl_mulai and tgl_selesai are plain Dates, and nothing here checks that the start comes
     * before the end.
     */
    private Date tgl_mulai;
    private Date tgl_selesai;
    /**
     * url_rapor is held as plain text and not parsed here.
     */
    private String url_rapor;

    public String getUrl_rapor() {
        return url_rapor;
    }

    public void setUrl_rapor(String url_rapor) {
        this.url_rapor = url_rapor;
    }

    public Date getTgl_mulai() {
        return tgl_mulai;
    }

    public void setTgl_mulai(Date tgl_mulai) {
        this.tgl_mulai = tgl_mulai;
    }

    public Date getTgl_selesai() {
        return tgl_selesai;
    }

    public void setTgl_selesai(Date tgl_selesai) {
        this.tgl_selesai = tgl_selesai;
    }

    public List<AkunProduk> getAkun_produks() {
        return akun_produks;
    }

    public void setAkun_produks(List<AkunProduk> akun_produks) {
        this.akun_produks = akun_produks;
    }

    public String getPreferensi_absensi() {
        return preferensi_absensi;
    }

    public void setPreferensi_absensi(String preferensi_absensi) {
        this.preferensi_absensi = preferensi_absensi;
    }

    public String getPreferensi_sekolah() {
        return preferensi_sekolah;
    }

    public void setPreferensi_sekolah(String preferensi_sekolah) {
        this.preferensi_sekolah = preferensi_sekolah;
    }

    public String getNama() {
        return nama;
    }

    public void setNama(String nama) {
        this.nama = nama;
    }

    public Integer getK_kalender() {
        return k_kalender;
    }

    public void setK_kalender(Integer k_kalender) {
        this.k_kalender = k_kalender;
    }

    public Integer getPeriode() {
        return periode;
    }

    public void setPeriode(Integer periode) {
        this.periode = periode;
    }

    public Integer getTahun() {
        return tahun;
    }

    public void setTahun(Integer tahun) {
        this.tahun = tahun;
    }

    public String getSekolah_id() {
        return sekolah_id;
    }

    public void setSekolah_id(String sekolah_id) {
        this.sekolah_id = sekolah_id;
    }
}
