/*
 * SiswaKelasTask reports through this interface: a start signal, then either the classmates as
 * Siswa objects or an error with its cause.
 */
package id.siap.ortu.callback;

import id.siap.ortu.model.Siswa;

import java.util.List;

/**
 * Classmates of the selected student (SiswaKelasTask).
 */
public interface SiswaKelasCallback {
	void onSiswaKelasStart();
	void onSiswaKelasComplete(List<Siswa> list);
	void onSiswaKelasError(String message, Exception e);
}
