/* Stand-in for Fabric: a kit that Fabric.with starts. */
package io.fabric.sdk.android;

import android.content.Context;

public abstract class Kit {
    public abstract void onStart(Context context);
}
