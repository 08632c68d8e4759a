/*
 * Stand-in for Google Mobile Ads' banner: a view that the layouts hold. There is no ad server
 * here: a request is logged and the banner stays empty.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {
    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadAd(AdRequest request) {
        Log.i("AdView", "banner requested: " + request);
    }

    public void pause() {
    }

    public void resume() {
    }

    public void destroy() {
    }
}
