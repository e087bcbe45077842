/*
 * Lists extracurricular results, one row per K13Ekstra, with the activity name, its score and a
 * note. Rows reuse their views through a ViewHolder stored in the view's tag, and a null list
 * counts as empty.
 */
package id.siap.ortu.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import id.siap.ortu.R;
import id.siap.ortu.model.k13.K13Ekstra;

import java.text.SimpleDateFormat;
import java.util.List;

public class K13EkstraAdapter extends BaseAdapter {

	private Context context;
	private List<K13Ekstra> list;
	private LayoutInflater inflater = null;
	ViewHolder holder;
	SimpleDateFormat format;
	
	public static class ViewHolder {
		
		private TextView tvEkstra;
		private TextView tvNilai;
		private TextView tvCatatan;
	}
	
	public K13EkstraAdapter(Context context, List<K13Ekstra> list) {
		this.context = context;
		this.list = list;
		
		inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		// A null list gives zero rows, so getView is never asked for a row.
		return list == null ? 0 : list.size();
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
	public View getView(int pos, View convertView, ViewGroup parent) {
		// if no convert view need to recreate
		if(convertView == null){
			holder = new ViewHolder();
			
			// get layout
			convertView = inflater.inflate(R.layout.item_k13_ekstra, null);

			// holder
			holder.tvEkstra = (TextView)convertView.findViewById(R.id.tvEkstra);
			holder.tvNilai = (TextView)convertView.findViewById(R.id.tvNilai);
			holder.tvCatatan = (TextView)convertView.findViewById(R.id.tvCatatan);
			
			convertView.setTag(holder);
		}
		else{
			holder = (ViewHolder) convertView.getTag();
		}
		
		// get data from list
		K13Ekstra ekstra = list.get(pos);
		
		//set value
		holder.tvEkstra.setText(ekstra.getEkstra());
		// The score shows the number with the letter in parentheses, for example 85 and "A" give
		// "85(A)".
		holder.tvNilai.setText(ekstra.getAngka()+"("+ekstra.getHuruf()+")");
		holder.tvCatatan.setText(ekstra.getCatatan());
        
		return convertView;
	}
	
}
