/*
 * Holds a transfer's total byte count and the bytes transferred so far as plain mutable fields
 * behind the TransferStatus getters.
 */
package com.minonia.mobilecomponents.android.dvtransfer.download.transport;

import com.minonia.mobilecomponents.android.dvtransfer.interfaces.status.TransferStatus;

public final class TransferProgress implements TransferStatus {

    private long totalBytes;

    private long bytesTransferred;

    @Override
    public long getTotalBytes() {
        return totalBytes;
    }

    /**
     * Takes a boxed Long, so passing null throws NullPointerException on unboxing.
     */
    public void setBytesTransferred(Long bytesTransferred) {
        this.bytesTransferred = bytesTransferred;
    }

    public void setTotalBytes(long totalBytes) {
        this.totalBytes = totalBytes;
    }

    @Override
    public long getBytesTransferred() {
        return bytesTransferred;
    }
}
