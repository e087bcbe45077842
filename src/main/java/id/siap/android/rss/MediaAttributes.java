package id.siap.android.rss;

import org.xml.sax.Attributes;

/**
 * Methods for dealing with XML Attributes, as found in {@link Attributes}.
 */
final class MediaAttributes {

	private MediaAttributes() {
	}

	static String stringValue(Attributes attributes, String name) {
		return attributes.getValue(name);
	}

	static int intValue(Attributes attrs, String name, int defaultValue) {
		String value = stringValue(attrs, name);
		// Integer.parseInt throws NumberFormatException for a present but non-numeric value; only
		// an absent attribute gives the default.
		return value != null ? Integer.parseInt(value) : defaultValue;
	}

	/** {@code null} tolerant parseInteger method. */
	static Integer intValue(Attributes attrs, String name) {
		String value = stringValue(attrs, name);
		return value == null ? null : Integers.parseInteger(value);
	}
}
