/*
 * Loads an announcement RSS feed from the URL in params[0] in the background and passes the feed,
 * or the failure with its message, to PengumumanCallback on the UI thread.
 */
package id.siap.ortu.task;

import android.os.AsyncTask;
import android.util.Log;

import id.siap.android.rss.RSSFeed;
import id.siap.android.rss.RSSReader;
import id.siap.android.rss.RSSReaderException;
import id.siap.ortu.callback.PengumumanCallback;

public class PengumumanTask extends AsyncTask<String, Void, RSSFeed> {
	private static final String TAG = "PENGUMUMAN";
	private Exception e;
	private String message;
	private PengumumanCallback callback;

	public PengumumanTask(PengumumanCallback callback) {
		this.callback = callback;
	}

	@Override
	protected RSSFeed doInBackground(String... params) {
		String url = params[0];
		RSSReader reader = new RSSReader();
		RSSFeed feed = null;

		try {
			Log.d("FEED TASK", "feed " + url);
			feed = reader.load(url);
			Log.d("FEED TASK", "feed " + feed.toString());
		} catch (RSSReaderException e) {
			this.e = e;
			message = e.getMessage();
			e.printStackTrace();
		} catch (Exception e) {
			// Any other exception is handled the same way as RSSReaderException, so the callback
			// sees every failure; message may be null when the exception carries none.
			Log.d("ERROR", "error " + e.getMessage());
			this.e = e;
			message = e.getMessage();
			e.printStackTrace();
		} finally {
			// Closing in finally releases the reader whether the load succeeded or failed.
			reader.close();
		}
		return feed;
	}

	protected void onPostExecute(RSSFeed feed) {
		Log.d(TAG, "onPostExecute");
		if (e != null)
			callback.onPengumumanError(message, e);
		else
			callback.onPengumumanComplete(feed);
	}
}
