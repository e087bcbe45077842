/*
 * Logs the user out in the background. If a push registration id is stored, it first asks the
 * notification service to unregister it. It then logs out of the OAuth flow and tells
 * LogoutCallback on the UI thread.
 */
package id.siap.ortu.task;

import android.os.AsyncTask;
import android.util.Log;

import id.siap.android.oauth.OauthException;
import id.siap.android.oauth.OauthFlow;
import id.siap.ortu.callback.LogoutCallback;

import java.io.IOException;

public class LogoutTask extends AsyncTask<String, Void, Void> {
	private LogoutCallback callback;
	private OauthFlow oauthFlow;

	public LogoutTask(OauthFlow oauthFlow, LogoutCallback callback) {
		this.oauthFlow = oauthFlow;
		this.callback = callback;
	}

	@Override
	protected Void doInBackground(String... params) {
		String regId = oauthFlow.loadRegId();

		Log.i("ortu", "unregistering device (regId = " + regId + ")");

		// Unregistering is skipped when the stored id is null or empty.
		if (regId != null && !regId.equals("")) {
			String serverUrl = "https://api.schoolportal.example/v1/notifikasi/unreg/" + regId + "/9";
			try {
				String result = oauthFlow.callApi(serverUrl);
				Log.d("ortu", "notifikasi unreg: " + result);
			} catch (OauthException e) {
				// Unregister failures are only logged, so the local logout below still happens and
				// the success callback still fires.
				Log.i("ortu", "Error unregistering device " + e.getMessage() + ")");
			} catch (IOException e) {
				Log.i("ortu", "Error unregistering device " + e.getMessage() + ")");
			}
		}

		oauthFlow.logout();

		return null;
	}

	protected void onPostExecute(Void result) {
		callback.onLogoutSuccess();
	}
}
