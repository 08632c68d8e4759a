/*
 * Drives the About screen that the list opens from its help menu item. One test checks the title,
 * the description, the ad banner and the mail chooser behind the translate button. The other
 * records a no-ads purchase and checks that both the banner and the tip are hidden. openAbout
 * builds the screen from the intent the list really started, so the list's menu wiring is
 * exercised along the way.
 */
package fr.welvalia.games.easytaquin.activities;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import fr.welvalia.games.easytaquin.R;
import fr.welvalia.games.easytaquin.TestUtil;
import fr.welvalia.lib.billing.util.IabHelper;

import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AboutActivityTest {

    /**
     * Clicks help on a list that has finished loading its rows, then builds the About activity
     * from the intent the list recorded, with any extras the list put in it.
     */
    static AboutActivity openAbout() {
        ListActivity list = ListActivityTest.start();
        shadowOf(list).clickMenuItem(R.id.menu_help);
        return Robolectric.buildActivity(AboutActivity.class, shadowOf(list).getNextStartedActivity()).setup().get();
    }

    @Test
    public void aboutShowsTheVersionAndCreditsWhoseTranslateButtonMailsUs() {
        AboutActivity about = openAbout();
        // The title is the app's full name followed by the version string.
        assertEquals(about.getString(R.string.app_name_full) + " v1.6 - 70",
                ((TextView) about.findViewById(R.id.aa_title)).getText().toString());
        assertEquals(about.getString(R.string.app_desc), ((TextView) about.findViewById(R.id.aa_text)).getText().toString());
        assertEquals(View.VISIBLE, about.findViewById(R.id.adView).getVisibility());

        Button translate = about.findViewById(R.id.TEST_Translate);
        assertEquals("Translate into " + Locale.getDefault().getDisplayLanguage(), translate.getText().toString());
        translate.performClick();
        // A dialog fragment is committed through the main looper, so one short idle is needed
        // before findFragmentByTag can return it.
        TestUtil.idle(10);
        DialogFragment dialog = (DialogFragment) about.getSupportFragmentManager().findFragmentByTag("tdf");
        dialog.getDialog().findViewById(R.id.ok_btn).performClick();
        // The ok button starts a chooser, and the mail intent is unwrapped from its EXTRA_INTENT
        // below.
        Intent chooser = shadowOf(about).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("message/rfc822", mail.getType());
        assertEquals(about.getString(R.string.translate_email_to), mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
    }

    @Test
    public void onceAdsAreBoughtAboutShowsNoBanner() {
        IabHelper.recordPurchase(RuntimeEnvironment.getApplication(), "photo_taquin_no_ads");
        // The list tests follow the same pattern: one list launch lets the recorded purchase reach
        // the settings, and the list opened inside openAbout then already treats ads as bought.
        ListActivityTest.start();
        AboutActivity about = openAbout();
        assertEquals(View.GONE, about.findViewById(R.id.adView).getVisibility());
        assertEquals(View.GONE, about.findViewById(R.id.aa_tip).getVisibility());
    }
}
