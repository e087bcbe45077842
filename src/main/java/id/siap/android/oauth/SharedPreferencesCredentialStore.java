package id.siap.android.oauth;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;

import com.google.gson.Gson;

/**
 * Stores the Credential information in the default {@link SharedPreferences}
 * with values keyed off of the provided id.
 *
 */
public class SharedPreferencesCredentialStore {

    /**
     * Key for the user id in the {@link SharedPreferences}.
     */
    private static final String USER_ID = "_user_id";
    /**
     * Key for the access token in the {@link SharedPreferences}.
     */
    private static final String ACCESS_TOKEN = "_access_token";

    /**
     * Key for the refresh token in the {@link SharedPreferences}.
     */
    private static final String REFRESH_TOKEN = "_refresh_token";

    /**
     * Key for the expires in time in the {@link SharedPreferences}.
     */
    private static final String EXPIRES_IN = "_expires_in";

    /**
     * Like the keys above, appended to the client id; client "abc" keeps its self model under
     * "abc_self".
     */
    private static final String SELF = "_self";

    /**
     * Registration id key; delete leaves it in place.
     */
    private static final String REGID = "_regid";


    /**
     * A logging tag for identifying log messages from this class.
     */
    protected static final String TAG = "CredentialStore";
    /**
     * A reference to the shared {@code SharedPreferences} for storing credential information.
     */
    protected SharedPreferences prefs;


    /**
     * Constructs an instance of this class using the provided context to retrieve access
     * to the default {@link SharedPreferences}.  This default instance of
     * {@code SharedPreferences} will be used for storing credential information.
     *
     * @param context A valid context.
     */

    public SharedPreferencesCredentialStore(Context context){

        // Save a reference to the shared preferences.
        prefs = PreferenceManager.getDefaultSharedPreferences(context);

    }

    /**
     * Returns null when no access token is stored, whatever else is present.
     */
    public Credential load(String clientId) {
        Credential credential = new Credential();

        // Log that the user is trying to load their credentials.
        Log.i(TAG, "Loading credential for clientId " + clientId);
        Log.i(TAG, "Loaded access token present = " + prefs.contains(clientId+ACCESS_TOKEN));
        Log.i(TAG, "valid for = " + prefs.getLong(clientId+EXPIRES_IN , 0));


        // Load each attribute required for an access token from the shared
        // preferences database.
        credential.setAccessToken(prefs.getString(clientId + ACCESS_TOKEN, null));
        // Without the check, the getLong default of 0 would set an expiry at epoch zero; the
        // expiry is left unset instead.
        if(prefs.contains(clientId+ EXPIRES_IN))
            credential.setExpirationTimeMilliseconds(prefs.getLong(clientId + EXPIRES_IN, 0));
        credential.setRefreshToken(prefs.getString(clientId + REFRESH_TOKEN, null));
        credential.setUser_id(prefs.getString(clientId + USER_ID, null));

        // Only return the credential if it contained data.
        if (credential.getAccessToken() == null) {
            credential = null;
        }

        // Return the loaded credential.
        return credential;
    }

    /**
     * Access token and user id are always written, and a null value removes that key. Expiry and
     * refresh token are written only when non-null, so otherwise earlier values stay.
     */
    public void store(String clientId, Credential credential) {
        // Log that we are attempting to store a credential.
        Log.i(TAG, "Storing credential for clientId " + clientId);

        // Create a shared preferences editor to update the shared preferences database.
        SharedPreferences.Editor editor = prefs.edit();

        // Store each attribute of the supplied credential into the database.
        editor.putString(clientId + ACCESS_TOKEN, credential.getAccessToken());
        editor.putString(clientId + USER_ID, credential.getUser_id());


        if (credential.getExpirationTimeMilliseconds() != null) {
            editor.putLong(clientId + EXPIRES_IN,
                    credential.getExpirationTimeMilliseconds());
        }

        if (credential.getRefreshToken() != null) {
            editor.putString(clientId + REFRESH_TOKEN,
                    credential.getRefreshToken());
        }

        // Commit the changes to the shared preferences database.
        editor.commit();
    }

    /**
     * Removal goes by clientId alone; the registration id is not removed.
     */
    public void delete(String clientId, Credential credential) {
        // Log that we are attempting to delete a credential.
        Log.i(TAG, "Deleting credential for clientId " + clientId);

        // Create a shared preferences editor to update the shared preferences database.
        SharedPreferences.Editor editor = prefs.edit();

        // Remove each stored attribute for this client from the database.
        editor.remove(clientId + ACCESS_TOKEN);
        editor.remove(clientId + EXPIRES_IN);
        editor.remove(clientId + REFRESH_TOKEN);
        editor.remove(clientId + USER_ID);
        editor.remove(clientId + SELF);

        // Commit the changes to the shared preferences database.
        editor.commit();
    }

    /**
     * The self model is stored as Gson JSON; commit writes before returning.
     */
    public void storeself(String clientId, SelfModel selfModel) {
        SharedPreferences.Editor editor = prefs.edit();
        Gson gson = new Gson ();
        String selfJson = gson. toJson(selfModel);
        editor.putString(clientId + SELF, selfJson);
        editor.commit();
    }

    /**
     * Null when nothing is stored for this client.
     */
    public SelfModel loadSelf(String clientId) {
        SelfModel selfModel = null;
        String selfJson = prefs.getString(clientId + SELF, null);
        Log.d(TAG,"selfJson " + selfJson);
        if (selfJson != null) {
            Gson gson = new Gson();
            selfModel = gson.fromJson(selfJson, SelfModel.class);
        }
        return selfModel;

    }


    public void storeRegId(String clientId, String regId) {

        SharedPreferences.Editor editor = prefs.edit();

        // Store
        editor.putString(clientId + REGID, regId);
        editor.commit();
    }
    /**
     * Stored per client id; null when absent.
     */
    public String loadRegId(String clientId) {

        return prefs.getString(clientId + REGID, null);
    }


}
