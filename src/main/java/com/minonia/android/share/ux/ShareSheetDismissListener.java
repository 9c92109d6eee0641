/*
 * Forwards a dialog's dismiss event to a static handler on ShareSheetActivity. It passes along the
 * activity captured at construction together with the dismissed dialog.
 */
package com.minonia.android.share.ux;

import android.content.DialogInterface;

public final class ShareSheetDismissListener implements DialogInterface.OnDismissListener {

    public final ShareSheetActivity activity;

    public ShareSheetDismissListener(ShareSheetActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // The handler is static, so the activity reference held here is what ties the callback to
        // the right screen instance.
        ShareSheetActivity.onDownloadDialogDismiss(activity, dialog);
    }
}
