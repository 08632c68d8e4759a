/*
 * Base activity for the library's screens. Each subclass decides through backInActionBar whether
 * the toolbar shows an up arrow. Both configureActionBar and onOptionsItemSelected check that
 * answer, so tapping home closes the screen only when it returns true. The class also offers
 * helpers that start other apps or screens: the about screen with an ad flag, the store page for
 * this package picked by store flavor, a share chooser, a translation email and short toasts. Its
 * lifecycle overrides only call super.
 */
package fr.welvalia.lib.activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.widget.Toast;

import fr.welvalia.lib.R;
import fr.welvalia.lib.StoreData.STORE;

import java.util.Locale;

public abstract class ActionBarActivityBma extends AppCompatActivity {

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Call only after setSupportActionBar, because getSupportActionBar is used directly.
     */
    protected void configureActionBar() {
        if (backInActionBar()) {
            getSupportActionBar().setHomeButtonEnabled(true);
            // display the up arrow
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
    }

    /**
     * Subclasses may override this to change what the up arrow does.
     */
    protected void onBackFromActionBar() {
        // default : closes this activity
        finish();
    }

    protected abstract boolean backInActionBar();

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
        case android.R.id.home:
            if (backInActionBar()) {
                onBackFromActionBar();
            }
            // The home item is consumed even when the back arrow is disabled, so it never reaches
            // super.
            return true;
        default:
            return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Open the AboutActivity screen
     */
    protected void openAbout(Class<? extends AboutActivityLib> aboutLibClass, boolean showAd) {
        Intent intent = new Intent(this, aboutLibClass);
        // AboutActivityLib.onCreate reads this flag to decide whether to load or hide its banner.
        intent.putExtra(AboutActivityLib.EXTRA_IN_SHOW_AD, showAd);
        startActivity(intent);
        overridePendingTransition(R.anim.push_left_in, R.anim.fadeout);
    }

    protected void openStore(STORE flavor) {
        Intent intent;
        switch (flavor) {
            case SAMSUNG_STORE:
                intent = new Intent();
                intent.setData(Uri.parse("samsungapps://ProductDetail/"
                        + getPackageName()));
                // FLAG_INCLUDE_STOPPED_PACKAGES exists only from API 12 (HONEYCOMB_MR1), hence the
                // version guard.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR1) {
                    intent.addFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
                }
                break;
            case AMAZON_STORE:
                intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse("amzn://apps/android?p="
                        + getPackageName()));
                break;
            default:
                intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse("market://details?id="
                        + getPackageName()));
        }
        // These flags apply to every branch, and NEW_TASK opens the store in a task of its own.
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION
                | Intent.FLAG_ACTIVITY_CLEAR_TOP
                | Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    protected void share(String whatShare) {
        final Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        // The subject format takes whatShare as its only argument, while the body format below
        // also receives the package name.
        shareIntent.putExtra(Intent.EXTRA_SUBJECT,
                String.format(getString(R.string.share_subject), whatShare));
        shareIntent.putExtra(Intent.EXTRA_TEXT, String.format(
                getString(R.string.share_body), whatShare, getPackageName()));
        startActivity(Intent.createChooser(shareIntent,
                getString(R.string.share_action_provider_share_with)));
    }

    protected void translate() {
        final String languageDisplayed =
                Locale.getDefault().getDisplayLanguage();
        // Joined with the display name into a label such as "French (fr)" in the email body.
        final String languageCod = Locale.getDefault().getLanguage();
        final Intent emailTranslation = new Intent(Intent.ACTION_SEND);
        // The message/rfc822 type narrows the chooser to apps that handle email.
        emailTranslation.setType("message/rfc822");
        emailTranslation.putExtra(
                Intent.EXTRA_SUBJECT,
                getString(R.string.translate_email_title, languageDisplayed));
        emailTranslation.putExtra(Intent.EXTRA_TEXT, getString(
                R.string.translate_email_content, languageDisplayed + " ("
                + languageCod + ")"));
        emailTranslation.putExtra(Intent.EXTRA_EMAIL,
                new String[] {getString(R.string.translate_email_to)});
        startActivity(Intent.createChooser(emailTranslation,
                getString(R.string.activitychooserview_choose_application)));
    }

    /**
     * Uses the same short-duration toast as showToast, with the generic error string.
     */
    protected void showErrorToast() {
        showToast(R.string.error_message);
    }

    protected void showToast(int resourceMessage) {
        Toast.makeText(this, resourceMessage, Toast.LENGTH_SHORT).show();
    }
}
