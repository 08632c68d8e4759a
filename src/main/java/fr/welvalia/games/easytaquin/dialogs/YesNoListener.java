/*
 * Yes/no callback that the host activity implements; the fragment argument tells which dialog
 * answered.
 */
package fr.welvalia.games.easytaquin.dialogs;

import android.support.v4.app.DialogFragment;

public interface YesNoListener {
    public void onYes(DialogFragment fragment);
    public void onNo(DialogFragment fragment);
}
