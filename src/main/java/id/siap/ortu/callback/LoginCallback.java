package id.siap.ortu.callback;

/**
 * OAuth login, driven by the login dialog and LoginTask.
 */
public interface LoginCallback {
	/**
	 * Starts the token exchange for the redirect url that carries the authorization code.
	 */
	void onLoginStart(String url);
	/**
	 * The credential, account, student list and preferences are stored.
	 */
	void onLoginSuccess();
	/**
	 * The login failed; e may be null when the token exchange gave no credential.
	 */
	void onLoginFailed(String message, Exception e);
}
