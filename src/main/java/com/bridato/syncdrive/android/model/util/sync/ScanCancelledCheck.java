package com.bridato.syncdrive.android.model.util.sync;

import kotlin.jvm.functions.Function0;

/**
 * Kotlin callback that reports whether the scan may go on, based on the sync state.
 */
final class ScanCancelledCheck implements Function0 {
    final SyncBackUpManager syncController;

    ScanCancelledCheck(SyncBackUpManager syncBackUpManager) {
        this.syncController = syncBackUpManager;
    }

    @Override
    public final Object invoke() {
        // True when the user cancelled or the scanning was stopped: the scan's results are dropped.
        boolean canRun = SyncBackUpManager.getSyncStatus(this.syncController).canRun();
        SyncBackUpManager.getLogger(this.syncController).debug("a", "prepareSyncData, scanning cancelled = %b", Boolean.valueOf(canRun));
        return Boolean.valueOf(canRun);
    }
}
