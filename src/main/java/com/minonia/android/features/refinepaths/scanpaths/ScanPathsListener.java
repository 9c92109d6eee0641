package com.minonia.android.features.refinepaths.scanpaths;

/**
 * Called once a path scan has completed.
 */
public interface ScanPathsListener {

    /**
     * Triggered as scan finished
     */
    void onScanFinished();

}
