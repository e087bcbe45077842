/*
 * A plain data holder for one Ptk record. It has single-valued string fields such as peg_id, nama,
 * nip and nik, and string-array fields such as aktif, tugas and kualifikasi. Every field has a
 * getter and setter with no checks.
 */
package id.siap.ortu.model;

public class Ptk {
    /**
     * These are single strings. nip and nik are strings too, so any leading zeros in them are
     * kept.
     */
    private String peg_id, ptk_id, nama, nuptk, kelamin, nip, nik;
    /**
     * These fields hold arrays of strings, and any of them can be null until it is set.
     */
    private String[] aktif, proses, tugas, fungsi, status, tgl_terbit, kualifikasi;
    /**
     * periode_verval and thn_verval are Strings here, while InstansiVerval holds fields with the
     * same names as Integers.
     */
    private String foto, periode_verval, thn_verval;

    public String getPeriode_verval() {
        return periode_verval;
    }

    public void setPeriode_verval(String periode_verval) {
        this.periode_verval = periode_verval;
    }

    public String getThn_verval() {
        return thn_verval;
    }

    public void setThn_verval(String thn_verval) {
        this.thn_verval = thn_verval;
    }

    public String getFoto() {
        return foto;
    }

    public void setFoto(String foto) {
        this.foto = foto;
    }

    /**
     * The stored array is returned as it is, so changing its elements changes this object's
     * kualifikasi.
     */
    public String[] getKualifikasi() {
        return kualifikasi;
    }

    /**
     * The caller's array is stored as it is, so later changes to that array show through the
     * getter.
     */
    public void setKualifikasi(String[] kualifikasi) {
        this.kualifikasi = kualifikasi;
    }

    public String getNip() {
        return nip;
    }

    public void setNip(String nip) {
        this.nip = nip;
    }

    public String getNik() {
        return nik;
    }

    public void setNik(String nik) {
        this.nik = nik;
    }

    public String getKelamin() {
        return kelamin;
    }

    public void setKelamin(String kelamin) {
        this.kelamin = kelamin;
    }

    /**
     * The aktif, proses, tugas, fungsi, status and tgl_terbit getters and setters share the array
     * object in the same way.
     */
    public String[] getAktif() {
        return aktif;
    }

    public void setAktif(String[] aktif) {
        this.aktif = aktif;
    }

    public String[] getProses() {
        return proses;
    }

    public void setProses(String[] proses) {
        this.proses = proses;
    }

    public String[] getTugas() {
        return tugas;
    }

    public void setTugas(String[] tugas) {
        this.tugas = tugas;
    }

    public String[] getFungsi() {
        return fungsi;
    }

    public void setFungsi(String[] fungsi) {
        this.fungsi = fungsi;
    }

    public String[] getStatus() {
        return status;
    }

    public void setStatus(String[] status) {
        this.status = status;
    }

    public String[] getTgl_terbit() {
        return tgl_terbit;
    }

    public void setTgl_terbit(String[] tgl_terbit) {
        this.tgl_terbit = tgl_terbit;
    }

    public String getNama() {
        return nama;
    }

    public void setNama(String nama) {
        this.nama = nama;
    }

    public String getPtk_id() {
        return ptk_id;
    }

    public void setPtk_id(String ptk_id) {
        this.ptk_id = ptk_id;
    }

    public String getNuptk() {
        return nuptk;
    }

    public void setNuptk(String nuptk) {
        this.nuptk = nuptk;
    }

    public String getPeg_id() {
        return peg_id;
    }

    public void setPeg_id(String peg_id) {
        this.peg_id = peg_id;
    }
}
