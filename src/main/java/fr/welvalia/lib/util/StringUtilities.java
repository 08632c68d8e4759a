package fr.welvalia.lib.util;

import android.content.Context;

import fr.welvalia.lib.R;

import java.util.Locale;

public class StringUtilities {
    /**
     * A time in milliseconds as minutes, seconds and hundredths: 65432 gives "1:05.43".
     */
    public static String toHumanTimeCenti(int millis) {
        // Truncates to hundredths. Minutes don't roll into hours: 3600000 gives "60:00.00".
        int centis = millis / 10;
        // Locale.US keeps the digits and the dot the same on every device.
        return String.format(Locale.US, "%d:%02d.%02d", centis / 6000, (centis / 100) % 60, centis % 100);
    }

    /**
     * "Translate into" followed by the device language, in that language's own name.
     */
    public static String getTranslateIntoStr(Context context) {
        return context.getString(R.string.translate_into, Locale.getDefault().getDisplayLanguage());
    }
}
