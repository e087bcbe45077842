/*
 * Shows a student's attendance as a list whose first row is a pie chart and whose later rows are
 * single attendance records. The row count is the record count plus one, so row 0 is the chart
 * built by drawPie from the AbsensiGraph totals, and row n shows list entry n-1 with its date,
 * status text and icon. setData swaps both the records and the totals at once and tells the list
 * to redraw. Every getView call inflates a fresh row, so no row view is reused.
 */
package id.siap.ortu.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import id.siap.android.util.StringUtil;
import id.siap.ortu.R;
import id.siap.ortu.config.Config;
import id.siap.ortu.model.absensi.Absensi;
import id.siap.ortu.model.absensi.AbsensiGraph;

import java.util.ArrayList;
import java.util.List;

import org.achartengine.ChartFactory;
import org.achartengine.GraphicalView;
import org.achartengine.model.CategorySeries;
import org.achartengine.renderer.DefaultRenderer;
import org.achartengine.renderer.SimpleSeriesRenderer;

public class AbsenAdapter extends BaseAdapter {

	private Context context;
	private List<Absensi> list;
	private LayoutInflater inflater = null;
	private AbsensiGraph absensiGraph;
	private GraphicalView mChartView;
	private LinearLayout layoutGraph;

	private int cSakit = Color.rgb(150, 71, 155);
	private int cIjin = Color.rgb(64, 141, 213);
	private int cTerlambat = Color.rgb(255, 199, 48);
	private int cAlpa = Color.rgb(255, 81, 79);
	

	public AbsenAdapter(Context context, List<Absensi> list,
			AbsensiGraph absensiGraph) {
		this.context = context;
		this.list = list;
		this.absensiGraph = absensiGraph;

		inflater = (LayoutInflater) this.context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	/**
	 * Both values are replaced together, so the chart and the record rows always come from the
	 * same call.
	 */
	public void setData(List<Absensi> list, AbsensiGraph absensiGraph) {
		this.list = list;
		this.absensiGraph = absensiGraph;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// The extra row is the chart. Three records give a count of 4: row 0 is the chart and rows
		// 1 to 3 read list indexes 0 to 2.
		return list.size() + 1;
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
		View view;
		// first row shows the pie chart
		if (pos == 0) {
			// The chart container is cleared before the new chart is added, so a redraw never
			// stacks two charts in one row.
			view = inflater.inflate(R.layout.item_pie, null);

			layoutGraph = (LinearLayout) view.findViewById(R.id.llChartItem);
			layoutGraph.removeAllViews();
			layoutGraph.addView(drawPie(absensiGraph), new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT));
		} else {
			// get data from list
			Absensi absensi = list.get(pos - 1);

			// get layout
			view = inflater.inflate(R.layout.item_absen, null);

			// holder
			ImageView icon = (ImageView) view.findViewById(R.id.icon);
			TextView tgl = (TextView) view.findViewById(R.id.tvTgl);
			TextView status = (TextView) view.findViewById(R.id.tvStatus);

			// set value
			tgl.setText(StringUtil.dateToString(absensi.getTgl_absensi()));
			// k_absensi counts from 1, so code 1 reads Config.absen[0].
			status.setText(Config.absen[absensi.getK_absensi() - 1]);

			// Codes 1 to 5 each pick an icon. Any other code leaves the icon the layout already
			// has.
			if (absensi.getK_absensi() == 1) {
				icon.setImageResource(R.drawable.icn_absen_masuk);
			} else if (absensi.getK_absensi() == 2) {
				icon.setImageResource(R.drawable.icn_absen_ijin);
			} else if (absensi.getK_absensi() == 3) {
				icon.setImageResource(R.drawable.icn_absen_sakit);
			} else if (absensi.getK_absensi() == 4) {
				icon.setImageResource(R.drawable.icn_absen_telat);
			} else if (absensi.getK_absensi() == 5) {
				icon.setImageResource(R.drawable.icn_absen_bolos);
			}
		}
		return view;

	}

	/**
	 * Builds three parallel lists: values, labels and colours. A category is added only when its
	 * count is above zero, so entry i of each list describes the same slice. Slices appear in the
	 * order sakit, izin, telat, alpa, masuk, sisa. For example, sakit 0, izin 2 and masuk 18 give
	 * two slices, izin and masuk. If every count is zero, the series is empty.
	 */
	private View drawPie(AbsensiGraph absensiGraph) {
		
		List<Integer> values = new ArrayList<Integer>();
		List<String> labels = new ArrayList<String>();
		List<Integer> warnas = new ArrayList<Integer>();
		
		if (absensiGraph.getSakit() > 0) {
			values.add(absensiGraph.getSakit());
			labels.add("sakit");
			warnas.add(cSakit);
		}
		
		if (absensiGraph.getIjin() > 0) {
			values.add(absensiGraph.getIjin());
			labels.add("izin");
			warnas.add(cIjin);
		}

		if (absensiGraph.getTelat() > 0) {
			values.add(absensiGraph.getTelat());
			labels.add("telat");
			warnas.add(cTerlambat);
		}

		if (absensiGraph.getBolos() > 0) {
			values.add(absensiGraph.getBolos());
			labels.add("alpa");
			warnas.add(cAlpa);
		}

		if (absensiGraph.getMasuk() > 0) {
			values.add(absensiGraph.getMasuk());
			labels.add("masuk");
			warnas.add(Color.rgb(104, 188, 49));
		}

		if (absensiGraph.getSisa() > 0) {
			values.add(absensiGraph.getSisa());
			labels.add("sisa");
			warnas.add(Color.rgb(226, 230, 232));
		}

		// The chart is display only: clicks, zoom, pan and the legend are off, and each slice
		// shows its value.
		DefaultRenderer mRenderer = new DefaultRenderer();
		mRenderer.setClickEnabled(false);
		mRenderer.setDisplayValues(true);
		mRenderer.setLabelsTextSize(30);
		mRenderer.setLabelsColor(Color.rgb(28, 26, 26));
		mRenderer.setZoomButtonsVisible(false);
		mRenderer.setZoomEnabled(false);
		mRenderer.setPanEnabled(false);
		mRenderer.setStartAngle(90);
		mRenderer.setStartAngle(150);
		mRenderer.setShowLegend(false);

		SimpleSeriesRenderer seriesRenderer;
		CategorySeries mSeries = new CategorySeries("Pie");
		// One SimpleSeriesRenderer is added per slice, in the same order as the series, so the
		// renderer at index i colours slice i with colour i.
		for (int i = 0; i < values.size(); i++) {
			mSeries.add(labels.get(i), values.get(i));
			seriesRenderer = new SimpleSeriesRenderer();
			seriesRenderer.setColor(warnas.get(i));
			mRenderer.addSeriesRenderer(seriesRenderer);
		}

		mChartView = ChartFactory.getPieChartView(context, mSeries, mRenderer);
		return mChartView;

	}
}
