/*
 * Dialog that lets the user choose where a puzzle photo comes from: the take_photo view or the
 * flickr_photo view of the dialog_photo layout. Each click calls the matching
 * UserPhotoChoiceListener method on the host activity and then dismisses the dialog.
 */
package fr.welvalia.games.easytaquin.dialogs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;

import fr.welvalia.games.easytaquin.R;

public class PhotoSourceDialogFragment extends DialogFragment {

    /**
     * Implemented by the host activity. The click handlers cast getActivity() to this type, so a
     * host without it throws ClassCastException on a click.
     */
    public interface UserPhotoChoiceListener {
        public void onUserSelectLocal();
        public void onUserSelectFlickr();
    }

    public static PhotoSourceDialogFragment newInstance() {
        return new PhotoSourceDialogFragment();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        final View v = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_photo, null);

        v.findViewById(R.id.take_photo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((UserPhotoChoiceListener) getActivity()).onUserSelectLocal();
                dismiss();
            }
        });

        v.findViewById(R.id.flickr_photo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((UserPhotoChoiceListener) getActivity()).onUserSelectFlickr();
                dismiss();
            }
        });

        builder.setView(v);

        return builder.create();
    }
}
