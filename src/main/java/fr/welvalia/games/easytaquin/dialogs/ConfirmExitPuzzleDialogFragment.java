/*
 * Untitled yes/no dialog asking whether to leave the puzzle; the answer reaches the host activity
 * through YesNoListener.
 */
package fr.welvalia.games.easytaquin.dialogs;

import fr.welvalia.games.easytaquin.R;

public class ConfirmExitPuzzleDialogFragment extends CustomDialogFragment {

    public static ConfirmExitPuzzleDialogFragment newInstance() {
        return new ConfirmExitPuzzleDialogFragment();
    }

    @Override
    public String getContentStr() {
        return getString(R.string.dialog_content_quit_puzzle);
    }
}
