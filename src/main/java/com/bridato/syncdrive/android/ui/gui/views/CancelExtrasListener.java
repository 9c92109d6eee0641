/*
 * Handles a dialog being cancelled by passing the stored opener, extras bundle and download
 * callback to ItemOpener.stopDownload. The dialog argument itself is not read.
 */
package com.bridato.syncdrive.android.ui.gui.views;

import android.content.DialogInterface;
import android.os.Bundle;

import com.bridato.syncdrive.android.model.transport.AdHocDownloader;

/**
 * Fields are public and final, fixed when the listener is built, so repeated cancels act on the
 * same bundle.
 */
public final class CancelExtrasListener implements DialogInterface.OnCancelListener {
    public final Bundle extras;
    public final ItemOpener itemOpener;
    public final AdHocDownloader.DownloadCallback callback;

    public CancelExtrasListener(ItemOpener itemOpener, Bundle bundle, AdHocDownloader.DownloadCallback downloadCallback) {
        this.itemOpener = itemOpener;
        this.extras = bundle;
        this.callback = downloadCallback;
    }

    @Override
    public final void onCancel(DialogInterface dialogInterface) {
        ItemOpener.stopDownload(this.itemOpener, this.extras, this.callback);
    }
}
