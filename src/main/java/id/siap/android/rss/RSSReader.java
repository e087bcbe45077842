/*
 * Fetches a feed over HTTP and passes the response body to a pluggable RSSParserSPI. When the
 * parser leaves the feed link null, the link is set from the requested address. The connection is
 * kept in a field so that close() can also disconnect it, but load disconnects it itself when it
 * finishes.
 */
package id.siap.android.rss;

import android.net.Uri;

import java.io.BufferedInputStream;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class RSSReader implements Closeable {
	HttpURLConnection urlConnection = null;
	private final RSSParserSPI parser;
	
	public RSSReader(RSSParserSPI parser) {
		this.parser = parser;
	}

	/**
	 * Support for {@linkplain RSSParser custom configuration} of the RSS parser
	 * implementation.
	 */
	public RSSReader(RSSConfig config) {
		this(new RSSParser(config));
	}

	/** Constructor invoked when using the default RSSParser implementation. */
	public RSSReader() {
		this(new RSSParser(new RSSConfig()));
	}

	public RSSFeed load(String address) throws RSSReaderException{
		RSSFeed feed;
		try {
			// Synchronous execution using custom reader semantics.
			URL url = new URL(address);
			this.urlConnection = (HttpURLConnection) url.openConnection(); 
			// Any status other than 200, such as 404, is thrown as RSSReaderException with the
			// code and message, before any body is read.
			if (this.urlConnection.getResponseCode() != HttpURLConnection.HTTP_OK){ 
				throw new RSSReaderException(this.urlConnection.getResponseCode(), this.urlConnection.getResponseMessage());
			}
			InputStream feedStream = new BufferedInputStream(urlConnection.getInputStream());
			feed = parser.parse(feedStream);
			// Feeds without their own link fall back to the URL they were loaded from.
			if (feed.getLink() == null) {
				feed.setLink(Uri.parse(address));
			}
		} catch (IOException e) {
			// IOExceptions from a malformed address, from connecting or from reading are wrapped
			// in RSSFault.
			throw new RSSFault(e);
		} finally {
			// Runs whether parsing succeeded or threw, so no connection is left open after load.
			if (this.urlConnection != null){
				this.urlConnection.disconnect();
			}
		}
		return feed;
	}

	@Override
	public void close() {
		if (urlConnection != null) {
			urlConnection.disconnect();
		}
	}
}
