package com.bridato.syncdrive.android.model.datalayer.store;

import android.net.Uri;

import com.bridato.syncdrive.android.model.ModelException;
import com.bridato.syncdrive.android.model.datalayer.store.exceptions.LocalFileException;
import com.bridato.syncdrive.android.model.gui.description.dto.query.ItemQueryDto;
import com.bridato.syncdrive.android.model.transport.AdHocDownloader;
import com.bridato.syncdrive.android.model.util.DataStorage2;
import com.minonia.android.util.Logger2;
import com.minonia.android.util.StreamUtils;
import com.minonia.mobilecomponents.android.dvapi.repo.FileContentInfo;
import com.minonia.mobilecomponents.android.dvapi.repo.Path;
import com.minonia.mobilecomponents.android.dvtransfer.download.transport.TransferProgress;
import com.minonia.mobilecomponents.android.storage.HandsetStorageHandler;
import com.minonia.mobilecomponents.android.storage.StorageManager2;
import com.minonia.mobilecomponents.android.storage.io.RandomAccessFileFactory;
import com.minonia.mobilecomponents.android.storage.io.TrackedFileOutputStreamFactory;
import com.minonia.mobilecomponents.android.storage.io.TrackedRandomAccessFile;
import com.minonia.mockable.android.os.SdkVersion;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

/**
 * The on-device file store that ProviderSwitchFactory builds: it resolves paths through the
 * PathResolverImpl and writes files through the storage manager and the stream factories. It also
 * holds the state of the download the file download controller drives through it (pause, cancel,
 * progress and the bytes written so far).
 */
public final class AppModule implements LocalStore {
    private static final String TAG = LocalStore.class.getSimpleName();
    /** Buffer size of the read loop. */
    private static final int BUF_SIZE = 32768;
    private static final String ERROR_LOCAL_FILE = "ERROR_002_LCL_FILE";
    /** A download type that is neither a preview, a cache file nor "ALL": the downloads folder. */
    private static final String DOWNLOAD_FOLDER_TYPE = "";

    private final PathResolverImpl pathResolver;
    private final SdkVersion sdkVersion;
    private final Logger2 logger;
    private final DataStorage2 dataStorage;
    private final StorageManager2 storageManager;
    private final TrackedFileOutputStreamFactory outputStreamFactory;
    private final RandomAccessFileFactory randomAccessFileFactory;
    // The download in progress; one store serves one file download controller.
    private volatile boolean cancelled;
    private volatile boolean paused;
    private volatile boolean active;
    private int progress;
    /**
     * Bytes of the current file already written; storeFile seeks here to resume, and it returns to
     * 0 once a file is complete or reused.
     */
    private long sum;

    public AppModule(PathResolverImpl pathResolver, SdkVersion sdkVersion, Logger2 logger, DataStorage2 dataStorage,
            StorageManager2 storageManager, TrackedFileOutputStreamFactory outputStreamFactory,
            RandomAccessFileFactory randomAccessFileFactory) {
        this.pathResolver = pathResolver;
        this.sdkVersion = sdkVersion;
        this.logger = logger;
        this.dataStorage = dataStorage;
        this.storageManager = storageManager;
        this.outputStreamFactory = outputStreamFactory;
        this.randomAccessFileFactory = randomAccessFileFactory;
    }

    @Override
    public void setCurrentMode(int mode) {
        pathResolver.setCurrentMode(mode);
    }

    @Override
    public boolean hasEnoughSpace(long fileSizeBytes) {
        return pathResolver.hasEnoughSpace(fileSizeBytes);
    }

    @Override
    public Boolean checkStorageAccess(long fileSize) {
        return pathResolver.checkStorageAccess(fileSize);
    }

    @Override
    public boolean exists(String relativePath) {
        return pathResolver.exists(relativePath);
    }

    @Override
    public Path getPath(String path) {
        return pathResolver.getPath(path);
    }

    @Override
    public Path resolvePath(String relativePath, Uri uri, String typeOfItem, boolean excludedSafe) {
        return pathResolver.resolvePath(relativePath, uri, typeOfItem, excludedSafe);
    }

    @Override
    public Path findPath(String relativePath, boolean excludedSafe) {
        return pathResolver.findPath(relativePath, excludedSafe);
    }

    /**
     * Ends the store's use: a thread waiting on the store is woken and the download state cleared.
     */
    @Override
    public void release() {
        stopDownload();
        notifyLocal();
    }

    /** The number of files in the downloads folder. */
    @Override
    public int getCount() {
        File[] files = listDownloads();
        return files == null ? 0 : files.length;
    }

    @Override
    public void invalidate() {
        dataStorage.resetCachePaths();
    }

    /**
     * Nothing to write out: the download loop writes straight to the file, without a buffer held
     * here.
     */
    @Override
    public void flush() {
    }

    /** Removes the preview downloads (and the upload cache), keeping the preview folder. */
    @Override
    public void clearCache() {
        dataStorage.cleanPreviewDirectory(false);
    }

    @Override
    public void refresh() {
        dataStorage.resetCachePaths();
    }

