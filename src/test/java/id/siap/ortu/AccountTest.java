/*
 * Runs the account flows end to end against the school server started by AppTestBase:
 * registration, login to the student list, failed logins, the push id sent on login and removed on
 * logout, token refresh, the sorting of request errors and one-time use of an authorization code.
 * Each test launches the activity fresh and drives it with taps. It then checks both the screen
 * and the server's or the stored OAuth state. expect and Call let a test assert that a lambda
 * throws a given exception type.
 */
package id.siap.ortu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.RadioButton;

import id.siap.android.oauth.ApiException;
import id.siap.android.oauth.BadRequestException;
import id.siap.android.oauth.UnAuthorizedException;
import id.siap.ortu.fragment.BerandaFragment;
import id.siap.ortu.fragment.ExitFragment;
import id.siap.ortu.fragment.HomeFragment;
import id.siap.ortu.fragment.RegistrasiFragment;
import id.siap.ortu.fragment.SwitchFragment;
import id.siap.ortu.oauth.OauthFlowSiapOrtu;

import java.util.Collections;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

public class AccountTest extends AppTestBase {

	/**
	 * Fills the registration form with the given name and e-mail, the same password in both
	 * password boxes and rbF checked, then taps btDaftar.
	 */
	private void fillRegistrasi(String nama, String email) {
		RegistrasiFragment form = waitForScreen(RegistrasiFragment.class);
		((EditText) form.getView().findViewById(R.id.etNama)).setText(nama);
		((EditText) form.getView().findViewById(R.id.etEmail)).setText(email);
		((EditText) form.getView().findViewById(R.id.etPasswd)).setText("sandi/1#?%");
		((EditText) form.getView().findViewById(R.id.etCPasswd)).setText("sandi/1#?%");
		((RadioButton) form.getView().findViewById(R.id.rbF)).setChecked(true);
		click(R.id.btDaftar);
	}

	@Test
	public void registersAnAccountThatCanLogIn() throws Exception {
		launch();
		click(R.id.btRegistrasi);
		fillRegistrasi("Ibu Rina", "rina@example.id");
		assertTrue(waitForAlert().contains("rina@example.id"));
		waitForScreen(BerandaFragment.class);
		assertTrue(server.hasAccount("rina@example.id"));
		assertNotNull(browserLogin(oauthFlow().buildAuthUrl(), "rina@example.id", "sandi/1#?%"));
	}

	@Test
	public void registrationFormChecksAndTakenEmail() {
		launch();
		click(R.id.btRegistrasi);
		fillRegistrasi("", "kosong@example.id");
		assertEquals("Masukkan nama anda", waitForAlert());
		assertFalse(server.hasAccount("kosong@example.id"));

		ShadowAlertDialog.getLatestAlertDialog().dismiss();
		fillRegistrasi("Pak Budi", PARENT);
		assertEquals("Maaf, terjadi kegagalan mendaftarkan anda ke SIAP", waitForAlert());
		waitForScreen(BerandaFragment.class);
	}

	@Test
	public void logsInToTheStudentList() throws Exception {
		// The stored current student must be the first of the two stored students.
		launchAndLogin(PARENT, PASSWORD);
		GridView grid = (GridView) shown().getView().findViewById(R.id.gridView);
		assertEquals(2, grid.getAdapter().getCount());
		OauthFlowSiapOrtu flow = oauthFlow();
		assertNotNull(flow.loadCredential().getUser_id());
		assertEquals(PARENT, flow.loadSelf().getEmails().get(0));
		assertEquals(2, flow.loadSiswas().size());
		assertEquals(flow.loadSiswas().get(0).getSiswa_id(), flow.loadSiswa().getSiswa_id());
		assertEquals("sdn1contoh", flow.loadPreferensi().getSekolah_id());
	}

	@Test
	public void wrongPasswordOrCodeFailsAndUnverifiedEmailIsWarned() throws Exception {
		// A wrong password gets the form back instead of a 302, so browserLogin returns null.
		assertNull(browserLogin(oauthFlow().buildAuthUrl(), PARENT, "salah123"));
		// a redirect whose code the server does not know: the login fails and ends in logout
		launch();
		click(R.id.btLogin);
		WebView webView = (WebView) activity.getSupportFragmentManager().findFragmentByTag("dialog").getView()
				.findViewById(R.id.wvLogin);
		// Hands the WebView client a redirect with a code the server never issued, as if the login
		// page had sent it.
		shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView,
				oauthFlow().getRedirect_uri() + "?code=tidakada");
		assertEquals("Terjadi kegagalan mengakses data siswa di server", waitForAlert());
		waitForScreen(BerandaFragment.class);
		assertNull(oauthFlow().loadCredential());
		ShadowAlertDialog.getLatestAlertDialog().dismiss();
		// The first activity is torn down before the second launch, so only one activity is driven
		// at a time.
		controller.pause().stop().destroy();

