/*
 * Uploads one chunk of a file as a pool task. It reads the byte range for its chunk index from the
 * current UploadChunkThread's file channel, sends it through that thread's transport, and stores
 * the returned token in the shared token list under that chunk index. The chunk's entry in the
 * shared status table moves to 2 while uploading. It then becomes 3 on success, 4 on a
 * DvtException with code "404" or "200", and 0 otherwise. Whatever the outcome, the finally block
 * publishes the state and wakes every thread waiting on the shared lock.
 */
package com.minonia.mobilecomponents.android.dvtransfer.upload.transport.chunk;

import android.util.SparseArray;

import com.minonia.android.util.Logger2;
import com.minonia.mockable.java.lang.ThreadUtils;
import com.minonia.mobilecomponents.android.dvapi.model.dv.chunk.ChunkBody;
import com.minonia.mobilecomponents.android.dvtransfer.datalayer.api.dv.user.UserTransportContract;
import com.minonia.mobilecomponents.android.dvtransfer.datalayer.api.dv.user.impl.ContentTransport;
import com.minonia.mobilecomponents.android.dvtransfer.datalayer.api.dv.user.impl.ResumableUploader;
import com.minonia.mobilecomponents.android.dvtransfer.datalayer.api.dv.user.req.ContentCreateRequestOkHttp;
import com.minonia.mobilecomponents.android.dvtransfer.datalayer.gui.callback.TransportCallback;
import com.minonia.mobilecomponents.android.dvtransfer.exception.DvtException;
import com.minonia.mobilecomponents.android.dvtransfer.upload.transport.UploadStatus;

public final class ChunkUploadTask implements Runnable {
    private final Logger2 logger;

    private final ThreadUtils threadUtils;

    private final int currentChunk;
    private final Object lock;
    private final UploadStatus callbackHandler;

    public ChunkUploadTask(Logger2 logger, ThreadUtils threadUtils, int currentChunk, Object lock,
                           UploadStatus callbackHandler) {
        this.logger = logger;
        this.threadUtils = threadUtils;
        this.currentChunk = currentChunk;
        this.lock = lock;
        this.callbackHandler = callbackHandler;
    }

    /**
     * Updates under the chunks table's monitor; each switch to state 2 also counts one more
     * attempt.
     */
    public void setState(int state) {
        synchronized (callbackHandler.chunks) {
            if (2 == state) {
                callbackHandler.chunks.get(currentChunk).attempts++;
            }
            callbackHandler.chunks.get(currentChunk).state = state;
        }
    }

    @Override
    public void run() {
        TransportCallback mCallback;
        // Requires running on an UploadChunkThread, such as one built by ChunkThreadFactory; on
        // any other thread this cast throws ClassCastException before the try block.
        UploadChunkThread thread = (UploadChunkThread) threadUtils.currentThread();
        mCallback = thread.getCallback();

        int newChunkState = 0;
        try {
            // A null channel means openFile failed; the early return still passes through finally,
            // which leaves the state at 0.
            if (thread.getFileChannel() == null) {
                logger.debug("c", "run(): file channel is null for chunk #%d #mtcu", currentChunk);
                callbackHandler.error = new DvtException("err_io", "File channel is null for chunk");
                return;
            }

            logger.debug("c", "run(): Setting chunk #%d state to UPLOADING #mtcu", currentChunk, 0);
            setState(2);
            long length = thread.getFileSize();
            long chunkSize = thread.getChunkSize();
            // chunkSize is a long, so the offset is computed in long arithmetic.
            long startPos = currentChunk * chunkSize;
            // Every chunk is full except a short tail: with length 10000 and chunkSize 4096, chunk
            // 2 starts at 8192, and 8192 + 4095 is not below 10000, so it sends 1808 bytes.
            long chunkDataSize = (startPos + chunkSize - 1 < length)
                    ? chunkSize
                    : (length - startPos);

            UserTransportContract contentApi = thread.getContentApi();
            SparseArray<String> chunkTokenList = callbackHandler.getEntries();

            ContentCreateRequestOkHttp request = new ContentCreateRequestOkHttp(
                    thread.getFileChannel(),
                    startPos,
                    (int) chunkDataSize
            );
            request.setFileName(thread.getFileName());
            if (mCallback != null) {
                ((ResumableUploader) mCallback).onStatusChanged(callbackHandler);
            }
            ChunkBody contentResponse = ((ContentTransport) contentApi).create(request);

            // Cancellation is checked only after the blocking create call returns, so a late
            // response is dropped and the state stays 0.
            if (callbackHandler.cancelled) {
                logger.debug("c", "run(): cancelled in chunk #%d #mtcu", currentChunk);
            } else {
                if (contentResponse == null) {
                    logger.debug("c", "run(): contentResponse is null for chunk #%d #mtcu", currentChunk);
                } else {
                    logger.debug("c", "run(): contentResponse not null for chunk #%d," +
                            " add token to the list #mtcu", currentChunk);
                    String chunkToken = contentResponse.getContentToken();
                    logger.verbose("c", "Content token: %s", chunkToken);

                    // Other chunk threads write to the same list, so puts are serialized on it.
                    synchronized (chunkTokenList) {
                        chunkTokenList.put(currentChunk, chunkToken);
                    }

                    if (mCallback != null) {
                        ((ResumableUploader) mCallback).onProgress(-(int) chunkDataSize);
                        ((ResumableUploader) mCallback)
                                .onChunkCompleted(new TransportCallback.ChunkRef(
                                        currentChunk,
                                        chunkToken,
                                        (int) chunkDataSize
                                ));
                    }
                    newChunkState = 3;
                }
            }
        } catch (OutOfMemoryError e) {
            // No error is recorded on this path, and the chunk ends in state 0.
            logger.error("c", "run(): OutOfMemoryError for chunk #%d: %s #mtcu", currentChunk, e);
            System.gc();
        } catch (Exception e) {
            // Error codes "404" and "200" mark the chunk with state 4 rather than 0; the error is
            // recorded either way.
            if (e instanceof DvtException
                    && (String.valueOf(404)
                    .equals(((DvtException) e).getCode())
                    || String.valueOf(200).equals(((DvtException) e).getCode()))) {
                newChunkState = 4;
            }
            logger.error("c", "run(): %s for chunk #%d: %s #mtcu", e.getClass().getSimpleName(), currentChunk, e);
            callbackHandler.error = new DvtException("err_io", e.getMessage());
        } finally {
            // publish the chunk's new state and wake up the threads waiting on the lock
            logger.debug("c", "run(): Setting chunk #%d state to %d #mtcu", currentChunk, newChunkState);
            setState(newChunkState);
            // notifyAll needs the lock's monitor; without it, the call throws
            // IllegalMonitorStateException.
            synchronized (lock) {
                lock.notifyAll();
            }
        }
    }
}
