/*
 * Switches to another student by fetching and storing that student's preferences. params[0] is the
 * student id. The preferensi reply is parsed and saved through OauthFlowSiapOrtu.storePreferensi,
 * and onPostExecute reports success or the recorded error to SwitchCallback.
 */
package id.siap.ortu.task;

import android.os.AsyncTask;
import android.util.Log;

import com.google.gson.JsonSyntaxException;

import id.siap.android.oauth.OauthException;
import id.siap.ortu.callback.SwitchCallback;
import id.siap.ortu.model.Preferensi;
import id.siap.ortu.model.SiapOrtuParser;
import id.siap.ortu.oauth.OauthFlowSiapOrtu;

import java.io.IOException;

public class SwitchTask extends AsyncTask<String, Void, Void> {
	private static final String TAG = "SWITCH";
	private SwitchCallback callback;
	private OauthFlowSiapOrtu oauthFlow;

	private String message;
	private Exception e;

	public SwitchTask(OauthFlowSiapOrtu oauthFlow, SwitchCallback callback) {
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
		String siswa_id = params[0];
		String urlSiswaPref = "https://api.parent-app.example/v1/siswa/preferensi/"
				+ siswa_id;
		Log.d(TAG, "preferensi " + urlSiswaPref);
		try {
			result = oauthFlow.callApi(urlSiswaPref);
			Log.d(TAG, "preferensi " + result);
			Preferensi preferensi = SiapOrtuParser.parsePreferensi(result);
			// Only the preferences are stored here; this task never changes the stored current
			// student or the student list.
			oauthFlow.storePreferensi(preferensi);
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
		// Success carries no data, because the fetched preferences are only written to the store.
		if (e != null) {
			callback.onSwitchError(
					message, e);
		} else {
			callback.onSwitchComplete();
		}
	}
}
