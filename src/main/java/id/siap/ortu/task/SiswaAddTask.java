/*
 * Activates a student with an access code, then refreshes the locally stored student state.
 * doInBackground calls the aktivasi endpoint with params[0] as student id and params[1] as token.
 * If no errors come back, it reloads the student list, stores it, stores the chosen student as
 * current, then fetches and stores that student's preferences, in that order. Errors are kept in
 * message and e, and onPostExecute reports to SiswaAddCallback on the UI thread.
 */
package id.siap.ortu.task;

import android.os.AsyncTask;
import android.util.Log;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonSyntaxException;

import id.siap.android.oauth.BadRequestException;
import id.siap.android.oauth.OauthException;
import id.siap.ortu.callback.SiswaAddCallback;
import id.siap.ortu.model.Preferensi;
import id.siap.ortu.model.SiapOrtuParser;
import id.siap.ortu.model.Siswa;
import id.siap.ortu.oauth.OauthFlowSiapOrtu;

import java.io.IOException;
import java.util.List;

public class SiswaAddTask extends AsyncTask<String, Void, Siswa> {
	private static final String TAG = "AKTIVASI";
	private SiswaAddCallback callback;
	private OauthFlowSiapOrtu oauthFlow;

	private String message;
	private Exception e;

	public SiswaAddTask(OauthFlowSiapOrtu oauthFlow, SiswaAddCallback callback) {
		this.callback = callback;
		this.oauthFlow = oauthFlow;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}

	@Override
	protected Siswa doInBackground(String... params) {
		String result = new String();
		String siswa_id = params[0];
		String token = params[1];
		try {
			result = oauthFlow.callApi("https://api.parent-app.example/v1/siswa/aktivasi/"
					+ siswa_id + "/" + token);
			Log.d(TAG, "aktivasi" + result);

			JsonParser parser = new JsonParser();
			JsonElement jelem = parser.parse(result);
			// Only an object reply is checked for errors; an array or primitive reply falls
			// through to the list refresh.
			if (jelem.isJsonObject()) {
				JsonObject o = jelem.getAsJsonObject();
				if (o.has("errors")) {
					// Only the first error's message is used. When it matches the known text, an
					// HTML hint is appended, so the message handed to the callback may contain
					// markup.
					String errorMessage = o.getAsJsonArray("errors").get(0)
							.getAsJsonObject().get("message").getAsString();
					if ("token tidak ditemukan"
							.equalsIgnoreCase(errorMessage))
						errorMessage += ", <b>periksa kembali kode akses yang anda masukkan atau kode akses sudah digunakan orang lain.</b>";
					message = errorMessage;
					this.e = new BadRequestException("Gagal aktivasi siswa");
					return null;
				}
			}

			String listSiswa = oauthFlow.callApi("https://api.parent-app.example"
					+ "/v1/siswa/listsiswa");
			Log.d(TAG, "listsiswa " + listSiswa);
			List<Siswa> siswas = SiapOrtuParser.parseSiswa(listSiswa);
			if (siswas.size() > 0) {
				oauthFlow.storeSiswas(siswas);
				Siswa siswa = null;
				// Matches by id string. When the activated id is missing, the first student is
				// used instead: list [A, B] with id C makes A current.
				for (Siswa item : siswas) {
					if (siswa_id.equals(item.getSiswa_id())) {
						siswa = item;
						break;
					}
				}
				if (siswa == null)
					siswa = siswas.get(0);
				oauthFlow.storeSiswa(siswa);
				result = oauthFlow.callApi("https://api.parent-app.example"
						+ "/v1/siswa/preferensi/" + siswa.getSiswa_id());
				Log.d(TAG, "preferensi " + result);
				Preferensi preferensi = SiapOrtuParser.parsePreferensi(result);
				oauthFlow.storePreferensi(preferensi);
				return siswa;
			} else {
				message = "Gagal mengupdate list siswa";
				this.e = new BadRequestException(
						"Gagal mengupdate list siswa", listSiswa);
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
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
			message = "Periksa siswa id dan kode akses yang anda masukkan";
			this.e = e;
		}
		return null;
	}

	@Override
	protected void onPostExecute(Siswa result) {
		if (e != null) {
			callback.onSiswaAddError(message, e);
		} else {
			callback.onSiswaAddComplete(result);
		}
	}
}
