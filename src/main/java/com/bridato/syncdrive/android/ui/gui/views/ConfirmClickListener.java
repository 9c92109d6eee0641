/*
 * Reacts to a click on any button of a dialog, since which is not checked. It first marks the
 * opener's download as pending, then has the opener's downloader cancel the download described by
 * the stored extras. Results go to the stored callback.
 */
package com.bridato.syncdrive.android.ui.gui.views;

import android.content.DialogInterface;
import android.os.Bundle;

import com.bridato.syncdrive.android.model.transport.AdHocDownloader;

final class ConfirmClickListener implements DialogInterface.OnClickListener {
    final Bundle extras;
    final ItemOpener itemOpener;
    final AdHocDownloader.DownloadCallback callback;

    ConfirmClickListener(ItemOpener itemOpener, Bundle bundle, AdHocDownloader.DownloadCallback downloadCallback) {
        this.itemOpener = itemOpener;
        this.extras = bundle;
        this.callback = downloadCallback;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        ItemOpener.setDownloadPending(this.itemOpener);
        ItemOpener.getDownloader(this.itemOpener).cancelDownload(this.extras, this.callback);
    }
}
