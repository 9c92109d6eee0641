/*
 * Handles each batch from the asset scanner before sync: it logs the batch size, the scanner state
 * and the cancel flag, then takes one of three paths. A user cancel ends the backup at once and
 * sends the callback a null list with state None. A non-empty list is forwarded, after sync is
 * first marked as running. An empty list on the last scan stops scanning and either reports that
 * nothing needs backing up or forwards the empty batch; an empty list on any other state does
 * nothing.
 */
package com.bridato.syncdrive.android.model.util.sync;

import androidx.annotation.NonNull;

import com.minonia.android.assetscanner.integration.AssetScannerSdkManager;

import java.util.Collections;
import java.util.List;

import kotlin.jvm.functions.Function2;

final class PrepareSyncDataAction implements Function2 {
    final SyncBackUpManager syncManager;
    final Function2 callback;

    PrepareSyncDataAction(SyncBackUpManager syncManager, Function2 callback) {
        this.syncManager = syncManager;
        this.callback = callback;
    }

    @Override
    public final Object invoke(@NonNull Object obj, Object obj2) {
        List list = (List) obj;
        AssetScannerSdkManager.ScannerState scannerState = (AssetScannerSdkManager.ScannerState) obj2;
        Object[] objArr = new Object[3];
        objArr[0] = Integer.valueOf(list.size());
        objArr[1] = Integer.valueOf(scannerState.ordinal());
        objArr[2] = Boolean.valueOf(SyncBackUpManager.getSyncStatus(this.syncManager).isCancelledByUser());
        SyncBackUpManager.getLogger(this.syncManager).debug("a", "prepareSyncData, localList = %d, scannerState = %d, cancelled = %b", objArr);
        if (SyncBackUpManager.getSyncStatus(this.syncManager).isCancelledByUser()) {
            SyncBackUpManager.getSyncHandler(this.syncManager).onMediaBackupFinishedDirect();
            ((SyncBackUpManager.SyncDataCallback) this.callback).invoke(null, AssetScannerSdkManager.ScannerState.None);
        } else if (!list.isEmpty()) {
            // The flag makes progress 0 go out only for the first non-empty batch; for example,
            // batches of 3 and then 2 items give one onProgress(0) and two callback calls.
            if (!this.syncManager.isSyncRunning) {
                this.syncManager.isSyncRunning = true;
                SyncBackUpManager.getProgressListener(this.syncManager).onProgress(0);
            }
            ((SyncBackUpManager.SyncDataCallback) this.callback).invoke(list, scannerState);
        } else if (scannerState.isLast()) {
            SyncBackUpManager.getSyncStatus(this.syncManager).setScanning(false);
            SyncBackUpManager.getLogger(this.syncManager).debug("a", "prepareSyncData, scanning stopped");
            // If the flag is still false here, no earlier batch had items, so the whole scan found
            // nothing.
            if (!this.syncManager.isSyncRunning) {
                SyncBackUpManager.getLogger(this.syncManager).error("a", "No data to synchronize! Synchronization aborted.");
                this.syncManager.reportNoItemsForBackUp();
                ((SyncBackUpManager.SyncDataCallback) this.callback).invoke(Collections.emptyList(), AssetScannerSdkManager.ScannerState.Last);
            } else {
                ((SyncBackUpManager.SyncDataCallback) this.callback).invoke(list, scannerState);
            }
        }
        return null;
    }
}
