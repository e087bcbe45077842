/*
 * Registers the device with Google Cloud Messaging for the sender id in params[0] in the
 * background. It stores the returned registration id through the OAuth flow and reports the id or
 * the failure to RegisterGcmCallback on the UI thread.
 */
package id.siap.ortu.task;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.google.android.gms.gcm.GoogleCloudMessaging;

import id.siap.ortu.callback.RegisterGcmCallback;
import id.siap.ortu.oauth.OauthFlowSiapOrtu;

import java.io.IOException;

public class RegisterGcmTask extends AsyncTask<String, Void, String> {
	private static final String TAG = "REG_GCM";
	private Exception e;
	GoogleCloudMessaging gcm;
	private String message;
	private RegisterGcmCallback callback;
	private OauthFlowSiapOrtu oauthFlow;
	private Context context;

	public RegisterGcmTask(OauthFlowSiapOrtu oauthFlow, Context context, RegisterGcmCallback callback) {
		this.callback = callback;
		this.oauthFlow = oauthFlow;
		this.context = context;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}

	@Override
	protected String doInBackground(String... params) {
		String result = new String();
		String senderId = params[0];

		Log.d(TAG, "register device with sender=" + senderId);

		try {
			// The GoogleCloudMessaging instance is created on first use and kept in the field for
			// the life of this task object.
			if (gcm == null) {
				gcm = GoogleCloudMessaging.getInstance(context);
			}

			result = gcm.register(senderId);

			Log.d(TAG, "Device registered, registration ID=" + result);

			oauthFlow.storeRegId(result);

		} catch (IOException ex) {
			this.e = ex;
			message = e.getMessage();
			// If register throws, storeRegId is never reached, the result becomes null, and the
			// set e sends onPostExecute to the error callback.
			result = null;
		}

		return result;
	}

	protected void onPostExecute(String result) {
		if (e == null)
			callback.onRegisterGcmComplete(result);
		else
			callback.onRegisterGcmError(message, e);
	}
}
