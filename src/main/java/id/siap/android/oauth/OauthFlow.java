/*
 * Runs an OAuth authorization-code flow over HttpURLConnection and keeps the resulting tokens in a
 * SharedPreferencesCredentialStore keyed by client_id. The caller sets the endpoint and client
 * fields through setters and sends the user to buildAuthUrl. The code is then pulled from the
 * redirect with extractCodeFromUrl and passed to createAndStoreCredentialFromCode, which posts it
 * to the token URL and stores the parsed Credential. After that, callApi loads the stored
 * credential, refreshes it through refreshCredential when isValid returns false or a request is
 * rejected as unauthorized, and appends access_token to the URL. It then calls requestGet or
 * requestPost, which read the body and map non-200 responses to UnAuthorizedException,
 * ApiException or BadRequestException by matching text in the body.
 */
package id.siap.android.oauth;

import android.util.Log;

import java.io.BufferedInputStream;
import java.io.BufferedWriter;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;

import org.json.JSONException;
import org.json.JSONObject;

public class OauthFlow {
    protected String stage;
    protected String auth_url;
    protected String token_url;
    protected String client_id;
    protected String client_secret;
    protected String grant_type;
    protected String redirect_uri;
    protected String scope;
    protected static final String TAG = "OauthFlow";
    /**
     * Shared by every load and store call, and all entries are keyed by client_id, so client_id
     * must be set before any credential is loaded or stored.
     */
    protected SharedPreferencesCredentialStore credentialStore;

    /**
     * Parameter names used both in the query string built by buildAuthUrl and in the form bodies
     * sent to the token endpoint.
     */
    public static final String CLIENT_ID = "client_id";
    public static final String CLIENT_SECRET = "client_secret";
    public static final String GRANT_TYPE = "grant_type";
    public static final String RESPONSE_TYPE = "response_type";
    public static final String REDIRECT_URI = "redirect_uri";
    public static final String SCOPE = "scope";

    /**
     * Only the store is set here; auth_url, token_url, client_id, client_secret, grant_type,
     * redirect_uri and scope start null and must be set through the setters before the flow is
     * used.
     */
    public OauthFlow (SharedPreferencesCredentialStore pref) {
        this.credentialStore = pref;
    }

    public String buildAuthUrl() {
        String url =  auth_url + "?" + CLIENT_ID + "=" + client_id +
                "&" + RESPONSE_TYPE +"=code"   +
                "&" + REDIRECT_URI + "=" + redirect_uri +
                "&" + SCOPE + "=" + scope;
        Log.d(TAG, "buildAuthUrl : " + url);
        return  url;
    }

    public String extractCodeFromUrl(String url) throws UnsupportedEncodingException {
        Log.d(TAG, "extractCodeFromUrl url " + url);
        int start = url.indexOf("?code=");
        String codeencoded = url.substring((start+6), url.length());
        Log.d(TAG, "extractCodeFromUrl code " + codeencoded);
        return URLDecoder.decode(codeencoded, "UTF-8");

    }

