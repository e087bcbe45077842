/*
 * Counts launches and shows the rating prompt once. app_launched increments the launch count,
 * records the first launch time, and when both limits are met calls showRateDialog with the same
 * editor. Because the editor is shared, the positive and negative buttons can add the stop flag
 * and commit it later, after app_launched has already committed the count. All values live in
 * private preferences, so clearing app data restarts the counting.
 */
package id.siap.ortu;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.util.Log;

/**
 * Asks once to rate the app in the store, after it has been launched often enough over enough
 * days. The counts live in the "apprater" preferences.
 */
public class AppRater {
	private static final String PREFS = "apprater";
	private static final String DONT_SHOW_AGAIN = "dontshowagain";
	private static final String LAUNCH_COUNT = "launch_count";
	private static final String DATE_FIRST_LAUNCH = "date_firstlaunch";
	/**
	 * Days since the first launch before the prompt may show.
	 */
	public static final int DAYS_UNTIL_PROMPT = 3;
	/**
	 * Launches before the prompt may show.
	 */
	public static final int LAUNCHES_UNTIL_PROMPT = 7;
	/**
	 * One day is 86,400,000 ms, so with the three-day wait the prompt may show from first launch
	 * plus 259,200,000 ms.
	 */
	private static final long DAY_MILLIS = 24L * 60 * 60 * 1000;

	private AppRater() {
	}

	/**
	 * Counts this launch and shows the rate dialog once both thresholds are passed, unless the
	 * user has already rated or declined.
	 */
	public static void app_launched(Context context) {
		SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
		// Once this flag is set, the method returns before touching anything, so the count stops
		// growing.
		if (prefs.getBoolean(DONT_SHOW_AGAIN, false)) {
			return;
		}
		SharedPreferences.Editor editor = prefs.edit();

		long launchCount = prefs.getLong(LAUNCH_COUNT, 0) + 1;
		editor.putLong(LAUNCH_COUNT, launchCount);

		long dateFirstLaunch = prefs.getLong(DATE_FIRST_LAUNCH, 0);
		// 0 is the default for a missing key, so the first launch stores the current time.
		if (dateFirstLaunch == 0) {
			dateFirstLaunch = System.currentTimeMillis();
			editor.putLong(DATE_FIRST_LAUNCH, dateFirstLaunch);
		}

		// For example, the seventh launch on day four shows the dialog. The seventh launch on day
		// one does not, but every later launch checks both limits again.
		if (launchCount >= LAUNCHES_UNTIL_PROMPT
				&& System.currentTimeMillis() >= dateFirstLaunch + DAYS_UNTIL_PROMPT * DAY_MILLIS) {
			showRateDialog(context, editor);
		}
		// Commits after the dialog is shown; show does not block, so the count is stored before
		// any button is pressed.
		editor.commit();
	}

	/**
	 * Shows the prompt. "Beri Nilai" opens the store page and "Tidak, terima kasih" declines; both
	 * stop further prompts. "Nanti" only closes it, so it shows again on a later launch.
	 */
	public static void showRateDialog(final Context context, final SharedPreferences.Editor editor) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle("Beri nilai SIAP Ortu")
			.setMessage("Jika anda merasa terbantu dengan SIAP Ortu, mohon luangkan waktu sejenak "
					+ "untuk memberi nilai. Terima kasih atas dukungan anda!")
			.setPositiveButton("Beri Nilai", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					// A null editor is allowed: the store still opens, but the prompt is not
					// turned off.
					if (editor != null) {
						editor.putBoolean(DONT_SHOW_AGAIN, true);
						editor.commit();
					}
					Intent intent = new Intent(Intent.ACTION_VIEW,
							Uri.parse("market://details?id=" + context.getPackageName()));
					try {
						context.startActivity(intent);
					} catch (ActivityNotFoundException e) {
						// No store app on the device; the prompt still stays off.
						Log.i(SiapOrtuActivity.TAG, "store tidak tersedia: " + e.getMessage());
					}
					dialog.dismiss();
				}
			})
			.setNeutralButton("Nanti", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
				}
			})
			.setNegativeButton("Tidak, terima kasih", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					if (editor != null) {
						editor.putBoolean(DONT_SHOW_AGAIN, true);
						editor.commit();
					}
					dialog.dismiss();
				}
			});
		builder.create().show();
	}
}
