/*
 * Shows the alert for a selection with no editable pictures, run on the UI thread by
 * CollageSelector. The message field holds the selector's okay text, which is passed as the fourth
 * argument of createAlertDialog.
 */
package com.minonia.android.features.collages;

import android.app.Activity;

import androidx.appcompat.app.AlertDialog;

import com.minonia.mobilecomponents.android.common.ux.gui.dialogs.factory.DialogFactory;

final class NotSupportedFileDialogTask implements Runnable {
    final CollageSelector owner;
    final Activity activity;
    final String title;
    final String message;

    NotSupportedFileDialogTask(CollageSelector collageSelector, Activity activity, String title, String message) {
        this.owner = collageSelector;
        this.activity = activity;
        this.title = title;
        this.message = message;
    }

    @Override
    public void run() {
        DialogFactory dialogFactory = CollageSelector.getDialogFactory(this.owner);
        AlertDialog dialog = dialogFactory.createAlertDialog(this.activity, this.title, null, this.message, null);
        dialog.show();
        // -1 is DialogInterface.BUTTON_POSITIVE; the button is looked up after show() because
        // AlertDialog creates its buttons only once it is shown.
        dialog.getButton(-1).setAllCaps(false);
    }
}
