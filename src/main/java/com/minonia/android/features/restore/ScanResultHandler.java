/*
 * Wraps a RestoreScannerManager as a two-argument Kotlin function that forwards a scan's
 * statistics and error to the static handleScanResult and returns its result.
 */
package com.minonia.android.features.restore;

import com.minonia.mobilecomponents.android.messageminder.model.UsageStatistics;

import kotlin.jvm.functions.Function2;

public final class ScanResultHandler implements Function2 {
    public final RestoreScannerManager scannerManager;

    public ScanResultHandler(RestoreScannerManager restoreScannerManager) {
        this.scannerManager = restoreScannerManager;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object statistics, Object error) {
        // Null arguments pass the casts unchanged, while arguments of any other type throw
        // ClassCastException.
        return RestoreScannerManager.handleScanResult(this.scannerManager, (UsageStatistics) statistics, (Throwable) error);
    }
}
