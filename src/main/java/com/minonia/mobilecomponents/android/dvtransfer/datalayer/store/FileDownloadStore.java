/*
 * Saves a downloaded content stream to a local file, resuming from the byte offset kept in sum,
 * and lets other threads pause, resume or cancel the copy while it runs. saveFile does the work:
 * it generates the target file, reuses it when the stored offset already equals the content size,
 * pre-fills it on old platform releases, then copies the stream through a random-access file and
 * reports progress before each read. Pause and cancel share the object's monitor: pauseDownload
 * sets a flag, waitWhilePaused blocks the copying thread on it, and resumeDownload or
 * cancelDownload wake it. reset clears the per-download state between downloads.
 */
package com.minonia.mobilecomponents.android.dvtransfer.datalayer.store;

import android.net.Uri;
import android.os.Build;

import androidx.annotation.Nullable;

import com.minonia.android.util.Logger2;
import com.minonia.android.util.StreamUtils;
import com.minonia.mobilecomponents.android.dvapi.repo.FileContentInfo;
import com.minonia.mobilecomponents.android.dvapi.repo.Path;
import com.minonia.mobilecomponents.android.dvtransfer.download.transport.TransferProgress;
import com.minonia.mobilecomponents.android.dvtransfer.exception.DvtException;
import com.minonia.mobilecomponents.android.dvtransfer.interfaces.DvtTransferSettings;
import com.minonia.mobilecomponents.android.dvtransfer.interfaces.status.TransferStatus;
import com.minonia.mobilecomponents.android.dvtransfer.model.gui.description.dto.query.ItemQueryDto;
import com.minonia.mobilecomponents.android.dvtransfer.transport.TransportTask;
import com.minonia.mobilecomponents.android.dvtransfer.util.DataStorage;
import com.minonia.mobilecomponents.android.storage.HandsetStorageHandler;
import com.minonia.mobilecomponents.android.storage.StorageManager2;
import com.minonia.mobilecomponents.android.storage.io.RandomAccessFileFactory;
import com.minonia.mobilecomponents.android.storage.io.TrackedFileOutputStream;
import com.minonia.mobilecomponents.android.storage.io.TrackedFileOutputStreamFactory;
import com.minonia.mobilecomponents.android.storage.io.TrackedRandomAccessFile;
import com.minonia.mockable.android.os.SdkVersion;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.SocketTimeoutException;
import java.util.ConcurrentModificationException;

/**
 * Class responsible for storing (saving locally) downloaded files.
 */
public class FileDownloadStore implements DownloadStore {

    /**
     * Sets the size of each read from the content stream and each pre-fill write; a 100000-byte
     * pre-fill takes three full writes of 32768 bytes and one of 1696.
     */
    private static final int BUF_SIZE = 32768;
    /**
     * Error code carried by every DvtException that saveFile throws.
     */
    private static final String ERROR_LOCAL_FILE = "ERROR_002_LCL_FILE";

    /**
     * Holds the status object last passed to saveFile, which stores it with a cast; tryReuseFile
     * and the copy loop report through it.
     */
    protected TransferProgress transferStatus;
    /**
     * Set by cancelDownload and checked by saveFile before it starts and after each read; only
     * reset clears it, so a cancelled store returns null from every later saveFile until reset.
     */
    protected volatile boolean cancelled;
    /**
     * Set when saveFile starts and cleared by reset; isPaused reports a pause only while it is
     * true.
     */
    protected volatile boolean active;
    private final DataStorage fileHelper;
    private final TrackedFileOutputStreamFactory storageIo;
    /**
     * Read and written under the object's monitor through setProgress and getProgress;
     * pauseDownload sets it to 0, and reset writes it without the lock.
     */
    private int progress;
    /**
     * Byte offset already written to the local file; saveFile seeks here to resume, and it
     * returns to 0 once a file is complete or reused.
     */
    public long sum;
    /**
     * Copied from the item on each saveFile call; it decides whether download storage is unlocked
     * and whether the file is pre-filled.
     */
    private boolean previewLink;
    /**
     * True only when the running release compares below 2.2.1; it enables the pre-fill in
     * saveFile.
     */
    private final boolean allocateFileSpace;
    private final Logger2 logger;
    private final DvtTransferSettings config;
    /**
     * Volatile because waitWhilePaused re-reads it in a loop while other threads set and clear it.
     */
    private volatile boolean paused;
    private final RandomAccessFileFactory randomAccessFactory;
    private final StorageManager2 storageHandler;

