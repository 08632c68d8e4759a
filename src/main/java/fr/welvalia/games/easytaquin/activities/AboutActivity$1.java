package fr.welvalia.games.easytaquin.activities;

import android.view.View;

/**
 * Opens the translate dialog of the owning activity on click.
 */
class AboutActivity$1 implements View.OnClickListener {
    final AboutActivity activity;

    AboutActivity$1(AboutActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.translateDialog();
    }
}
