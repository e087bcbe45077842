/*
 * switchTo begins the change of the selected student. The task then reports either plain
 * completion or an error message with its exception.
 */
package id.siap.ortu.callback;

import id.siap.ortu.model.Siswa;

/**
 * Choosing the student whose data is shown (SwitchFragment, SwitchTask).
 */
public interface SwitchCallback {
	/**
	 * Stores siswa as the selected student and loads its preferences.
	 */
	void switchTo(Siswa siswa);
	void onSwitchComplete();
	void onSwitchError(String message, Exception e);
}
