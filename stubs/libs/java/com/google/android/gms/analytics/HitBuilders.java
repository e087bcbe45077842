// Stand-in for Google Play services analytics (com.google.android.gms.analytics.HitBuilders).
// Builds the parameter map of a screen-view hit, which the stand-in Tracker then drops.
package com.google.android.gms.analytics;

import java.util.HashMap;
import java.util.Map;

public final class HitBuilders {

    private HitBuilders() {
    }

    public static class ScreenViewBuilder {

        public Map<String, String> build() {
            Map<String, String> hit = new HashMap<String, String>();
            hit.put("&t", "screenview");
            return hit;
        }
    }
}
