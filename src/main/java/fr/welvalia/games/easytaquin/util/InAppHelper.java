/*
 * Configures the InAppHelperLib billing base class for this game by overriding three hooks: a
 * Base64 public key, the product SKU for removing ads, and a debug flag that is always false. The
 * constructor only forwards the activity, listener and settings to the base class.
 */
package fr.welvalia.games.easytaquin.util;

import android.app.Activity;

import fr.welvalia.lib.SettingsLib;
import fr.welvalia.lib.billing.InAppHelperLib;

public class InAppHelper extends InAppHelperLib {
    /**
     * Stored as one Base64 string constant and returned unchanged by getPublicKey.
     */
    private static final String BASE64_ENCODED_PUBLIC_KEY =
            "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAgyMpa8G+cCmQSetOqeiCSTfLFa/yXOK9J3HqPl7hGxPzorYN4PPWagyuW5Mnmwwt38FIMnRskx3DB86y4myjc2BkIHgTIhp5YpxhgjJ9LjtRuWGwribIMRJIpbdI4wB26IkTF8tSErbdgf2yQR79M9Sv+Fybln0ftgD1SzqGaPf7BZnZql7Hbm5ReQWTf92hD7G2aZ3IuLyjp1GH6KwnXpwpI++6NPb9Bd9wVnjPhJHJXttDTblmpXLALZ7Svk0qyy8Oy4FaY3Bs1IuXAUFEhu17Jmgp4CZq7JESZQR6IeIksa0ggJ1X2guWWQenuhrcSqRxvmWyKsXXg5LFLUqgGQIDAQAB";

    /**
     * Product identifier handed to the base class through getNoAdsSku.
     */
    private static final String SKU_NO_ADD = "photo_taquin_no_ads";

    public InAppHelper(Activity context, InAppHelperListener cbk, SettingsLib settingsLib) {
        super(context, cbk, settingsLib);
    }

    @Override
    protected String getPublicKey() {
        return BASE64_ENCODED_PUBLIC_KEY;
    }

    @Override
    protected String getNoAdsSku() {
        return SKU_NO_ADD;
    }

    @Override
    protected boolean isDebugOn() {
        return false;
    }
}
