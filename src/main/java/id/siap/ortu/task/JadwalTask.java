/*
 * Downloads a student's timetable through the OAuth flow in the background and parses it into a
 * list of Jadwal. It reports the list or a recorded failure to JadwalCallback on the UI thread.
 * doInBackground keeps any failure in e along with a user message, and onPostExecute branches on
 * e.
 */
package id.siap.ortu.task;

import android.os.AsyncTask;
import android.util.Log;

import com.google.gson.JsonSyntaxException;

import id.siap.android.oauth.OauthException;
import id.siap.ortu.callback.JadwalCallback;
import id.siap.ortu.model.Jadwal;
import id.siap.ortu.model.SiapOrtuParser;
import id.siap.ortu.oauth.OauthFlowSiapOrtu;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class JadwalTask extends AsyncTask<String, Void, List<Jadwal>> {
	private static final String TAG = "JADWAL";
	private Exception e;
	private String message;
	private JadwalCallback callback;
	private OauthFlowSiapOrtu oauthFlow;

	public JadwalTask(OauthFlowSiapOrtu oauthFlow, JadwalCallback callback) {
		this.callback = callback;
		this.oauthFlow = oauthFlow;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}

	@Override
	protected List<Jadwal> doInBackground(String... params) {
		String result = new String();
		String siswa_id = params[0];
		String url = "https://api.schoolportal.example/v1/siswa/jadwal";
		// Starts as an empty list, so when the request or the parse throws, this empty list is
		// returned instead of null. The error callback is still chosen, because e is set.
		List<Jadwal> jadwals = new ArrayList<Jadwal>();

		try {
			result = oauthFlow.callApi(url + "/" + siswa_id);
			Log.d(TAG, "JADWAL " + result);
			// The parser's list replaces the initial empty one and is passed on unchanged.
			jadwals = SiapOrtuParser.parseJadwal(result);

		} catch (OauthException e) {
			e.printStackTrace();
			message = "Silakan login ulang";
			this.e = e;
		} catch (IOException e) {
			e.printStackTrace();
			message = "Silakan periksa koneksi anda";
			this.e = e;
		} catch (JsonSyntaxException e) {
			e.printStackTrace();
			message = "Silakan periksa koneksi anda";
			this.e = e;
		}
		return jadwals;
	}

	protected void onPostExecute(List<Jadwal> result) {
		if (e != null)
			callback.onJadwalError(message, e);
		else
			callback.onJadwalComplete(result);
	}
}