    /**
     * Log tag taken from the interface, so log lines read DownloadStore rather than this class
     * name.
     */
    private static final String TAG = DownloadStore.class.getSimpleName();

    public FileDownloadStore(final SdkVersion sdkVersion,
                             final Logger2 logger,
                             final DataStorage fileHelper,
                             final DvtTransferSettings config,
                             final TrackedFileOutputStreamFactory storageIo,
                             final RandomAccessFileFactory randomAccessFactory,
                             final StorageManager2 storageHandler) {
        // Numeric comparison of the release name, part by part: "2.2" sorts before "2.2.1",
        // and "10" sorts after it.
        allocateFileSpace = compareRelease(Build.VERSION.RELEASE, "2.2.1") < 0;
        this.logger = logger;
        this.fileHelper = fileHelper;
        this.config = config;
        this.storageIo = storageIo;
        this.randomAccessFactory = randomAccessFactory;
        this.storageHandler = storageHandler;
    }

    /**
     * Returns the difference between the first numeric parts that differ, or 0 if none differ, and
     * treats a missing part as 0; for example, "4.0.3" against "2.2.1" compares 4 with 2 and
     * returns 2.
     */
    private static int compareRelease(final String release, final String other) {
        final String[] a = release.split("\\.");
        final String[] b = other.split("\\.");
        for (int i = 0; i < Math.max(a.length, b.length); i++) {
            final int diff = leadingNumber(i < a.length ? a[i] : "")
                    - leadingNumber(i < b.length ? b[i] : "");
            if (diff != 0) {
                return diff;
            }
        }
        return 0;
    }

    /**
     * Reads the digits at the start of the part and stops at the first non-digit, so "3-beta"
     * gives 3, and "" or "rc" gives 0.
     */
    private static int leadingNumber(final String part) {
        int value = 0;
        for (int i = 0; i < part.length() && part.charAt(i) >= '0' && part.charAt(i) <= '9'; i++) {
            value = value * 10 + (part.charAt(i) - '0');
        }
        return value;
    }

    /**
     * If the file to be downloaded is already in the local storage, returns
     * this file instead of downloading a new one.
     */
    @Nullable
    private Path tryReuseFile(final FileContentInfo fci,
                              final TransportTask.TypedCallback<Path> callback, File fileToBeDownloaded) {
        // Reuse requires a nonzero stored offset equal to the content size: an offset of 5000 with
        // size 5000 returns the path, while an offset of 3000 returns null and saveFile resumes
        // from byte 3000.
        if (fileToBeDownloaded.exists()) {
            final long available = fci.getContentType().getSize();
            final long sum = getSum();
            if (0L != sum && sum == available) {
                transferStatus.setBytesTransferred(sum);
                transferStatus.setTotalBytes(available);
                callback.onStatusChanged(transferStatus);
                // Clears the offset so that the next saveFile starts from zero.
                this.sum = 0L;
                final String absolutePath = fileToBeDownloaded.getAbsolutePath();
                logger.debug(TAG, "< saveFile(): %s", absolutePath);
                return new Path(absolutePath);
            }
        }
        return null;
    }

    @Override
    public final void cancelDownload() {
        synchronized (this) {
            logger.debug(TAG, "cancelDownload()");
            cancelled = true;
            // Reentrant on the same monitor; wakes one thread blocked in waitUntilNotified or
            // waitWhilePaused.
            synchronized (this) {
                notify();
            }
            // The monitor stays held until this block ends, so the woken thread re-checks paused
            // only after it is false here; its wait loop then exits and saveFile sees cancelled.
            paused = false;
        }
    }

    @Override
    public final boolean isPaused() {
        // A pause only counts while saveFile has marked the store active.
        return paused && active;
    }

    // uses 'this' lock
    @Override
    public final synchronized void setProgress(int progress) {
        this.progress = progress;
    }

    @Override
    public final void pauseDownload() {
        logger.debug(TAG, "pauseDownload()");
        // Progress drops to 0 on pause; the copying thread blocks only when it next reaches
        // waitWhilePaused after a read.
        setProgress(0);
        synchronized (this) {
            paused = true;
        }
    }

    @Override
    public final synchronized int getProgress() {
        return progress;
    }

