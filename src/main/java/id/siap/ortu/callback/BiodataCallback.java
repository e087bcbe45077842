/*
 * Three notifications: start, a loaded Siswa, or an error message with its exception.
 */
package id.siap.ortu.callback;

import id.siap.ortu.model.Siswa;

/**
 * Biodata of the selected student (BiodataSiswaTask).
 */
public interface BiodataCallback {
	void onBiodataStart();
	void onBiodataComplete(Siswa siswa);
	void onBiodataError(String message, Exception e);
}
