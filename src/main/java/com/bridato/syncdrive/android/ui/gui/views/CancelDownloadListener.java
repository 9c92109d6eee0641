/*
 * Handles a dialog being cancelled by passing the opener, extras bundle and download callback
 * fixed at construction to ItemOpener.cancelDownload. The DialogInterface argument is not read.
 */
package com.bridato.syncdrive.android.ui.gui.views;

import android.content.DialogInterface;
import android.os.Bundle;

import com.bridato.syncdrive.android.model.transport.AdHocDownloader;

public final class CancelDownloadListener implements DialogInterface.OnCancelListener {
    /**
     * All three fields are set once in the constructor, so every cancel reuses the same bundle and
     * callback.
     */
    public final Bundle extras;
    public final ItemOpener itemOpener;
    public final AdHocDownloader.DownloadCallback callback;

    public CancelDownloadListener(ItemOpener itemOpener, Bundle bundle, AdHocDownloader.DownloadCallback downloadCallback) {
        this.itemOpener = itemOpener;
        this.extras = bundle;
        this.callback = downloadCallback;
    }

    @Override
    public final void onCancel(DialogInterface dialogInterface) {
        ItemOpener.cancelDownload(this.itemOpener, this.extras, this.callback);
    }
}
