/*
 * Dialog click listener that forwards a click to one of two static handlers on the private folder
 * activity. The type fixed at construction picks the handler: 0 goes to onDialogCancelClicked, and
 * any other value goes to onCancelDialogClicked.
 */
package com.minonia.android.privatefolder.view;

import android.content.DialogInterface;

public final class PrivateFolderCancelClickListener implements DialogInterface.OnClickListener {
    public final int type;
    public final PrivateFolderActivity activity;

    public PrivateFolderCancelClickListener(PrivateFolderActivity activity, int type) {
        this.type = type;
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch(type) {
            case 0:
                PrivateFolderActivity.onDialogCancelClicked(activity, dialog, which);
                break;
            default:
                PrivateFolderActivity.onCancelDialogClicked(activity, dialog, which);
                break;
        }
    }
}
