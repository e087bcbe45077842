// Stand-in for Google Play services base (com.google.android.gms.common.ConnectionResult).
// Only the result code the app compares against.
package com.google.android.gms.common;

public final class ConnectionResult {

    public static final int SUCCESS = 0;

    private ConnectionResult() {
    }
}
