/*
 * Immutable value for one thumbnail; the constructor takes height before width, so callers must
 * keep that order.
 */
package id.siap.android.rss;

import android.net.Uri;

/**
 * A media:thumbnail of an item. Width and height are 0 when the feed omits them.
 */
public class MediaThumbnail {
	private final Uri url;
	private final int height;
	private final int width;

	public MediaThumbnail(Uri url, int height, int width) {
		this.url = url;
		this.height = height;
		this.width = width;
	}

	public Uri getUrl() {
		return url;
	}

	public int getHeight() {
		return height;
	}

	public int getWidth() {
		return width;
	}
}
