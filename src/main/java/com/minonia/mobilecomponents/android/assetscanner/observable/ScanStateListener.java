package com.minonia.mobilecomponents.android.assetscanner.observable;

import com.minonia.mobilecomponents.android.assetscanner.manager.AbstractAssetScanner;

import com.minonia.mobilecomponents.android.common.folderitems.FolderItem;

import java.util.ArrayList;

/**
 * Callbacks an asset scanner uses to report the progress of a scan; each call passes the scanner
 * that raised it.
 */
public interface ScanStateListener {
    void onScanStarted(AbstractAssetScanner assetScanner);

    void onScanStopped(AbstractAssetScanner assetScanner);

    /**
     * Receives one batch of newly scanned items, not the full result.
     */
    void onItemsScanned(AbstractAssetScanner assetScanner, ArrayList<FolderItem> arrayList);

    void onScanCompleted(AbstractAssetScanner assetScanner);

    /**
     * The scan ended with an error; listeners that do not care keep the default, which does
     * nothing.
     */
    default void onScanFailed(AbstractAssetScanner assetScanner) {
    }
}
