/*
 * Shows the too-many-items dialog on the UI thread with the title, body and button text that
 * CollageSelector builds beforehand. The dialog factory is reached through
 * CollageSelector.getDialogFactory, because the field is private to the selector.
 */
package com.minonia.android.features.collages;

import android.app.Activity;

import com.minonia.mobilecomponents.android.common.ux.gui.dialogs.factory.DialogFactory;

final class MaxItemsDialogTask implements Runnable {
    final CollageSelector owner;
    final Activity activity;
    final String title;
    final String message;
    final String buttonText;

    MaxItemsDialogTask(CollageSelector collageSelector, Activity activity, String title, String message, String buttonText) {
        this.owner = collageSelector;
        this.activity = activity;
        this.title = title;
        this.message = message;
        this.buttonText = buttonText;
    }
    
    @Override
    public void run() {
        DialogFactory dialogFactory = CollageSelector.getDialogFactory(this.owner);
        // The dialog is created and shown in one step; this task keeps no reference to it
        // afterward.
        dialogFactory.createCustomDialog(this.activity, this.title, this.message, this.buttonText, null).show();
    }
}
