/*
 * Pool worker thread that carries the file's name, size and chunk size, and owns one input stream,
 * its file channel and one transport, all opened by openFile before the thread starts. Tasks run
 * by the pool read these through the getters. When the thread's run loop ends, it closes the
 * stream and then the channel. Interrupting the thread first cancels its transport, so an upload
 * in progress is stopped as well.
 */
package com.minonia.mobilecomponents.android.dvtransfer.upload.transport.chunk;

import android.net.Uri;

import com.minonia.android.util.Logger2;
import com.minonia.mobilecomponents.android.dvtransfer.datalayer.api.dv.user.TransportProvider;
import com.minonia.mobilecomponents.android.dvtransfer.datalayer.api.dv.user.UserTransportContract;
import com.minonia.mobilecomponents.android.dvtransfer.datalayer.api.dv.user.impl.ContentTransport;
import com.minonia.mobilecomponents.android.dvtransfer.datalayer.api.dv.user.impl.ResumableUploader;
import com.minonia.mobilecomponents.android.dvtransfer.datalayer.gui.callback.TransportCallback;
import com.minonia.mobilecomponents.android.storage.util.MediaFileUtils;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.nio.channels.FileChannel;

public final class UploadChunkThread extends Thread {

    private FileChannel fileChannel;
    private ContentTransport contentApi;
    private final long fileSize;
    private final int chunkSize;

    private final String fileName;
    private final ResumableUploader callback;
    private final MediaFileUtils fileStorage;
    private final Logger2 logger;

    public UploadChunkThread(Runnable runnable, String name, Logger2 logger,
                             ResumableUploader callback, String fileName, long fileSize, int chunkSize,
                             MediaFileUtils fileStorage) {
        super(runnable, name);
        this.logger = logger;
        this.callback = callback;
        this.fileName = fileName;
        this.fileSize = fileSize;
        this.chunkSize = chunkSize;
        this.fileStorage = fileStorage;
    }

    public FileChannel getFileChannel() {
        return fileChannel;
    }

    public TransportCallback getCallback() {
        return callback;
    }

    public long getFileSize() {
        return fileSize;
    }

    public int getChunkSize() {
        return chunkSize;
    }

    public String getFileName() {
        return fileName;
    }

    public UserTransportContract getContentApi() {
        return contentApi;
    }

    /**
     * If the file cannot be found, the error is logged and both the channel and the transport stay
     * null; the transport is created only after the file opens.
     */
    public void openFile(TransportProvider provider, String fileName, Uri uri) {
        try {
            // The stream is kept as well as its channel so that run can close both.
            fileChannel = (mFileInputStream = fileStorage.openFileInputStream(uri, fileName)).getChannel();
            contentApi = provider.createTransport(callback);
        } catch (FileNotFoundException e) {
            logger.error("d", "UploadChunkThread constructor: %s could not found file %s #mtcu", getName(), fileName, e);
        }
    }

    private FileInputStream mFileInputStream;

    @Override
    public void interrupt() {
        // Cancels the transport before setting the interrupt flag; a thread whose file failed to
        // open has no transport to cancel.
        if (contentApi != null) {
            contentApi.cancel();
        }
        super.interrupt();
    }

    @Override
    public void run() {
        logger.debug("d", "run(): %s before main loop #mtcu", getName());
        // Runs the Runnable given to the constructor, which for a pool thread is the worker loop;
        // the cleanup below happens only once it returns.
        super.run();
        logger.debug("d", "run(): %s after main loop #mtcu", getName());
        FileInputStream fis = mFileInputStream;
        if (fis != null) {
            try {
                fis.close();
                logger.debug("d", "run(): %s: mFileInputStream closed #mtcu", getName());
            } catch (IOException e) {
                logger.exception("d", e.getClass().getName(), e);
            }
        }
        FileChannel ch = fileChannel;
        if (ch != null) {
            try {
                ch.close();
                // Cleared only after a successful close, so later getFileChannel calls return
                // null.
                fileChannel = null;
                logger.debug("d", "run(): %s: mFileChannel closed #mtcu", getName());
            } catch (IOException e) {
                logger.exception("d", e.getClass().getName(), e);
            }
        }
    }
}
