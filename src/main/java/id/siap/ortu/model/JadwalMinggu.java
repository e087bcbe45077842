/*
 * Groups Jadwal entries by day and then by period. The outer map is keyed by hari_ke and each
 * inner map by jam_ke. add builds the inner maps as needed, and the getters and counters read
 * them.
 */
package id.siap.ortu.model;

import java.util.HashMap;
import java.util.Map;

public class JadwalMinggu
{
    private Map<Integer, Map<Integer, Jadwal>> map;

    public JadwalMinggu()
    {
        // The initial capacity is 6, but the map still grows if more days are added.
        this.map = new HashMap<Integer, Map<Integer, Jadwal>>(6);
    }

    public void add(Jadwal jadwal)
    {
        // The first entry for a day creates that day's inner map. An entry with the same day and
        // period replaces the earlier one.
        Map<Integer, Jadwal> jamMap = map.get(jadwal.getHari_ke());
        if (jamMap == null)
        {
            jamMap = new HashMap<Integer, Jadwal>();
            jamMap.put(jadwal.getJam_ke(), jadwal);
            map.put(jadwal.getHari_ke(), jamMap);
        }
        else
        {
            jamMap.put(jadwal.getJam_ke(), jadwal);
        }
    }

    public Map<Integer, Jadwal> getJadwal(Integer hariKe)
    {
        // Returns null for a day that has no entries.
        return map.get(hariKe);
    }

    /**
     * This expects hariKe to have at least one entry, because the inner map is used without a null
     * check.
     */
    public Jadwal getJadwal(Integer hariKe, Integer jamKe)
    {
        Map<Integer, Jadwal> jamMap = map.get(hariKe);
        return jamMap.get(jamKe);
    }

    public int countJam(Integer hariKe){
        Map<Integer, Jadwal> jamMap = map.get(hariKe);
        return jamMap.size();
    }

    /**
     * This counts distinct days that have entries, not the total number of entries.
     */
    public int countHari(){
        return map.size();
    }
}
