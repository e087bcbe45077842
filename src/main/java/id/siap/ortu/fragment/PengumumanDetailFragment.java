/*
 * Shows one announcement taken from an RSS feed. newInstance stores the RSSItem in a field. After
 * onCreateView looks up the views, readPesan fills them with the title, the HTML body in a
 * WebView, a comma-joined category list and the formatted publish time.
 */
package id.siap.ortu.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import id.siap.android.rss.RSSItem;
import id.siap.android.util.StringUtil;
import id.siap.ortu.R;

import java.util.List;

public class PengumumanDetailFragment extends Fragment {

    View view;
    private TextView tvJudul, tvKategori, tvWaktu;
    private WebView wvDetail;
    private RSSItem item;

    public static PengumumanDetailFragment newInstance(RSSItem item){
        PengumumanDetailFragment f = new PengumumanDetailFragment();
        f.item = item;
        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // the item lives only in this instance, so it is kept across configuration changes
        setRetainInstance(true);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
                             final Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_pengumuman_detail,
                container, false);

        tvJudul = (TextView) view.findViewById(R.id.tvDetailJudul);
        wvDetail = (WebView) view.findViewById(R.id.tvDetailIsi);
        tvWaktu = (TextView) view.findViewById(R.id.tvDetailWaktu);
        tvKategori = (TextView) view.findViewById(R.id.tvDetailKategori);

        readPesan();

        return view;
    }

    /**
     * Does nothing when item is null, leaving the inflated views empty. It must run after the
     * views are looked up, because it writes straight into them.
     */
    private void readPesan() {

        if (item != null) {
            tvJudul.setText(item.getTitle());
            // The content is loaded as HTML with UTF-8 encoding, so markup in the feed renders
            // rather than showing as raw text.
            wvDetail.loadData(item.getContent(), "text/html; charset=utf-8", "UTF-8");

            List<String> kats = item.getCategories();
            String kategori = "";
            // Categories ["a","b"] build "a, b, ", which the trim below turns into "a, b". An
            // empty list stays "".
            for (String k : kats) {
                kategori += k + ", ";
            }
            // drop the trailing ", "
            if (kategori.length() >= 2) {
                kategori = kategori.substring(0, kategori.length() - 2);
            }

            tvKategori.setText(kategori);

            String waktu = StringUtil.timeToString(item.getPubDate());

            tvWaktu.setText(waktu);
        }
    }
}
