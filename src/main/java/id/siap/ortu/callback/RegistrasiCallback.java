/*
 * onRegistrasiStart carries the account fields as the form collected them. The outcome comes back
 * either as the new account's email or as an error message with its exception.
 */
package id.siap.ortu.callback;

import java.util.Date;

/**
 * Creating an account (RegistrasiFragment, RegistrasiTask).
 */
public interface RegistrasiCallback {
	void onRegistrasiStart(String nama, String email, String passwd,
			Date tgl, String kelamin, String role);
	/**
	 * email is the address of the new account.
	 */
	void onRegistrasiComplete(String email);
	void onRegistrasiError(String message, Exception e);
}
