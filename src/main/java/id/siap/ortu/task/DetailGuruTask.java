/*
 * Loads a teacher's detail in the background. It posts the ptk_id to a search service, parses the
 * reply into a Padamu, then fetches the teacher's main subject through the OAuth flow and copies
 * it onto the same object. doInBackground does not throw; it records any failure in the e and
 * message fields. onPostExecute runs afterwards on the UI thread and reads e to choose between the
 * error and complete callbacks.
 */
package id.siap.ortu.task;

import android.os.AsyncTask;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonSyntaxException;

import id.siap.android.oauth.ApiException;
import id.siap.android.oauth.OauthException;
import id.siap.android.util.Rest;
import id.siap.ortu.callback.DetailGuruCallback;
import id.siap.ortu.model.Padamu;
import id.siap.ortu.model.SiapOrtuParser;
import id.siap.ortu.oauth.OauthFlowSiapOrtu;

import java.io.IOException;
import java.util.HashMap;

public class DetailGuruTask extends AsyncTask<String, Void, Padamu> {
	private static final String TAG = DetailGuruTask.class.toString();
	/**
	 * Set only when the lookup fails; a non-null value sends onPostExecute to the error callback,
	 * together with message.
	 */
	private Exception e;
	private String message;
	private DetailGuruCallback callback;
	private OauthFlowSiapOrtu oauthFlow;

	public DetailGuruTask(OauthFlowSiapOrtu oauthFlow, DetailGuruCallback callback) {
		this.callback = callback;
		this.oauthFlow = oauthFlow;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}

	@Override
	protected Padamu doInBackground(String... params) {
		Padamu padamu = null;
		String result = new String();
		// params[0] is the teacher id; it is both the posted form field and the last path segment
		// of the subject request.
		String ptk_id = params[0];
		String url = "https://search.schoolportal.example/cari/detail";
		String url_mapel = "https://api.schoolportal.example/v1/siswa/mapel_guru";
		HashMap<String, String> data = new HashMap<String, String>();
		data.put("ptk_id", ptk_id);
		try {
			result = Rest.getInstance().post(url, data).getResponseText();
			Log.d("DETAIL", "detail " + ptk_id + ":" + result);
			Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd").create();

			JsonElement jelem = gson.fromJson(result, JsonElement.class);
			// An empty body or a value that is not an object is treated like unreadable JSON.
			if (jelem == null || !jelem.isJsonObject()) throw new JsonSyntaxException("detail " + result);
			JsonElement el = jelem.getAsJsonObject().get("code");

			// A top-level code member in the detail reply is taken as the service's not-found
			// answer: an ApiException is recorded, padamu stays null and the subject request is
			// skipped.
			if (el != null) {
				this.e = new ApiException("E0", "data guru tidak ada di basis data padamu");
				message = "data guru tidak ada di basis data padamu";
			} else {
				padamu = SiapOrtuParser.parsePadamu(result);
				// Sent only after the detail has parsed, so a missing teacher costs no second
				// request; an OauthException or IOException from either request lands in the catch
				// blocks below.
				result = oauthFlow.callApi(url_mapel + "/" + ptk_id);
				JsonElement jelemMapel = gson.fromJson(result, JsonElement.class);
				if (jelemMapel == null || !jelemMapel.isJsonObject()) throw new JsonSyntaxException("mapel " + result);
				JsonElement mapelUtama = jelemMapel.getAsJsonObject().get("mapel_utama");
				// When mapel_utama is absent or null, the field keeps whatever the parser set.
				if (mapelUtama != null && !mapelUtama.isJsonNull()) {
					padamu.setMapel_utama(mapelUtama.getAsString());
				}
			}

		} catch (OauthException e) {
			// padamu may already be filled when the subject request fails, but once e is set the
			// error callback is used regardless of the returned value.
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
		return padamu;
	}

	/**
	 * The callback is chosen from e alone, so a null result with e unset still reaches
	 * onDetailGuruComplete.
	 */
	protected void onPostExecute(Padamu result) {
		if (e != null)
			callback.onDetailGuruError(e, message);
		else
			callback.onDetailGuruComplete(result);
	}
}
