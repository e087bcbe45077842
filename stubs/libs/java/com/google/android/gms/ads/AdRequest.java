// Stand-in for Google Play services ads (com.google.android.gms.ads.AdRequest).
// Here it only carries the test-device ids given to its Builder; no ad is ever requested.
package com.google.android.gms.ads;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

public final class AdRequest {

    /** Marker id used by callers to mark the emulator as a test device. */
    public static final String DEVICE_ID_EMULATOR = "emulator";

    private final Set<String> testDevices;

    private AdRequest(Builder builder) {
        this.testDevices = Collections.unmodifiableSet(new LinkedHashSet<String>(builder.testDevices));
    }

    public static class Builder {
        private final Set<String> testDevices = new LinkedHashSet<String>();

        public Builder addTestDevice(String deviceId) {
            if (deviceId != null) {
                testDevices.add(deviceId);
            }
            return this;
        }

        public AdRequest build() {
            return new AdRequest(this);
        }
    }
}
