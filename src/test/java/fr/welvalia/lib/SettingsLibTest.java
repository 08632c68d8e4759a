/*
 * Tests Settings through the preferences file EasyTaquinSettings, which the test also opens itself
 * to back-date or check the crash keys kept there. Building a new Settings on the same context
 * shows that a value was written to the file and not only held by the object. Each test starts
 * from the empty preferences of a fresh Robolectric application, so first usage is still pending
 * and the language is "en".
 */
package fr.welvalia.lib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;

import fr.welvalia.games.easytaquin.Settings;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SettingsLibTest {
    private final Context mContext = RuntimeEnvironment.getApplication();
    private final Settings mSettings = new Settings(mContext);
    /** The file the settings are kept in, to date a crash back. */
    private final SharedPreferences mFile = mContext.getSharedPreferences("EasyTaquinSettings", Context.MODE_PRIVATE);

    @Test
    public void theInterstitialIsAllowedOnEveryNthRequestOnly() {
        List<Boolean> answers = new ArrayList<>();
        for (int i = 0; i < 6; i++) {
            // The count survives between calls: with 3, the third and sixth requests are allowed.
            answers.add(mSettings.canShowIntersticialAd(3));
        }
        assertEquals(Arrays.asList(false, false, true, false, false, true), answers);
    }

    @Test
    public void aCrashIsKeptTwentyOneDaysThenForgotten() {
        assertFalse(mSettings.didACrashOccured());
        mSettings.setACrashOccured();
        // The test back-dates the crash to 20 days ago, inside the window, then to 22 days ago,
        // past it. After that the check also removes the a_crash_occured flag.
        mFile.edit().putLong("last_crash_date", System.currentTimeMillis() - TimeUnit.DAYS.toMillis(20)).apply();
        assertTrue(mSettings.didACrashOccured());
        mFile.edit().putLong("last_crash_date", System.currentTimeMillis() - TimeUnit.DAYS.toMillis(22)).apply();
        assertFalse(mSettings.didACrashOccured());
        assertFalse(mFile.contains("a_crash_occured"));
    }

    @Test
    public void aCrashWithoutDateIsDatedNow() {
        // The check gives a flag with no date the current time, so the stored date is at least the
        // time taken just before it.
        mFile.edit().putBoolean("a_crash_occured", true).apply();
        long before = System.currentTimeMillis();
        assertTrue(mSettings.didACrashOccured());
        assertTrue(mFile.getLong("last_crash_date", 0) >= before);
    }

    @Test
    public void firstUsageSpecialKeyAndLanguageKeepTheirValues() {
        assertTrue(mSettings.isFirstUsage());
        mSettings.setFirstUsageDone();
        assertFalse(new Settings(mContext).isFirstUsage());

        mSettings.setSpecialKey();
        assertTrue(new Settings(mContext).hasSpecialKey());
        mSettings.resetSpecialKey();
        assertFalse(new Settings(mContext).hasSpecialKey());

        assertEquals("en", mSettings.getLanguage());
        mSettings.setLanguage("fr");
        assertEquals("fr", new Settings(mContext).getLanguage());
    }
}
