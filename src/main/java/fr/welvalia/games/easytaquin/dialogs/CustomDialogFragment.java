/*
 * Builds the dialog for every CustomDialogFragment subclass from the dialog_generic layout.
 * Subclasses shape it through three hooks, getTitleStr, getContentStr and displayCancel, which are
 * read each time onCreateDialog runs. Each button passes the answer, with this fragment as its
 * argument, to the host activity as a YesNoListener and then dismisses the dialog.
 */
package fr.welvalia.games.easytaquin.dialogs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import fr.welvalia.games.easytaquin.R;

/** Base class of the yes/no dialogs with an optional title, a message and OK/Cancel buttons. **/
public abstract class CustomDialogFragment extends DialogFragment {

    /**
     * Null hides both the title text and its horizontal line; subclasses override this to show a
     * title.
     */
    public String getTitleStr() {
        return null;
    }

    /** Cancel button may not be visible. Override to change this behavior. **/
    protected boolean displayCancel() {
        return true;
    }

    protected abstract String getContentStr();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRetainInstance(true); // Keep me on rotation.
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        final LayoutInflater inflater = LayoutInflater.from(getActivity());
        // Inflated with no parent because the builder attaches the view through setView.
        final View v = inflater.inflate(R.layout.dialog_generic, null);

        final String titleStr = getTitleStr();
        if (titleStr == null) {
            v.findViewById(R.id.title_str).setVisibility(View.GONE);
            v.findViewById(R.id.title_horiz_line).setVisibility(View.GONE);
        } else {
            final TextView tv = (TextView) v.findViewById(R.id.title_str);
            tv.setText(titleStr);
        }

        final TextView ti = (TextView) v.findViewById(R.id.content_str);
        ti.setText(getContentStr());


        v.findViewById(R.id.ok_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The host activity must implement YesNoListener, or this cast throws
                // ClassCastException. Passing this fragment lets one host tell which dialog
                // answered.
                final YesNoListener listener = (YesNoListener) getActivity();
                listener.onYes(CustomDialogFragment.this);
                dismiss();
            }
        });
        // Without a cancel button, its vertical separator is hidden too, which leaves OK on its
        // own.
        if (displayCancel())
            v.findViewById(R.id.cancel_btn).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final YesNoListener listener = (YesNoListener) getActivity();
                    listener.onNo(CustomDialogFragment.this);
                    dismiss();
                }
            });
        else {
            v.findViewById(R.id.cancel_btn).setVisibility(View.GONE);
            v.findViewById(R.id.vertical_line).setVisibility(View.GONE);
        }

        builder.setView(v);

        return builder.create();
    }
}
