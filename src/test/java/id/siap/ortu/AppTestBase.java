/*
 * Base for the app's Robolectric tests. Each test gets a freshly reset school server, launches
 * SiapOrtuActivity and steps through screens with helpers that tap views, wait for a fragment or
 * an alert, and read text. Work runs on background threads, so every waiting helper loops over
 * idling the main looper until its condition holds. The OAuth login is split: the app's WebView
 * loads the auth URL, the test posts the login form itself over HTTP and hands the redirect back
 * to the WebView client. openPaidMenu, activate and page build on these for paid menus, the
 * add-student form and pager pages.
 */
package id.siap.ortu;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.webkit.WebView;
import android.support.v4.view.ViewPager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import id.siap.ortu.fragment.BerandaFragment;
import id.siap.ortu.fragment.HomeFragment;
import id.siap.ortu.fragment.LoginDialogFragment;
import id.siap.ortu.fragment.SiswaAddFragment;
import id.siap.ortu.fragment.SwitchFragment;
import id.siap.ortu.oauth.OauthFlowSiapOrtu;
import id.siap.ortu.oauth.SharedPreferencesSiapOrtu;
import id.siap.stub.SchoolServer;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * Starts the server stand-in, launches SiapOrtuActivity as the launcher does and drives it as a
 * user would. The AsyncTasks run on their real threads; waitFor idles the main looper until a
 * condition holds.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
	/**
	 * AccountTest expects this account to log in with PASSWORD and to list two students.
	 */
	protected static final String PARENT = "ortu@example.id";
	protected static final String PASSWORD = "rahasia123";
	protected static final String DEMO = "demo.parent@school.example";
	protected static final String DEMO_PASSWORD = "demo12345";

	protected SchoolServer server;
	protected ActivityController<SiapOrtuActivity> controller;
	protected SiapOrtuActivity activity;

	@Before
	public void startServer() {
		server = SchoolServer.start();
		// Runs after start so each test begins from the server's initial state.
		server.reset();
	}

	protected SiapOrtuActivity launch() {
		// setup takes the activity through create, start, resume and visible, as a launch from the
		// launcher would.
		controller = Robolectric.buildActivity(SiapOrtuActivity.class).setup();
		activity = controller.get();
		// Runs the work the launch posted to the main looper before the test looks at the screen.
		idle();
		return activity;
	}

	protected OauthFlowSiapOrtu oauthFlow() {
		return new OauthFlowSiapOrtu(RuntimeEnvironment.getApplication(),
				new SharedPreferencesSiapOrtu(RuntimeEnvironment.getApplication()));
	}

	protected static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Idles the main looper until the condition holds, for at most 20 seconds. */
	protected static void waitFor(BooleanSupplier condition) {
		// Wall-clock deadline. Because the awaited work runs on real threads, the loop sleeps
		// between checks instead of only idling.
		long end = System.currentTimeMillis() + 20000;
		while (true) {
			idle();
			if (condition.getAsBoolean()) {
				return;
			}
			// Fails with this message once the deadline passes and the condition still does not
			// hold.
			assertTrue("condition not reached in time", System.currentTimeMillis() < end);
			try {
				// Gives background threads 20 ms to make progress before the next idle.
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}

	/**
	 * The fragment in the activity's container; null before any screen is shown.
	 */
	protected Fragment shown() {
		return activity.getSupportFragmentManager().findFragmentById(R.id.container);
	}

	@SuppressWarnings("unchecked")
	protected <T extends Fragment> T waitForScreen(final Class<T> type) {
		// Also waits for the view, because a fragment is in the container before its onCreateView
		// has run, and callers read its views.
		waitFor(() -> type.isInstance(shown()) && shown().getView() != null);
		return (T) shown();
	}

	protected String text(int id) {
		return ((TextView) shown().getView().findViewById(id)).getText().toString();
	}

	protected void click(int id) {
		// performClick runs the listener at once; idle then runs whatever the listener posted.
		shown().getView().findViewById(id).performClick();
		idle();
	}

	protected static void tapItem(AdapterView<?> list, int position) {
		// performItemClick needs an item view, so one is built from the adapter, with the
		// adapter's id for that position, as a real tap would supply.
		list.performItemClick(list.getAdapter().getView(position, null, list), position,
				list.getAdapter().getItemId(position));
		idle();
	}

	/** The message of the latest alert (not a progress dialog), once one is showing. */
	protected static String waitForAlert() {
		// Progress dialogs are AlertDialogs too, so they are skipped: a spinner shown during a
		// request is not mistaken for the message alert. The alert must also be showing, so an
		// earlier dismissed alert does not end the wait.
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
				&& ShadowAlertDialog.getLatestAlertDialog().isShowing()
				&& !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog));
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// String.valueOf turns a null message into "null" instead of throwing.
		return String.valueOf(shadowOf(dialog).getMessage());
	}

	protected HomeFragment pick(int position) {
		tapItem((GridView) waitForScreen(SwitchFragment.class).getView().findViewById(R.id.gridView), position);
		return waitForScreen(HomeFragment.class);
	}

	protected int menuIcon(int position) {
		GridView grid = (GridView) shown().getView().findViewById(R.id.gvMenu);
		// Builds the view for that grid slot from the adapter, so the icon can be read without
		// scrolling to it.
		ImageView icon = (ImageView) grid.getAdapter().getView(position, null, grid).findViewById(R.id.ivMenu);
		// The resource id the drawable was made from, which tells which icon the menu slot shows.
		return shadowOf(icon.getDrawable()).getCreatedFromResId();
	}

	protected void tapMenu(int position) {
		tapItem((GridView) shown().getView().findViewById(R.id.gvMenu), position);
	}

	/** Picks a student, meets the unpaid alert on menu position, subscribes the school and picks again. */
	protected void openPaidMenu(int student, String sekolahId, int position) throws Exception {
		launchAndLogin(PARENT, PASSWORD);
		pick(student);
		tapMenu(position);
		assertTrue(waitForAlert().contains("belum berlangganan"));
		ShadowAlertDialog.getLatestAlertDialog().dismiss();
		// The subscription changes on the server only, so the test goes back to the student list
		// and picks the student again before retrying the menu.
		server.subscribeSchool(sekolahId);
		shadowOf(activity).clickMenuItem(R.id.action_switch);
		pick(student);
		tapMenu(position);
	}

	/** Fills the add-student form and taps its button. */
	protected void activate(String siswaId, String code) {
		SiswaAddFragment form = waitForScreen(SiswaAddFragment.class);
		((EditText) form.getView().findViewById(R.id.edSiswaId)).setText(siswaId);
		((EditText) form.getView().findViewById(R.id.edToken)).setText(code);
		click(R.id.btAktivasi);
	}

	/** Shows page i of a pager and returns its fragment. */
	protected static Fragment page(Fragment pager, ViewPager viewPager, int i) {
		// No smooth scroll, so the switch finishes at once. idle lets the pager create and attach
		// the page.
		viewPager.setCurrentItem(i, false);
		idle();
		for (Fragment f : pager.getChildFragmentManager().getFragments()) {
			// The child manager may hold neighbouring pages and null entries; this returns the
			// first fragment with a true user-visible hint and a view.
			if (f != null && f.getUserVisibleHint() && f.getView() != null) {
				return f;
			}
		}
		// Reached when no fragment is both visible and laid out after the switch.
		throw new AssertionError("no page " + i);
	}

	/** Taps Beranda's login and does the browser's part of the OAuth login. */
	protected void login(String email, String password) throws Exception {
		waitForScreen(BerandaFragment.class);
		click(R.id.btLogin);
		LoginDialogFragment dialog = (LoginDialogFragment) activity.getSupportFragmentManager()
				.findFragmentByTag("dialog");
		WebView webView = (WebView) dialog.getView().findViewById(R.id.wvLogin);
		// Reuses the URL the dialog's WebView actually loaded, so the login answers the app's own
		// request.
		String redirect = browserLogin(shadowOf(webView).getLastLoadedUrl(), email, password);
		// Handing the redirect to the WebView client is what lets the app take the code and finish
		// the login.
		shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, redirect);
		idle();
	}

	protected void launchAndLogin(String email, String password) throws Exception {
		launch();
		login(email, password);
		// A successful login ends on the student list.
		waitForScreen(SwitchFragment.class);
	}

	/**
	 * Fetches the login form at authUrl, posts the e-mail and password and returns the redirect
	 * the server answers with (null when it answers with the form again).
	 */
	protected static String browserLogin(String authUrl, String email, String password) throws Exception {
		// The first GET only checks that the server serves a login form.
		String form = read((HttpURLConnection) new URL(authUrl).openConnection());
		assertTrue(form.contains("<form"));
		// The auth URL's query becomes the start of the POST body. authUrl must contain '?',
		// because the POST goes to everything before it.
		String query = new URL(authUrl).getQuery();
		HttpURLConnection post = (HttpURLConnection) new URL(authUrl.substring(0, authUrl.indexOf('?')))
				.openConnection();
		// Redirects are not followed, so the 302 and its Location header can be read directly.
		post.setInstanceFollowRedirects(false);
		post.setDoOutput(true);
		// Only the e-mail and password are encoded; the query is taken from the URL as it stands.
		String body = query + "&email=" + URLEncoder.encode(email, "UTF-8") + "&password="
				+ URLEncoder.encode(password, "UTF-8");
		try (OutputStream out = post.getOutputStream()) {
			out.write(body.getBytes(StandardCharsets.UTF_8));
		}
		// Any answer other than 302 counts as a failed login and yields null.
		String location = post.getResponseCode() == 302 ? post.getHeaderField("Location") : null;
		post.disconnect();
		return location;
	}

	protected static String read(HttpURLConnection connection) throws Exception {
		// Error answers come from the error stream, because getInputStream throws for status 400
		// and above.
		InputStream in = connection.getResponseCode() >= 400 ? connection.getErrorStream()
				: connection.getInputStream();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		// Copies in 4096-byte chunks until read reports the end of the stream with -1.
		for (int n; (n = in.read(buffer)) != -1;) {
			out.write(buffer, 0, n);
		}
		connection.disconnect();
		return out.toString("UTF-8");
	}

	protected static View child(View parent, int id) {
		return parent.findViewById(id);
	}
}
