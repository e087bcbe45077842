/*
 * Shows achievements in an expandable list grouped by scope. Each group row shows its lingkup and
 * an expand indicator. Each child row shows one K13Prestasi's activity, rank, institution, region
 * and date. Group and child counts are read straight from the list passed in and from each group's
 * prestasi list, on every call. Rows are recycled through view holders kept in each view's tag.
 */
package id.siap.ortu.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import id.siap.android.util.StringUtil;
import id.siap.ortu.R;
import id.siap.ortu.model.k13.K13Prestasi;
import id.siap.ortu.model.k13.K13PrestasiView;

import java.util.List;

public class K13PrestasiAdapter extends BaseExpandableListAdapter {
    /**
     * Index 0 (no states) is the collapsed look and index 1 (state_expanded) is the expanded look.
     * getGroupView picks the index from isExpanded.
     */
    private static final int[] EMPTY_STATE_SET = {};
    private static final int[] GROUP_EXPANDED_STATE_SET = { android.R.attr.state_expanded };
    private static final int[][] GROUP_STATE_SETS = { EMPTY_STATE_SET, // 0
            GROUP_EXPANDED_STATE_SET // 1
    };

    private List<K13PrestasiView> list;
    private LayoutInflater inflater = null;
    private Context context;

    public K13PrestasiAdapter(Context context, List<K13PrestasiView> list) {
        this.context = context;
        this.list = list;
        inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public Object getChild(final int group, final int child) {
        return null;
    }

    @Override
    public long getChildId(final int groupPosition, final int childPosition) {
        return 0;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition,
                             boolean isLastChild, View convertView, ViewGroup parent) {
        // The lookup sits outside the try, so a bad position throws out of this method instead of
        // being logged.
        K13Prestasi child = list.get(groupPosition).getPrestasi().get(childPosition);

        // Any exception while inflating or binding is only logged, and convertView is returned as
        // it stands. That can be a partly bound view, or null if inflation itself failed.
        try {
            ViewHolderChild holder;
            if (convertView == null) {
                holder = new ViewHolderChild();
                // The row is inflated with a null parent, so it is not attached to the list here.
                convertView = inflater.inflate(R.layout.item_k13_prestasi_child, null);

                holder.tvKegiatan = (TextView) convertView.findViewById(R.id.tvKegiatan);
                holder.tvPeringkat = (TextView) convertView.findViewById(R.id.tvPeringkat);
                holder.tvInstansi = (TextView) convertView.findViewById(R.id.tvInstansi);
                holder.tvWilayah = (TextView) convertView.findViewById(R.id.tvWilayah);
                holder.tvTgl = (TextView) convertView.findViewById(R.id.tvTgl);

                // The holder is kept in the tag so recycled rows skip findViewById. The else
                // branch assumes any convertView it gets was built by this method.
                convertView.setTag(holder);
            } else
                holder = (ViewHolderChild) convertView.getTag();


            holder.tvKegiatan.setText(child.getKegiatan());
            holder.tvPeringkat.setText(child.getPeringkat());
            holder.tvInstansi.setText(child.getInstansi());
            holder.tvWilayah.setText(child.getWilayah());
            // tvTgl shows the activity date, or is cleared when there is none.
            if (child.getTgl_kegiatan() != null) {
                // A present date is formatted by StringUtil.dateToString.
                String tgls = StringUtil.dateToString(child.getTgl_kegiatan());
                holder.tvTgl.setText(tgls);
            } else
                holder.tvTgl.setText("");
        } catch (Exception e) {
            Log.d("DRAWER CHILD", "error " + e.getMessage());
        }

        return convertView;
    }

    @Override
    public int getChildrenCount(final int group) {
        // A group's child count is the size of its prestasi list. A group with an empty list
        // expands to no rows.
        return list.get(group).getPrestasi().size();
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
        return 0;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView,
                             ViewGroup parent) {
        K13PrestasiView group = list.get(groupPosition);

        ViewHolderGroup holder;
        if (convertView == null) {
            holder = new ViewHolderGroup();
            convertView = inflater.inflate(R.layout.item_k13_prestasi_group, null);

            // The holder field tvtLingkup is bound to R.id.tvLingkup.
            holder.tvtLingkup = (TextView) convertView.findViewById(R.id.tvLingkup);
            holder.indikator = (ImageView) convertView.findViewById(R.id.explist_indicator);

            convertView.setTag(holder);
        } else
            holder = (ViewHolderGroup) convertView.getTag();

        holder.tvtLingkup.setText(group.getLingkup());

        // The drawable's state is set again on every bind, so a recycled row never keeps the
        // previous group's expanded look. For example, an expanded group gives index 1, which
        // selects the state_expanded set.
        holder.indikator.setVisibility(View.VISIBLE);
        int stateSetIndex = (isExpanded ? 1 : 0);
        Drawable drawable = holder.indikator.getDrawable();
        drawable.setState(GROUP_STATE_SETS[stateSetIndex]);

        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        // Every id returned here is 0, so the adapter cannot claim stable ids.
        return false;
    }

    @Override
    public boolean isChildSelectable(final int groupPosition, final int childPosition) {
        // Child rows are display only and cannot be selected.
        return false;
    }

    public static class ViewHolderGroup {
        private TextView tvtLingkup;
        private ImageView indikator;
    }

    public static class ViewHolderChild {
        private TextView tvKegiatan;
        private TextView tvPeringkat;
        private TextView tvInstansi;
        private TextView tvWilayah;
        private TextView tvTgl;
    }
}
