package com.minonia.android.features.sync;

/**
 * Scans the cloud for images stored without width and height and has them processed again.
 */
public interface NoDimensionImageScanner {
    /**
     * Returns true when a scan is already running; otherwise marks one as running and returns
     * false.
     */
    boolean tryStartReprocessing();

    /**
     * Runs the scan; network calls are made on the calling thread.
     */
    void reprocessNoDimensionImages();
}
