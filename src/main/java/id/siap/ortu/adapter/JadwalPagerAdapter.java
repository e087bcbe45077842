/*
 * Turns a flat list of timetable entries into one JadwalFragment page per day. The entries go into
 * a JadwalMinggu, and pages 0, 1, and so on take that object's days 1, 2, and so on. The pages are
 * kept in a list that getItem indexes directly. Page titles come from Config.minggu with the same
 * +1 offset.
 */
package id.siap.ortu.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.util.Log;

import id.siap.ortu.config.Config;
import id.siap.ortu.fragment.JadwalFragment;
import id.siap.ortu.model.Jadwal;
import id.siap.ortu.model.JadwalMinggu;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class JadwalPagerAdapter extends FragmentPagerAdapter{

    private ArrayList<Fragment> fragments;
    
	public JadwalPagerAdapter(FragmentManager fm,List<Jadwal> jadwals) {
		super(fm);
		fragments = new ArrayList<Fragment>();
		init(jadwals);
	}

	/**
	 * Appends pages and never clears the list, so calling it a second time adds a second set of
	 * days after the first.
	 */
	public void init(List<Jadwal> jadwals) {
		Log.d("PAGER ADAPTER","init ");
		JadwalMinggu jd = new JadwalMinggu();
		for(Jadwal jadwal : jadwals){
			jd.add(jadwal);
		}
		
		for(int i=0;i<jd.countHari();i++){
			Map<Integer,Jadwal> item = jd.getJadwal(i+1);
			JadwalFragment fragment = JadwalFragment.newInstance(item);
            this.fragments.add(fragment);
		}
	}
	
	public void add(Fragment fragment) {
        fragments.add(fragment);
    }
	
	@Override
	public int getCount() {
		return this.fragments.size();
	}

	@Override
	public Fragment getItem(int index) {
		return this.fragments.get(index);
	}

	@Override
    public CharSequence getPageTitle(int position) {
        // Page 0 shows day 1, so its title is Config.minggu[1], which matches getJadwal(i+1) in
        // init.
        return Config.minggu[position+1];
    }

	
}
