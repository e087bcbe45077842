/*
 * The start notification carries the ptk_id being looked up, and success delivers a Padamu.
 */
package id.siap.ortu.callback;

import id.siap.ortu.model.Padamu;

/**
 * Details of one teacher (DetailGuruTask).
 */
public interface DetailGuruCallback {
	void onDetailGuruStart(String ptk_id);
	void onDetailGuruComplete(Padamu result);
	/**
	 * Unlike the other callbacks, the exception comes first.
	 */
	void onDetailGuruError(Exception e, String message);
}
