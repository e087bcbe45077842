/*
 * Stores per-client app data as JSON in the SharedPreferences inherited from
 * SharedPreferencesCredentialStore, beside the credential. Each value sits under the key clientId
 * plus a suffix; for example, client "abc" keeps its Siswa list under "abc_list_siswa". Store
 * methods serialize with Gson and commit at once. Load methods read the string back and parse it
 * through SiapOrtuParser. delete clears the credential and all three entries.
 */
package id.siap.ortu.oauth;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;

import id.siap.android.oauth.Credential;
import id.siap.android.oauth.SharedPreferencesCredentialStore;
import id.siap.ortu.model.Preferensi;
import id.siap.ortu.model.SiapOrtuParser;
import id.siap.ortu.model.Siswa;

import java.util.ArrayList;
import java.util.List;

public class SharedPreferencesSiapOrtu extends SharedPreferencesCredentialStore {
	// key suffixes appended to the client id
	private static final String LIST_SISWA = "_list_siswa";
	private static final String SISWA = "_siswa";
	private static final String PREFERENSI = "_preferensi";

	public SharedPreferencesSiapOrtu(Context context) {
		super(context);
	}
	

	
	@Override
	public void delete(String clientId, Credential credential) {
		Log.i(TAG, "Ortu Deleting credential for clientId " + clientId);
		// The base class removes the credential first. This editor then removes the three keys,
		// and the single commit applies all three removals together.
		super.delete(clientId, credential);
		SharedPreferences.Editor editor = prefs.edit();
		editor.remove(clientId + LIST_SISWA);
		editor.remove(clientId + SISWA);
		editor.remove(clientId + PREFERENSI);
		editor.commit();
	}
	
	
	
	public void storeSiswas(String clientId, List<Siswa> siswas) throws JsonIOException {
		SharedPreferences.Editor editor = prefs.edit();
		Gson gson = new Gson();
		String json = gson.toJson(siswas);
		editor.putString(clientId + LIST_SISWA, json);
		editor.commit();
	}
	
	public List<Siswa> loadSiswas(String clientId) throws JsonSyntaxException {
		String json = prefs.getString(clientId + LIST_SISWA, null);
		Log.d(TAG, "siswas " + json);
		// A missing key gives a new empty list, never null. Stored text that does not parse throws
		// JsonSyntaxException to the caller.
		return json != null ? SiapOrtuParser.parseSiswa(json) : new ArrayList<Siswa>();
	}
	public void storeSiswa(String clientId, Siswa siswa) throws JsonIOException {
		SharedPreferences.Editor editor = prefs.edit();
		Gson gson = new Gson();
		String json = gson.toJson(siswa);
		editor.putString(clientId + SISWA, json);
		editor.commit();	
	}
	public Siswa loadSiswa(String clientId) throws JsonSyntaxException {
		String json = prefs.getString(clientId + SISWA, null);
		Log.d(TAG, "siswa " + json);
		// Unlike loadSiswas, a missing key here returns null, so callers must check for it.
		return json != null ? SiapOrtuParser.parseBiodataSiswa(json) : null;
	}
	
	public void storePreferensi(String clientId, Preferensi preferensi) throws JsonIOException {
		SharedPreferences.Editor editor = prefs.edit();
		// Dates in Preferensi are written in the "yyyy-MM-dd HH:mm:ss" pattern. parsePreferensi
		// has to accept that pattern for a stored value to load again.
		Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();
		
		String json = gson.toJson(preferensi);
		editor.putString(clientId + PREFERENSI, json);
		editor.commit();	
	}
	public Preferensi loadPreferensi(String clientId) throws JsonSyntaxException {
		String json = prefs.getString(clientId + PREFERENSI, null);
		Log.d(TAG, "preferensi " + json);
		return json != null ? SiapOrtuParser.parsePreferensi(json) : null;
	}	 
}
