/*
 * Listens for DownloadManager broadcasts and acts only on the download whose id the activity
 * reports through getReference(). It queries the manager for that download's status. Pending,
 * running, paused and failed states each get a toast, and on success a chooser offers to open the
 * saved file as a PDF.
 */
package id.siap.ortu;

import android.app.DownloadManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.util.Log;
import android.widget.Toast;

import id.siap.ortu.callback.DownloadCallback;

import java.io.File;

public class DownloadRaporBR extends BroadcastReceiver {

	/**
	 * Typed as DownloadCallback, so this class only needs getReference() from the activity.
	 */
	private DownloadCallback act;
	public DownloadRaporBR(SiapOrtuActivity act) {
		this.act = act;
	}
	@Override
	public void onReceive(Context context, Intent intent) {
		// Read on each broadcast, so an id set after the receiver was created is still matched.
		long myDownloadReference = act.getReference();
		
		DownloadManager downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
		// Falls back to -1 when the broadcast carries no id.
		long reference = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
		Log.d(SiapOrtuActivity.TAG, "download reference :" + myDownloadReference + " == " + reference);
		// Broadcasts about other downloads are ignored.
		if (reference == myDownloadReference) {
			DownloadManager.Query query = new DownloadManager.Query();
			query.setFilterById(reference);
			// Filtering by id gives at most one row. An empty cursor, for example for a removed
			// download, skips all handling but is still closed.
			Cursor cursor = downloadManager.query(query);
			
			if (cursor.moveToFirst()) {
				int columnIndex = cursor
						.getColumnIndex(DownloadManager.COLUMN_STATUS);
				int status = cursor.getInt(columnIndex);
				int fileNameIndex = cursor
						.getColumnIndex(DownloadManager.COLUMN_LOCAL_FILENAME);
				String savedFilePath = cursor.getString(fileNameIndex);
				Log.d(SiapOrtuActivity.TAG, "filepath :" + savedFilePath);
				int columnReason = cursor.getColumnIndex(DownloadManager.COLUMN_REASON);
				// The reason code is shown raw in the paused and failed toasts.
				int reason = cursor.getInt(columnReason);

				switch (status) {
				case DownloadManager.STATUS_PENDING:
					Toast.makeText(context, "PENDING!", Toast.LENGTH_LONG).show();
					break;
				case DownloadManager.STATUS_RUNNING:
					Toast.makeText(context, "RUNNING!", Toast.LENGTH_LONG).show();
					break;
				case DownloadManager.STATUS_PAUSED:
					Toast.makeText(context, "PAUSED: " + reason, Toast.LENGTH_LONG)
							.show();
					break;
				case DownloadManager.STATUS_SUCCESSFUL:
					File file = new File(savedFilePath);
					Intent target = new Intent(Intent.ACTION_VIEW);
					// The file is passed as a file URI and typed as PDF, whatever its extension.
					target.setDataAndType(Uri.fromFile(file), "application/pdf");      
					// NO_HISTORY keeps the viewer out of the back stack once the user leaves it.
					target.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);

					Intent intentOpen = Intent.createChooser(target,"Pilih aplikasi untuk membuka file pdf");        
					try {
						context.startActivity(intentOpen);
					} catch (ActivityNotFoundException e) {        
						 // If no app can take the chooser, the exception message is shown instead
						 // of crashing the receiver.
						 Toast.makeText(context, "FAILED: " + e.getMessage(), Toast.LENGTH_LONG)
						                .show();        
					}

					break;
				case DownloadManager.STATUS_FAILED:
					Toast.makeText(context, "FAILED: " + reason, Toast.LENGTH_LONG)
							.show();
					break;
				}
			}
			// Closed whether or not a row was found.
			cursor.close();
		}
	}

	

}
