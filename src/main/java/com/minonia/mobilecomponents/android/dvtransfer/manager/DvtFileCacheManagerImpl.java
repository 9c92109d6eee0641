/*
 * Keeps an in-memory LRU index of preview files on disk and deletes a file from disk when its
 * entry leaves the index. Entries are keyed by file name and weighted by file size in bytes.
 * initialize runs a one-time build under a shared lock: if the stored preview version is below 4,
 * the cache folders are wiped and the version is saved; otherwise each regular file already in the
 * preview folder is indexed. Store, remove and lookup calls block in awaitInitialized until that
 * build sets the state to INITIALIZED, so initialize must run first or those calls wait
 * indefinitely.
 */
package com.minonia.mobilecomponents.android.dvtransfer.manager;

import android.text.TextUtils;

import androidx.collection.LruCache;

import com.bridato.syncdrive.android.model.util.PreferenceManager;
import com.minonia.android.util.Logger;
import com.minonia.mobilecomponents.android.dvtransfer.datalayer.api.dv.user.req.FileCacheInfo;
import com.minonia.mobilecomponents.android.dvtransfer.interfaces.DvtTransferSettings;
import com.minonia.mobilecomponents.android.dvtransfer.util.CacheFileHelper;
import com.minonia.mockable.android.text.TextWrapper;
import com.minonia.mockable.java.io.FileFactory;
import com.minonia.mockable.java.lang.ThreadUtils;

import java.io.File;

