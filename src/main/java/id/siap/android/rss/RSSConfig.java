package id.siap.android.rss;

public final class RSSConfig {
	/**
	 * Held as bytes, so each hint lies between -128 and 127.
	 */
	final byte categoryAvg;
	final byte thumbnailAvg;

	/**
	 * Create an RSS configuration object specifying sensible defaults for
	 * category and thumbnail limits.
	 * 
	 * @param categoryAvg
	 *            the suggested number of categories.
	 * @param thumbnailAvg
	 *            the suggested number of images.
	 */
	public RSSConfig(byte categoryAvg, byte thumbnailAvg) {
		this.categoryAvg = categoryAvg;
		this.thumbnailAvg = thumbnailAvg;
	}

	/** Default threshold values. */
	public RSSConfig() {
		// Used when no configuration is passed to RSSReader.
		this.categoryAvg = 3;
		this.thumbnailAvg = 2;
	}
}