    @Override
    public final void reset() {
        // Clears all per-download state, including the resume offset, so the next saveFile writes
        // a fresh file from byte 0; it takes no lock and wakes no waiting thread.
        sum = 0L;
        paused = false;
        cancelled = false;
        active = false;
        previewLink = false;
        progress = 0;
    }

    @Override
    public final void resumeDownload() {
        logger.debug(TAG, "resumeDownload()");
        synchronized (this) {
            // Notifies only if paused, so a resume without a pause never wakes a thread blocked in
            // waitUntilNotified.
            if (paused) {
                notify();
                paused = false;
            }
        }
    }

    @Override
    public final boolean hasEnoughSpace(long availableStorage) {
        // Subtracts the configured maximum, converted from KB to bytes, and returns true when the
        // result is negative: with a 1024 KB maximum (1048576 bytes), 500000 gives true and
        // 2000000 gives false.
        return 0L > availableStorage - (config.getUploadMaxFileSizeKb() * 1024L);
    }

    @Override
    public boolean isNotProgressive(ItemQueryDto itemsToLoad) {
        return !itemsToLoad.getIsProgressive();
    }

    @Override
    public final Boolean checkStorageAccess(long availableStorage) {
        // Delegates to the storage helper with read/write access as the reason and passes its
        // Boolean result through unchanged.
        return fileHelper.chooseStorageWithAvailableSpace(
                HandsetStorageHandler.DetectionReason.READ_WRITE_ACCESS,
                availableStorage);
    }

    @Override
    public boolean isFileComplete(final String fileName, final Uri downloadUrl,
                                  final long selectedSize, final String typeOfItem) {
        // A file counts as complete only when its length on disk equals selectedSize exactly; a
        // file that cannot be located gives false.
        final Path path = findExistingFile(downloadUrl, fileName, typeOfItem);
        if (null == path) {
            return false;
        } else {
            return selectedSize == path.getSize();
        }
    }

    @Override
    public final void waitUntilNotified() {
        try {
            logger.debug(TAG, "waitUntilNotified()...");
            synchronized (this) {
                // A single wait with no condition loop, so a spurious wakeup also returns; an
                // interrupt is logged and the interrupt flag is restored.
                wait();
            }
            logger.debug(TAG, "waitUntilNotified(): go");
        } catch (InterruptedException e) {
            logger.error(TAG, "waitUntilNotified(): InterruptedException");
            Thread.currentThread().interrupt();
        }
    }

    @Override
    public Path findExistingFile(Uri downloadLink, String fileName, String typeOfItem) {
        // First treats fileName as a full path; if nothing is there, it takes the file-name part,
        // adds the extension for typeOfItem and asks the storage helper to locate that name.
        if (fileName != null) {
            File location = new File(fileName);
            if (location.exists()) {
                return new Path(fileName, Uri.fromFile(location), location.length(),
                        location.lastModified());
            } else {
                String downloadFileName = Path.retrieveFileNameFromPath(fileName);
                if (downloadFileName != null) {
                    logger.debug(TAG, "fileExists: fileName=%s, typeOfItem=%s", downloadFileName, typeOfItem);
                    String fileUrl = config.ensureFileExtension(downloadFileName, typeOfItem);
                    String fileLocation = fileHelper.findExistingFile(fileUrl, typeOfItem);
                    if (fileLocation != null) {
                        location = new File(fileLocation);
                        return new Path(fileLocation, Uri.fromFile(location), location.length(),
                                location.lastModified());
                    }
                }
            }
        }

        // Null is returned when fileName is null, no name part can be taken from it, or the helper
        // finds nothing.
        return null;
    }

    @Override
    public final long getSum() {
        return sum;
    }

