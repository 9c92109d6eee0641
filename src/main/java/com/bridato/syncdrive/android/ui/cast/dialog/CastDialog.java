package com.bridato.syncdrive.android.ui.cast.dialog;

/**
 * The dialog that starts casting; the screen that opened it hears through
 * {@link DialogDismissListener} how it was closed.
 */
public class CastDialog {

    /**
     * Told when the cast dialog closes; passOkClicked is true when the user confirmed it.
     */
    public interface DialogDismissListener {

        void onDialogDismissed(boolean passOkClicked);
    }
}
