/*
 * Plugs in the parser that RSSReader uses to turn a feed stream into an RSSFeed.
 */
package id.siap.android.rss;

import java.io.InputStream;

public interface RSSParserSPI {
	RSSFeed parse(InputStream source);
}
