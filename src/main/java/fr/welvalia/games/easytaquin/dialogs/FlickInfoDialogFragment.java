/*
 * Titled notice about the flick option. Because displayCancel returns false, OK is the only
 * button, and pressing it reports onYes to the host's YesNoListener.
 */
package fr.welvalia.games.easytaquin.dialogs;

import fr.welvalia.games.easytaquin.R;

public class FlickInfoDialogFragment extends CustomDialogFragment {

    public static FlickInfoDialogFragment newInstance() {
        return new FlickInfoDialogFragment();
    }

    @Override
    public String getTitleStr() {
        return getString(R.string.dialog_not_recommended_title);
    }

    @Override
    public String getContentStr() {
        return getString(R.string.dialog_content_explain_flick);
    }

    @Override
    protected boolean displayCancel() {
        return false;
    }
}
