/*
 * Dialog click listener that forwards a click to one of two static handlers on the private folder
 * activity. The type fixed at construction picks the handler: 0 goes to onRetakeClicked, and any
 * other value goes to onErrorDialogClicked.
 */
package com.minonia.android.privatefolder.view;

import android.content.DialogInterface;

public final class PrivateFolderConfirmClickListener implements DialogInterface.OnClickListener {
    public final int type;
    public final PrivateFolderActivity activity;

    public PrivateFolderConfirmClickListener(PrivateFolderActivity activity, int type) {
        this.type = type;
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (this.type) {
            case 0:
                PrivateFolderActivity.onRetakeClicked(activity, dialog, which);
                return;
            default:
                PrivateFolderActivity.onErrorDialogClicked(activity, dialog, which);
                return;
        }
    }
}
