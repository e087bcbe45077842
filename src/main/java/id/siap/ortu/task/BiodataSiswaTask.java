/*
 * Fetches one student's biodata off the UI thread, parses it into a Siswa and reports it through
 * BiodataCallback. Failures are caught in doInBackground and kept in message and e. onPostExecute
 * then picks onBiodataError when e is set, and onBiodataComplete otherwise.
 */
package id.siap.ortu.task;

import android.os.AsyncTask;
import android.util.Log;

import com.google.gson.JsonSyntaxException;

import id.siap.android.oauth.OauthException;
import id.siap.ortu.callback.BiodataCallback;
import id.siap.ortu.model.SiapOrtuParser;
import id.siap.ortu.model.Siswa;
import id.siap.ortu.oauth.OauthFlowSiapOrtu;

import java.io.IOException;

public class BiodataSiswaTask extends AsyncTask<String, Void, Siswa>{

	private static final String TAG = "BIODATA";
	private OauthFlowSiapOrtu oauthFlow;
	private BiodataCallback callback;
    private String message;
	private Exception e;

	public BiodataSiswaTask(OauthFlowSiapOrtu oauthFlow, BiodataCallback callback) { 
		this.callback = callback;
		this.oauthFlow = oauthFlow;
	}
	@Override    
	protected void onPreExecute() {
		super.onPreExecute();
	}

	@Override    
	protected Siswa doInBackground(String... params) {
		String siswa_id =  params[0];
		String url = "https://api.school-portal.example/v1/siswa/biodata";
		Siswa siswa = null;
		try {				
			// The request path is .../biodata/{siswa_id}, where siswa_id comes from params[0].
			String result = oauthFlow.callApi(url + "/" + siswa_id);
			Log.d(TAG, "BIODATA " + result);
			siswa = SiapOrtuParser.parseBiodataSiswa(result);
			// A null parse result is only logged, not treated as an error, so onBiodataComplete
			// can receive null.
			if (siswa == null) {
				Log.d(TAG, "siswa null");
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
		return siswa;
	}

	@Override
	protected void onPostExecute(Siswa result) {
		if (e != null) {
            callback.onBiodataError(message, e);
        } else {
            callback.onBiodataComplete(result);
        }
	}

}
