/*
 * Carries an institution id and name through plain getters and setters with no checks, so null or
 * empty values pass through unchanged.
 */
package id.siap.android.oauth;

/**
 * Plain holder for the institution of a SelfPtkModel; both fields stay null until set.
 */
public class SelfInstansiModel {
    private String instansi_id;
    private String nama;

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
}
