/* Stand-in for the in-app billing client: one purchase. */
package fr.welvalia.lib.billing.util;

public class Purchase {
    private final String mSku;
    private final String mDeveloperPayload;

    public Purchase(String sku, String developerPayload) {
        mSku = sku;
        mDeveloperPayload = developerPayload;
    }

    public String getSku() {
        return mSku;
    }

    public String getDeveloperPayload() {
        return mDeveloperPayload;
    }
}
