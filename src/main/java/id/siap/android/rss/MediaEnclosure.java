/*
 * Immutable value for one enclosure element; the parser builds it only when a url attribute is
 * present and passes 0 for a missing or unreadable length.
 */
package id.siap.android.rss;

import android.net.Uri;

/**
 * The enclosure of an item: a file URL, its length in bytes (0 when not given) and its MIME type.
 */
public class MediaEnclosure {
	private final Uri url;
	private final int length;
	private final String mimeType;

	public MediaEnclosure(Uri url, int length, String mimeType) {
		this.url = url;
		this.length = length;
		this.mimeType = mimeType;
	}

	public Uri getUrl() {
		return url;
	}

	public int getLength() {
		return length;
	}

	public String getMimeType() {
		return mimeType;
	}
}
