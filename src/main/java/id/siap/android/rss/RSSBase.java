/*
 * Base holder whose setters are package-private, so code outside this package can only read a
 * parsed channel or item. Categories are appended and exposed only as a read-only view.
 */
package id.siap.android.rss;

import android.net.Uri;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

/**
 * Fields shared by a feed's channel and its items. Only the parser in this package fills them.
 */
public class RSSBase {
	private String title;
	private Uri link;
	private String description;
	/**
	 * Final, so the view from getCategories always wraps this one list, and categories added later
	 * show through a view taken earlier.
	 */
	private final List<String> categories;
	private Date pubDate;

	/**
	 * @param categoryAvg
	 *            initial capacity of the category list; the list grows past it.
	 */
	RSSBase(byte categoryAvg) {
		// The byte type caps the initial capacity at 127; a negative value makes ArrayList throw
		// IllegalArgumentException.
		this.categories = new ArrayList<String>(categoryAvg);
	}

	public String getTitle() {
		return title;
	}

	public Uri getLink() {
		return link;
	}

	public String getDescription() {
		return description;
	}

	/**
	 * Read-only view of the categories in document order; empty, never null.
	 */
	public List<String> getCategories() {
		return Collections.unmodifiableList(categories);
	}

	public Date getPubDate() {
		return pubDate;
	}

	void setTitle(String title) {
		this.title = title;
	}

	void setLink(Uri link) {
		this.link = link;
	}

	void setDescription(String description) {
		this.description = description;
	}

	void addCategory(String category) {
		categories.add(category);
	}

	void setPubDate(Date pubDate) {
		this.pubDate = pubDate;
	}
}
