/*
 * Implementers receive either the month's records with their graph counts, or an error message
 * with its exception.
 */
package id.siap.ortu.callback;

import id.siap.ortu.model.absensi.Absensi;
import id.siap.ortu.model.absensi.AbsensiGraph;

import java.util.List;

/**
 * One month of attendance (AbsensiTask), implemented by AbsensiFragment.
 */
public interface AbsensiCallback {
	/**
	 * absensis holds one entry per school day; graph the counts per code.
	 */
	void onAbsensiComplete(List<Absensi> absensis, AbsensiGraph graph);
	void onAbsensiError(String message, Exception e);
}
