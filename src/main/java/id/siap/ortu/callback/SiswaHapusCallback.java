/*
 * Unlinking runs as list, pick, remove. onSiswaHapusList shows the students, a pick calls
 * onSiswaHapusStart, and the task answers with either completion or an error and its exception.
 */
package id.siap.ortu.callback;

import id.siap.ortu.model.Siswa;

/**
 * Unlinking a student from the account (SiswaHapusFragment, SiswaHapusTask).
 */
public interface SiswaHapusCallback {
	/**
	 * Removes the link of siswa (by its akun_id).
	 */
	void onSiswaHapusStart(Siswa siswa);
	void onSiswaHapusComplete();
	void onSiswaHapusError(String message, Exception e);
	/**
	 * Shows the list of linked students to pick one for removal.
	 */
	void onSiswaHapusList();
}
