/*
 * onSiswaAddStart passes the student id and the access token to link. Completion brings the linked
 * Siswa; failure brings a message and its exception.
 */
package id.siap.ortu.callback;

import id.siap.ortu.model.Siswa;

/**
 * Linking a student to the account with an access code (SiswaAddFragment, SiswaAddTask).
 */
public interface SiswaAddCallback {
	void onSiswaAddStart(String siswa_id, String token);
	/**
	 * siswa is the linked student, or null when nothing was linked.
	 */
	void onSiswaAddComplete(Siswa siswa);
	void onSiswaAddError(String message, Exception e);
}
