/*
 * Lets parse report checked XML and I/O failures without a throws clause; getCause returns the
 * original exception.
 */
package id.siap.android.rss;

/**
 * Unchecked wrapper for I/O and parse failures while reading a feed.
 */
public class RSSFault extends RuntimeException {
	private static final long serialVersionUID = 1L;

	public RSSFault(Throwable cause) {
		super(cause);
	}
}
