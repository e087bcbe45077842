/*
 * Reads an RSS stream into an RSSFeed in one pass. parse builds a namespace-aware SAX parser and a
 * fresh FeedHandler. The handler keeps a stack of open element names and a text buffer, and on
 * each end tag it uses the parent's name to decide whether the value belongs to the current item
 * or to the channel. The attribute-only elements, thumbnail and enclosure, are read at their start
 * tags instead. Dates, URIs and numbers are converted leniently to null or 0 rather than failing.
 */
package id.siap.android.rss;

import android.net.Uri;

import java.io.IOException;
import java.io.InputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * SAX parser for RSS 2.0 feeds, with the content:encoded extension and the media:thumbnail element
 * of Media RSS. Each call to parse uses its own handler, so one instance can be shared.
 */
public class RSSParser implements RSSParserSPI {
	/** Namespace of content:encoded. */
	static final String CONTENT_NS = "http://purl.org/rss/1.0/modules/content/";
	/** Namespace of media:thumbnail. */
	static final String MEDIA_NS = "http://search.yahoo.com/mrss/";
	/** RFC 822 date as used by pubDate, for example "Tue, 15 Dec 2026 08:00:00 +0000". */
	private static final String RFC822 = "EEE, dd MMM yyyy HH:mm:ss Z";

	private final RSSConfig config;

	public RSSParser(RSSConfig config) {
		this.config = config;
	}

	/**
	 * Reads a whole feed and closes source, whatever the outcome. Malformed XML and read failures
	 * are thrown as RSSFault.
	 */
	@Override
	public RSSFeed parse(InputStream source) {
		try {
			SAXParserFactory factory = SAXParserFactory.newInstance();
			// Without namespace awareness, uri would be empty and localName could be empty, so
			// content:encoded and media:thumbnail could not be told apart from plain elements.
			factory.setNamespaceAware(true);
			SAXParser parser = factory.newSAXParser();
			FeedHandler handler = new FeedHandler();
			parser.parse(source, handler);
			return handler.feed;
		} catch (SAXException e) {
			throw new RSSFault(e);
		} catch (ParserConfigurationException e) {
			throw new RSSFault(e);
		} catch (IOException e) {
			throw new RSSFault(e);
		} finally {
			Resources.closeQuietly(source);
		}
	}

	/**
	 * Parses an RFC 822 date; null when text does not hold one.
	 */
	static Date parseDate(String text) {
		// A new formatter is made per call because SimpleDateFormat is not thread-safe and the
		// parser may be shared. Locale.US lets English day and month names parse on devices set to
		// other languages.
		SimpleDateFormat format = new SimpleDateFormat(RFC822, Locale.US);
		try {
			return format.parse(text);
		} catch (ParseException e) {
			return null;
		}
	}

	/**
	 * Collects the channel and its items. Text of a field may come in several characters() calls
	 * and CDATA sections, so it is gathered until the element ends. A field is taken only when its
	 * parent is the channel or an item, so the title and link of a channel image are skipped.
	 */
	private final class FeedHandler extends DefaultHandler {
		private final RSSFeed feed = new RSSFeed(config.categoryAvg);
		private final StringBuilder text = new StringBuilder();
		/** Local names of the open elements, outermost first. */
		private final List<String> open = new ArrayList<String>();
		private RSSItem item;

		@Override
		public void startElement(String uri, String localName, String qName, Attributes attributes) {
			// Cleared at every start tag so that whitespace or text before a child element does
			// not leak into the child's value.
			text.setLength(0);
			// An item is recognised only without a namespace; thumbnails and enclosures outside an
			// item are ignored because item is null there.
			if (uri.length() == 0 && "item".equals(localName)) {
				item = new RSSItem(config.categoryAvg, config.thumbnailAvg);
			} else if (item != null && MEDIA_NS.equals(uri) && "thumbnail".equals(localName)) {
				Uri url = uriValue(MediaAttributes.stringValue(attributes, "url"));
				if (url != null) {
					item.addThumbnail(new MediaThumbnail(url,
							intOrZero(MediaAttributes.intValue(attributes, "height")),
							intOrZero(MediaAttributes.intValue(attributes, "width"))));
				}
			} else if (item != null && uri.length() == 0 && "enclosure".equals(localName)) {
				Uri url = uriValue(MediaAttributes.stringValue(attributes, "url"));
				if (url != null) {
					item.setEnclosure(new MediaEnclosure(url,
							intOrZero(MediaAttributes.intValue(attributes, "length")),
							MediaAttributes.stringValue(attributes, "type")));
				}
			}
			// Namespaced names are stored as the uri followed by the local name, so they can never
			// equal the plain "item" or "channel" in the parent checks.
			open.add(uri.length() == 0 ? localName : uri + localName);
		}

		@Override
		public void characters(char[] ch, int start, int length) {
			text.append(ch, start, length);
		}

		@Override
		public void endElement(String uri, String localName, String qName) {
			// The closing element is popped first, so the last entry left is its parent: for
			// channel, item, title, the parent of title is "item".
			open.remove(open.size() - 1);
			String parent = open.isEmpty() ? "" : open.get(open.size() - 1);
			String value = text.toString().trim();
			text.setLength(0);
			// A title inside an item's image has the parent "image" and matches neither branch, so
			// it is dropped. Channel fields count only when they have an empty namespace.
			if ("item".equals(parent) && item != null) {
				endItemField(uri, localName, value);
			} else if ("channel".equals(parent)) {
				if (uri.length() == 0 && "item".equals(localName)) {
					if (item != null) {
						feed.addItem(item);
					}
					// Reset so that later channel-level thumbnails or enclosures are not attached
					// to the finished item.
					item = null;
				} else if (uri.length() == 0) {
					endBaseField(feed, localName, value);
				}
			}
		}

		/** Stores one child of an item. */
		private void endItemField(String uri, String localName, String value) {
			if (CONTENT_NS.equals(uri) && "encoded".equals(localName)) {
				item.setContent(value);
			} else if (uri.length() == 0) {
				endBaseField(item, localName, value);
			}
		}

		/** Stores a field that channel and item have in common. */
		private void endBaseField(RSSBase target, String localName, String value) {
			if ("title".equals(localName)) {
				target.setTitle(value);
			} else if ("link".equals(localName)) {
				target.setLink(uriValue(value));
			} else if ("description".equals(localName)) {
				target.setDescription(value);
			} else if ("category".equals(localName)) {
				// Empty category elements are skipped, so getCategories never holds "".
				if (value.length() > 0) {
					target.addCategory(value);
				}
			} else if ("pubDate".equals(localName)) {
				// An unparseable date stores null and replaces any earlier pubDate of the same
				// target.
				target.setPubDate(parseDate(value));
			}
		}
	}

	private static Uri uriValue(String value) {
		// A blank or absent url attribute gives null, and startElement then skips the thumbnail or
		// enclosure entirely.
		if (value == null || value.trim().length() == 0) {
			return null;
		}
		return Uri.parse(value.trim());
	}

	private static int intOrZero(Integer value) {
		return value == null ? 0 : value;
	}
}
