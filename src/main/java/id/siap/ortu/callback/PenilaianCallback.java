/*
 * Reports a PenilaianTask load: a start signal, then either the parsed Penilaian or an error
 * message with its cause.
 */
package id.siap.ortu.callback;

import id.siap.ortu.model.nilai.Penilaian;

/**
 * Report card of a school with preference "4" (PenilaianTask).
 */
public interface PenilaianCallback {
	void onPenilaianStart();
	void onPenilaianComplete(Penilaian penilaian);
	void onPenilaianError(String message, Exception e);
}
