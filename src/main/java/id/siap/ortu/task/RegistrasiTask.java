/*
 * Registers a new account off the main thread. doInBackground takes six strings in order (email,
 * name, password, date, gender, role), posts them to the user-add endpoint through the shared
 * OauthFlowSiapOrtu, and reads the JSON reply. Failures are not thrown: they are recorded in the
 * message and e fields. onPostExecute then runs on the UI thread and checks e to pick the error or
 * the completion callback of RegistrasiCallback, which on success receives the submitted email.
 */
package id.siap.ortu.task;

import android.os.AsyncTask;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;

import id.siap.android.oauth.OauthException;
import id.siap.ortu.callback.RegistrasiCallback;
import id.siap.ortu.oauth.OauthFlowSiapOrtu;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class RegistrasiTask extends AsyncTask<String, Void, String> {
	private static final String TAG = "REGISTRASI";
	private RegistrasiCallback callback;
	private OauthFlowSiapOrtu oauthFlow;

	private String message;
	/**
	 * Set only on failure. A non-null value sends onPostExecute to the error callback, whatever
	 * doInBackground returned.
	 */
	private Exception e;

	public RegistrasiTask(OauthFlowSiapOrtu oauthFlow,
			RegistrasiCallback callback) {
		this.callback = callback;
		this.oauthFlow = oauthFlow;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}

	@Override
	protected String doInBackground(String... params) {
		String result = new String();
		String email = params[0];
		String nama = new String();
		try {
			// UTF-8 is always supported by Java, so this catch is not expected to run; if it did,
			// nama would stay empty.
			nama = URLEncoder.encode(params[1], "UTF-8");
		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
		}
		String passwd = params[2];
		String tgl = params[3];
		String kelamin = params[4];
		String role = params[5];
		String url = "https://api.parent-app.example/v1/user/add";
		try {
			// The fields go in a form-encoded POST body, so the password stays out of the URL.
			result = oauthFlow.requestPost(url, "email=" + URLEncoder.encode(email, "UTF-8") + "&nama=" + nama
					+ "&passwd=" + URLEncoder.encode(passwd, "UTF-8") + "&kelamin=" + kelamin.toLowerCase()
					+ "&tgl=" + tgl + "&role=" + role);
			Log.d(TAG, "REGISTRASI " + result);
			Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd").create();
			JsonElement jelem = gson.fromJson(result, JsonElement.class);
			JsonObject jobj = jelem.getAsJsonObject();
			JsonElement el = jobj.get("errors");
			// An errors key counts as failure whatever the status, and the method returns before
			// status is read.
			if (el != null) {
				message = "Gagal mendaftarkan " + email;
				e = new OauthException("E01", message);
				return null;
			}
			Integer status = jobj.get("status").getAsInt();
			// Any status other than 1 nulls the email and sets e, so status 0 returns null and
			// reaches the error callback.
			if (status != 1) {
				message = "Gagal mendaftarkan akun Siap, email sudah digunakan orang lain";
				e = new OauthException("E01", message);
				email = null;
			}
			return email;
		} catch (OauthException e) {
			message = "Silakan periksa data registrasi anda ";
			this.e = e;
		} catch (IOException e) {
			message = "Silakan periksa koneksi anda ";
			this.e = e;
		} catch (JsonSyntaxException e) {
			e.printStackTrace();
			message = "Silakan periksa koneksi anda ";
			this.e = e;
		}
		// Reached only after a caught exception. onPostExecute ignores this value because e is
		// then non-null.
		return result;
	}

	@Override
	protected void onPostExecute(String result) {
		if (e != null) {
			callback.onRegistrasiError(message, e);
		} else {
			callback.onRegistrasiComplete(result);
		}
	}
}
