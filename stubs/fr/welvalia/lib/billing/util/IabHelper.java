/*
 * Stand-in for the in-app billing client, which talks to the store's billing service: there is no
 * store here. Setup succeeds, a purchase flow ends unpaid, and the inventory holds only what a
 * test recorded with recordPurchase. Answers come later on the main thread, as the service's would.
 */
package fr.welvalia.lib.billing.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class IabHelper {
    public static final int BILLING_RESPONSE_RESULT_OK = 0;
    public static final int BILLING_RESPONSE_RESULT_ERROR = 6;

    private static final String TAG = "IabHelper";

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final SharedPreferences mStore;
    private boolean mDebugLog;
    private boolean mDisposed;

    public IabHelper(Context context, String base64PublicKey) {
        mStore = store(context);
    }

    private static SharedPreferences store(Context context) {
        return context.getSharedPreferences("billing_store", Context.MODE_PRIVATE);
    }

    /** For tests only: the store records that the user bought the product. */
    public static void recordPurchase(Context context, String sku) {
        store(context).edit().putString(sku, "").apply();
    }

    public interface OnIabSetupFinishedListener {
        void onIabSetupFinished(IabResult result);
    }

    public interface QueryInventoryFinishedListener {
        void onQueryInventoryFinished(IabResult result, Inventory inventory);
    }

    public interface OnIabPurchaseFinishedListener {
        void onIabPurchaseFinished(IabResult result, Purchase purchase);
    }

    public void enableDebugLogging(boolean enable) {
        mDebugLog = enable;
    }

    public void startSetup(final OnIabSetupFinishedListener listener) {
        answer(new Runnable() {
            @Override
            public void run() {
                listener.onIabSetupFinished(new IabResult(BILLING_RESPONSE_RESULT_OK, "Setup successful."));
            }
        });
    }

    public void queryInventoryAsync(final QueryInventoryFinishedListener listener) {
        answer(new Runnable() {
            @Override
            public void run() {
                // Nothing checks that setup finished; the real helper throws IllegalStateException
                // when it has not.
                listener.onQueryInventoryFinished(
                        new IabResult(BILLING_RESPONSE_RESULT_OK, "Inventory refresh successful."),
                        new Inventory(mStore.getAll()));
            }
        });
    }

    public void launchPurchaseFlow(Activity activity, final String sku, int requestCode,
            final OnIabPurchaseFinishedListener listener, String extraData) {
        answer(new Runnable() {
            @Override
            public void run() {
                listener.onIabPurchaseFinished(new IabResult(BILLING_RESPONSE_RESULT_ERROR,
                        "No store on this device: " + sku + " not bought"), null);
            }
        });
    }

    /** No purchase screen is ever started, so no activity result belongs to billing. */
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        return false;
    }

    public void dispose() {
        mDisposed = true;
    }

    private void answer(final Runnable answer) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                // Answers after dispose are dropped in silence; the real helper throws
                // IllegalStateException once disposed.
                if (!mDisposed) {
                    if (mDebugLog) {
                        Log.d(TAG, "answering");
                    }
                    answer.run();
                }
            }
        });
    }
}
