/*
 * Configures the inherited OAuth flow with the REAL stage settings and adds per-client storage of
 * the Siswa list, the selected Siswa and Preferensi. Every store and load call passes client_id to
 * SharedPreferencesSiapOrtu, which builds its keys from it. client_id therefore has to be set, as
 * the constructor does, before any of these calls run. logout hands the current credential to the
 * store's delete, which also removes these three entries.
 */
package id.siap.ortu.oauth;

import android.content.Context;

import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;

import id.siap.android.oauth.Credential;
import id.siap.android.oauth.OauthFlow;
import id.siap.ortu.config.AuthConfig;
import id.siap.ortu.config.AuthConfigFactory;
import id.siap.ortu.model.Preferensi;
import id.siap.ortu.model.Siswa;

import java.util.List;

public class OauthFlowSiapOrtu extends OauthFlow {
	private SharedPreferencesSiapOrtu pref;
	
	/**
	 * Initialise with the auth configuration of the "real" stage.
	 * @param context
	 * @param pref
	 */
	public OauthFlowSiapOrtu(Context context, SharedPreferencesSiapOrtu pref) {
		super(pref);
		this.pref = pref;
		// stage is assigned before getConfig because the configuration is looked up by it. The
		// OAuth fields below are then copied from that config.
		stage = AuthConfigFactory.REAL;
		AuthConfigFactory factory = AuthConfigFactory.getInstance(); 
		AuthConfig authConfig = factory.getConfig(stage); 
	
		this.client_id = authConfig.getClientId();
		this.client_secret = authConfig.getSecret();
		this.auth_url = authConfig.getAuthUrl();
		this.token_url = authConfig.getTokenUrl();
		this.redirect_uri = authConfig.getRedirectUrl();
		this.scope = authConfig.getScope();
		this.grant_type = authConfig.getGrantType();
	}

	public void storeSiswas(List<Siswa> siswas) throws JsonIOException {
		pref.storeSiswas(client_id, siswas);
	}

	public List<Siswa> loadSiswas() throws JsonSyntaxException {
		return pref.loadSiswas(client_id);
	}

	public void storeSiswa(Siswa siswa) throws JsonIOException {
		pref.storeSiswa(client_id, siswa);
	}
	public void storePreferensi(Preferensi preferensi) throws JsonIOException {
		pref.storePreferensi(client_id, preferensi);
	}

	public Preferensi loadPreferensi() throws JsonSyntaxException {
		return pref.loadPreferensi(client_id);
	}
	public Siswa loadSiswa() throws JsonSyntaxException {
		return pref.loadSiswa(client_id);
	}
	
	@Override
	public void logout() {
		Credential credential = loadCredential();
		pref.delete(getClient_id(), credential);
	}
	

}
