/*
 * Checked exception that carries the HTTP status next to the message, so callers can treat codes
 * such as 404 and 500 differently.
 */
package id.siap.android.rss;

/**
 * Thrown by RSSReader.load when the server answers with a status other than 200.
 */
public class RSSReaderException extends Exception {
	private static final long serialVersionUID = 1L;
	private final int status;

	public RSSReaderException(int status, String message) {
		super(message);
		this.status = status;
	}

	/**
	 * The HTTP status code of the refused request.
	 */
	public int getStatus() {
		return status;
	}
}
