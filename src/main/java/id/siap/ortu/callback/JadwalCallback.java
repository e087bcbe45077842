/*
 * Callbacks a JadwalTask reports to: a start signal, then either the schedule list or an error
 * message with its cause.
 */
package id.siap.ortu.callback;

import id.siap.ortu.model.Jadwal;

import java.util.List;

/**
 * Class schedule of the selected student (JadwalTask).
 */
public interface JadwalCallback {
	void onJadwalStart();
	void onJadwalComplete(List<Jadwal> jadwals);
	void onJadwalError(String message, Exception e);
}
