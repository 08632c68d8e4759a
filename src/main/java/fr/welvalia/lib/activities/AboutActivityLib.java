/*
 * Shows an about screen. onCreate builds the layout and toolbar, then fills the title,
 * description, credits and icon from four abstract getters that subclasses supply. The ad banner
 * loads only when the launching intent asks for ads or carries no such extra; otherwise the banner
 * and the tip view are hidden. The lifecycle overrides pass pause, resume and destroy on to the
 * banner, and finish plays a slide-out animation.
 */
package fr.welvalia.lib.activities;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import fr.welvalia.lib.R;

public abstract class AboutActivityLib extends ActionBarActivityBma {

    public static final String EXTRA_IN_SHOW_AD = "show_ad";

    private AdView mAdView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        final Toolbar mytoolbar = (Toolbar) findViewById(R.id.my_awesome_toolbar);
        // The toolbar must be installed as the support action bar before configureActionBar and
        // the subtitle call below, since both go through getSupportActionBar.
        setSupportActionBar(mytoolbar);
        configureActionBar();
        
        getSupportActionBar().setSubtitle(R.string.subtitle_about);

        String versionName;
        int versionCode;
        // If the package lookup fails, the title still renders with a fallback text and a code of
        // -1, e.g. "Name v<unknown text> - -1" instead of "Name v1.2 - 12".
        try {
            versionName =
                    getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
            versionCode =
                    getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            versionName = getString(R.string.reason_unknown);
            versionCode = -1;
        }

        ((TextView) findViewById(R.id.aa_title))
                .setText(getApplicationName() + " v" + versionName + " - "
                        + versionCode);

        ((TextView) findViewById(R.id.aa_text)).setText(getApplicationDescription());

        // A View returned here is added to the main container and the credits field keeps only the
        // about text. Any other object is turned into a string after a newline, so a null shows as
        // "null".
        Object credits = getCredits();
        if (credits instanceof View) {
            ((TextView)findViewById(R.id.aa_credits)).setText(getString(R.string.about_text));
            ((ViewGroup)findViewById(R.id.aa_main_container)).addView((View)credits);
        } else {
            ((TextView)findViewById(R.id.aa_credits)).setText(getString(R.string.about_text)+"\n"+credits);
        }
        findViewById(R.id.aa_icon).setBackgroundResource(getIconResource());

        // Look up the AdView as a resource and load a request.
        mAdView = (AdView) findViewById(R.id.adView);
        // Defaults to true, so an intent without the extra still shows ads.
        boolean hasAdShown = getIntent().getBooleanExtra(EXTRA_IN_SHOW_AD, true);
        if (hasAdShown) {
            AdRequest adRequest = new AdRequest.Builder()
                    .addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
                    .addTestDevice("B779341FC0AEC76406C8EFD2715158F9")
                    .build();
            mAdView.loadAd(adRequest);
        } else {
            mAdView.setVisibility(View.GONE);
            findViewById(R.id.aa_tip).setVisibility(View.GONE);
        }
    }

    @Override
    protected void onDestroy() {
        // mAdView is only assigned in onCreate, so this relies on onCreate having run.
        mAdView.destroy();
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mAdView.resume();
    }

    @Override
    protected void onPause() {
        mAdView.pause();
        super.onPause();
    }

    @Override
    public void finish() {
        super.finish();
        // Mirrors the push-left-in animation that openAbout uses when it opens this screen.
        overridePendingTransition(R.anim.fadein, R.anim.push_right_out);
    }

    @Override
    protected boolean backInActionBar() {
        return true;
    }

    protected abstract String getApplicationName();

    protected abstract int getIconResource();

    protected abstract String getApplicationDescription();

    protected abstract Object getCredits();

}
