/*
 * Immutable holder of one OAuth 2.0 client's settings. The seven strings are set once in the
 * constructor and are only read back through getters, so a single instance can be shared by every
 * login.
 */
package id.siap.ortu.config;

/**
 * OAuth 2.0 client settings of one stage.
 */
public class AuthConfig {
	private final String clientId;
	private final String secret;
	private final String authUrl;
	private final String tokenUrl;
	private final String redirectUrl;
	private final String scope;
	private final String grantType;

	/**
	 * Arguments are stored as given and nothing is validated, so a caller must pass the token URL
	 * and the redirect URL in their correct positions.
	 */
	public AuthConfig(String clientId, String secret, String authUrl, String tokenUrl,
			String redirectUrl, String scope, String grantType) {
		this.clientId = clientId;
		this.secret = secret;
		this.authUrl = authUrl;
		this.tokenUrl = tokenUrl;
		this.redirectUrl = redirectUrl;
		this.scope = scope;
		this.grantType = grantType;
	}

	public String getClientId() {
		return clientId;
	}

	public String getSecret() {
		return secret;
	}

	public String getAuthUrl() {
		return authUrl;
	}

	/**
	 * Must be https: OauthFlow opens it as an HttpsURLConnection.
	 */
	public String getTokenUrl() {
		return tokenUrl;
	}

	public String getRedirectUrl() {
		return redirectUrl;
	}

	public String getScope() {
		return scope;
	}

	public String getGrantType() {
		return grantType;
	}
}
