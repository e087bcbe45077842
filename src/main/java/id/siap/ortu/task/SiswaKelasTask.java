/*
 * Loads a list of students for one student id from the rombel endpoint off the main thread. The
 * reply is parsed by SiapOrtuParser.parseListSiswa, and onPostExecute passes the list or the
 * recorded error to SiswaKelasCallback.
 */
package id.siap.ortu.task;

import android.os.AsyncTask;
import android.util.Log;

import com.google.gson.JsonSyntaxException;

import id.siap.android.oauth.OauthException;
import id.siap.ortu.callback.SiswaKelasCallback;
import id.siap.ortu.model.SiapOrtuParser;
import id.siap.ortu.model.Siswa;
import id.siap.ortu.oauth.OauthFlowSiapOrtu;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class SiswaKelasTask extends AsyncTask<String, Void, List<Siswa>> {
	private static final String TAG = "DAFTAR SISWA";
	private SiswaKelasCallback callback;
	private OauthFlowSiapOrtu oauthFlow;

	private String message;
	private Exception e;

	public SiswaKelasTask(OauthFlowSiapOrtu oauthFlow,
			SiswaKelasCallback callback) {
		this.callback = callback;
		this.oauthFlow = oauthFlow;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}

	@Override
	protected List<Siswa> doInBackground(String... params) {
		String result = new String();
		String siswa_id = params[0];
		String url = "https://api.parent-app.example/v1/siswa/rombel";
		// Starts empty, so when a call throws before parsing, the returned list is empty rather
		// than null. onPostExecute still takes the error path in that case.
		List<Siswa> list = new ArrayList<Siswa>();
		try {
			// The /1/100 suffix is fixed, so every caller gets the same request apart from the
			// student id.
			result = oauthFlow.callApi(url + "/" + siswa_id + "/1/100");
			Log.d(TAG, "rombel " + result);
			list = SiapOrtuParser.parseListSiswa(result);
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
		return list;
	}

	@Override
	protected void onPostExecute(List<Siswa> result) {
		// Any of the three caught exceptions leaves e set, and the error callback then fires
		// instead of the completion callback.
		if (e != null) {
			callback.onSiswaKelasError(message, e);
		} else {
			callback.onSiswaKelasComplete(result);
		}
	}
}
