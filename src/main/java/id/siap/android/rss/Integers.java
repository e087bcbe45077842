/*
 * Turns attribute text into an Integer or null without throwing, so a bad number cannot stop
 * parsing.
 */
package id.siap.android.rss;

/**
 * Lenient integer parsing for attribute values.
 */
public final class Integers {

	private Integers() {
	}

	/**
	 * Returns the integer in value, ignoring surrounding white space; null when value is null,
	 * blank or not a decimal integer.
	 */
	public static Integer parseInteger(String value) {
		if (value == null) {
			return null;
		}
		String trimmed = value.trim();
		if (trimmed.length() == 0) {
			return null;
		}
		try {
			// " -5 " gives -5, while "5px" or out-of-range text such as "2147483648" lands in the
			// catch.
			return Integer.valueOf(trimmed);
		} catch (NumberFormatException e) {
			return null;
		}
	}
}
