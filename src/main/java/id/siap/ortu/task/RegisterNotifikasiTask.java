/*
 * Registers the stored push registration id with the notification service in the background,
 * provided a credential is stored. It reports the server reply or the failure through
 * RegisterGcmCallback's notification methods on the UI thread.
 */
package id.siap.ortu.task;

import android.os.AsyncTask;
import android.util.Log;

import com.google.gson.JsonSyntaxException;

import id.siap.android.oauth.Credential;
import id.siap.android.oauth.OauthException;
import id.siap.ortu.callback.RegisterGcmCallback;
import id.siap.ortu.oauth.OauthFlowSiapOrtu;

import java.io.IOException;

public class RegisterNotifikasiTask extends AsyncTask<String, Void, String> {
	private Exception e;
	private String message;
	private RegisterGcmCallback callback;
	private OauthFlowSiapOrtu oauthFlow;

	public RegisterNotifikasiTask(OauthFlowSiapOrtu oauthFlow, RegisterGcmCallback callback) {
		this.callback = callback;
		this.oauthFlow = oauthFlow;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}

	@Override
	protected String doInBackground(String... params) {
		// The result starts as an empty string, so when a credential exists but no registration id
		// is stored, onRegisterNotifikasiComplete receives that empty string.
		String result = new String();
		try {
			Credential credential = oauthFlow.loadCredential();
			String registrationId = oauthFlow.loadRegId();

			// With no stored credential, no request is made and the complete callback receives
			// null, since no exception is recorded.
			if (credential == null) {
				Log.d("ortu", "Tdk ada credential ");
				result = null;
			} else {
				Log.d("ortu", "RegId " + registrationId);

				// A null or empty registration id skips the request.
				if (registrationId != null && !registrationId.equals("")) {
					String registrasiUrl = "https://api.schoolportal.example/v1/notifikasi/reg/" + registrationId + "/9";

					result = oauthFlow.callApi(registrasiUrl);

					Log.d("ortu", "registrasi notifikasi: " + registrasiUrl);
					Log.d("ortu", "notifikasi reg: " + result);
				}

			}

		} catch (OauthException e) {
			// Each message here appends the exception's own message to the user text.
			message = "Silakan login ulang " + e.getMessage();
			this.e = e;
		} catch (IOException e) {
			message = "Silakan periksa koneksi anda " + e.getMessage();
			this.e = e;
		} catch (JsonSyntaxException e) {
			e.printStackTrace();
			message = "Silakan periksa koneksi anda " + e.getMessage();
			this.e = e;
		}
		return result;
	}

	protected void onPostExecute(String result) {
		if (e != null)
			callback.onRegisterNotifikasiError(message, e);
		else
			callback.onRegisterNotifikasiComplete(result);
	}
}
