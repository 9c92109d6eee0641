package com.bridato.syncdrive.android.ui.gui.fragments;

import android.app.AlertDialog;
import android.content.Context;

/**
 * A dialog that shows a title and a message to the user.
 */
public class MessageDialog extends AlertDialog {

    /**
     * @param theme a theme resource id, or one of the {@link AlertDialog} theme constants (e.g.
     *              3, {@link AlertDialog#THEME_HOLO_LIGHT})
     */
    public MessageDialog(Context context, int theme) {
        super(context, theme);
    }
}
