/*
 * Fills the rows of one day's timetable from a map keyed by lesson number, starting at 1. Row pos
 * shows the lesson with key pos+1, and a missing key shows a "kosong" placeholder row. The day,
 * hour and minute are taken once, when the adapter is built. A row gets the "on" icon only when
 * its lesson falls on that day and that time lies between the lesson's start and end, both ends
 * included. Row views are reused through a ViewHolder kept in the view's tag.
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
import id.siap.ortu.model.Jadwal;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Map;
import java.util.Set;

public class JadwalAdapter extends BaseAdapter {

	private Context context;
	private Map<Integer,Jadwal> list;
	
	private LayoutInflater inflater = null;
	ViewHolder holder;
	SimpleDateFormat format;
	
	/**
	 * This instant is read once in the constructor, so the "now" highlight does not move until a
	 * new adapter is made.
	 */
	Date tgl_skr = new Date();
	int jamSkr =0;
	int menitSkr = 0;
	int hariSkr = 0;
	
	public static class ViewHolder {
		
		private TextView waktu;
		private TextView mk;
		private TextView guru;
		private ImageView iconTime;
	}
	
	public JadwalAdapter(Context context, Map<Integer,Jadwal> list) {
		this.context = context;
		this.list = list;
		
		inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		
		format = new SimpleDateFormat();
		format.applyPattern("HH:mm");
		
		Calendar calSkr = Calendar.getInstance();
		calSkr.setTime(tgl_skr);
		jamSkr = calSkr.get(Calendar.HOUR_OF_DAY);
		menitSkr = calSkr.get(Calendar.MINUTE);
		hariSkr = calSkr.get(Calendar.DAY_OF_WEEK);
		// DAY_OF_WEEK runs from Sunday = 1, so after the decrement Sunday is 0 and Monday is 1.
		// This value is compared with getHari_ke.
		hariSkr--;
	}

	@Override
	public int getCount() {
		// The count is the highest key, not the map size. Keys {1, 2, 4} give 4 rows, and row 2
		// (key 3) shows the placeholder. A null map gives 0 rows.
		int i = 0;
		if(list != null){
			// count runs up to the highest lesson number
			Set<Integer> jk = list.keySet();
			Integer maxKey= 0;
			for(Integer cr: jk){
				if(cr > maxKey) maxKey=cr;
			}
			i = maxKey;
		}
		return i;
	}

	@Override
	public Object getItem(int pos) {
		return list.get(pos + 1);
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
			
			// / get layout
			convertView = inflater.inflate(R.layout.item_jadwal, null);

			// holder
			holder.iconTime = (ImageView) convertView.findViewById(R.id.ivTime);
			holder.waktu = (TextView) convertView.findViewById(R.id.tvWaktu);
			holder.mk = (TextView) convertView.findViewById(R.id.tvMk);
			holder.guru = (TextView) convertView.findViewById(R.id.tvGuru);
			
			convertView.setTag(holder);
			
		}
		else{
			holder = (ViewHolder) convertView.getTag();
		}
		
		// get data from list
		Jadwal jadwal = list.get(pos+1);

		// A gap in the lesson numbering shows dashes and "kosong".
		if(jadwal == null){
			holder.waktu.setText(" - ");
			holder.mk.setText("kosong");
			holder.guru.setText("-");
		}
		else{
			String mulai = format.format(jadwal.getJam_mulai());
			String selesai = format.format(jadwal.getJam_selesai());
			String waktu = mulai+" - "+selesai+" WIB";
			
			//apabila kelas tidak kosong
			if(!(jadwal.getKelas() == null || "".equals(jadwal.getKelas()))){
				waktu = waktu+"/"+jadwal.getKelas();
			}
			
			holder.waktu.setText(waktu);
			// The subject is replaced by "UPACARA" when k_jadwal is 3 and by "ISTIRAHAT" when it
			// is 4.
			holder.mk.setText(jadwal.getPelajaran());
			//jika upacara
			if(3 == jadwal.getK_jadwal()){
				holder.mk.setText("UPACARA");
			}
			//jika Istirahat
			else if(4 == jadwal.getK_jadwal()){
				holder.mk.setText("ISTIRAHAT");
			}
			
			// Staff names are joined with ", " and the trailing separator is cut off: "A", "B"
			// becomes "A, B". With an empty list the text stays empty.
			String peg = "";
			//cari istilah peg
			for(String item:jadwal.getPegawai()){
				peg = peg+item+", ";
			}
			if(peg.length()>2)
				peg = peg.substring(0, peg.length()-2);
			holder.guru.setText(peg);
			
			//pilih Icon dan Angka bulat waktu
			Calendar cal1 = Calendar.getInstance();
			cal1.setTime(jadwal.getJam_mulai());
			int jam1 = cal1.get(Calendar.HOUR_OF_DAY);
			int menit1 = cal1.get(Calendar.MINUTE);
			
			Calendar cal2 = Calendar.getInstance();
			cal2.setTime(jadwal.getJam_selesai());
			int jam2 = cal2.get(Calendar.HOUR_OF_DAY);
			int menit2 = cal2.get(Calendar.MINUTE);
			
			boolean skr = false;
			
			//bikin jadi Angka
			int w1 = jam1*100+menit1;
			int w2 = jam2*100+menit2;
			
			// Times become hour*100+minute, so 07:30 is 730 and 13:05 is 1305. Since minutes stay
			// below 100, comparing these integers orders the times correctly.
			int ws = jamSkr*100+menitSkr;
			if(hariSkr == jadwal.getHari_ke() && (w1 <= ws && ws <= w2))
				skr = true;
			
			if(hariSkr < jadwal.getHari_ke() || hariSkr != jadwal.getHari_ke() || !(jam2 > jamSkr || (jam2 == jamSkr && menit2 >= menitSkr))){
			}
			
			
			//pilih icon
			if(skr)
				holder.iconTime.setImageResource(R.drawable.icn_jdw_on);
			else
				holder.iconTime.setImageResource(R.drawable.icn_jdw_off);
			
		}
		

        
		return convertView;
	}
	
}
