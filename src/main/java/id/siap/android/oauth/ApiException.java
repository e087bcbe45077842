/*
 * OauthException tagged with kode "03"; each constructor forwards to the matching parent
 * constructor, adding data and a response code when given.
 */
package id.siap.android.oauth;

public class ApiException extends OauthException {

    public static final String API = "03";
    public ApiException(String detailMessage) {
        super(API, detailMessage);
    }
    public ApiException(String detailMessage, String data) {
        super(API, detailMessage, data);
    }
    public ApiException(String detailMessage, int responseCode, String data) {
        super(API, detailMessage, responseCode, data);
    }
}
