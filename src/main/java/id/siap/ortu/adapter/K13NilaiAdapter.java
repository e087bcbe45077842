/*
 * Powers an expandable list of report grades. Each group is one subject (K13NilaiView), and its
 * children are that subject's K13Nilai entries. The group row shows the subject name and sets the
 * indicator drawable's state from isExpanded. The child row shows the competence, a grade and a
 * note. Both row types reuse their views through holders stored in the view tags.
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

import id.siap.ortu.R;
import id.siap.ortu.model.k13.K13Nilai;
import id.siap.ortu.model.k13.K13NilaiView;

import java.util.List;

public class K13NilaiAdapter extends BaseExpandableListAdapter{

	private Context context;
	private List<K13NilaiView> list;
	private LayoutInflater inflater = null;
	
	private static final int[] EMPTY_STATE_SET = {};
	private static final int[] GROUP_EXPANDED_STATE_SET =
			{android.R.attr.state_expanded};
	/**
	 * Index 0 means collapsed and index 1 means expanded. getGroupView picks one from isExpanded
	 * so that a state-based indicator drawable changes its image.
	 */
	private static final int[][] GROUP_STATE_SETS = {
			EMPTY_STATE_SET, // 0
			GROUP_EXPANDED_STATE_SET // 1
	};
	
	public static class ViewHolderChild {
		
		private TextView tvKompetensi;
		private TextView tvNilai;
		private TextView tvKeterangan;
	}
	
	public static class ViewHolderGroup{
		private TextView tvtPelajaran;
		private ImageView indikator;
	}
	
	public K13NilaiAdapter(Context context, List<K13NilaiView> list) {
		this.context = context;
		this.list = list;
		
		inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public Object getChild(int group, int child) {
		return null;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return 0;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView,
			ViewGroup parent) {
		
		ViewHolderChild holder;
		
		// The child is looked up before the try block, so a bad group or child index is not caught
		// by the handler below.
		K13Nilai child = list.get(groupPosition).getNilai().get(childPosition);
		
		try{
			// if no convert view need to recreate
			if(convertView == null){
				
				holder = new ViewHolderChild();
				
				// get layout
				convertView = inflater.inflate(R.layout.item_k13_nilai_child, null);
	
				// holder
				holder.tvKompetensi = (TextView)convertView.findViewById(R.id.tvKompetensi);
				holder.tvNilai = (TextView)convertView.findViewById(R.id.tvNilai);
				holder.tvKeterangan = (TextView)convertView.findViewById(R.id.tvKeterangan);
	
				convertView.setTag(holder);
			}
			else{
				holder = (ViewHolderChild) convertView.getTag();
			}
						
			//set value
			holder.tvKompetensi.setText(child.getKompetensi_inti());
			// For this competence, matched without regard to case, the qualitative grade is shown
			// instead of the number.
			if("Spiritiual dan Sikap".equalsIgnoreCase(child.getKompetensi_inti())){
				holder.tvNilai.setText(child.getNilai_kualitatif());
			}
			else{
				// When the letter is null or empty, only the number is shown. Otherwise it reads
				// like "80(B)".
				if(child.getHuruf()==null || child.getHuruf().equals("")){
					holder.tvNilai.setText(child.getAngka());
				}
				else{ 
					holder.tvNilai.setText(child.getAngka()+"("+child.getHuruf()+")");
				}
			}			
			holder.tvKeterangan.setText(child.getCatatan());
		}
		catch(Exception err){
			 // Any failure while filling the child is logged, and the view is returned as far as
			 // it was filled.
			 Log.d("DRAWER CHILD","error "+err.getMessage());
		}
		return convertView;
	}

	@Override
	public int getChildrenCount(int group) {
		return list.get(group).getNilai().size();
	}

	@Override
	public Object getGroup(int group) {
		return list.get(group);
	}

	@Override
	public int getGroupCount() {
		return list.size();
	}

	@Override
	public long getGroupId(int group) {
		return 0;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		
		ViewHolderGroup holder;
				
		K13NilaiView group = list.get(groupPosition);
		
		if(convertView == null){
					
			holder = new ViewHolderGroup();
			
			convertView = inflater.inflate(R.layout.item_k13_nilai_group, null);

			// holder
			holder.tvtPelajaran = (TextView)convertView.findViewById(R.id.tvPelajaran);
			holder.indikator = (ImageView) convertView.findViewById(R.id.explist_indicator);

			convertView.setTag(holder);

		}
		else{
			holder = (ViewHolderGroup) convertView.getTag();
		}
		
		holder.tvtPelajaran.setText(group.getPelajaran());
		
		holder.indikator.setVisibility(View.VISIBLE);
        
        // Change icon for group indicator
        int stateSetIndex = (isExpanded ? 1 : 0);
        // The state set is applied to the drawable every time the row is bound, so a reused view
        // always matches the group's current expanded state.
        Drawable drawable = holder.indikator.getDrawable();
        drawable.setState(GROUP_STATE_SETS[stateSetIndex]);
		
		return convertView;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return false;
	}

	

}
