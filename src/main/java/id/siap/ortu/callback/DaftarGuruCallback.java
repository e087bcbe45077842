/*
 * Reports the start, then the list of Guru on success or a message and exception on failure.
 */
package id.siap.ortu.callback;

import id.siap.ortu.model.Guru;

import java.util.List;

/**
 * Teacher directory of the selected student's school (DaftarGuruTask).
 */
public interface DaftarGuruCallback {
	void onDaftarGuruStart();
	void onDaftarGuruComplete(List<Guru> gurus);
	void onDaftarGuruError(String message, Exception e);
}
