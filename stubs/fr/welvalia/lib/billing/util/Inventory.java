/* Stand-in for the in-app billing client: the products the user owns, with their payloads. */
package fr.welvalia.lib.billing.util;

import java.util.Map;

public class Inventory {
    private final Map<String, ?> mPayloads;

    Inventory(Map<String, ?> payloads) {
        mPayloads = payloads;
    }

    public Purchase getPurchase(String sku) {
        return mPayloads.containsKey(sku) ? new Purchase(sku, String.valueOf(mPayloads.get(sku))) : null;
    }
}
