package com.minonia.mobilecomponents.android.dvtransfer.upload.transport;

/**
 * Byte counts for an upload in progress; reset clears them.
 */
public interface UploadProgress
{
    long getUploadedBytes();

    long getTotalSize();

    /** Whole seconds the upload has been running. */
    long getElapsedTime();

    void reset();
}
