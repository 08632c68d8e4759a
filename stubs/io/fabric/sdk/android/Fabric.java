/* Stand-in for Fabric, the crash reporting platform: starts its kits with the app's context. */
package io.fabric.sdk.android;

import android.content.Context;

public class Fabric {
    private final Context mContext;
    private final Kit[] mKits;

    Fabric(Context context, Kit[] kits) {
        mContext = context.getApplicationContext();
        mKits = kits;
    }

    public static Fabric with(Fabric fabric) {
        // Each call starts the kits again; Fabric starts them only once.
        for (Kit kit : fabric.mKits) {
            kit.onStart(fabric.mContext);
        }
        return fabric;
    }

    public static class Builder {
        private final Context mContext;
        private Kit[] mKits = new Kit[0];

        public Builder(Context context) {
            mContext = context;
        }

        public Builder kits(Kit... kits) {
            mKits = kits;
            return this;
        }

        /** The stand-in logs everything, so debugging output changes nothing. */
        public Builder debuggable(boolean enabled) {
            return this;
        }

        public Fabric build() {
            return new Fabric(mContext, mKits);
        }
    }
}
