/*
 * Fetches a student's attendance records for one month off the UI thread and turns them into one
 * entry per day, skipping Sundays. Days with a record keep its code, and missing days get a
 * default code. The entries are then counted per code into absensiGraph. doInBackground fills
 * absensiGraph, message and e, and onPostExecute reads them on the UI thread to call exactly one
 * of the callback's two methods. Params are siswa_id, bulan as a 1-based month, and tahun, in that
 * order.
 */
package id.siap.ortu.task;

import android.os.AsyncTask;
import android.util.Log;

import com.google.gson.JsonSyntaxException;

import id.siap.android.oauth.OauthException;
import id.siap.ortu.callback.AbsensiCallback;
import id.siap.ortu.model.Preferensi;
import id.siap.ortu.model.SiapOrtuParser;
import id.siap.ortu.model.absensi.Absensi;
import id.siap.ortu.model.absensi.AbsensiGraph;
import id.siap.ortu.oauth.OauthFlowSiapOrtu;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AbsensiTask extends AsyncTask<String, Void, List<Absensi>>{

	private static final String TAG = "ABSENSI";
	private OauthFlowSiapOrtu oauthFlow;
	private AbsensiCallback callback;
	private AbsensiGraph absensiGraph = new AbsensiGraph(); 
    SimpleDateFormat formater = new SimpleDateFormat( "yyyy-MM-dd HH:mm:ss" );
    private String message;
	private Exception e;

	public AbsensiTask(OauthFlowSiapOrtu oauthFlow, AbsensiCallback callback) { 
		this.callback = callback;
		this.oauthFlow = oauthFlow;
	}
	@Override    
	protected void onPreExecute() {
		super.onPreExecute();
	}

	@Override    
	protected List<Absensi> doInBackground(String... params) {
		String siswa_id =  params[0];
		String bulan =  params[1];
		String tahun =  params[2];
		String url = "https://api.school-portal.example/v1/siswa/absensi";
		List<Absensi> absensis = new ArrayList<Absensi>();
		List<Absensi> res = new ArrayList<Absensi>();
		Preferensi pref = oauthFlow.loadPreferensi();
		try {				
			// The request path is .../absensi/{siswa_id}/{bulan}/{tahun}, with bulan and tahun
			// passed exactly as given.
			String result = oauthFlow.callApi(url + "/" + siswa_id + "/" + bulan + "/" + tahun);
			Log.d(TAG, "absensi " + result);
			absensis = SiapOrtuParser.parseAbsensi(result);
			Date tgl_skr = new Date();
	        Calendar cal = GregorianCalendar.getInstance();
			int sakit = 0;
			int ijin = 0;
			int telat = 0;
			int bolos = 0;
			int masuk = 0;
	        // attendance code per day of month
	        Map<Integer, Integer> absenMap = new HashMap<Integer, Integer>();	        
	        for (Absensi abs:absensis) {
	        	// Only each record's day of month becomes the key. If two records share a day, the
	        	// later one in the list wins.
	        	cal.setTime(abs.getTgl_absensi());
				Integer key = cal.get(Calendar.DAY_OF_MONTH);
				absenMap.put(key, abs.getK_absensi());
	        }
	        String preferensi_absen;
	        // Days without a record default to code 1 when the preference is "1" or unset, or when
	        // no preferences are stored, and to code 5 otherwise.
	        if (pref == null || pref.getPreferensi_absensi()==null) {
	        	preferensi_absen = "1";
	        } else {
	        	preferensi_absen = pref.getPreferensi_absensi();
	        }
	        cal.setTime(tgl_skr);
			int tgl_end;
			int sisa = 0;
			int bln = Integer.parseInt(bulan);
			int cal_bln = cal.get(Calendar.MONTH);
			// Calendar.MONTH counts from 0, so bulan "3" becomes 2, which is MARCH.
			bln = bln - 1;
			Log.d(TAG, "bulan " + String.valueOf(bln));
			Log.d(TAG, "bln " + String.valueOf(cal_bln));
			// In the current month of the current year only days up to today are listed, and sisa
			// counts the rest. For example, the 10th of a 31-day month gives sisa 21.
			if (bln == cal.get(Calendar.MONTH) && Integer.parseInt(tahun) == cal.get(Calendar.YEAR)) {
				tgl_end = cal.get(Calendar.DAY_OF_MONTH);
				sisa = cal.getActualMaximum(Calendar.DAY_OF_MONTH) - tgl_end;
			} else {
				// The day is reset to 1 before the month changes. Otherwise, run on the 31st for
				// April, the lenient Calendar would roll to May 1, and getActualMaximum would
				// report May's 31 days.
				cal.set(Calendar.DAY_OF_MONTH, 1);
				cal.set(Calendar.YEAR, Integer.parseInt(tahun));
				cal.set(Calendar.MONTH, bln);
				tgl_end = cal.getActualMaximum(Calendar.DAY_OF_MONTH);
			}
			Log.d(TAG, "tgl end " + String.valueOf(tgl_end));
			// every day except Sunday
			for (int i=1; i<=tgl_end; i+=1) {
	        	// cal keeps the time of day from new Date(), so each entry's date carries that
	        	// time rather than midnight.
	        	cal.set(Calendar.DAY_OF_MONTH, i);
	        	// Sundays get no entry and are never counted.
	        	if (Calendar.SUNDAY != cal.get(Calendar.DAY_OF_WEEK)) {
	        		Absensi absen = cekAbsensi(cal, absenMap, preferensi_absen);
	        		res.add(absen);
	        	} 
			}
			
			for (Absensi abs:res) {
				// Codes 1 to 5 are tallied into masuk, ijin, sakit, telat and bolos. An entry with
				// any other code stays in the returned list but is counted nowhere, and sisa stays
				// 0 unless the current month was requested.
				if (abs.getK_absensi() == 3) {
					sakit++;
				} else if (abs.getK_absensi() == 4) {
					telat++;
				} else if (abs.getK_absensi() == 2) {
					ijin++;
				} else if (abs.getK_absensi() == 5) {
					bolos++;
				} else if (abs.getK_absensi() == 1) {
					masuk++;
				}				
			}
			absensiGraph.setSisa(sisa);
			absensiGraph.setBolos(bolos);
			absensiGraph.setIjin(ijin);
			absensiGraph.setMasuk(masuk);
			absensiGraph.setSakit(sakit);
			absensiGraph.setSisa(sisa);
			absensiGraph.setTelat(telat);			
			return res;
		} catch (OauthException e) {
			// Each failure sets message and e instead of throwing, so onPostExecute can route to
			// onAbsensiError.
			message = "Silakan login ulang";
			this.e = e;
		} catch (IOException e) {
			message = "Silakan periksa koneksi anda";
			this.e = e;
		} catch (JsonSyntaxException e) {
			e.printStackTrace();
			message = "Silakan periksa koneksi anda";
			this.e = e;
		}		
		// Reached only after an exception. The list may be empty or hold parsed records, and
		// onPostExecute does not pass it on because e is set.
		return absensis;
	}

	@Override
	protected void onPostExecute(List<Absensi> result) {
		// An error takes precedence: result and absensiGraph are handed over only when no
		// exception was recorded.
		if (e != null) {
            callback.onAbsensiError(message, e);
        } else {
            callback.onAbsensiComplete(result, absensiGraph);
        }
	}
	/**
	 * Matches by Date.equals, which compares to the millisecond, so a record fits tgl only if its
	 * time of day also matches. Otherwise mode "1" yields code 1 and any other mode yields code 5.
	 */
	private Absensi cekAbsensi(Date tgl, List<Absensi> absensis, String mode) {
		Log.d(TAG, "- " + formater.format(tgl));
		Absensi absensi;

		for (Absensi abs:absensis) {
			Log.d(TAG, "++ " + formater.format(abs.getTgl_absensi()));
			if (abs.getTgl_absensi().equals(tgl)) {
				Log.d(TAG, "+++ " + abs.getK_absensi());
				return abs;
		    }
			
		}
		
		if (mode.equals("1")) {
			absensi = new Absensi();
			absensi.setTgl_absensi(tgl);
			absensi.setK_absensi(1);
		} else {
			absensi = new Absensi();
			absensi.setTgl_absensi(tgl);
			absensi.setK_absensi(5);
		}

		return absensi;
	}

	/**
	 * The day loop uses this overload. The raw Map value is cast to Integer on read, and each call
	 * returns a new Absensi dated cal.getTime().
	 */
	private Absensi cekAbsensi(Calendar cal, Map absenMap, String mode) {
		Absensi absensi;
		Integer i = cal.get(Calendar.DAY_OF_MONTH);
		if (absenMap.containsKey(i)) {
			Integer kode = (Integer) absenMap.get(i);
			absensi = new Absensi();
			absensi.setTgl_absensi(cal.getTime());
			absensi.setK_absensi(kode);
		} else if (mode.equals("1")) {
			absensi = new Absensi();
			absensi.setTgl_absensi(cal.getTime());
			absensi.setK_absensi(1);
		} else {
			absensi = new Absensi();
			absensi.setTgl_absensi(cal.getTime());
			absensi.setK_absensi(5);
		}

		return absensi;
	}	
}
