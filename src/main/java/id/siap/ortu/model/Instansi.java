/*
 * Holds three independent strings for an institution: instansi_id, nama and alamat. Each has a
 * plain getter and setter; nothing is validated, so any of them may be null or empty, and
 * instansi_id is kept as text rather than as a number.
 */
package id.siap.ortu.model;

/**
 * Plain holder of a teacher's institution in a Padamu record; fields stay null until set.
 */
public class Instansi {
    private String instansi_id, nama, alamat;

    public String getInstansi_id() {
        return instansi_id;
    }

    public void setInstansi_id(String instansi_id) {
        this.instansi_id = instansi_id;
    }

    public String getNama() {
        return nama;
    }

    public void setNama(String nama) {
        this.nama = nama;
    }

    public String getAlamat() {
        return alamat;
    }

    public void setAlamat(String alamat) {
        this.alamat = alamat;
    }
}
