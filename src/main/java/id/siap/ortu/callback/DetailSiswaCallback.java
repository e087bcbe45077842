/*
 * The start notification carries the requested siswa_id, and success delivers that Siswa.
 */
package id.siap.ortu.callback;

import id.siap.ortu.model.Siswa;

/**
 * Details of one classmate (DetailSiswaTask).
 */
public interface DetailSiswaCallback {
	void onDetailSiswaStart(String siswa_id);
	void onDetailSiswaComplete(Siswa siswa);
	void onDetailSiswaError(String message, Exception e);
}
