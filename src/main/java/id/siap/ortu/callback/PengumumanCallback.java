/*
 * Reports a PengumumanTask run to its fragment: a start signal, then either the parsed RSS feed or
 * an error message with its exception.
 */
package id.siap.ortu.callback;

import id.siap.android.rss.RSSFeed;

/**
 * The school's announcements feed (PengumumanTask), implemented by PengumumanFragment.
 */
public interface PengumumanCallback {
	void onPengumumanStart();
	void onPengumumanComplete(RSSFeed feed);
	void onPengumumanError(String message, Exception e);
}
