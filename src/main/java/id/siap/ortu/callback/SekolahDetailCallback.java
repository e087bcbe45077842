/*
 * SekolahDetailTask reports through this interface: a start signal, then either the loaded Sekolah
 * or an error message with its exception.
 */
package id.siap.ortu.callback;

import id.siap.ortu.model.Sekolah;

/**
 * School details of the selected student (SekolahDetailTask).
 */
public interface SekolahDetailCallback {
	void onSekolahDetailStart();
	void onSekolahDetailComplete(Sekolah sekolah);
	void onSekolahDetailError(String message, Exception e);
}