    /**
     * Writes the content stream to a local file, resuming at the current sum.
     * For preview links on old platform versions the file is first filled up to its full size.
     */
    @Override
    public Path saveFile(
            final TransferStatus transferStatus,
            final FileContentInfo item,
            final String localPathForMediaType,
            final TransportTask.TypedCallback callback,
            final File[] outFile,
            final String typeOfItem) throws DvtException {
        Path ret = null;
        InputStream is = null;
        TrackedFileOutputStream out = null;
        TrackedRandomAccessFile randomAccessFile = null;
        File file = null;
        // Marks the store active so that a pause from now on counts in isPaused; only reset clears
        // the flag again.
        this.active = true;
        logger.debug(TAG, "> saveFile(), this=%s, ALLOCATE_FILE_SPACE = %b",
                this, allocateFileSpace);
        // The cast requires a TransferProgress; any other TransferStatus makes saveFile exit with
        // a ClassCastException.
        if (this.transferStatus != transferStatus) {
            this.transferStatus = (TransferProgress) transferStatus;
        }
        previewLink = item.isPreviewLink();
        // A store cancelled before this call writes nothing and returns null.
        if (!cancelled) {
            // Publishes the file to the caller through outFile before any I/O, so it stays visible
            // if a DvtException follows.
            outFile[0] = file = fileHelper.generateFile(item.getFilename(), localPathForMediaType);
            if (null != file) {
                final String fileName2 = file.getAbsolutePath();
                // For a preview link, a path outside the read/write storage root causes the
                // download storage to be unlocked first.
                boolean checkExternalStorage =  previewLink && !fileName2.contains(
                        storageHandler.getStorageRoot(HandsetStorageHandler.DetectionReason.READ_WRITE_ACCESS)
                                .getAbsolutePath());
                if (checkExternalStorage) {
                    fileHelper
                            .unlockDownloadStorage();
                }
                // Reuse is checked before the stream is opened, so a fully stored file is returned
                // without reading anything.
                final Path path = tryReuseFile(item, callback, file);
                if (null != path) {
                    return path;
                }
                long sum;
                is = item.getStream();
                try {
                    if (!file.exists()) {
                        logger.debug(TAG, "file does not exist, creating a new one");
                        file.createNewFile();
                    } else {
                        logger.debug(TAG, "file already exists");
                    }
                    final long available = item.getContentType().getSize();
                    logger.debug(TAG, "available = %d, getSum() = %d", available, getSum());
                    byte[] buf = new byte[BUF_SIZE];
                    int bytesRead = 0;

                    // Pre-fill runs only on old releases, for preview links, and only at offset 0,
                    // so a resumed download never overwrites bytes already written.
                    if (allocateFileSpace && previewLink && 0L == getSum()) {
                        // Fill the file up to its full size before the actual content is written.
                        out = storageIo.openTruncated(file);
                        logger.debug(TAG, "filling the file with garbage");

                        long allocated = 0;
                        // Writes chunks of the freshly allocated, zero-filled buffer until exactly
                        // available bytes are on disk; with a size of 0 nothing is written.
                        while (allocated < available) {
                            final long extra = available - allocated;
                            if (BUF_SIZE <= extra) {
                                out.write(buf);
                                allocated += BUF_SIZE;
                            } else {
                                out.write(buf, 0, (int) extra);
                                allocated += extra;
                                break;
                            }
                        }

                        // Closes and nulls the stream so the finally block does not close it a
                        // second time.
                        out.close();
                        out = null;
                    }

                    // Seeks to the stored offset, so a resumed download continues after the bytes
                    // already written and, after a pre-fill, overwrites the zeros in place.
                    randomAccessFile = randomAccessFactory.createStream(file);
                    sum = getSum();
                    randomAccessFile.seek(sum);
                    logger.debug(TAG, "entering 'while' loop");
                    while (true) {
                        // Status is reported before every read, so the first callback carries the
                        // resume offset.
                        this.transferStatus.setBytesTransferred(sum);
                        this.transferStatus.setTotalBytes(available);
                        callback.onStatusChanged(this.transferStatus);
                        try {
                            bytesRead = is.read(buf);
                        } catch (IOException e) {
                            logger.warn(TAG, "IOException: %s", e);
                            throw e;
                        }
                        // The pause check comes after the read, so the chunk just read waits in
                        // buf while paused and is written after resume unless the download is
                        // cancelled.
                        waitWhilePaused();
                        // On cancel the partial file is deleted and outFile is cleared; the stored
                        // offset is left unchanged and the method returns null.
                        if (cancelled) {
                            logger.info(TAG, "cancelled");
                            randomAccessFile.close();
                            final boolean res = file.delete();
                            logger.debug(TAG, "cancelled downloading file, delete result %b", res);
                            file = null;
                            outFile[0] = null;
                            randomAccessFile = null;
                            break;
                        }
                        // A zero-length read writes nothing, reports status again and reads once
                        // more.
                        if (0 == bytesRead) {
                            logger.debug(TAG, "bytesRead==0, continuing loop");
                            continue;
                        }
                        if (0 > bytesRead) {
                            logger.debug(TAG, "EOF(bytesRead==-1), breaking loop");
                            break;
                        }
                        randomAccessFile.write(buf, 0, bytesRead);
                        // Updates the field with each chunk, so if a later read throws, the offset
                        // already counts every byte written and the next call resumes there.
                        sum = this.sum += bytesRead;
                    }
                    logger.debug(TAG, "after 'while' loop");
                    this.transferStatus.setBytesTransferred(sum);
                    this.transferStatus.setTotalBytes(available);
                    callback.onStatusChanged(this.transferStatus);
                    if (null != randomAccessFile) {
                        randomAccessFile.close();
                    }
                    logger.debug(TAG, "after 'while' loop: available = %d, sum = %d", available, sum);

                    // A short stream leaves sum at the bytes received, so the next saveFile call
                    // resumes there; a full one clears it.
                    if (available > this.sum) {
                        this.sum = sum;
                        logger.debug(TAG, "part of file is missing, available: %d, sum: %d",
                                available,
                                sum);

                    } else {
                        this.sum = 0L;
                        logger.debug(TAG, "sum 0 file downloaded successfully");
                    }

                } catch (ConcurrentModificationException exception) {
                    logger.error(TAG, "ConcurrentModificationException: %s", exception.getMessage());
                    throw new DvtException(ERROR_LOCAL_FILE, exception.getMessage());
                } catch (final SecurityException exception) {
                    logger.error(TAG, "SecurityException: %s", exception.getMessage());
                    throw new DvtException(ERROR_LOCAL_FILE, exception.getMessage());
                } catch (final SocketTimeoutException exception) {
                    logger.error(TAG, "SocketTimeoutException: %s", exception.getMessage());
                    throw new DvtException(ERROR_LOCAL_FILE, exception.getMessage());
                } catch (IOException exception) {
                    logger.error(TAG, "I/O Exception: %s", exception.getMessage());
                    throw new DvtException(ERROR_LOCAL_FILE, exception.getMessage());
                } finally {
                    // closeQuietly covers the paths where the loop did not close these streams,
                    // such as an exception in the middle of the copy.
                    StreamUtils.closeQuietly(is);
                    StreamUtils.closeQuietly(out);
                    logger.debug(TAG, "finally block, net stream closed");
                    StreamUtils.closeQuietly(randomAccessFile);
                    logger.debug(TAG, "end of finally block");
                }
            }

        }
        // Returns the path with the file's length on disk, which after a pre-fill is the full size
        // even if fewer bytes were received; the result is null after a cancel or when no file was
        // generated.
        if (null != file) {
            final String fileName = file.getAbsolutePath();
            logger.debug(TAG, "< saveFile(): %s", fileName);
            ret = new Path(fileName, file.length());
        } else {
            logger.debug(TAG, "< saveFile(): null");
        }
        return ret;
    }