    /** Whether the store holds the file with the given size, so it need not be stored again. */
    @Override
    public boolean storeFile(String fileName, Uri fileUri, long fileSizeBytes, String typeOfItem) {
        return isFileAvailable(fileName, fileUri, fileSizeBytes, typeOfItem);
    }

    /** Removes the files downloaded for the temporary cache ("_CACHE" downloads). */
    @Override
    public void trim() {
        String cacheFolder = dataStorage.generatePath2("", "_CACHE", false);
        if (cacheFolder != null) {
            dataStorage.cleanCacheDirectory2(cacheFolder);
        }
    }

    /** The file of that name in the store, or null when it is not on the device. */
    @Override
    public Path createPath(Uri fileUri, String fileName, String projectedPath) {
        return pathResolver.resolvePath(fileName, fileUri, projectedPath, true);
    }

    /** The bytes of the files in the downloads folder. */
    @Override
    public long getTotalSize() {
        long total = 0L;
        File[] files = listDownloads();
        if (files != null) {
            for (File file : files) {
                if (file.isFile()) {
                    total += file.length();
                }
            }
        }
        return total;
    }

    @Override
    public boolean containsItem(ItemQueryDto item) {
        String fileName = item.getFileName();
        if (fileName == null && item.getPath() != null) {
            fileName = item.getPath().getPath();
        }
        return pathResolver.resolvePath(fileName, null, item.getTypeOfItem(), true) != null;
    }

    /** Whether the storage the downloads go to is mounted. */
    @Override
    public boolean isAvailable() {
        return dataStorage.isDownloadsStorageConnected2();
    }

    /**
     * When the file may already exist, a stored copy of the full size is returned; otherwise the
     * content is stored as a download of the item's type.
     */
    @Override
    public Path fetchFile(boolean fileExists, LocalDownload.Request linkPath, FileContentInfo fileContentInfo, String typeOfItem,
            AdHocDownloader.DownloadCallback callback, File[] alternateDownloadFolders, String fileURL)
            throws ModelException, LocalFileException, FileNotFoundException {
        logger.debug(TAG, "fetchFile(%b, %s)", fileExists, fileURL);
        if (fileExists) {
            Path stored = pathResolver.resolvePath(fileContentInfo.getFilename(), null, typeOfItem, true);
            if (stored != null && stored.getSize() == fileContentInfo.getContentType().getSize()) {
                StreamUtils.closeQuietly(fileContentInfo.getStream());
                return stored;
            }
        }
        return storeFile(false, linkPath, fileContentInfo, typeOfItem, callback, alternateDownloadFolders, typeOfItem);
    }

    @Override
    public void cancelDownload() {
        synchronized (this) {
            logger.debug(TAG, "cancelDownload()");
            cancelled = true;
            // Wakes a thread blocked in waitUntilNotifiedLocal or in the paused write loop.
            notifyAll();
            paused = false;
        }
    }

    @Override
    public boolean isCancelled() {
        return cancelled;
    }

    @Override
    public void pauseDownload() {
        logger.debug(TAG, "pauseDownload()");
        updateProgress(0);
        synchronized (this) {
            paused = true;
        }
    }

    @Override
    public void resumeDownload() {
        logger.debug(TAG, "resumeDownload()");
        synchronized (this) {
            // Only a paused store is woken, so a resume without a pause wakes no waiter.
            if (paused) {
                paused = false;
                notifyAll();
            }
        }
    }

    /** A pause only counts while storeFile has marked the store active. */
    @Override
    public boolean isPaused() {
        return paused && active;
    }

    @Override
    public void waitUntilNotifiedLocal() {
        try {
            logger.debug(TAG, "waitUntilNotifiedLocal()...");
            synchronized (this) {
                wait();
            }
            logger.debug(TAG, "waitUntilNotifiedLocal(): go");
        } catch (InterruptedException e) {
            logger.error(TAG, "waitUntilNotifiedLocal(): InterruptedException");
        }
    }

    @Override
    public synchronized void notifyLocal() {
        notifyAll();
    }

    /** Clears the download state, so the store starts the next file from its first byte. */
    @Override
    public synchronized void stopDownload() {
        logger.debug(TAG, "stopDownload()");
        sum = 0L;
        paused = false;
        cancelled = false;
        active = false;
        progress = 0;
    }

    @Override
    public synchronized int getProgress() {
        return progress;
    }

    @Override
    public synchronized long getSum() {
        return sum;
    }

    @Override
    public synchronized void updateProgress(int progress) {
        this.progress = progress;
    }

    /** Progressive (streamed) items are written under their own name, the others as ".part". */
    @Override
    public boolean usePartFile(ItemQueryDto query) {
        return !query.getIsProgressive();
    }

    /** A missing file is not available; otherwise its size must equal the given size. */
    @Override
    public boolean isFileAvailable(String fileName, Uri uri, long size, String typeOfItem) {
        Path path = pathResolver.resolvePath(fileName, uri, typeOfItem, true);
        return path != null && path.getSize() == size;
    }