		launchAndLogin("belum@example.id", PASSWORD);
		assertTrue(waitForAlert().startsWith("Anda belum melakukan verifikasi email"));
	}

	@Test
	public void loginSendsThePushIdToTheServer() throws Exception {
		launchAndLogin(PARENT, PASSWORD);
		// The push id is sent in the background, so the test polls until the server lists it.
		waitFor(() -> server.pushIds(PARENT).contains(oauthFlow().loadRegId()));
	}

	@Test
	public void logoutUnregistersThePushIdAndReturnsToBeranda() throws Exception {
		launchAndLogin(PARENT, PASSWORD);
		// Waits for the id to arrive first; otherwise an empty list after logout would prove
		// nothing.
		waitFor(() -> !server.pushIds(PARENT).isEmpty());
		shadowOf(activity).clickMenuItem(R.id.action_logout);
		waitForScreen(ExitFragment.class);
		click(R.id.btYa);
		waitForScreen(BerandaFragment.class);
		assertNull(oauthFlow().loadCredential());
		assertEquals(Collections.emptyList(), server.pushIds(PARENT));
	}

	@Test
	public void expiredTokenIsRefreshedAndTheCallRetried() throws Exception {
		launchAndLogin(PARENT, PASSWORD);
		String before = oauthFlow().loadCredential().getAccessToken();
		// Invalidates tokens on the server only. The app keeps the old token, so the call behind
		// the next tap is rejected and must be refreshed and retried.
		server.expireAccessTokens();
		tapItem((GridView) shown().getView().findViewById(R.id.gridView), 0);
		waitForScreen(HomeFragment.class);
		// A changed stored token shows the refresh happened; reaching HomeFragment shows the
		// retried call succeeded.
		assertNotEquals(before, oauthFlow().loadCredential().getAccessToken());
	}

	@Test
	public void requestErrorsSplitIntoUnauthorizedApiAndBadRequest() throws Exception {
		launchAndLogin(PARENT, PASSWORD);
		OauthFlowSiapOrtu flow = oauthFlow();
		String token = "access_token=" + flow.loadCredential().getAccessToken();
		String api = "https://api.schoolportal.example/v1/";
		// The stored token is replaced by "x" here, so the server rejects it as unauthorized. The
		// next lines use the real token with an unknown student id and with an unknown path, to
		// separate ApiException from BadRequestException.
		expect(UnAuthorizedException.class, () -> flow.requestGet(api + "users/self?access_token=x"));
		expect(ApiException.class, () -> flow.requestGet(api + "siswa/biodata/9999?" + token));
		expect(BadRequestException.class, () -> flow.requestGet(api + "tidak/ada?" + token));
		expect(UnAuthorizedException.class, () -> flow.requestPost(api + "users/self", "a=b"));
		expect(BadRequestException.class, () -> flow.requestPost(flow.getToken_url(), "grant_type=x"));
		// callApi answers a non-401 error with null
		assertNull(flow.callApi(api + "siswa/biodata/9999"));
	}

	@Test
	public void codeFromTheServersRedirectWorksOnce() throws Exception {
		launch();
		OauthFlowSiapOrtu flow = oauthFlow();
		String redirect = browserLogin(flow.buildAuthUrl(), PARENT, PASSWORD);
		assertTrue(redirect.startsWith(flow.getRedirect_uri() + "?code="));
		// The first exchange stores a credential; the second exchange of the same code must throw.
		String code = flow.extractCodeFromUrl(redirect);
		assertNotNull(flow.createAndStoreCredentialFromCode(code).getAccessToken());
		try {
			flow.createAndStoreCredentialFromCode(code);
			fail("a code works once");
		} catch (RuntimeException expected) {
		}
	}

	private interface Call {
		void run() throws Exception;
	}

	/**
	 * Only an exception of the expected type is swallowed; any other is rethrown so the real cause
	 * fails the test. fail throws an AssertionError, which is an Error and not an Exception, so
	 * the catch never swallows it.
	 */
	private static void expect(Class<? extends Exception> type, Call call) throws Exception {
		try {
			call.run();
			fail("expected " + type.getSimpleName());
		} catch (Exception e) {
			if (!type.isInstance(e)) {
				throw e;
			}
		}
	}
}
