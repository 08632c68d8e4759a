/* Stand-in for Google Analytics' hit builders: an event is a map of its parameters. */
package com.google.android.gms.analytics;

import java.util.LinkedHashMap;
import java.util.Map;

public class HitBuilders {
    public static class EventBuilder {
        private final Map<String, String> mParams = new LinkedHashMap<>();

        public EventBuilder setCategory(String category) {
            mParams.put("&ec", category);
            return this;
        }

        public EventBuilder setAction(String action) {
            mParams.put("&ea", action);
            return this;
        }

        public EventBuilder setLabel(String label) {
            mParams.put("&el", label);
            return this;
        }

        public EventBuilder setValue(long value) {
            mParams.put("&ev", Long.toString(value));
            return this;
        }

        public Map<String, String> build() {
            mParams.put("&t", "event");
            return new LinkedHashMap<>(mParams);
        }
    }
}
