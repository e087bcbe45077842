/*
 * Adapter that shows a list of Capaian, one row per entry with its pelajaran and keterangan texts.
 * getView inflates a row only when no recycled view is passed in and keeps the row's TextViews in
 * a ViewHolder tag. The list is used as given, not copied, so changes to it appear after
 * notifyDataSetChanged.
 */
package id.siap.ortu.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import id.siap.ortu.R;
import id.siap.ortu.model.nilai.Capaian;

import java.util.ArrayList;
import java.util.List;

/**
 * Flat list with one row per Capaian: pelajaran and keterangan.
 */
public class NilaiCapaianAdapter extends BaseAdapter {
    ViewHolder holder;

    private List<Capaian> list;
    private LayoutInflater inflater = null;
    private Context context;

    public NilaiCapaianAdapter(Context context, List<Capaian> list) {
        this.context = context;
        // A null list becomes an empty one, so getCount returns 0 and the list shows no rows
        // instead of throwing.
        this.list = list == null ? new ArrayList<Capaian>() : list;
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
        // Fetched before the recycling check because both paths fill the row from it.
        Capaian capaian = list.get(pos);
        if (vi == null) {
            holder = new ViewHolder();
            vi = inflater.inflate(R.layout.item_nilai_capaian, null);
            holder.pelajaran = (TextView) vi.findViewById(R.id.tvPelajaran);
            holder.keterangan = (TextView) vi.findViewById(R.id.tvKeterangan);
            vi.setTag(holder);
        } else {
            holder = (ViewHolder) vi.getTag();
        }
        holder.pelajaran.setText(capaian.getPelajaran());
        holder.keterangan.setText(capaian.getKeterangan());
        return vi;
    }

    public static class ViewHolder {
        private TextView pelajaran;
        private TextView keterangan;
    }
}
