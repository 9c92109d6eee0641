package com.minonia.mobilecomponents.android.dvtransfer.upload.transport;

/**
 * Byte counts for an upload in progress; reset clears them.
 */
public interface UploadProgress
{
    long getUploadedBytes();

    long getTotalSize();

    void reset();
}
