/*
 * Covers app-wide behaviour outside the menus: a push message turned into a notification, the
 * rate-the-app prompt with its launch and day thresholds, and the About and Other Apps screens
 * when logged out and logged in. The push test sends the broadcast, catches the service it starts
 * and runs that service by hand, since Robolectric only records started services. The About checks
 * also rebuild each screen from its class and arguments alone, to prove the options menu depends
 * on the login and not on state the first instance held.
 */
package id.siap.ortu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.v4.app.Fragment;
import android.view.Menu;

import id.siap.ortu.fragment.AplikasiLainnyaFragment;
import id.siap.ortu.fragment.TentangFragment;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowAlertDialog;

public class PushRatingAboutTest extends AppTestBase {

	@Test
	public void pushMessagePostsANotificationThatOpensTheApp() {
		Application app = RuntimeEnvironment.getApplication();
		Intent message = new Intent("com.google.android.c2dm.intent.RECEIVE").addCategory("id.siap.ortu")
				.putExtra("judul", "Rapat Komite").putExtra("isi", "Rapat komite hari Sabtu pukul 09.00")
				.putExtra("dari", "SD Negeri 1 Contoh").putExtra("pesan_id", "77");
		// The receiver only hands the message on, so the test checks which service it started.
		app.sendOrderedBroadcast(message, null);
		idle();
		Intent started = shadowOf(app).getNextStartedService();
		assertEquals(GcmIntentService.class.getName(), started.getComponent().getClassName());
		// Runs the service's intent handling on this thread.
		Robolectric.buildIntentService(GcmIntentService.class, started).create().handleIntent();

		NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		// Exactly one notification is posted, under the service's fixed id.
		assertEquals(1, shadowOf(manager).size());
		Notification notification = shadowOf(manager).getNotification(GcmIntentService.NOTIFICATION_ID);
		// The title comes from judul, the short text from the sender dari and the expanded text
		// from isi.
		assertEquals("Rapat Komite", notification.extras.getString(Notification.EXTRA_TITLE));
		assertEquals("SD Negeri 1 Contoh", notification.extras.getString(Notification.EXTRA_TEXT));
		assertEquals("Rapat komite hari Sabtu pukul 09.00",
				notification.extras.getCharSequence(Notification.EXTRA_BIG_TEXT).toString());
		// Tapping the notification opens the activity with the message id and title carried over.
		Intent open = shadowOf(notification.contentIntent).getSavedIntent();
		assertEquals(SiapOrtuActivity.class.getName(), open.getComponent().getClassName());
		assertEquals("77", open.getStringExtra("pesan_id"));
		assertEquals("Rapat Komite", open.getStringExtra("judul"));
	}

	@Test
	public void ratingPromptShowsOncePastItsThresholdsAndNoThanksEndsIt() {
		// Exactly the launch threshold is reached.
		for (int i = 0; i < AppRater.LAUNCHES_UNTIL_PROMPT; i++) {
			launch();
		}
		// No prompt yet, because the first launch was too recent for the day threshold.
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		// the first launch was more days ago than the threshold
		SharedPreferences counts = activity.getSharedPreferences("apprater", Context.MODE_PRIVATE);
		long dayMillis = Duration.ofDays(1).toMillis();
		// Moves the stored first-launch time back by one day more than the threshold, e.g. 4 days
		// back for a 3-day threshold.
		counts.edit().putLong("date_firstlaunch", counts.getLong("date_firstlaunch", 0)
				- (AppRater.DAYS_UNTIL_PROMPT + 1) * dayMillis).commit();
		// This launch passes both thresholds.
		launch();
		AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
		assertNotNull(prompt);
		assertTrue(prompt.isShowing());
		assertEquals("Beri nilai SIAP Ortu", shadowOf(prompt).getTitle().toString());
		// The negative button is the one that turns the prompt off for good.
		prompt.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		idle();
		assertFalse(prompt.isShowing());
		launch();
		// The latest dialog is still the dismissed one, so this launch showed no new prompt.
		assertSame(prompt, ShadowAlertDialog.getLatestAlertDialog());
	}

	/** Builds the options menu as the activity does, with the shown fragment's part. */
	private boolean menuHasHome() {
		Menu menu = new RoboMenu(activity);
		activity.onCreateOptionsMenu(menu);
		shown().onCreateOptionsMenu(menu, activity.getMenuInflater());
		return menu.findItem(R.id.action_menu) != null;
	}

	/**
	 * loggedIn is the expected presence of the home item on both screens, both as opened and as
	 * rebuilt.
	 */
	private void openAboutAndOtherApps(boolean loggedIn) {
		shadowOf(activity).clickMenuItem(R.id.action_tentang);
		waitForScreen(TentangFragment.class);
		assertTrue(text(R.id.tvTentang1).contains("Tentang Layanan SIAP Ortu"));
		assertEquals(loggedIn, menuHasHome());
		assertEquals(loggedIn, restoredMenuHasHome());
		shadowOf(activity).clickMenuItem(R.id.action_aplikasilain);
		waitForScreen(AplikasiLainnyaFragment.class);
		assertTrue(text(R.id.tvAplikasi).contains("Aplikasi Lainnya"));
		assertEquals(loggedIn, menuHasHome());
		assertEquals(loggedIn, restoredMenuHasHome());
	}

	/** Shows the screen again as the system restores it, from its class and arguments alone. */
	private boolean restoredMenuHasHome() {
		// Uses only the class name and the arguments, so state held in fields of the first
		// instance is lost, as after a process restart.
		Fragment restored = Fragment.instantiate(activity, shown().getClass().getName(), shown().getArguments());
		activity.getSupportFragmentManager().beginTransaction().replace(R.id.container, restored).commit();
		waitFor(() -> shown() == restored && restored.getView() != null);
		return menuHasHome();
	}

	@Test
	public void aboutAndOtherAppsOpenLoggedOutAndLoggedIn() throws Exception {
		launch();
		openAboutAndOtherApps(false);
		// The logged-out activity is finished before a new one is launched and logged in.
		activity.finish();
		launchAndLogin(PARENT, PASSWORD);
		openAboutAndOtherApps(true);
	}
}
