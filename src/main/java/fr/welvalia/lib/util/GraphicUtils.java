package fr.welvalia.lib.util;

import android.content.Context;

public class GraphicUtils {
    /**
     * Scales a value given for a density of 1 (mdpi) to the screen's density.
     */
    public static float adaptToDensity(float value, Context context) {
        // Example: 16 at density 2 gives 32.
        return value * context.getResources().getDisplayMetrics().density;
    }
}
