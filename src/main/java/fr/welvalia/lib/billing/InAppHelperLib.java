package fr.welvalia.lib.billing;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import fr.welvalia.lib.R;
import fr.welvalia.lib.SettingsLib;
import fr.welvalia.lib.billing.util.IabHelper;
import fr.welvalia.lib.billing.util.IabHelper.OnIabPurchaseFinishedListener;
import fr.welvalia.lib.billing.util.IabHelper.QueryInventoryFinishedListener;
import fr.welvalia.lib.billing.util.IabResult;
import fr.welvalia.lib.billing.util.Inventory;
import fr.welvalia.lib.billing.util.Purchase;

/**
 * Wraps IabHelper for one "no ads" product and mirrors ownership into the SettingsLib special key.
 * The owner must forward onActivityResult and call onDestroy.
 */
public abstract class InAppHelperLib {

    // Debug tag, for logging
    static final String TAG = InAppHelperLib.class.getSimpleName();

    // Is in-app billing available on this device?
    boolean mIsBillingSupported = false;

    InAppHelperListener mInAppHelperListener;

    // The helper object
    IabHelper mIabHelper;

    SettingsLib mSettings;

    private final Activity mActivity;

    // Listener that's called when we finish querying the items and
    // subscriptions we own
    QueryInventoryFinishedListener mGotInventoryListener = new QueryInventoryFinishedListener() {
        @Override
        public void onQueryInventoryFinished(IabResult result,
                Inventory inventory) {
            if (isDebugOn()) {
                Log.d(TAG, "Query inventory finished.");
            }

            // Have we been disposed of in the meantime? If so, quit.
            if (mIabHelper == null) return;

            // Is it a failure?
            if (result.isFailure()) {
                complain("Failed to query inventory: " + result);
                // If the query fails, the stored special key is left as it was.
                return;
            }

            if (isDebugOn()) {
                Log.d(TAG, "Query inventory was successful.");
            }
            Purchase removeAdPurchase =
                    inventory.getPurchase(getNoAdsSku());
            boolean isPremium =
                    (removeAdPurchase != null && verifyDeveloperPayload(removeAdPurchase));

            if (isDebugOn()) {
                Log.d(TAG, "User will see ads: " + !isPremium);
            }
            // A successful query is authoritative: when the no-ads purchase is absent, a locally
            // set key is cleared.
            if (!isPremium) {
                mSettings.resetSpecialKey();
            } else {
                mSettings.setSpecialKey();
            }
        }
    };

    // Called when a purchase flow finishes.
    private OnIabPurchaseFinishedListener mPurchaseFinishedListener =
            new OnIabPurchaseFinishedListener() {
                @Override
                public void onIabPurchaseFinished(IabResult result,
                        Purchase purchase) {
                    if (isDebugOn()) {
                        Log.d(TAG, "Purchase finished: " + result
                                + ", purchase: " + purchase);
                    }

                    // if we were disposed of in the meantime, quit.
                    if (mIabHelper == null) return;

                    if (result.isFailure()) {
                        complain("Error purchasing: " + result);
                    } else if (!verifyDeveloperPayload(purchase)) {
                        complain("Error purchasing. Authenticity verification failed.");
                    } else {
                        // purchase successful
                        if (isDebugOn()) {
                            Log.d(TAG, "Purchase successful.");
                        }

                        // Only the no-ads SKU triggers confirmation. Other successful purchases
                        // are only logged.
                        if (purchase.getSku().equals(getNoAdsSku())) {
                            onNoAdsProductPurchaseConfirmed();
                        }
                    }
                }
            };

    /**
     * handleActivityResult recognises the purchase result by this code, so it must differ from the
     * host activity's other request codes.
     */
    private static final int RC_REQUEST = 10001; // request code of the purchase flow

