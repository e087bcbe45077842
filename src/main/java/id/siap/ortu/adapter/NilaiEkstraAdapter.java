/*
 * Lists extracurricular results, one row per Ekstra with its name, score and note. Count, item and
 * id all come from the given list by position, and rows are recycled through a view holder stored
 * in each view's tag.
 */
package id.siap.ortu.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import id.siap.ortu.R;
import id.siap.ortu.model.nilai.Ekstra;

import java.util.List;

public class NilaiEkstraAdapter extends BaseAdapter {
    /**
     * This holder is shared across calls and reassigned at the start of each getView. It only
     * refers to the current row while that call runs.
     */
    ViewHolder holder;

    private List<Ekstra> list;
    private LayoutInflater inflater = null;
    private Context context;

    public NilaiEkstraAdapter(Context context, List<Ekstra> list) {
        this.context = context;
        this.list = list;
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
        // The id is simply the position, so ids shift if the list changes.
        return pos;
    }

    @Override
    public View getView(int pos, View vi, ViewGroup parent) {
        Ekstra ekstra = list.get(pos);

        if (vi == null) {
            holder = new ViewHolder();
            vi = inflater.inflate(R.layout.item_nilai_ekstra, null);

            holder.ekstra = (TextView) vi.findViewById(R.id.tvEkstra);
            holder.nilai = (TextView) vi.findViewById(R.id.tvNilai);
            holder.keterangan = (TextView) vi.findViewById(R.id.tvKeterangan);

            // Tagging the row lets a recycled view skip findViewById. This relies on each
            // convertView having been inflated here.
            vi.setTag(holder);
        } else {
            holder = (ViewHolder) vi.getTag();
        }

        holder.ekstra.setText(ekstra.getEkstra());
        holder.nilai.setText(ekstra.getAngka());
        holder.keterangan.setText(ekstra.getKeterangan());

        return vi;
    }

    public static class ViewHolder {
        private TextView ekstra;
        private TextView nilai;
        private TextView keterangan;
    }
}
