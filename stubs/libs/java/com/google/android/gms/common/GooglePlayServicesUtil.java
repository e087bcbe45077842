// Stand-in for Google Play services base (com.google.android.gms.common.GooglePlayServicesUtil).
// The availability check answers that Play services are present; the error helpers give a
// simple rule and a plain dialog for the (unreached here) failure path.
package com.google.android.gms.common;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;

public final class GooglePlayServicesUtil {

    private GooglePlayServicesUtil() {
    }

    /** Services are treated as present on every device. */
    public static int isGooglePlayServicesAvailable(Context context) {
        return ConnectionResult.SUCCESS;
    }

    /** Codes 1, 2, 3 and 9 (missing, update required, disabled, invalid) can be fixed by the user. */
    public static boolean isUserRecoverableError(int errorCode) {
        switch (errorCode) {
            case 1:
            case 2:
            case 3:
            case 9:
                return true;
            default:
                return false;
        }
    }

    /** A plain dialog telling the user that Google Play services need attention. */
    public static Dialog getErrorDialog(int errorCode, Activity activity, int requestCode) {
        // Here requestCode is unused and OK only closes the dialog. The library's dialog instead
        // offers a button that opens the Play Store or settings to resolve the error.
        return new AlertDialog.Builder(activity)
                .setTitle("Google Play services")
                .setMessage("Google Play services need attention on this device (code "
                        + errorCode + ").")
                .setPositiveButton(android.R.string.ok, null)
                .create();
    }
}
