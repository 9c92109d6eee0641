/*
 * Runnable that calls collectItems and then startDownloads on its owner for the given list, and
 * does nothing when the list is null.
 */
package com.minonia.mobilecomponents.android.dvtransfer.download.helper;

import java.util.List;

final class ItemsDownloadTask implements Runnable {
    final boolean forceStart;
    final List items;
    final BaseDownloadHelper owner;
    final boolean skipChecks;

    /**
     * The third argument is stored as skipChecks and passed on as checkSpace; the fourth is stored
     * as forceStart and passed on as wifiOnly.
     */
    ItemsDownloadTask(BaseDownloadHelper baseDownloadHelper, List list, boolean forceStart2, boolean z) {
        this.owner = baseDownloadHelper;
        this.items = list;
        this.skipChecks = forceStart2;
        this.forceStart = z;
    }

    @Override
    public final void run() {
        List list = this.items;
        if (list != null) {
            BaseDownloadHelper baseDownloadHelper = this.owner;
            baseDownloadHelper.startDownloads(baseDownloadHelper.collectItems(list), this.skipChecks, this.forceStart);
        }
    }
}
