/*
 * OauthException tagged with kode "01"; OauthFlow throws it when no credential is stored, when a
 * response body carries the 401 text, or when token JSON cannot be parsed.
 */
package id.siap.android.oauth;

public class UnAuthorizedException  extends OauthException {

    public static final String NOTAUTHORIZED = "01";
    public UnAuthorizedException(String detailMessage) {
        super(NOTAUTHORIZED, detailMessage);
    }
    public UnAuthorizedException(String detailMessage, String data) {
        super(NOTAUTHORIZED, detailMessage, data);
    }
    public UnAuthorizedException(String detailMessage, int responseCode, String data) {
        super(NOTAUTHORIZED, detailMessage, responseCode, data);
    }
}