    public InAppHelperLib(Activity activity,
            InAppHelperListener inAppHelperListener, SettingsLib settings) {
        mActivity = activity;
        mInAppHelperListener = inAppHelperListener;
        mSettings = settings;

        // Create the helper, passing it our context and the public key to verify
        // signatures with
        mIabHelper = new IabHelper(mActivity, getPublicKey());
        mIabHelper.enableDebugLogging(isDebugOn());

        // Start setup. This is asynchronous and the specified listener
        // will be called once setup completes.
        if (isDebugOn()) {
            Log.d(TAG, "Start setup.");
        }
        // Setup completes asynchronously. Until it succeeds, isBillingSupported() returns false.
        mIabHelper.startSetup(new IabHelper.OnIabSetupFinishedListener() {
            @Override
            public void onIabSetupFinished(IabResult result) {
                if (isDebugOn()) {
                    Log.d(TAG, "Setup finished.");
                }

                if (!result.isSuccess()) {
                    // There was a problem setting up billing.
                    if (isDebugOn()) {
                        Log.d(TAG, "Problem setting up in-app billing: "
                                + result);
                    }
                    mIsBillingSupported = false;
                    return;
                }

                // Have we been disposed of in the meantime? If so, quit.
                if (mIabHelper == null) return;

                // The flag is set before invalidateMenu so a rebuilt menu can offer the purchase.
                mIsBillingSupported = true;
                // may edit the menu
                if (mInAppHelperListener != null) {
                    mInAppHelperListener.invalidateMenu();
                }

                // IAB is fully set up. Now, let's get an inventory of
                // stuff we own.
                if (isDebugOn()) {
                    Log.d(TAG, "Setup successful. Querying inventory.");
                }
                mIabHelper.queryInventoryAsync(mGotInventoryListener);
            }
        });
    }

    // We're being destroyed. It's important to dispose of the helper here!
    public void onDestroy() {
        if (isDebugOn()) {
            Log.d(TAG, "Destroying helper.");
        }
        if (mIabHelper != null) {
            mIabHelper.dispose();
        }
        // Nulling the helper makes pending callbacks return early. Nulling the listener keeps them
        // from reaching a destroyed host.
        mIabHelper = null;

        mInAppHelperListener = null;
    }

    final void complain(String message) {
        if (isDebugOn()) {
            Log.e(TAG, message);
        }
    }

    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        if (isDebugOn()) {
            Log.d(TAG, "onActivityResult(" + requestCode + "," + resultCode
                    + "," + data + ")");
        }
        // A false return tells the caller the result was not billing's to handle.
        if (mIabHelper == null) {
            // if in-app setup failed: may be null
            return false;
        }

        // Pass on the activity result to the helper for handling
        if (!mIabHelper
                .handleActivityResult(requestCode, resultCode, data)) {
            // not handled by the billing helper
            return false;
        } else {
            if (isDebugOn()) {
                Log.d(TAG, "onActivityResult handled by IABUtil.");
            }
            return true;
        }
    }

    public void buyNoAdManagedProduct() {
        // Does nothing when the special key is already set.
        if (!mSettings.hasSpecialKey()) {
            // launch the premium upgrade flow
            if (isDebugOn()) {
                Log.d(TAG, "Buy no add clicked; launching purchase flow.");
            }

            // Developer payload sent with the purchase; left empty.
            final String payload = "";

            mIabHelper.launchPurchaseFlow(mActivity, getNoAdsSku(),
                    RC_REQUEST,
                    mPurchaseFinishedListener, payload);
        }
    }

    public boolean isBillingSupported() {
        return mIsBillingSupported;
    }

    /**
     * Verifies the developer payload of a purchase.
     * The payload is not checked; every purchase is accepted.
     */
    final boolean verifyDeveloperPayload(Purchase p) {
        String payload = p.getDeveloperPayload();
        return true;
    }
    
    /**
     * Confirms to user, he has bought product
     */
    final void onNoAdsProductPurchaseConfirmed() {
        if (isDebugOn()) {
            Log.d(TAG, "Purchase no ad product. Congratulating user.");
        }
        Toast.makeText(mActivity, R.string.thank_you, Toast.LENGTH_SHORT).show();
        // The key is stored before hideAds, so the listener sees the updated settings.
        mSettings.setSpecialKey();
        if (mInAppHelperListener != null) {
            // hide ads
            mInAppHelperListener.hideAds();
        }
    }

    protected abstract boolean isDebugOn();

    protected abstract String getPublicKey();

    protected abstract String getNoAdsSku();

    /**
     * Host callbacks. Both are skipped after onDestroy or when no listener was given.
     */
    public interface InAppHelperListener {

        void invalidateMenu();

        void hideAds();
    }
}
