/*
 * Stand-in for Google Mobile Ads' interstitial. There is no ad server here: a request is logged
 * and no ad ever finishes loading, so none is shown.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

public class InterstitialAd {
    private String mAdUnitId;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        mAdUnitId = adUnitId;
    }

    public void loadAd(AdRequest request) {
        Log.i("InterstitialAd", mAdUnitId + " requested: " + request);
    }

    public boolean isLoaded() {
        return false;
    }

    public void show() {
    }
}
