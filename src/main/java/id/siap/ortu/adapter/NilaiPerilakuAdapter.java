/*
 * Adapter that shows one row per Perilaku with its perilaku and keterangan texts. Rows are
 * inflated only when the list view offers no recycled view, and the holder in the tag avoids
 * repeated findViewById calls. The list reference is kept, so edits to it need
 * notifyDataSetChanged before they show.
 */
package id.siap.ortu.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import id.siap.ortu.R;
import id.siap.ortu.model.nilai.Perilaku;

import java.util.ArrayList;
import java.util.List;

/**
 * Flat list with one row per Perilaku: perilaku and keterangan.
 */
public class NilaiPerilakuAdapter extends BaseAdapter {
    ViewHolder holder;

    private List<Perilaku> list;
    private LayoutInflater inflater = null;
    private Context context;

    public NilaiPerilakuAdapter(Context context, List<Perilaku> list) {
        this.context = context;
        // With a null list the adapter holds an empty one, so getCount returns 0 rather than
        // throwing a NullPointerException.
        this.list = list == null ? new ArrayList<Perilaku>() : list;
        inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int pos) {
        return list.get(pos);
    }

    @Override
    public long getItemId(int pos) {
        return pos;
    }

    @Override
    public View getView(int pos, View vi, ViewGroup parent) {
        // The list view passes positions below getCount, so this lookup stays in range while the
        // list is unchanged.
        Perilaku perilaku = list.get(pos);
        if (vi == null) {
            holder = new ViewHolder();
            vi = inflater.inflate(R.layout.item_nilai_perilaku, null);
            holder.perilaku = (TextView) vi.findViewById(R.id.tvPerilaku);
            holder.keterangan = (TextView) vi.findViewById(R.id.tvKeterangan);
            vi.setTag(holder);
        } else {
            holder = (ViewHolder) vi.getTag();
        }
        holder.perilaku.setText(perilaku.getPerilaku());
        holder.keterangan.setText(perilaku.getKeterangan());
        return vi;
    }

    public static class ViewHolder {
        private TextView perilaku;
        private TextView keterangan;
    }
}
