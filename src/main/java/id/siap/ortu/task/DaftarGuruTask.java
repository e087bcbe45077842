/*
 * Fetches the list of guru for one student off the UI thread, parses it with
 * SiapOrtuParser.parseListGuru and hands it to DaftarGuruCallback. Errors are recorded in message
 * and e, and onPostExecute routes them to onDaftarGuruError.
 */
package id.siap.ortu.task;

import android.os.AsyncTask;
import android.util.Log;

import com.google.gson.JsonSyntaxException;

import id.siap.android.oauth.OauthException;
import id.siap.ortu.callback.DaftarGuruCallback;
import id.siap.ortu.model.Guru;
import id.siap.ortu.model.SiapOrtuParser;
import id.siap.ortu.oauth.OauthFlowSiapOrtu;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class DaftarGuruTask extends AsyncTask<String, Void, List<Guru>>{

	private static final String TAG = "DAFTAR GURU";
	private OauthFlowSiapOrtu oauthFlow;
	private DaftarGuruCallback callback;
    private String message;
	private Exception e;
	
	public DaftarGuruTask(OauthFlowSiapOrtu oauthFlow, DaftarGuruCallback callback) { 
		this.callback = callback;
		this.oauthFlow = oauthFlow;
	}
	@Override    
	protected void onPreExecute() {
		super.onPreExecute();
	}

	@Override    
	protected List<Guru> doInBackground(String... params) {
		String siswa_id =  params[0];
		String url = "https://api.school-portal.example/v1/siswa/guru";
		List<Guru> gurus;
		// The list starts empty, so a failed call still returns a non-null list, although the
		// callback then gets the error instead.
		gurus = new ArrayList<Guru>();
		try {				
			// The fixed segments "/1/200" follow siswa_id in the path, so every call sends the
			// same values.
			String result = oauthFlow.callApi(url + "/" + siswa_id + "/1/200");
			Log.d(TAG, "daftar guru" + result);
			gurus = SiapOrtuParser.parseListGuru(result);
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
		return gurus;
	}

	@Override
	protected void onPostExecute(List<Guru> result) {
		// e is set only in the catch blocks, so its presence alone chooses between the two
		// callback methods.
		if (e != null) {
            callback.onDaftarGuruError(message, e);
        } else {
            callback.onDaftarGuruComplete(result);
        }
	}

}