public final class DvtFileCacheManagerImpl extends LruCache<String, FileCacheInfo>
    implements FileCacheManager {

    private final Logger logger;
    private final FileFactory fileHelper;
    private final PreferenceManager preferences;
    private final TextWrapper textUtils;
    private final ThreadUtils threadUtils;
    private final String cacheFolderName;
    private final CacheFileHelper cacheHelper;

    /**
     * Monitor that guards initState; awaitInitialized waits on it and buildPreviewCache notifies
     * on it.
     */
    private final Object lock = new Object();

    private enum InitState {NEW, INITIALIZING, INITIALIZED};
    /**
     * Moves only NEW to INITIALIZING to INITIALIZED and is never reset, so the build runs at most
     * once per instance.
     */
    private InitState initState = InitState.NEW;

    public DvtFileCacheManagerImpl(final Logger logger,
                                   final FileFactory fileFactory,
                                   final DvtTransferSettings config,
                                   final PreferenceManager preferences,
                                   final TextWrapper textUtils,
                                   final ThreadUtils threadUtils,
                                   final CacheFileHelper cacheHelper) {
        // The configured cache size is truncated to int and becomes the LruCache maxSize; because
        // sizeOf returns bytes, this limit is a byte total.
        super(Long.valueOf(config.getFileCacheSize()).intValue());
        this.logger = logger;
        this.fileHelper = fileFactory;
        this.preferences = preferences;
        this.textUtils = textUtils;
        this.threadUtils = threadUtils;
        // Resolved once here and used both as the folder to scan and as the folder whose removed
        // entries get their files deleted.
        this.cacheFolderName = cacheHelper.getCacheFolder("", "_PREVIEW", false);
        this.cacheHelper = cacheHelper;
    }

    /**
     * Only the first call does work; later calls see a state other than NEW and return. The build
     * runs on the calling thread while holding the lock, so other threads block until it finishes.
     */
    public final void initialize() {
        synchronized (lock) {
            if (InitState.NEW == initState) {
                initState = InitState.INITIALIZING;
                buildPreviewCache();
            }
        }
    }

    /**
     * Loops on wait so that a wakeup before INITIALIZED waits again. On interrupt it restores the
     * thread's interrupt flag and returns, even though the state may not be INITIALIZED yet.
     */
    private void awaitInitialized() {
        try {
            synchronized (lock) {
                while (InitState.INITIALIZED != initState) {
                    lock.wait();
                }
            }
        } catch (InterruptedException e) {
            threadUtils.currentThread().interrupt();
        }
    }

    private void buildPreviewCache() {
        synchronized (lock) {
            final int validVersion = 4;
            int currentVersion = Integer.valueOf(preferences.getString3("preview_image_version", "0"));
            // A missing preference reads as "0". A stored "3" is below 4, so the wipe branch runs;
            // a stored "4" or higher goes to the scan.
            if (validVersion > currentVersion) {
                String cacheRootFolder = cacheHelper.getCacheRootFolder();
                if (!TextUtils.isEmpty(cacheRootFolder)) {
                    cacheHelper.deleteFolder(cacheRootFolder, true);
                }
                String previewFolder = cacheHelper.getCacheFolder("", "_PREVIEW", false);
                if (previewFolder != null) {
                    cacheHelper.deleteFolder(previewFolder, false);
                }
                // Saving the version makes the next build scan instead of wipe; after a wipe, this
                // run leaves the index empty.
                preferences.saveString("preview_image_version", String.valueOf(validVersion));
                logger.d("FileCacheManagerImpl", "buildPreviewCache, " +
                        "data is no longer valid, clear, current: %d, valid: %d", currentVersion, validVersion);
            } else {
                try {
                    final File folder = new File(cacheFolderName);
                    if (folder.exists() && folder.isDirectory()) {
                        final File[] files = folder.listFiles();
                        logger.d("FileCacheManagerImpl", "buildPreviewCache, files.size: %d", files.length);
                        for (File file : files) {
                            if (file.isFile()) {
                                FileCacheInfo fileInfo = new FileCacheInfo();
                                fileInfo.setFileName(file.getName());
                                fileInfo.setCacheFileName(textUtils, file.getAbsolutePath());
                                fileInfo.setFileSize(file.length());
                                // Each put can trim the cache past maxSize and evict
                                // earlier-scanned entries, which then pass through entryRemoved.
                                put(fileInfo.getFileName(), fileInfo);
                            } else {
                                logger.d("FileCacheManagerImpl", "folder: %s", file);
                            }
                        }
                    }
                } catch (Exception e) {
                    logger.e("FileCacheManagerImpl", "buildPreviewCache, exc: %s", e, e.getMessage());
                }
            }
            // Reached on both branches and after a caught scan error; notifyAll wakes every thread
            // blocked in awaitInitialized.
            initState = InitState.INITIALIZED;
            lock.notifyAll();
        }
    }

    /**
     * Putting a name that already exists replaces the old entry, and entryRemoved deletes the old
     * file unless the cache file name and size are unchanged.
     */
    @Override
    public final void storeFileCacheInfo(FileCacheInfo fileInfo) {
        logger.d("FileCacheManagerImpl", "+insert(%s)", fileInfo);
        awaitInitialized();
        put(fileInfo.getFileName(), fileInfo);
        logger.d("FileCacheManagerImpl", "-insert(%s)", fileInfo);
    }

    /**
     * Removes the entry under the argument's file name; entryRemoved then runs with no new value,
     * so the file is deleted when the entry's folder is the preview folder. The argument is
     * returned, and the removed entry is only logged.
     */
    @Override
    public final FileCacheInfo updateFileCacheInfo(FileCacheInfo fileInfo) {
        logger.d("FileCacheManagerImpl", "+remove(%s)", fileInfo);
        awaitInitialized();
        FileCacheInfo removed = remove(fileInfo.getFileName());
        logger.d("FileCacheManagerImpl", "-remove(%s), removed=%s", fileInfo,
                removed);
        return fileInfo;
    }

    @Override
    public final FileCacheInfo getFileCacheInfo(String fileName) {
        // Waits for the startup index like insert and remove; entries are keyed by file name.
        awaitInitialized();
        return get(fileName);
    }

    /**
     * Each entry weighs its file length cast to int; a 3,000-byte preview adds 3000 toward
     * maxSize.
     */
    @Override
    protected final int sizeOf(String key, FileCacheInfo fileInfo) {
        return (int) fileInfo.getFileSize();
    }

    /**
     * LruCache calls this for evictions, explicit removes and replacements. For example,
     * re-putting "a.jpg" with the same cache path and size 500 keeps the file, while a new size or
     * path deletes the old one.
     */
    @Override
    protected final void entryRemoved(boolean evicted, String key, FileCacheInfo oldFileInfo, FileCacheInfo newFileInfo) {
        logger.d("FileCacheManagerImpl", "+entryRemoved(%s)", oldFileInfo);
        // delete the cached file only if it lives in the preview cache folder and is not re-inserted unchanged
        if (TextUtils.equals(oldFileInfo.getFolderName(), cacheFolderName) &&
                !((oldFileInfo == newFileInfo) ||    // same file information
                        ((newFileInfo != null) &&  // re-inserted with the same file
                                TextUtils.equals(oldFileInfo.getCacheFileName(), newFileInfo.getCacheFileName())
                                && (oldFileInfo.getFileSize() == newFileInfo.getFileSize())))) {
            /*
             1- Entry being removed as a result of a replace with different file information
             2- Entry being removed through the remove API
             3- Entry being evicted from the cache due to the cache size limit
              */
            new File(oldFileInfo.getCacheFileName()).delete();
            logger.d("FileCacheManagerImpl", "entryRemoved(%s) file delete", oldFileInfo);
        }
        logger.d("FileCacheManagerImpl", "-entryRemoved(%s)", oldFileInfo);
    }
}
