package com.bridato.syncdrive.android.model.nab;

/**
 * Told when the SNC config download with the stored tokens has finished.
 */
public interface SncConfigDownloadCallBack {

    /**
     * The exception that ended the download, or null when it succeeded.
     */
    void sncConfigDownloadSuccess(Exception exception);
}
