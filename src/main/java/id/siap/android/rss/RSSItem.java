/*
 * Holds one feed item's thumbnails, content and enclosure on top of what RSSBase keeps. The
 * package-private setters and addThumbnail let the parser fill it in, while the public getters
 * only read it.
 */
package id.siap.android.rss;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Item in an RSS feed.
 * 
 */
public class RSSItem extends RSSBase {
	private final List<MediaThumbnail> thumbnails;

	private String content;
	private MediaEnclosure enclosure;
	
	RSSItem(byte categoryAvg, byte imageAvg) {
		super(categoryAvg);
		// imageAvg only sets the list's starting capacity, so more thumbnails than that can still
		// be added.
		this.thumbnails = new ArrayList<MediaThumbnail>(imageAvg);
	}

	void addThumbnail(MediaThumbnail thumbnail) {
		thumbnails.add(thumbnail);
	}

	public List<MediaThumbnail> getThumbnails() {
		// Callers get a read-only view that still shows thumbnails added later.
		return Collections.unmodifiableList(thumbnails);
	}

	public String getContent() {
		return content;
	}

	void setContent(String content) {
		this.content = content;
	}
	
	public MediaEnclosure getEnclosure() {
		return this.enclosure;
	}
	
	void setEnclosure(MediaEnclosure enclosure){
		this.enclosure = enclosure;
	}
}
