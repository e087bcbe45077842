/*
 * Fetches a student's report grades for one year and period through the OAuth flow in the
 * background. It parses the reply into a Penilaian and hands the result, or the recorded failure,
 * to PenilaianCallback on the UI thread.
 */
package id.siap.ortu.task;

import android.os.AsyncTask;
import android.util.Log;

import com.google.gson.JsonSyntaxException;

import id.siap.android.oauth.OauthException;
import id.siap.ortu.callback.PenilaianCallback;
import id.siap.ortu.model.SiapOrtuParser;
import id.siap.ortu.model.nilai.Penilaian;
import id.siap.ortu.oauth.OauthFlowSiapOrtu;

import java.io.IOException;

public class PenilaianTask extends AsyncTask<String, Void, Penilaian> {
	private static final String TAG = "PENILAIAN";
	private Exception e;
	private String message;
	private PenilaianCallback callback;
	private OauthFlowSiapOrtu oauthFlow;

	public PenilaianTask(OauthFlowSiapOrtu oauthFlow, PenilaianCallback callback) {
		this.callback = callback;
		this.oauthFlow = oauthFlow;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}

	@Override
	protected Penilaian doInBackground(String... params) {
		String result = new String();
		String siswa_id = params[0];
		String tahun = params[1];
		// params holds the student id, year and period in that order. They are kept as strings, so
		// no number parsing can fail before the request.
		String periode = params[2];
		// This placeholder, which carries the request keys, is returned if the request or parse
		// throws; a successful parse replaces it entirely.
		Penilaian penilaian = new Penilaian();
		penilaian.setSiswa_id(siswa_id);
		penilaian.setTahun(tahun);
		penilaian.setPeriode(periode);

		try {
			result = oauthFlow.callApi("https://api.schoolportal.example/v1/siswa/rapor/" + siswa_id + "/" + tahun + "/"
					+ periode);
			Log.d(TAG, "nilai " + result);
			penilaian = SiapOrtuParser.parsePenilaian(result);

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

	protected void onPostExecute(Penilaian result) {
		if (e != null)
			callback.onPenilaianError(message, e);
		else
			callback.onPenilaianComplete(result);
	}
}
