/* Stand-in for the in-app billing client: the products the user owns. No store, no purchase. */
package fr.welvalia.lib.billing.util;

public class Inventory {
    public Purchase getPurchase(String sku) {
        return null;
    }
}
