/*
 * Closes streams without letting close failures propagate.
 */
package id.siap.android.rss;

import java.io.Closeable;
import java.io.IOException;

final class Resources {
	private Resources(){}
	
	/** Closes stream, ignoring potential exceptions. */
	static IOException closeQuietly(Closeable stream) {
		// The close failure is returned instead of thrown, and null means the stream was null or
		// closed cleanly.
		IOException failure = null;
		if (stream != null) {
			try {
				stream.close();
			} catch (IOException ex) {
				failure = ex;
			}
		}
		return failure;
	}
}
