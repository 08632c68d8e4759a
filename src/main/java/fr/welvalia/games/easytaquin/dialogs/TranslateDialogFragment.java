/*
 * Titled dialog whose message is formatted with the name of the default locale's language, written
 * in that same language, such as "français" for a French locale.
 */
package fr.welvalia.games.easytaquin.dialogs;

import java.util.Locale;

import fr.welvalia.games.easytaquin.R;

public class TranslateDialogFragment extends CustomDialogFragment {

    public static TranslateDialogFragment newInstance() {
        return new TranslateDialogFragment();
    }

    @Override
    public String getTitleStr() {
        return getString(R.string.menu_translate);
    }

    @Override
    public String getContentStr() {
        return getString(R.string.translate_message, Locale.getDefault().getDisplayLanguage());
    }
}
