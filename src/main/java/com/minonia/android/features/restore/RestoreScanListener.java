/*
 * Receives the RestoreTimeRangePlanner as a restore scan progresses and when it completes.
 */
package com.minonia.android.features.restore;

public interface RestoreScanListener {
    void onScanComplete(RestoreTimeRangePlanner restoreTimeRangePlanner);

    void onScanProgress(RestoreTimeRangePlanner restoreTimeRangePlanner);
}
