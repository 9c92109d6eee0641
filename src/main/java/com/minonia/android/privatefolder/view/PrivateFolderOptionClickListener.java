/*
 * Dialog click listener that forwards a click to one of three static handlers on the private
 * folder activity. The type fixed at construction picks the handler: 0 goes to
 * onUseBiometricsClicked, 1 to onCompleteProfileClicked, and any other value to
 * onMakePrivateClicked. The dialog and button index are passed through unchanged.
 */
package com.minonia.android.privatefolder.view;

import android.content.DialogInterface;

public final class PrivateFolderOptionClickListener implements DialogInterface.OnClickListener {
    public final int type;
    public final PrivateFolderActivity activity;

    public PrivateFolderOptionClickListener(PrivateFolderActivity activity, int type) {
        this.type = type;
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (this.type) {
            case 0:
                PrivateFolderActivity.onUseBiometricsClicked(activity, dialog, which);
                return;
            case 1:
                PrivateFolderActivity.onCompleteProfileClicked(activity, dialog, which);
                return;
            default:
                PrivateFolderActivity.onMakePrivateClicked(activity, dialog, which);
                return;
        }
    }
}
