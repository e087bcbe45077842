/*
 * Fetches the school details for one student off the main thread. params[0] is the student id
 * appended to the sekolah_detail URL, and the reply goes through SiapOrtuParser.parseSekolah.
 * onPostExecute hands either the parsed result or the recorded error to SekolahDetailCallback.
 */
package id.siap.ortu.task;

import android.os.AsyncTask;
import android.util.Log;

import com.google.gson.JsonSyntaxException;

import id.siap.android.oauth.OauthException;
import id.siap.ortu.callback.SekolahDetailCallback;
import id.siap.ortu.model.Sekolah;
import id.siap.ortu.model.SiapOrtuParser;
import id.siap.ortu.oauth.OauthFlowSiapOrtu;

import java.io.IOException;

public class SekolahDetailTask extends AsyncTask<String, Void, Sekolah> {
	private static final String TAG = "Sekolah Detail";
	private SekolahDetailCallback callback;
	private OauthFlowSiapOrtu oauthFlow;

	private String message;
	private Exception e;

	public SekolahDetailTask(OauthFlowSiapOrtu oauthFlow,
			SekolahDetailCallback callback) {
		this.callback = callback;
		this.oauthFlow = oauthFlow;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}

	@Override
	protected Sekolah doInBackground(String... params) {
		String result = new String();
		String siswa_id = params[0];
		String url = "https://api.parent-app.example/v1/siswa/sekolah_detail";
		Sekolah sekolah = null;
		try {
			result = oauthFlow.callApi(url + "/" + siswa_id);
			Log.d(TAG, "Sekolah Detail " + result);
			sekolah = SiapOrtuParser.parseSekolah(result);
			// A null parse result is only logged, not treated as an error, so the completion
			// callback can receive null.
			if (sekolah == null)
				Log.d("SEKOLAH", "siswa null");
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
		return sekolah;
	}

	@Override
	protected void onPostExecute(Sekolah result) {
		if (e != null) {
			callback.onSekolahDetailError(message, e);
		} else {
			callback.onSekolahDetailComplete(result);
		}
	}
}
