package com.minonia.mobilecomponents.android.dvtransfer.upload.callback;

/**
 * Notified about upload state events.
 */
public interface UploadStateListener {

    void onStopped();

    void onIndexDuplicateFound();
}
