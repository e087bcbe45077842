/*
 * Reports one K13RaporTask run in three steps: started, then either the loaded report card or an
 * error with its exception.
 */
package id.siap.ortu.callback;

import id.siap.ortu.model.k13.K13Rapor;

/**
 * K13 report card (K13RaporTask).
 */
public interface K13RaporCallback {
	void onK13RaporStart();
	void onK13RaporComplete(K13Rapor penilaian);
	void onK13RaporError(String message, Exception e);
}
