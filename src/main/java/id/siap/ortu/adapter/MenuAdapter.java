/*
 * Adapter for a grid whose cells come from the static arrays Menu.name, Menu.image and
 * Menu.image_disabled, indexed by the same position. isBerbayar picks which icon array every cell
 * uses. getView recycles views through a ViewHolder stored in each view's tag.
 */
package id.siap.ortu.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import id.siap.ortu.R;

/**
 * The menu grid from Menu: name and icon per position, the disabled icon when not paid.
 */
public class MenuAdapter extends BaseAdapter {
    ViewHolder holder;

    private boolean isBerbayar;
    private LayoutInflater inflater = null;
    private Context context;

    public MenuAdapter(Context context, boolean isBerbayar) {
        this.context = context;
        this.isBerbayar = isBerbayar;
        inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        // The count follows Menu.name, so both icon arrays must be at least as long, or getView
        // throws ArrayIndexOutOfBoundsException.
        return Menu.name.length;
    }

    @Override
    public Object getItem(int pos) {
        return Menu.name[pos];
    }

    @Override
    public long getItemId(int pos) {
        return pos;
    }

    @Override
    public View getView(int pos, View vi, ViewGroup parent) {
        if (vi == null) {
            holder = new ViewHolder();
            vi = inflater.inflate(R.layout.item_menu, null);
            holder.image = (ImageView) vi.findViewById(R.id.ivMenu);
            holder.name = (TextView) vi.findViewById(R.id.tvMenu);
            vi.setTag(holder);
        } else {
            // A recycled view already carries its holder, so the lookups by id happen only once
            // per view.
            holder = (ViewHolder) vi.getTag();
        }
        holder.image.setImageResource(isBerbayar ? Menu.image[pos] : Menu.image_disabled[pos]);
        holder.name.setText(Menu.name[pos]);
        return vi;
    }

    public static class ViewHolder {
        private ImageView image;
        private TextView name;
    }
}
