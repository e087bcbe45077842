/*
 * Non-instantiable holder of one static method that builds, shows and returns an AlertDialog in a
 * single call, so the caller can dismiss the dialog later.
 */
package id.siap.android.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.Html;

/**
 * Small helpers for the app's message dialogs.
 */
public class DialogHelper {

	private DialogHelper() {
	}

	/**
	 * Builds and shows an alert with the given title and message and a single "OK" button that
	 * closes it.
	 * @param context the activity to show the dialog in
	 * @param message the text of the alert, in HTML as the screens' own texts (b and br tags)
	 * @param title the title of the alert
	 * @return the dialog, already shown
	 */
	public static AlertDialog buildAlert(Context context, String message, String title) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle(title)
			.setMessage(Html.fromHtml(message))
			.setCancelable(true)
			.setPositiveButton("OK", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
				}
			});
		AlertDialog dialog = builder.create();
		dialog.show();
		return dialog;
	}
}