    /**
     * Returns null rather than throwing when the URL is malformed, the connection or read fails,
     * or the body is not JSON; createAndStoreCredentialFromCode turns that null into
     * UnAuthorizedException.
     */
    public JSONObject getCredentialFromCode(String code) throws OauthException {
        JSONObject jObj = null;
        HttpsURLConnection urlConnection = null;
        try {
            URL url = new URL(token_url);
            // The cast requires token_url to be an https URL.
            urlConnection = (HttpsURLConnection) url.openConnection();
            // Both limits are 15 000 ms, so connecting and reading each get 15 seconds.
            urlConnection.setReadTimeout(15000);
            urlConnection.setConnectTimeout(15000);
            urlConnection.setDoOutput(true);
            urlConnection.setDoInput(true);
            urlConnection.setRequestMethod("POST");

            // Sent as a form body through getPostDataString; grant_type comes from the configured
            // field rather than a fixed value.
            HashMap<String, String> params = new HashMap<String, String>();
            params.put("code", code);
            params.put(CLIENT_ID, client_id);
            params.put(CLIENT_SECRET, client_secret);
            params.put(REDIRECT_URI, redirect_uri);
            params.put(GRANT_TYPE, grant_type);

            Log.d(TAG, "getCredentialFromCode POST Token URL = " + token_url);
            OutputStream os = urlConnection.getOutputStream();
            BufferedWriter writer = new BufferedWriter(
                    new OutputStreamWriter(os, "UTF-8"));
            writer.write(getPostDataString(params));
            writer.flush();
            writer.close();
            os.close();

            // For a status of 400 or more, getInputStream below throws IOException, which lands in
            // the catch and yields null; the error body is not read here.
            int responseCode = urlConnection.getResponseCode();
            Log.d(TAG, "Token URL response code= " + responseCode);

            InputStream in = new BufferedInputStream(urlConnection.getInputStream());
            ByteArrayOutputStream result = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            int length;
            while ((length = in.read(buffer)) != -1) {
                result.write(buffer, 0, length);
            }
            String response = null;
            response = result.toString("UTF-8");

            Log.d(TAG, "Token URL response received");
            jObj = new JSONObject(response);
        } catch (MalformedURLException e) {
            Log.e(TAG, "MalformedURLException  " + e.getMessage(), e);
            e.printStackTrace();
        } catch (IOException e) {
            Log.e(TAG, "IOException  " + e.getMessage(), e);
            e.printStackTrace();
        } catch (JSONException e) {
            Log.e(TAG, "JSONException " + e.getMessage(), e);
            e.printStackTrace();
        } finally {
            // Runs on success and after every caught failure, releasing the connection before the
            // possibly null result is returned.
            if(urlConnection != null) urlConnection.disconnect();
        }

        return jObj;
    }

    /**
     * Any status other than 200, including other 2xx codes, ends in one of three exceptions. The
     * body is read first, from the error stream for 400 and up and from the normal stream
     * otherwise, so its text can pick the exception type.
     */
    public String requestGet(String rurl) throws IOException, OauthException {
        Log.d(TAG, "GET " + maskCredentialParams(rurl));

        HttpURLConnection urlConnection = null;
        try {

            URL url = new URL(rurl);
            urlConnection = (HttpURLConnection) url.openConnection();
            InputStream in ;
            if (urlConnection.getResponseCode() >= HttpURLConnection.HTTP_BAD_REQUEST) {
                in = new BufferedInputStream(urlConnection.getErrorStream());
            } else {
                in = new BufferedInputStream(urlConnection.getInputStream());
            }

            ByteArrayOutputStream result = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            int length;
            while ((length = in.read(buffer)) != -1) {
                result.write(buffer, 0, length);
            }
            String responseString = null;
            responseString = result.toString("UTF-8");
            if(urlConnection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                // Matched on exact server text, not the status code: a 401 whose body lacks this
                // phrase becomes BadRequestException, and callApi retries only on
                // UnAuthorizedException. The data slot receives the HTTP reason phrase, and the
                // URL in the message has its tokens masked.
                if (responseString.contains("Client error response [status code] 401 [reason phrase] Unauthorized")) {
                    throw new UnAuthorizedException(responseString + " mengakses " + maskCredentialParams(rurl), urlConnection.getResponseCode(), urlConnection.getResponseMessage());
                } else if (responseString.contains("Data API mengalami galat")) {
                    throw new ApiException(responseString + " mengakses " + maskCredentialParams(rurl), urlConnection.getResponseCode(), urlConnection.getResponseMessage());
                } else {
                    throw new BadRequestException(responseString + " mengakses " + maskCredentialParams(rurl), urlConnection.getResponseCode(), urlConnection.getResponseMessage());
                }
            }
            return responseString;
        } finally {
            if(urlConnection != null) urlConnection.disconnect();
        }

    }
    // post with utf-8 encoding
    public String requestPost(String rurl, Map<String, String> params) throws IOException, OauthException {
        // Form-encodes the map with getPostDataString and delegates to the string overload.
        return requestPost(rurl, getPostDataString(params));
    }

