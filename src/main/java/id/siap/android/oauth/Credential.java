/*
 * Holds the tokens, expiry and user id of one login as mutable fields that stay null until set.
 * isValid is the only method with logic, and it compares the stored expiry with the device clock.
 */
package id.siap.android.oauth;

/**
 * OAuth 2.0 tokens of the logged-in user. The expiry is an absolute time in milliseconds since the
 * epoch; null means unknown, and such a credential counts as valid until the server refuses it.
 */
public class Credential {
    private String accessToken;
    private String refreshToken;
    /**
     * Boxed so that null can mean an unknown expiry. The value is absolute: a one-hour token
     * issued at time t is stored as t + 3600000, not as 3600.
     */
    private Long expirationTimeMilliseconds;
    private String user_id;

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public String getRefreshToken() {
        return refreshToken;
    }

    public void setRefreshToken(String refreshToken) {
        this.refreshToken = refreshToken;
    }

    public Long getExpirationTimeMilliseconds() {
        return expirationTimeMilliseconds;
    }

    public void setExpirationTimeMilliseconds(Long expirationTimeMilliseconds) {
        this.expirationTimeMilliseconds = expirationTimeMilliseconds;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    /**
     * False once the current time has reached the expiry, so callers refresh the token first.
     * True when no expiry is known or it still lies in the future.
     */
    public boolean isValid() {
        if (expirationTimeMilliseconds == null) {
            return true;
        }
        // The comparison is strict: with an expiry of 1000, a clock of 999 gives true and a clock
        // of 1000 gives false.
        return System.currentTimeMillis() < expirationTimeMilliseconds;
    }
}
