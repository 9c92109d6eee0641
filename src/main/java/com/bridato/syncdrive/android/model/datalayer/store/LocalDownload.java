package com.bridato.syncdrive.android.model.datalayer.store;

/**
 * A download to the device, as the download worker and the local store share it.
 */
public final class LocalDownload {

    private LocalDownload() {
    }

    /**
     * One download request, kept across its retries: the size of the whole file and the bytes the
     * store has already written, so a retry needs space only for the rest.
     */
    public static final class Request {
        private long totalSize;
        private long bytesTransferred;

        /** The size of the whole file; 0 or less while it is not known. */
        public long getTotalSize() {
            return totalSize;
        }

        public void setTotalSize(long totalSize) {
            this.totalSize = totalSize;
        }

        /** The bytes already written by the store. */
        public long getBytesTransferred() {
            return bytesTransferred;
        }

        public void setBytesTransferred(long bytesTransferred) {
            this.bytesTransferred = bytesTransferred;
        }
    }
}
