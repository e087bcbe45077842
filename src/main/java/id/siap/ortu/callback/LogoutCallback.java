/*
 * The host's side of logging out: confirming starts it, and the outcome comes back as success or
 * failure.
 */
package id.siap.ortu.callback;

/**
 * Logging out (ExitFragment, LogoutTask).
 */
public interface LogoutCallback {
	void onLogoutStart();
	void onLogoutSuccess();
	void onLogoutFailed();
}
