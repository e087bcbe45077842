/*
 * Passes the broadcast to the service. startWakefulService takes the wake lock before starting it,
 * so the device does not sleep between the receiver returning and the service running.
 */
package id.siap.ortu;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.WakefulBroadcastReceiver;

/**
 * Receives push messages and hands them to GcmIntentService while holding a wake lock, which the
 * service releases with completeWakefulIntent when it is done.
 */
public class GcmBroadcastReceiver extends WakefulBroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		// The message intent itself is passed on, retargeted at the service.
		ComponentName comp = new ComponentName(context.getPackageName(),
				GcmIntentService.class.getName());
		startWakefulService(context, (intent.setComponent(comp)));
		// Push messages arrive as ordered broadcasts; a result can only be set on those.
		if (isOrderedBroadcast()) {
			// The result code is passed on to later receivers of the ordered broadcast.
			setResultCode(Activity.RESULT_OK);
		}
	}
}
