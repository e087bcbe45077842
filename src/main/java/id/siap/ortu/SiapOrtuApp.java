/*
 * Sets up the whole process: Android creates this object before any activity, onCreate configures
 * the image loader once, and getDefaultTracker builds on first use one tracker that all screens
 * share.
 */
package id.siap.ortu;

import android.app.Application;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/**
 * The application object (android:name in the manifest). It configures the image loader that the
 * detail screens use and holds the analytics tracker.
 */
public class SiapOrtuApp extends Application {
	/**
	 * Analytics property the screens report to.
	 */
	private static final String TRACKING_ID = "UA-SIAP-ORTU";
	private Tracker mTracker;

	@Override
	public void onCreate() {
		super.onCreate();
		// ImageLoader.displayImage throws until the loader is configured, so this runs before any
		// screen.
		ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
	}

	/**
	 * The tracker is created on first use and shared afterwards.
	 * @return the app's default tracker
	 */
	public synchronized Tracker getDefaultTracker() {
		// The null check runs under the method's lock, so concurrent first calls still create only
		// one tracker.
		if (mTracker == null) {
			GoogleAnalytics analytics = GoogleAnalytics.getInstance(this);
			mTracker = analytics.newTracker(TRACKING_ID);
		}
		// Later calls return this same object, so settings made on it apply app-wide.
		return mTracker;
	}
}