    /**
     * Same status handling as requestGet, but the 401 check looks only for "[status code] 401", a
     * looser match than the GET variant. Error messages append the masked body after a "?".
     */
    public String requestPost(String rurl, String params) throws IOException, OauthException {
        Log.d(TAG, "POST " + maskCredentialParams(rurl));
        HttpURLConnection urlConnection = null;
        try {
            URL url = new URL(rurl);
            urlConnection = (HttpURLConnection) url.openConnection();
            urlConnection.setDoOutput(true);
            urlConnection.setDoInput(true);
            urlConnection.setRequestMethod("POST");

            // The body must be written before getResponseCode, because asking for the status sends
            // the request and the output stream can no longer be used afterwards.
            OutputStream os = urlConnection.getOutputStream();
            BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(os, "UTF-8"));
            writer.write(params);
            writer.flush();
            writer.close();
            os.close();

            urlConnection.getResponseCode();
            InputStream in ;
            if (urlConnection.getResponseCode() >= HttpURLConnection.HTTP_BAD_REQUEST) {
                in = new BufferedInputStream(urlConnection.getErrorStream());
            } else {
                in = new BufferedInputStream(urlConnection.getInputStream());
            }

            ByteArrayOutputStream result = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            int length;
            while ((length = in.read(buffer)) != -1) {
                result.write(buffer, 0, length);
            }

            String responseString = null;
            responseString = result.toString("UTF-8");
            if(urlConnection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                if (responseString.contains("[status code] 401")) {
                    throw new UnAuthorizedException(responseString + " mengakses " + maskCredentialParams(rurl) + "?" + maskCredentialParams(params), urlConnection.getResponseCode(), urlConnection.getResponseMessage());
                } else if (responseString.contains("Data API mengalami galat")) {
                    throw new ApiException(responseString + " mengakses " + maskCredentialParams(rurl) + "?" + maskCredentialParams(params), urlConnection.getResponseCode(), urlConnection.getResponseMessage());
                } else {
                    throw new BadRequestException(responseString + " mengakses " + maskCredentialParams(rurl) + "?" + maskCredentialParams(params), urlConnection.getResponseCode(), urlConnection.getResponseMessage());
                }
            }
            return responseString;
        } finally {
            if(urlConnection != null) urlConnection.disconnect();
        }
        }

    /**
     * Requires a stored credential. A request rejected as unauthorized triggers one refresh and
     * one retry, and if the retry fails its exception propagates. Any other OauthException is
     * logged and the method returns null, so callers must handle a null result; IOException is
     * never caught here.
     */
    public String callApi(String rurl) throws IOException, OauthException {
        String responseString;
        Credential credential = loadCredential();
        if (credential == null) {
            throw new UnAuthorizedException("Tidak ada credential, anda belum login");
        }
        // When isValid returns false, the credential is refreshed and stored before the first
        // request is sent.
        if (!credential.isValid()) {
            Log.e(TAG, "credential not Valid " + credential.getExpirationTimeMilliseconds());
            credential = refreshCredential(credential);
        }
        try {
            responseString = requestGet(composeUrl(rurl, "access_token=" + credential.getAccessToken()));
        } catch (UnAuthorizedException e) {
            Log.e(TAG, "UnAuthorizedException= " + e.getReponseCode() + ":" + e.getData() + ":" + e.getMessage(), e);
            credential = refreshCredential(credential);
            responseString = requestGet(composeUrl(rurl, "access_token=" + credential.getAccessToken()));
        }
        catch (OauthException e) {
            Log.e(TAG, "OauthException= " + e.getReponseCode() + ":" + e.getData() + ":" + e.getMessage(), e);
            responseString = null;
        }
        return responseString;
    }

    /**
     * Form-encodes the map and uses the string overload, which posts it as the body with
     * access_token on the URL.
     */
    public String callApi(String rurl, Map<String, String> params) throws IOException, OauthException {
        return callApi(rurl, getPostDataString(params));
    }
    /**
     * POST counterpart of callApi(String): the token goes in the query string while params form
     * the body, and the refresh, retry and null-on-other-error rules are the same.
     */
    public String callApi(String rurl, String params) throws IOException, OauthException {
        String responseString;
        Credential credential = loadCredential();
        if (credential == null) {
            throw new UnAuthorizedException("Tidak ada credential, anda belum login");
        }
        if (!credential.isValid()) {
            Log.e(TAG, "credential not Valid " + credential.getExpirationTimeMilliseconds());
            credential = refreshCredential(credential);
        }
        try {
            responseString = requestPost(composeUrl(rurl, "access_token=" + credential.getAccessToken()), params);
        } catch (UnAuthorizedException e) {
            Log.e(TAG, "UnAuthorizedException= " + e.getReponseCode() + ":" + e.getData() + ":" + e.getMessage(), e);
            credential = refreshCredential(credential);
            responseString =  requestPost(composeUrl(rurl, "access_token=" + credential.getAccessToken()), params);
        }
        catch (OauthException e) {
            Log.e(TAG, "OauthException= " + e.getReponseCode() + ":" + e.getData() + ":" + e.getMessage(), e);
            responseString = null;
        }
        return responseString;
    }

    /**
     * Posts grant_type=refresh_token with the stored refresh token and the client id and secret to
     * token_url, then stores and returns the new credential. HTTP errors propagate from
     * requestPost as OauthException subtypes; a response lacking access_token, expires_in or
     * refresh_token becomes UnAuthorizedException with the raw JSON as data.
     */
    public Credential refreshCredential(Credential credential) throws OauthException, IOException {
        Credential cr;
        Map<String, String> params = new HashMap<String, String>();
        params.put("refresh_token",credential.getRefreshToken());
        params.put(GRANT_TYPE, "refresh_token");
        params.put(CLIENT_ID, getClient_id());
        params.put(CLIENT_SECRET, getClient_secret());
       String json = null;
        try {
            json = requestPost(getToken_url(), params);
            Log.d(TAG, "Refresh Token Response received");
            JSONObject jObj = new JSONObject(json);
            cr = jsonToCredential(jObj);
        }  catch (JSONException e) {
            e.printStackTrace();
            throw new UnAuthorizedException(e.getMessage(), json);
        }

        // Overwrites the stored access token, expiry and refresh token; store also writes the new
        // credential's user_id, which jsonToCredential never sets.
        storeCredential(cr);

        return cr;

    }

    /**
     * Exchanges an authorization code for tokens and stores them. A failed token request, or a
     * response missing a token field, becomes UnAuthorizedException with the JSON text as data.
     */
    public Credential createAndStoreCredentialFromCode(String code) throws OauthException {


        // Initialised so the catch block always has an object to print; by the time a
        // JSONException can occur it holds the token response.
        JSONObject json = new JSONObject();
        try {
            Log.d(TAG, "createAndStoreCredentialFromCode " + code);
            json = getCredentialFromCode(code);
            // A null here stands for any failure inside getCredentialFromCode, whose details
            // appear only in the log.
            if (json == null) throw new UnAuthorizedException("Gagal mengambil token dari " + token_url, null);
            Credential credential = jsonToCredential(json);
            storeCredential(credential);
            return credential;

        } catch (JSONException e) {
            Log.e(TAG, "Error parsing data " + e.toString());
            throw new UnAuthorizedException(e.getMessage(), json.toString());
        }

    }

    /**
     * Needs a stored credential, since loadCredential returns null when no access token is saved
     * and the result is dereferenced. The user id is written back together with the rest of the
     * credential.
     */
    public void setCredentialUserId(String user_id) {
        Credential credential = loadCredential();
        credential.setUser_id(user_id);
        credentialStore.store(getClient_id(),credential );

    }

    /**
     * Removes the stored token, expiry, refresh token, user id and self entries for this
     * client_id; the registration id entry is kept.
     */
    public void logout() {
        Credential credential = loadCredential();
        credentialStore.delete(getClient_id(), credential);

    }

    /**
     * All three keys are required, and a missing one throws JSONException. expires_in is a
     * lifetime in seconds turned into an absolute epoch time: "3600" read at 1 000 000 ms gives 3
     * 600 000 + 1 000 000 = 4 600 000 ms. A non-numeric value throws NumberFormatException, which
     * callers do not convert.
     */
    private Credential jsonToCredential(JSONObject json) throws JSONException {
        String accessToken = json.getString("access_token");
        String expire = json.getString("expires_in");
        String refreshtoken = json.getString("refresh_token");
        Credential credential = new Credential();
        credential.setAccessToken(accessToken);
        credential.setRefreshToken(refreshtoken);
        Long expirein = (Long.valueOf(expire) * 1000) + System.currentTimeMillis();
        credential.setExpirationTimeMilliseconds(expirein);
        return  credential;
    }

    private String getBaseAuthUrl() {
        String url = getAuth_url();
        int start=0;
        for (int i=0;i<4;i++) {
            start = url.indexOf("/", start+1);
        }
        return url.substring(0, start);
    }

    private static String maskCredentialParams(String text) {
        if (text == null) {
            return null;
        }
        return text.replaceAll("(^|[?&])(access_token|refresh_token|client_secret)=[^&]*", "$1$2=***");
    }

    private String composeUrl(String url, String par) {
        String separator = "";
        if (url.endsWith("?")) {
            separator = "";
        } else if (url.contains("&")){
            separator = "&";
        } else if (url.contains("?")){
            separator = "&";
        } else if (!url.endsWith("?")) {
            separator = "?";
        }
        return url + separator + par;
    }

    //Load token
    public Credential loadCredential() {
        // Returns null when no access token is stored for client_id, which callApi treats as not
        // logged in.
        return credentialStore.load(client_id);
    }
    //save token
    public void storeCredential(Credential credential) {
        credentialStore.store(getClient_id(),credential );

    }
    /**
     * Self data and the registration id use the same client_id key prefix as the credential
     * entries.
     */
    public SelfModel loadSelf() {
        return credentialStore.loadSelf(client_id);
    }
    public void storeSelf(SelfModel selfModel) {
        credentialStore.storeself(getClient_id(),selfModel );

    }


    public void storeRegId(String regid) {
        credentialStore.storeRegId(getClient_id(),regid );
    }

    public String loadRegId() {
        return credentialStore.loadRegId(getClient_id());
    }

    public String getAuth_url() {
        return auth_url;
    }

    public void setAuth_url(String auth_url) {
        this.auth_url = auth_url;
    }

    public String getToken_url() {
        return token_url;
    }

    public void setToken_url(String token_url) {
        this.token_url = token_url;
    }

    public String getClient_id() {
        return client_id;
    }

    public void setClient_id(String client_id) {
        this.client_id = client_id;
    }

    public String getClient_secret() {
        return client_secret;
    }

    public void setClient_secret(String client_secret) {
        this.client_secret = client_secret;
    }

    public String getGrant_type() {
        return grant_type;
    }

    public void setGrant_type(String grant_type) {
        this.grant_type = grant_type;
    }

    public String getRedirect_uri() {
        return redirect_uri;
    }

    public void setRedirect_uri(String redirect_uri) {
        this.redirect_uri = redirect_uri;
    }

    public String getScope() {
        return scope;
    }

    public void setScope(String scope) {
        this.scope = scope;
    }

    public SharedPreferencesCredentialStore getCredentialStore() {
        return credentialStore;
    }

    public void setCredentialStore(SharedPreferencesCredentialStore credentialStore) {
        this.credentialStore = credentialStore;
    }

    /**
     * URL-encodes each key and value in UTF-8 and joins the pairs with &. The order follows
     * HashMap iteration, an empty map gives "", and {"a b":"c&d"} becomes "a+b=c%26d".
     */
    private String getPostDataString(Map<String, String> params) throws UnsupportedEncodingException {
        StringBuilder result = new StringBuilder();
        boolean first = true;

        for (Map.Entry<String, String> entry : params.entrySet()) {
            if (first)
                first = false;
            else
                result.append("&");

            result.append(URLEncoder.encode(entry.getKey(), "UTF-8"));
            result.append("=");
            result.append(URLEncoder.encode(entry.getValue(), "UTF-8"));
        }

        return result.toString();
    }

}