    /**
     * Writes the content stream to the file the download type places it in, resuming at the bytes
     * already written. files[0] receives the target file (null after a cancel, when the partial
     * file is deleted), so the caller can remove it when the download fails for good.
     */
    @Override
    public Path storeFile(boolean privateFolder, LocalDownload.Request request, FileContentInfo fileContentInfo,
            String downloadType, AdHocDownloader.DownloadCallback callback, File[] files, String typeOfItem)
            throws ModelException, LocalFileException, FileNotFoundException {
        logger.debug(TAG, "> storeFile(%s, %s, privateFolder=%b)", fileContentInfo.getFilename(), downloadType, privateFolder);
        if (cancelled) {
            logger.debug(TAG, "< storeFile(): cancelled");
            StreamUtils.closeQuietly(fileContentInfo.getStream());
            return null;
        }
        active = true;
        File file = dataStorage.generateFile2(fileContentInfo.getFilename(), downloadType);
        files[0] = file;
        if (file == null) {
            logger.debug(TAG, "< storeFile(): null");
            StreamUtils.closeQuietly(fileContentInfo.getStream());
            return null;
        }
        final long available = fileContentInfo.getContentType().getSize();
        if (request.getTotalSize() <= 0L) {
            request.setTotalSize(available);
        }
        TransferProgress status = new TransferProgress();
        // A file already complete at the resume point is reused as it is.
        long written = getSum();
        if (file.exists() && 0L != written && written == available) {
            reportProgress(status, request, callback, written, available);
            synchronized (this) {
                sum = 0L;
            }
            StreamUtils.closeQuietly(fileContentInfo.getStream());
            logger.debug(TAG, "< storeFile(): reused %s", file.getAbsolutePath());
            return new Path(file.getAbsolutePath(), file.length());
        }
        // Preview files outside the read-write storage root need the download storage unlocked.
        File storageRoot = storageManager.getStorageRoot(HandsetStorageHandler.DetectionReason.READ_WRITE_ACCESS);
        if (fileContentInfo.isPreviewLink() && (storageRoot == null
                || !file.getAbsolutePath().contains(storageRoot.getAbsolutePath()))) {
            dataStorage.unlockDownloadStorage2();
        }
        InputStream is = fileContentInfo.getStream();
        TrackedRandomAccessFile randomAccessFile = null;
        try {
            if (!file.exists()) {
                file.createNewFile();
            }
            randomAccessFile = randomAccessFileFactory.createStream(file);
            randomAccessFile.seek(written);
            byte[] buf = new byte[BUF_SIZE];
            while (true) {
                reportProgress(status, request, callback, written, available);
                int bytesRead = is.read(buf);
                waitWhilePaused();
                if (cancelled) {
                    logger.info(TAG, "cancelled");
                    randomAccessFile.close();
                    randomAccessFile = null;
                    boolean deleted = file.delete();
                    logger.debug(TAG, "cancelled downloading file, delete result %b", deleted);
                    files[0] = null;
                    file = null;
                    break;
                }
                if (0 == bytesRead) {
                    continue;
                }
                if (0 > bytesRead) {
                    break;
                }
                randomAccessFile.write(buf, 0, bytesRead);
                synchronized (this) {
                    sum += bytesRead;
                    written = sum;
                }
            }
            reportProgress(status, request, callback, written, available);
            if (randomAccessFile != null) {
                randomAccessFile.close();
                randomAccessFile = null;
            }
            // A short stream keeps the bytes received as the resume point; a full one clears it.
            synchronized (this) {
                sum = available > written ? written : 0L;
            }
            logger.debug(TAG, "storeFile: available = %d, written = %d", available, written);
        } catch (SecurityException exception) {
            logger.error(TAG, "SecurityException: %s", exception.getMessage());
            throw new LocalFileException(ERROR_LOCAL_FILE, exception.getMessage());
        } catch (IOException exception) {
            logger.error(TAG, "I/O Exception: %s", exception.getMessage());
            throw new LocalFileException(ERROR_LOCAL_FILE, exception.getMessage());
        } finally {
            StreamUtils.closeQuietly(is);
            StreamUtils.closeQuietly(randomAccessFile);
        }
        if (file == null) {
            logger.debug(TAG, "< storeFile(): null");
            return null;
        }
        logger.debug(TAG, "< storeFile(): %s", file.getAbsolutePath());
        return new Path(file.getAbsolutePath(), file.length());
    }

    /** Records the bytes written in the request and reports them to the callback. */
    private void reportProgress(TransferProgress status, LocalDownload.Request request,
            AdHocDownloader.DownloadCallback callback, long written, long available) {
        request.setBytesTransferred(written);
        status.setBytesTransferred(written);
        status.setTotalBytes(available);
        if (callback != null) {
            callback.onTransferStatus(status);
        }
    }

    /**
     * Blocks while paused; a resume or a cancel wakes it. An interrupt ends the wait even while
     * still paused, and the download carries on.
     */
    private void waitWhilePaused() {
        synchronized (this) {
            while (paused) {
                try {
                    wait();
                } catch (InterruptedException ignore) {
                    break;
                }
            }
        }
    }

    private File[] listDownloads() {
        String folder = dataStorage.generatePath2("", DOWNLOAD_FOLDER_TYPE, false);
        return folder == null ? null : new File(folder).listFiles();
    }
}
