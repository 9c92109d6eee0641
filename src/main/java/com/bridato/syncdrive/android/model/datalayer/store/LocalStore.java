package com.bridato.syncdrive.android.model.datalayer.store;

import android.net.Uri;

import com.bridato.syncdrive.android.model.ModelException;
import com.bridato.syncdrive.android.model.datalayer.store.exceptions.LocalFileException;
import com.bridato.syncdrive.android.model.gui.description.dto.query.ItemQueryDto;
import com.bridato.syncdrive.android.model.transport.AdHocDownloader;
import com.minonia.mobilecomponents.android.dvapi.repo.FileContentInfo;
import com.minonia.mobilecomponents.android.dvapi.repo.Path;

import java.io.File;
import java.io.FileNotFoundException;

/**
 * Contract for the on-device file store; it also resolves paths, since it extends PathResolver.
 */
public interface LocalStore extends PathResolver {
    void release();

    int getCount();

    void invalidate();

    void flush();

    void clearCache();

    void refresh();

    boolean storeFile(String fileName, Uri fileUri, long fileSizeBytes, String typeOfItem);

    void trim();

    Path createPath(Uri fileUri, String fileName, String projectedPath);

    long getTotalSize();

    boolean containsItem(ItemQueryDto item);

    boolean isAvailable();

    /**
     * The File[] lets a caller offer other download folders; it may throw when the model fails, a
     * local file cannot be written or a file is not found.
     */
    Path fetchFile(boolean fileExists, LocalDownload.Request linkPath, FileContentInfo fileContentInfo, String typeOfItem,
            AdHocDownloader.DownloadCallback callback, File[] alternateDownloadFolders, String fileURL)
            throws ModelException, LocalFileException, FileNotFoundException;

    // The download in progress, as the file download controller drives it.

    void cancelDownload();

    boolean isCancelled();

    void pauseDownload();

    void resumeDownload();

    boolean isPaused();

    /** Blocks until notifyLocal is called on this store. */
    void waitUntilNotifiedLocal();

    void notifyLocal();

    void stopDownload();

    int getProgress();

    /** The bytes of the current file already written, where a resumed download continues. */
    long getSum();

    void updateProgress(int progress);

    /** Whether the download is written to a ".part" file first. */
    boolean usePartFile(ItemQueryDto query);

    /** Whether the file is present with the given size. */
    boolean isFileAvailable(String fileName, Uri uri, long size, String typeOfItem);

    /** Writes the downloaded content; the request keeps the bytes written across retries. */
    Path storeFile(boolean privateFolder, LocalDownload.Request request, FileContentInfo fileContentInfo,
            String downloadType, AdHocDownloader.DownloadCallback callback, File[] files, String typeOfItem)
            throws ModelException, LocalFileException, FileNotFoundException;
}
