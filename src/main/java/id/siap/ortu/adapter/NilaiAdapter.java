/*
 * Shows grades in an expandable list with one group per subject. Each group row shows the
 * pelajaran. Each child row shows one AspekView: its aspect, its numeric score and, when set, its
 * letter grade. Counts are read from the given NilaiView list and each group's aspek list on every
 * call. Rows are recycled through view holders kept in each view's tag.
 */
package id.siap.ortu.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import id.siap.ortu.R;
import id.siap.ortu.model.nilai.AspekView;
import id.siap.ortu.model.nilai.NilaiView;

import java.util.List;

public class NilaiAdapter extends BaseExpandableListAdapter {

    private List<NilaiView> list;
    private LayoutInflater inflater = null;
    private Context context;

    public NilaiAdapter(Context context, List<NilaiView> list) {
        this.context = context;
        this.list = list;
        inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public Object getChild(final int group, final int child) {

        AspekView view = list.get(group).getAspek().get(child);
        return null;
    }

    @Override
    public long getChildId(final int groupPosition, final int childPosition) {
        return 0;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition,
                             boolean isLastChild, View convertView, ViewGroup parent) {
        // This lookup is outside the try, so an out-of-range position throws to the caller instead
        // of being logged.
        AspekView child = list.get(groupPosition).getAspek().get(childPosition);

        // An exception while inflating or binding is only logged, and convertView is returned as
        // it stands, possibly half bound or null.
        try {
            ViewHolderChild holder;
            if (convertView == null) {
                holder = new ViewHolderChild();
                // The row is inflated without a parent, so it is not attached to the list here.
                convertView = inflater.inflate(R.layout.item_nilai_child, null);

                holder.tvAspek = (TextView) convertView.findViewById(R.id.tvAspek);
                holder.tvNilai = (TextView) convertView.findViewById(R.id.tvNilai);
                holder.tvHuruf = (TextView) convertView.findViewById(R.id.tvHuruf);

                // The tag holds the holder, so the else branch relies on recycled views having
                // come from this method.
                convertView.setTag(holder);
            } else
                holder = (ViewHolderChild) convertView.getTag();


            holder.tvAspek.setText(child.getAspek());
            holder.tvNilai.setText(child.getAngka());

            // Huruf is shown only when it is non-null and non-empty, wrapped in parentheses. For
            // example, "B" is shown as "(B)". Otherwise the view is cleared.
            if (child.getHuruf() != null && !child.getHuruf().equals("")) {
                holder.tvHuruf.setText("(" + child.getHuruf() + ")");
            } else
                holder.tvHuruf.setText("");
        } catch (Exception e) {
            Log.d("DRAWER CHILD", "error " + e.getMessage());
        }

        return convertView;
    }

    @Override
    public int getChildrenCount(final int group) {
        // A group's child count is the size of its aspek list.
        return list.get(group).getAspek().size();
    }

    @Override
    public Object getGroup(final int group) {
        return list.get(group);
    }

    @Override
    public int getGroupCount() {
        return list.size();
    }

    @Override
    public long getGroupId(final int group) {
        // Group and child ids are all 0, which fits hasStableIds returning false.
        return 0;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView,
                             ViewGroup parent) {
        NilaiView group = list.get(groupPosition);

        ViewHolderGroup holder;
        if (convertView == null) {
            holder = new ViewHolderGroup();
            convertView = inflater.inflate(R.layout.item_nilai_group, null);

            // The holder field tvtPelajaran is bound to R.id.tvPelajaran.
            holder.tvtPelajaran = (TextView) convertView.findViewById(R.id.tvPelajaran);

            convertView.setTag(holder);
        } else
            holder = (ViewHolderGroup) convertView.getTag();

        holder.tvtPelajaran.setText(group.getPelajaran());

        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(final int groupPosition, final int childPosition) {
        // Child rows are display only and cannot be selected.
        return false;
    }

    public static class ViewHolderGroup {
        private TextView tvtPelajaran;
    }

    public static class ViewHolderChild {
        private TextView tvAspek;
        private TextView tvNilai;
        private TextView tvHuruf;
    }
}
