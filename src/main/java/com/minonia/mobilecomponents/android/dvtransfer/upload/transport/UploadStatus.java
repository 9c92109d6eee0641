/*
 * Holds the state of one upload. The identity values (id, path, chunk size, thread count) are
 * fixed in the constructor. Progress lives in public fields that transfer code reads and writes
 * directly. TransferStatus callers see only the total and transferred byte counts.
 */
package com.minonia.mobilecomponents.android.dvtransfer.upload.transport;

import android.util.SparseArray;

import com.minonia.mobilecomponents.android.dvtransfer.exception.DvtException;
import com.minonia.mobilecomponents.android.dvtransfer.interfaces.status.TransferStatus;
import com.minonia.mobilecomponents.android.dvtransfer.upload.transport.chunk.ChunkState;

import java.util.ArrayList;

public final class UploadStatus implements TransferStatus {
    /**
     * chunks and error start null; entries is the only collection the constructor creates.
     */
    public ArrayList<ChunkState> chunks;
    public DvtException error;
    public int retryCount;
    /**
     * Maps int keys to strings. The capacity of 20 is an initial hint, and the array grows past
     * it.
     */
    private SparseArray<String> entries;
    public boolean cancelled = false;
    public boolean enabled = true;
    public long bytesTransferred = 0;
    /** The bytes the upload queue has counted against the mobile data limit for this upload. */
    public long totalUploadedBytes = 0;
    /**
     * This starts at 0, so an upload covers the file from its first byte unless setResumeOffset is
     * called.
     */
    private long resumeOffset = 0;

    /**
     * The argument order is size, id, path, chunk and threads, and the three ints can be swapped
     * without a compile error. For example, new UploadStatus(1048576, 7, p, 65536, 4) gives id 7,
     * chunk size 65536 and 4 threads.
     */
    public UploadStatus(long size, int id, String file, int chunk, int threads) {
        this.uploadId = id;
        this.chunkSize = chunk;
        this.threadCount = threads;
        this.path = file;
        this.totalBytes = size;
        this.entries = new SparseArray<>(20);
    }

    @Override
    public final long getTotalBytes() {
        return this.totalBytes;
    }

    public final String getPath() {
        return this.path;
    }

    public final int getChunkSize() {
        return this.chunkSize;
    }

    public final int getUploadId() {
        return this.uploadId;
    }

    public final long getResumeOffset() {
        return this.resumeOffset;
    }

    /**
     * Returns the live map rather than a copy, so changes made by callers go straight into this
     * status.
     */
    public final SparseArray<String> getEntries() {
        return this.entries;
    }

    public final int getThreadCount() {
        return this.threadCount;
    }

    @Override
    public final long getBytesTransferred() {
        return this.bytesTransferred;
    }

    public final void setEntries(SparseArray<String> entries) {
        this.entries = entries;
    }

    public final void setResumeOffset(long offset) {
        this.resumeOffset = offset;
    }

    private final int threadCount;
    private final int chunkSize;
    private final int uploadId;
    private final String path;
    /**
     * Unlike the other constructor values, totalBytes is public and mutable, so getTotalBytes
     * reflects any later reassignment.
     */
    public long totalBytes;
}
