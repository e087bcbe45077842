/*
 * Extends the shared fields with an item list that the package's parser appends to, one item each
 * time an item element closes directly under the channel.
 */
package id.siap.android.rss;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * An RSS channel with its items in document order.
 */
public class RSSFeed extends RSSBase {
	private final List<RSSItem> items;

	RSSFeed(byte categoryAvg) {
		super(categoryAvg);
		this.items = new ArrayList<RSSItem>();
	}

	void addItem(RSSItem item) {
		items.add(item);
	}

	/**
	 * Read-only view of the items; empty, never null.
	 */
	public List<RSSItem> getItems() {
		return Collections.unmodifiableList(items);
	}
}
