/*
 * Titled end-of-puzzle dialog asking whether to replay. Its body text is the caller's message,
 * passed through the "message" argument. Cancelling the dialog counts as a no.
 */
package fr.welvalia.games.easytaquin.dialogs;

import android.content.DialogInterface;
import android.os.Bundle;

import fr.welvalia.games.easytaquin.R;

public class ReplayPuzzleDialogFragment extends CustomDialogFragment {

    private String mMessage;

    public static ReplayPuzzleDialogFragment newInstance(String message) {
        final ReplayPuzzleDialogFragment f = new ReplayPuzzleDialogFragment();

        final Bundle args = new Bundle();
        args.putString("message", message);
        f.setArguments(args);

        return f;
    }

    @Override
    public String getTitleStr() {
        return getString(R.string.dialog_finished_title);
    }

    @Override
    public String getContentStr() {
        return mMessage;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read in onCreate, which runs before onCreateDialog asks getContentStr for the text.
        mMessage = getArguments().getString("message");
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);

        final YesNoListener listener = (YesNoListener) getActivity();
        listener.onNo(this);
    }
}
