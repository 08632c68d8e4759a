/* Stand-in for Google Mobile Ads (Google Play services): an ad request. No ad is fetched here. */
package com.google.android.gms.ads;

import java.util.HashSet;
import java.util.Set;

public class AdRequest {
    public static final String DEVICE_ID_EMULATOR = "emulator";

    private final Set<String> mTestDevices;

    AdRequest(Set<String> testDevices) {
        mTestDevices = testDevices;
    }

    @Override
    public String toString() {
        return "AdRequest" + mTestDevices;
    }

    public static class Builder {
        private final Set<String> mTestDevices = new HashSet<>();

        public Builder addTestDevice(String deviceId) {
            mTestDevices.add(deviceId);
            return this;
        }

        public AdRequest build() {
            return new AdRequest(mTestDevices);
        }
    }
}
