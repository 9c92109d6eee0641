package com.bridato.syncdrive.android.ui.util;

/**
 * Runs once the user confirms a warning dialog.
 */
public interface WarningDialogCallback {

    void onSuccess();
}
