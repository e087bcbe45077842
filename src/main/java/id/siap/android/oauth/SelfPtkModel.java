/*
 * Mutable holder pairing a SelfInstansiModel with a SelfDetailModel; both start null and are
 * returned exactly as stored.
 */
package id.siap.android.oauth;

public class SelfPtkModel {
    private SelfInstansiModel instansi;
    private SelfDetailModel detail;
    public SelfInstansiModel getInstansi() {
        return this.instansi;
    }
    public void setInstansi(SelfInstansiModel instansi) {
        this.instansi = instansi;
    }
    public SelfDetailModel getDetail() {
        return detail;
    }

    public void setDetail(SelfDetailModel detail) {
        this.detail = detail;
    }
}
