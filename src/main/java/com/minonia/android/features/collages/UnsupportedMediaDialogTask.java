/*
 * Shows the two-button warning about unsupported media. The heading is fixed, and the body is the
 * count message that CollageSelector built, stored in the field named title. Continue starts the
 * collage with the carried editable items through the selector, and cancel only dismisses.
 */
package com.minonia.android.features.collages;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import com.att.personalcloud.R;
import com.minonia.mobilecomponents.android.common.ux.gui.dialogs.factory.DialogFactory;

import java.util.ArrayList;
import java.util.Map;

final class UnsupportedMediaDialogTask implements Runnable {
    final CollageSelector owner;
    final Activity activity;
    /**
     * Holds the dialog body, not its heading; the heading is read from resources in run().
     */
    final String title;
    final ArrayList items;
    final Map analyticsAttributes;
    
    UnsupportedMediaDialogTask(CollageSelector collageSelector, Activity activity, String title, ArrayList items, Map analyticsAttributes) {
        this.owner = collageSelector;
        this.activity = activity;
        this.title = title;
        this.items = items;
        this.analyticsAttributes = analyticsAttributes;
    }
    
    @Override
    public void run() {
        DialogFactory dialogFactory = CollageSelector.getDialogFactory(this.owner);
        Context context = this.activity;
        String heading = context.getString(R.string.collage_unsuppported_media);
        String continueText = context.getString(R.string.permission_continue_button_text);
        String cancelText = context.getString(R.string.cancel_button);
        DialogInterface.OnClickListener onClickListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int which) {
                // The selector only creates this task when the list has items, so this check
                // repeats that condition.
                if (!items.isEmpty()) {
                    owner.startCollage(activity, items, analyticsAttributes);
                }
            }
        };
        DismissClickListener dismissClickListener = new DismissClickListener();
        AlertDialog dialog = dialogFactory.createAlertDialogWithTwoButtons(context, heading, this.title, continueText, cancelText, onClickListener, dismissClickListener);
        // Not cancelable, so back presses and outside taps don't close it; the user must choose
        // one of the two buttons.
        dialog.setCancelable(false);
        dialog.show();
        // -1 and -2 are the positive and negative buttons, looked up only after show() has created
        // them.
        dialog.getButton(-1).setAllCaps(false);
        dialog.getButton(-2).setAllCaps(false);
    }
}
