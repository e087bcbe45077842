/*
 * Completes an OAuth login in the background. It takes the authorization code from the redirect
 * URL, exchanges it for a stored credential, then loads the user's own profile, the student list
 * and the first student's preferences, storing each through the OAuth flow. The preferences
 * request needs the id of the first listed student, so it comes last. Any failure clears the
 * credential and logs out, and onPostExecute uses whether credential is still set to choose
 * between success and failure.
 */
package id.siap.ortu.task;

import android.os.AsyncTask;
import android.util.Log;

import com.google.gson.Gson;

import id.siap.android.oauth.Credential;
import id.siap.android.oauth.SelfModel;
import id.siap.ortu.callback.LoginCallback;
import id.siap.ortu.model.Preferensi;
import id.siap.ortu.model.SiapOrtuParser;
import id.siap.ortu.model.Siswa;
import id.siap.ortu.oauth.OauthFlowSiapOrtu;

import java.util.List;

public class LoginTask extends AsyncTask<String, Void, Void> {
	private OauthFlowSiapOrtu oauthFlow;
	private Credential credential;
	private LoginCallback callback;
	private Exception exception;
	/**
	 * Starts empty, so the failure callback receives an empty message when login fails without a
	 * caught exception, for example when the profile has no id.
	 */
	private String msg = "";

	public LoginTask(OauthFlowSiapOrtu oauthFlow, LoginCallback callback) {
		this.oauthFlow = oauthFlow;
		this.callback = callback;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}

	@Override
	protected Void doInBackground(String... params) {
		String url = params[0];

		// the url carries the authorization code, so it is not logged
		Log.d("ortu", "doInbackground");

		try {
			String code = oauthFlow.extractCodeFromUrl(url);
			credential = oauthFlow.createAndStoreCredentialFromCode(code);
			// A null credential from the exchange skips every request and is reported as a failure
			// with an empty message and a null exception.
			if (credential != null) {
				//
				// get self
				//
				String result = oauthFlow.callApi("https://api.schoolportal.example/v1/users/self");
				Log.d("ortu", "self " + result);
				SelfModel selfModel = new Gson().fromJson(result, SelfModel.class);
				// A profile without an id counts as a failed login: the credential is dropped and
				// the flow is logged out, so onPostExecute reports failure.
				if (selfModel.getId() == null) {
					// login gagal
					credential = null;
					oauthFlow.logout();
					exception = new Exception("gagal login");
				} else {
					oauthFlow.setCredentialUserId(selfModel.getId());
					oauthFlow.storeSelf(selfModel);

					//
					// get listsiswa
					//
					String listSiswa = oauthFlow.callApi("https://api.schoolportal.example/v1/siswa/listsiswa");
					Log.d("ortu", "listsiswa " + listSiswa);
					List<Siswa> siswas = SiapOrtuParser.parseSiswa(listSiswa);
					// An empty student list still counts as a successful login, but then no
					// student or preferences are stored.
					if (siswas.size() > 0) {
						oauthFlow.storeSiswas(siswas);
						Siswa siswa = siswas.get(0);
						oauthFlow.storeSiswa(siswa);

						//
						// get preferensi
						//
						String resultPreferensi = oauthFlow.callApi("https://api.schoolportal.example/v1/siswa/preferensi/"
								+ siswa.getSiswa_id());
						Log.d("ortu", "preferensi " + resultPreferensi);
						Preferensi preferensi = SiapOrtuParser.parsePreferensi(resultPreferensi);
						oauthFlow.storePreferensi(preferensi);

					}
				}

			}

		} catch (Exception e) {
			// The catch takes every exception, parse errors included, so any failure after the
			// exchange also logs out and leaves credential null.
			Log.d("ortu", "error doInbackground " + e.getMessage());
			credential = null;
			oauthFlow.logout();
			exception = e;
			msg = e.getMessage();
		}

		return null;
	}

	protected void onPostExecute(Void result) {
		if (credential == null)
			callback.onLoginFailed(msg, exception);
		else
			callback.onLoginSuccess();
	}

}
