/*
 * Creates the worker threads for one file's chunk upload pool. Each new UploadChunkThread opens
 * its own stream and transport for the same file before it is handed to the pool. The factory
 * keeps weak references to the threads it made, so pauseAll and resumeAll can forward a pause or
 * resume to every still-reachable thread's transport while finished threads can still be
 * collected. The threads list is guarded by synchronizing on itself, both when threads are created
 * and when pause state is updated.
 */
package com.minonia.mobilecomponents.android.dvtransfer.upload.transport.chunk;

import android.net.Uri;

import androidx.annotation.NonNull;

import com.minonia.android.util.Logger2;
import com.minonia.mobilecomponents.android.dvtransfer.datalayer.api.dv.user.TransportProvider;
import com.minonia.mobilecomponents.android.dvtransfer.datalayer.api.dv.user.UserTransportContract;
import com.minonia.mobilecomponents.android.dvtransfer.datalayer.api.dv.user.impl.ContentTransport;
import com.minonia.mobilecomponents.android.dvtransfer.datalayer.api.dv.user.impl.ResumableUploader;
import com.minonia.mobilecomponents.android.storage.util.MediaFileUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public final class ChunkThreadFactory implements ThreadFactory {
    /**
     * Static, so each factory instance gets a distinct pool number in its thread names.
     */
    private static final AtomicInteger POOL_COUNTER = new AtomicInteger(1);
    private final AtomicInteger threadCounter = new AtomicInteger(1);
    private final ArrayList<WeakReference<Thread>> threads = new ArrayList<>();

    private final String namePrefix;
    private final ResumableUploader callback;
    private final Logger2 logger;
    private final TransportProvider uploadApi;
    private final String fileName;
    private final int chunkSize;
    private final Uri uri;
    private final long fileSize;
    private final MediaFileUtils fileStorage;

    public ChunkThreadFactory(Logger2 logger, TransportProvider uploadApi,
                              ResumableUploader callback, String fileName,
                              Uri uri,
                              long fileSize,
                              int chunkSize, MediaFileUtils fileStorage) {
        this.logger = logger;
        this.uploadApi = uploadApi;
        // For the first factory this yields "chunk-upload-pool-1-thread-", and its threads get the
        // suffixes 1, 2, and so on.
        namePrefix = "chunk-upload-pool-" + POOL_COUNTER.getAndIncrement() + "-thread-";
        this.callback = callback;
        this.fileName = fileName;
        this.fileSize = fileSize;
        this.chunkSize = chunkSize;
        this.uri = uri;
        this.fileStorage = fileStorage;
    }

    private void updatePauseState(boolean isPause) {
        synchronized (threads) {
            // Walks backwards so that remove(i) does not shift entries not yet visited; cleared
            // references are pruned here.
            int i = threads.size() - 1;
            while (i >= 0) {
                Thread thread = threads.get(i).get();
                if (thread == null) {
                    threads.remove(i);
                } else {
                    // The cast holds because newThread adds only threads built by
                    // createChunkThread.
                    UserTransportContract contentApi = ((UploadChunkThread) thread).getContentApi();
                    // Stays null when openFile could not open the file, so such threads are
                    // skipped.
                    if (contentApi != null) {
                        if (isPause) {
                            ((ContentTransport) contentApi).onPaused();
                        } else {
                            ((ContentTransport) contentApi).onResumed();
                        }
                    }
                }
                i--;
            }
        }
    }

    protected UploadChunkThread createChunkThread(Runnable r) {
        return new UploadChunkThread(r, namePrefix + threadCounter.getAndIncrement(), logger, callback, fileName, fileSize, chunkSize, fileStorage);
    }

    public void pauseAll() {
        updatePauseState(true);
    }

    public void resumeAll() {
        updatePauseState(false);
    }

    @Override
    public Thread newThread(@NonNull Runnable r) {
        UploadChunkThread thread;

        synchronized (threads) {
            thread = createChunkThread(r);
            // Opening here, before the pool starts the thread, lets ChunkUploadTask read the
            // channel; if opening fails, the channel stays null and the task reports an error.
            thread.openFile(uploadApi, fileName, uri);
            // New threads inherit daemon status and priority from the creating thread, so both are
            // reset.
            if (thread.isDaemon()) {
                thread.setDaemon(false);
            }
            if (Thread.NORM_PRIORITY != thread.getPriority()) {
                thread.setPriority(Thread.NORM_PRIORITY);
            }

            WeakReference<Thread> wr = new WeakReference<>(thread);
            threads.add(wr);
        }
        return thread;
    }
}
