package id.siap.ortu;

import android.app.IntentService;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.google.android.gms.gcm.GoogleCloudMessaging;

/**
 * This {@code IntentService} does the actual handling of the GCM message.
 * {@code GcmBroadcastReceiver} (a {@code WakefulBroadcastReceiver}) holds a
 * partial wake lock for this service while the service does its work. When the
 * service is finished, it calls {@code completeWakefulIntent()} to release the
 * wake lock.
 */
public class GcmIntentService extends IntentService {
	private static final String TAG = "GcmIntentService";

	public static int NOTIFICATION_ID = 1;
	NotificationCompat.Builder builder;
	private Bundle gcmExtras;
	private NotificationManager mNotificationManager;

	public GcmIntentService() {
		super("GcmIntentService");
	}

	@Override
	protected void onHandleIntent(Intent intent) {

		// Kept in a field because sendNotification reads the message values from it.
		gcmExtras = intent.getExtras();
		GoogleCloudMessaging gcm = GoogleCloudMessaging.getInstance(this);
		// The getMessageType() intent parameter must be the intent you received
		// in your BroadcastReceiver.
		String messageType = gcm.getMessageType(intent);

		// Empty extras skip every branch, but the wake lock is still released below.
		if (!gcmExtras.isEmpty()) { // has effect of unparcelling Bundle
			/*
			 * Filter messages based on message type; any message types not
			 * recognized here are ignored.
			 */
			if (GoogleCloudMessaging.MESSAGE_TYPE_SEND_ERROR
					.equals(messageType)) {
				sendNotification("Send error: " + gcmExtras.toString());
			} else if (GoogleCloudMessaging.MESSAGE_TYPE_DELETED
					.equals(messageType)) {
				sendNotification("Deleted messages on server: "
						+ gcmExtras.toString());
				// If it's a regular GCM message, do some work.
			} else if (GoogleCloudMessaging.MESSAGE_TYPE_MESSAGE
					.equals(messageType)) {
				// Post notification of received message.
				sendNotification("Received: " + gcmExtras.toString());
				Log.i(TAG, "Received: " + gcmExtras.toString());
			}
		}
		// Release the wake lock provided by the WakefulBroadcastReceiver.
		GcmBroadcastReceiver.completeWakefulIntent(intent);
	}

	// Builds a notification from the message extras and posts it.
	@SuppressWarnings("deprecation")
	private void sendNotification(String msg) {
		mNotificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);

		gcmExtras.getString("message");
		Log.d(TAG, gcmExtras.toString());
		String judul = gcmExtras.getString("judul");
		String pesanId = gcmExtras.getString("pesan_id");
		String content = gcmExtras.getString("isi");
		String dari = gcmExtras.getString("dari");

		// Fixed id, so each new notification replaces the one before it.
		NOTIFICATION_ID = 1;

		Intent intent = new Intent(this, SiapOrtuActivity.class);
		// The activity receives the message id and title as extras under the OPEN_DETAIL action.
		intent.setAction("OPEN_DETAIL");
		intent.putExtra("pesan_id", pesanId);
		intent.putExtra("judul", judul);
		// An existing activity instance is brought to the top and handed this intent instead of
		// stacking a new one.
		intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP|Intent.FLAG_ACTIVITY_CLEAR_TOP);

		// Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent and replaces its extras
		// with the latest message; FLAG_ONE_SHOT lets it fire only once.
		PendingIntent contentIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_ONE_SHOT|PendingIntent.FLAG_UPDATE_CURRENT);

		// The title and ticker come from "judul", or msg for an event without one, and the text
		// from "dari"; sound is the only default enabled.
		NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(
				this).setSmallIcon(R.drawable.ic_launcher)
				.setContentTitle(judul != null ? judul : msg).setTicker(judul != null ? judul : msg).setDefaults(NotificationCompat.DEFAULT_SOUND)
				.setContentText(dari);

		// The expanded view shows the full "isi" body.
		NotificationCompat.BigTextStyle bigTextStyle = new NotificationCompat.BigTextStyle();
		// Moves events into the big view
		bigTextStyle.bigText(content);

		// Moves the expanded layout object into the notification object.
		mBuilder.setStyle(bigTextStyle);

		mBuilder.setContentIntent(contentIntent);
		// Tapping dismisses the notification.
		mBuilder.setAutoCancel(true);

		mNotificationManager.notify(NOTIFICATION_ID, mBuilder.build());
	}
}
