/*
 * Fills the about screen drawn by AboutActivityLib with this game's name, description, cover icon
 * and a credits view, and tracks while the screen is started. The credits view carries a translate
 * button that is hidden when the is_soccer_game boolean resource is true. Otherwise a click opens
 * a TranslateDialogFragment, and a yes answer from that dialog reaches onYes, which calls the
 * inherited translate().
 */
package fr.welvalia.games.easytaquin.activities;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import fr.welvalia.games.easytaquin.R;
import fr.welvalia.games.easytaquin.dialogs.TranslateDialogFragment;
import fr.welvalia.games.easytaquin.dialogs.YesNoListener;
import fr.welvalia.games.easytaquin.util.EasyTrackerHelper;
import fr.welvalia.lib.activities.AboutActivityLib;
import fr.welvalia.lib.util.StringUtilities;

public class AboutActivity extends AboutActivityLib implements YesNoListener {

  @Override
  protected String getApplicationName() {
    return getString(R.string.app_name_full);
  }

  @Override
  protected String getApplicationDescription() {
    return getString(R.string.app_desc);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    getSupportActionBar().setLogo(R.drawable.icon_white);
  }

  @Override
  protected Object getCredits() {
    View view = LayoutInflater.from(this).inflate(R.layout.credits_about, null);

    Button b = (Button) view.findViewById(R.id.TEST_Translate);
    // Soccer builds hide the button with GONE, so it takes no space in the credits layout. Other
    // builds take its label from StringUtilities.
    if (getResources().getBoolean(R.bool.is_soccer_game)) {
      b.setVisibility(View.GONE);
    } else {
      b.setText(StringUtilities.getTranslateIntoStr(this));
      b.setOnClickListener(new TranslateButtonListener(this));
    }

    return view;
  }

  @Override
  protected int getIconResource() {
    return R.drawable.cover;
  }

  @Override
  public void onStart() {
    super.onStart();

    // Paired with stopActivity in onStop, so tracking covers only the time the screen is started.
    EasyTrackerHelper.startActivity(this, AboutActivity.class.getSimpleName());
  }

  @Override
  public void onStop() {
    super.onStop();

    EasyTrackerHelper.stopActivity(this);
  }

  @Override
  public void finish() {
    super.finish();
  }

  final void translateDialog() {
    // The dialog is shown under the tag "tdf". The user's choice comes back to this activity
    // through onYes or onNo.
    DialogFragment dialog = TranslateDialogFragment.newInstance();
    dialog.show(getSupportFragmentManager(), "tdf");

    EasyTrackerHelper.onOpenTranslateDialog(this);
  }

  @Override
  public void onYes(DialogFragment dialogFragment) {
    // Answers from other dialogs are ignored. A "no" answer does nothing at all.
    if (dialogFragment instanceof TranslateDialogFragment) {
      translate();
    }
  }

  @Override
  public void onNo(DialogFragment dialogFragment) {
  }

  /**
   * Static nested class that holds an explicit reference to the activity, so a click can call its
   * package-private translateDialog.
   */
  static class TranslateButtonListener implements View.OnClickListener {
    final AboutActivity activity;

    TranslateButtonListener(AboutActivity activity) {
      this.activity = activity;
    }

    @Override
    public void onClick(View v) {
      activity.translateDialog();
    }
  }
}
