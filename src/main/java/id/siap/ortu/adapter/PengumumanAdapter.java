package id.siap.ortu.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import id.siap.android.rss.RSSFeed;
import id.siap.android.rss.RSSItem;
import id.siap.android.util.StringUtil;
import id.siap.ortu.R;

/**
 * Lists the items of an RSS feed as announcements, each row showing a formatted publish time and
 * the title. getCount, getItem and getView all read feed.getItems() at call time, so they follow
 * the feed's current item list. Rows are recycled through a view holder kept in the tag.
 */
public class PengumumanAdapter extends BaseAdapter {
    /**
     * This holder is shared across getView calls and is meaningful only during the current call.
     */
    ViewHolder holder;

    private RSSFeed feed;
    private LayoutInflater inflater = null;
    private Context context;

    public PengumumanAdapter(Context context, RSSFeed feed) {
        this.context = context;
        this.feed = feed;
        inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return feed.getItems().size();
    }

    @Override
    public Object getItem(int pos) {
        return feed.getItems().get(pos);
    }

    @Override
    public long getItemId(int position) {
        // Every item returns id 0.
        return 0;
    }

    @Override
    public View getView(int pos, View vi, ViewGroup parent) {
        RSSItem item = feed.getItems().get(pos);

        if (vi == null) {
            holder = new ViewHolder();
            vi = inflater.inflate(R.layout.item_pengumuman, null);

            holder.tgl = (TextView) vi.findViewById(R.id.tvItemWaktu);
            holder.judul = (TextView) vi.findViewById(R.id.tvItemJudul);

            vi.setTag(holder);
        } else {
            holder = (ViewHolder) vi.getTag();
        }

        // The publish date is formatted by StringUtil.timeToString before display.
        holder.tgl.setText(StringUtil.timeToString(item.getPubDate()));
        holder.judul.setText(item.getTitle());

        return vi;
    }

    public static class ViewHolder {
        private TextView tgl;
        private TextView judul;
    }
}
