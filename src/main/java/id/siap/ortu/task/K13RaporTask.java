/*
 * Fetches a student's K13 report for one year and period through the OAuth flow in the background.
 * It parses the reply into a K13Rapor and passes the report, or the recorded failure, to
 * K13RaporCallback on the UI thread.
 */
package id.siap.ortu.task;

import android.os.AsyncTask;
import android.util.Log;

import com.google.gson.JsonSyntaxException;

import id.siap.android.oauth.OauthException;
import id.siap.ortu.callback.K13RaporCallback;
import id.siap.ortu.model.SiapOrtuParser;
import id.siap.ortu.model.k13.K13Rapor;
import id.siap.ortu.oauth.OauthFlowSiapOrtu;

import java.io.IOException;

public class K13RaporTask extends AsyncTask<String, Void, K13Rapor> {
	private static final String TAG = "PENILAIAN";
	private Exception e;
	private String message;
	private K13RaporCallback callback;
	private OauthFlowSiapOrtu oauthFlow;

	public K13RaporTask(OauthFlowSiapOrtu oauthFlow, K13RaporCallback callback) {
		this.callback = callback;
		this.oauthFlow = oauthFlow;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}

	@Override
	protected K13Rapor doInBackground(String... params) {
		String result = new String();
		String siswa_id = params[0];
		// params must hold the student id, year and period in that order; year and period also go
		// into the request path exactly as given.
		String tahun = params[1];
		String periode = params[2];
		K13Rapor penilaian = new K13Rapor();
		penilaian.setSiswa_id(siswa_id);
		// Year and period must be decimal integer strings, such as "2014" and "1". parseInt runs
		// outside the try block, so other text does not become an error callback.
		penilaian.setTahun(Integer.parseInt(tahun));
		penilaian.setPeriode(Integer.parseInt(periode));

		try {
			result = oauthFlow.callApi("https://api.schoolportal.example/v1/siswa/rapor_k13/" + siswa_id + "/" + tahun + "/"
					+ periode);
			Log.d(TAG, "nilai " + result);
			// The parsed report replaces the pre-filled one. The id, year and period set above
			// survive only when a request or parse fails and the placeholder is returned.
			penilaian = SiapOrtuParser.parseK13Rapor(result);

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
		return penilaian;
	}

	protected void onPostExecute(K13Rapor result) {
		if (e != null)
			callback.onK13RaporError(message, e);
		else
			callback.onK13RaporComplete(result);
	}
}