    /**
     * Looks up a local file by its path, falling back to the download location for the given type.
     */
    public Path fileExists(final String fileName, final String typeOfThumbNail) {
        // fileLocation starts as fileName and is replaced by the helper's result; only a file
        // found by one of the two lookups produces a Path.
        String fileLocation = null;

        if (fileName != null) {
            fileLocation = fileName;
            File location = new File(fileName);
            if (location.exists()) {
                return new Path(fileLocation, Uri.fromFile(location), location.length(),
                        location.lastModified());
            } else {
                String fileNameWithType = Path.retrieveFileNameFromPath(fileName);
                logger.debug(TAG, "fileExists: fileName=%s, typeOfItem=%s", fileNameWithType, typeOfThumbNail);
                String fullUrl = config.ensureFileExtension(fileNameWithType, typeOfThumbNail);
                fileLocation = fileHelper.findExistingFile(fullUrl, typeOfThumbNail);
                if (fileLocation != null) {
                    location = new File(fileLocation);
                    return new Path(fileLocation, Uri.fromFile(location), location.length(),
                            location.lastModified());
                }
            }
        }
        return null;
    }

    /**
     * Loops on paused, so a spurious wakeup waits again, and returns once resumeDownload or
     * cancelDownload clears the flag; an interrupt ends the wait at once and the copy goes on.
     */
    protected final void waitWhilePaused() {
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
}
