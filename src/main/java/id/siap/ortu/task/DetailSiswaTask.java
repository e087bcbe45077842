/*
 * Fetches one student's biodata through the OAuth flow on a background thread, parses it into a
 * Siswa, and hands the result or the recorded failure to DetailSiswaCallback on the UI thread.
 * Failures are stored in the e and message fields during doInBackground and read back in
 * onPostExecute.
 */
package id.siap.ortu.task;

import android.os.AsyncTask;
import android.util.Log;

import com.google.gson.JsonSyntaxException;

import id.siap.android.oauth.OauthException;
import id.siap.ortu.callback.DetailSiswaCallback;
import id.siap.ortu.model.SiapOrtuParser;
import id.siap.ortu.model.Siswa;
import id.siap.ortu.oauth.OauthFlowSiapOrtu;

import java.io.IOException;

public class DetailSiswaTask extends AsyncTask<String, Void, Siswa> {
	private static final String TAG = "BIODATA";
	private Exception e;
	private String message;
	private DetailSiswaCallback callback;
	private OauthFlowSiapOrtu oauthFlow;

	public DetailSiswaTask(OauthFlowSiapOrtu oauthFlow, DetailSiswaCallback callback) {
		this.callback = callback;
		this.oauthFlow = oauthFlow;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}

	@Override
	protected Siswa doInBackground(String... params) {
		String result = new String();
		String siswa_id = params[0];
		String url = "https://api.schoolportal.example/v1/siswa/biodata";
		Siswa siswa = null;

		try {
			// params[0], the student id, is appended as the last path segment of the biodata
			// request.
			result = oauthFlow.callApi(url + "/" + siswa_id);
			Log.d(TAG, "BIODATA " + result);
			siswa = SiapOrtuParser.parseBiodataSiswa(result);
			// A null parse result is only logged; because e stays unset, the null is delivered to
			// onDetailSiswaComplete.
			if (siswa == null)
				Log.d(TAG, "siswa null");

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
		return siswa;
	}

	/**
	 * The error callback takes the message first and the exception second.
	 */
	protected void onPostExecute(Siswa result) {
		if (e != null)
			callback.onDetailSiswaError(message, e);
		else
			callback.onDetailSiswaComplete(result);
	}
}
