// Stand-in for Google Play services analytics (com.google.android.gms.analytics.Tracker).
// Records nothing: it keeps the screen name for the next hit and drops every hit it is sent.
package com.google.android.gms.analytics;

import java.util.Map;

public class Tracker {

    private final String trackingId;
    private String screenName;

    Tracker(String trackingId) {
        this.trackingId = trackingId;
    }

    public void setScreenName(String screenName) {
        this.screenName = screenName;
    }

    /** The hit is dropped; nothing is stored or sent. */
    public void send(Map<String, String> hit) {
        // intentionally empty
    }
}
