/*
 * Unchecked exception carrying a kode string, an optional data string and an HTTP response code
 * beside the message, with each subclass fixing kode for its category. Values the shorter
 * constructors leave out stay null, or 0 for the response code, and none change after
 * construction.
 */
package id.siap.android.oauth;

public class OauthException extends RuntimeException {
    private String kode;
    private String data;
    private int reponseCode;

   public OauthException (String kode, String detailMessage) {
       super(detailMessage);
       this.kode = kode;
   }
    public OauthException (String kode, String detailMessage, String data) {
        super(detailMessage);
        this.kode = kode;
        this.data = data;
    }
    public OauthException (String kode, String detailMessage, int responCode, String data) {
        super(detailMessage);
        this.kode = kode;
        this.data = data;
        this.reponseCode = responCode;
    }

    public String getKode() {
        return kode;
    }

    public String getData() {
        return data;
    }
    public int getReponseCode() { return  reponseCode; }
}
