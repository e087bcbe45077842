/*
 * OauthException tagged with kode "02"; requestGet and requestPost throw it for a non-200 response
 * whose body matches neither the 401 text nor the API-error text.
 */
package id.siap.android.oauth;

public class BadRequestException extends OauthException {

    public static final String BADREQUEST = "02";
    public BadRequestException(String detailMessage) {
        super(BADREQUEST, detailMessage);
    }
    public BadRequestException(String detailMessage, String data) {
        super(BADREQUEST, detailMessage, data);
    }
    public BadRequestException(String detailMessage, int responseCode, String data) {
        super(BADREQUEST, detailMessage, responseCode, data);
    }
}
