/*
 * Adapter for a grid of students; each cell shows the name and school of the Siswa at its
 * position. Cells are inflated only when no recycled view is passed in, and their TextViews are
 * kept in a ViewHolder tag. The given list is kept by reference, not copied.
 */
package id.siap.ortu.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import id.siap.ortu.R;
import id.siap.ortu.model.Siswa;

import java.util.ArrayList;

/**
 * Grid of students: name and school per cell. getItem returns the Siswa.
 */
public class SwitchAdapter extends BaseAdapter {
    ViewHolder holder;

    private ArrayList<Siswa> list;
    private LayoutInflater inflater = null;
    private Context context;

    public SwitchAdapter(Context context, ArrayList<Siswa> list) {
        this.context = context;
        // A null list gives an empty grid.
        this.list = list == null ? new ArrayList<Siswa>() : list;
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
        // The position doubles as the id, so ids are not stable when the list changes.
        return pos;
    }

    @Override
    public View getView(int pos, View vi, ViewGroup parent) {
        Siswa siswa = list.get(pos);
        if (vi == null) {
            holder = new ViewHolder();
            vi = inflater.inflate(R.layout.item_switch, null);
            holder.nama = (TextView) vi.findViewById(R.id.tvNama);
            holder.sekolah = (TextView) vi.findViewById(R.id.tvSekolah);
            vi.setTag(holder);
        } else {
            holder = (ViewHolder) vi.getTag();
        }
        holder.nama.setText(siswa.getNama());
        holder.sekolah.setText(siswa.getSekolah());
        return vi;
    }

    public static class ViewHolder {
        private TextView nama;
        private TextView sekolah;
    }
}
