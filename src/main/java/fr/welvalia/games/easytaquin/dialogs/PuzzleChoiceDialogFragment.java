/*
 * Dialog asking which grid size to play a given puzzle at. The puzzle id travels in the fragment
 * arguments under "id" and is read back into mId in onCreate. It is returned with the chosen size
 * to the host activity as a UserChoiceListener. The four buttons of the dialog_puzzle layout map
 * to sizes 2 through 5.
 */
package fr.welvalia.games.easytaquin.dialogs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;

import fr.welvalia.games.easytaquin.R;

public class PuzzleChoiceDialogFragment extends DialogFragment {

    public interface UserChoiceListener {
        /**
         * Receives the id given to newInstance, together with a size from 2 to 5.
         */
        void onUserSizeChoice(long id, int size);
    }

    /**
     * Restored from the arguments on each onCreate, so it survives the fragment being recreated by
     * the system.
     */
    private long mId;

    public static PuzzleChoiceDialogFragment newInstance(long id) {
        final PuzzleChoiceDialogFragment f = new PuzzleChoiceDialogFragment();

        // Supply the puzzle id as an argument.
        final Bundle args = new Bundle();
        args.putLong("id", id);
        f.setArguments(args);

        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mId = getArguments().getLong("id");
        setRetainInstance(true); // Keep me on rotation.
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        final View v = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_puzzle, null);



        // Example: tapping puzzle_size_3 calls userSelect(3), which sends (mId, 3) to the host.
        v.findViewById(R.id.puzzle_size_2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                userSelect(2);
            }
        });

        v.findViewById(R.id.puzzle_size_3).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                userSelect(3);
            }
        });

        v.findViewById(R.id.puzzle_size_4).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                userSelect(4);
            }
        });

        v.findViewById(R.id.puzzle_size_5).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                userSelect(5);
            }
        });

        builder.setView(v);

        return builder.create();
    }

    /**
     * The host must implement UserChoiceListener; the dialog closes only after the callback
     * returns.
     */
    final void userSelect(int size) {
        ((UserChoiceListener) getActivity()).onUserSizeChoice(mId, size);
        dismiss();
    }
}
