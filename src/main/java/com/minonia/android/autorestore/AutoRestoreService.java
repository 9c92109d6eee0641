package com.minonia.android.autorestore;

import com.bridato.syncdrive.android.model.transport.DownloadDescriptionItemHolder;
import com.minonia.android.features.restore.RestoreTimeRangePlanner;

/**
 * State of the automatic restore offered after sign-in: the scan results its restore screen shows,
 * and whether the restore transfer is running.
 */
public class AutoRestoreService {

    private final DownloadDescriptionItemHolder transferModel;
    private RestoreTimeRangePlanner scanResults;

    public AutoRestoreService(DownloadDescriptionItemHolder transferModel) {
        this.transferModel = transferModel;
    }

    public RestoreTimeRangePlanner getScanResults() {
        return scanResults;
    }

    public void setScanResults(RestoreTimeRangePlanner scanResults) {
        this.scanResults = scanResults;
    }

    /** True while the restore's downloads run. */
    public boolean isRestoreInProgress() {
        return transferModel.isRestoreInProgress();
    }
}
