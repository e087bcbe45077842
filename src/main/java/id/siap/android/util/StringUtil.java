/*
 * Formats dates as Indonesian day, month-name and year strings, with or without the time, using
 * the device's default calendar and time zone.
 */
package id.siap.android.util;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

public class StringUtil {
	public static final String[] minggu = new String[] {"Minggu","Senin","Selasa","Rabu","Kamis","Jumat","Sabtu"};
	/**
	 * Calendar.MONTH is zero-based, so it indexes this array directly: month value 2 gives
	 * "Maret".
	 */
	public static final String[] bulan = new String[] {"Januari","Februari","Maret","April","Mei","Juni","Juli","Agustus","September","Oktober","Nopember","Desember"};
		
	public static String timeToString(Date date){
		// A null date gives "-" instead of throwing.
		if (date == null) return "-";
		Calendar cal = GregorianCalendar.getInstance();
		cal.setTime(date);
		// Neither the day nor the hour is padded, so day 5 at 9:07 gives "5 <month> <year> 9:07".
		String res = String.valueOf(cal.get(Calendar.DAY_OF_MONTH)); 
		res += " " + bulan[cal.get(Calendar.MONTH)];
		res += " " + String.valueOf(cal.get(Calendar.YEAR));
		// 24-hour time with two-digit minutes: 14:05 prints as "14:05".
		res += " " + String.valueOf(cal.get(Calendar.HOUR_OF_DAY));
		return res + ":" + (cal.get(Calendar.MINUTE) < 10 ? "0" : "") + cal.get(Calendar.MINUTE);	
	}
	
	/**
	 * Same layout as timeToString without the time, so day 5 gives "5 <month> <year>".
	 */
	public static String dateToString(Date date){
		if (date == null) return "-";
		Calendar cal = GregorianCalendar.getInstance();
		cal.setTime(date);
		String res = String.valueOf(cal.get(Calendar.DAY_OF_MONTH)); 
		res += " " + bulan[cal.get(Calendar.MONTH)];
		return res + " " + String.valueOf(cal.get(Calendar.YEAR));	
	}
}
