/*
 * Removes a student from the account, then resynchronises the stored student state. doInBackground
 * sends params[0] to the delete endpoint. On a non-null reply it reloads the student list and
 * rewrites the stored list, the current student and the preferences through OauthFlowSiapOrtu. The
 * task yields no value; onPostExecute only tells SiswaHapusCallback whether e was set.
 */
package id.siap.ortu.task;

import android.os.AsyncTask;
import android.util.Log;

import com.google.gson.JsonSyntaxException;

import id.siap.android.oauth.ApiException;
import id.siap.android.oauth.OauthException;
import id.siap.ortu.callback.SiswaHapusCallback;
import id.siap.ortu.model.Preferensi;
import id.siap.ortu.model.SiapOrtuParser;
import id.siap.ortu.model.Siswa;
import id.siap.ortu.oauth.OauthFlowSiapOrtu;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class SiswaHapusTask extends AsyncTask<String, Void, Void> {
	private static final String TAG = "AKTIVASI";
	private SiswaHapusCallback callback;
	private OauthFlowSiapOrtu oauthFlow;

	private String message;
	private Exception e;

	public SiswaHapusTask(OauthFlowSiapOrtu oauthFlow,
			SiswaHapusCallback callback) {
		this.callback = callback;
		this.oauthFlow = oauthFlow;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}

	@Override
	protected Void doInBackground(String... params) {
		String result = new String();
		String akun_id = params[0];
		try {
			result = oauthFlow.callApi("https://api.parent-app.example/v1/siswa/delete/"
					+ akun_id);
			Log.d(TAG, "delete" + result);
			// callApi gives null when the server refuses the delete; the stored list then stays.
			if (result == null) {
				message = "Gagal menghapus siswa";
				e = new ApiException(message);
				return null;
			}
			String listSiswa = oauthFlow.callApi("https://api.parent-app.example"
					+ "/v1/siswa/listsiswa");
			Log.d(TAG, "listsiswa " + listSiswa);
			List<Siswa> siswas = SiapOrtuParser.parseSiswa(listSiswa);
			if (siswas.size() > 0) {
				oauthFlow.storeSiswas(siswas);
				// After a delete the first remaining student always becomes current, even if a
				// different one was current before. Its preferences are fetched so they match the
				// new selection.
				Siswa siswa = siswas.get(0);
				oauthFlow.storeSiswa(siswa);
				result = oauthFlow.callApi("https://api.parent-app.example"
						+ "/v1/siswa/preferensi/" + siswa.getSiswa_id());
				Log.d(TAG, "preferensi " + result);
				Preferensi preferensi = SiapOrtuParser.parsePreferensi(result);
				oauthFlow.storePreferensi(preferensi);
			} else {
				// With no students left, the store is emptied: an empty list, and null for the
				// current student and the preferences, so no removed student stays selected.
				oauthFlow.storeSiswas(new ArrayList<Siswa>());
				oauthFlow.storeSiswa(null);
				oauthFlow.storePreferensi(null);
			}
		} catch (OauthException e) {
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
		return null;
	}

	@Override
	protected void onPostExecute(Void result) {
		if (e != null) {
			callback.onSiswaHapusError(message, e);
		} else {
			callback.onSiswaHapusComplete();
		}
	}
}
