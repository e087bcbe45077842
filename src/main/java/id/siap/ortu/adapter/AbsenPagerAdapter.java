package id.siap.ortu.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import id.siap.ortu.fragment.AbsensiFragment;
import id.siap.ortu.model.Preferensi;
import id.siap.ortu.oauth.OauthFlowSiapOrtu;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

/**
 * One page per month, from the month of pref's start date up to the current month, across the
 * turn of the year when the start lies in an earlier year.
 */
public class AbsenPagerAdapter extends FragmentStatePagerAdapter{

	private String siswa_id;
	private Integer tahun;
	private Integer count=0;
	private Preferensi pref;
	private OauthFlowSiapOrtu oauthFlow;
	Integer bl_skr;
	
	public AbsenPagerAdapter(FragmentManager fm, Preferensi pref, String siswa_id, OauthFlowSiapOrtu oauthFlow) {
		super(fm);
		this.siswa_id = siswa_id;
		this.oauthFlow = oauthFlow;
		this.pref = pref;
		
		Date tgl_skr = new Date();
		Date tgl_mulai = pref.getTgl_mulai();
		
		Calendar cal = GregorianCalendar.getInstance();
		cal.setTime(tgl_skr);
		this.tahun = cal.get(Calendar.YEAR);
		this.bl_skr = cal.get(Calendar.MONTH);
		
		cal.setTime(tgl_mulai);
		// Calendar.MONTH is 0-based. Subtracting one here makes count include both end months. A
		// start in July (6) with October now (9) gives bl_mulai 5 and count 4; a start in July of
		// last year adds 12 more.
		Integer bl_mulai = (cal.get(Calendar.MONTH))-1;
		
		count = (this.tahun-cal.get(Calendar.YEAR))*12 + (this.bl_skr-bl_mulai);
	}
	

	@Override
	public Fragment getItem(int pos) {
		// Pages pass month values bl_skr-count+1 up to bl_skr; with count 4 and bl_skr 9 that is 6
		// through 9. A value below 0 is a month of an earlier year, which Calendar resolves. A
		// missing absensi preference defaults to "1".
		Calendar cal = GregorianCalendar.getInstance();
		cal.set(tahun, bl_skr-count+pos+1, 1);
		return AbsensiFragment.newInstance(siswa_id, cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), pref.getPreferensi_absensi() == null ? "1" : pref.getPreferensi_absensi(), oauthFlow);
	}

	@Override
	public int getCount() {
		return count;
	}

}
