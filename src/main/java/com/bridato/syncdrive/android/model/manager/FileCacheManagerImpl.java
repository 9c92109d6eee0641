/*
 * Keeps an in-memory LRU index of the preview files in one preview directory, sized by file length
 * in bytes, and deletes a file from disk when its entry leaves the cache. initialize() runs once:
 * it either wipes the directory when the stored cache version is older than the current one, or
 * loads each regular file in it as an entry. insert and remove block in awaitInitialized until
 * that has finished, so initState, guarded by initLock, is the state these paths share.
 */
package com.bridato.syncdrive.android.model.manager;

import android.text.TextUtils;

import androidx.collection.LruCache;

import com.bridato.syncdrive.android.model.configuration.MemoryConfig;
import com.bridato.syncdrive.android.model.manager.dto.FileCacheItem;
import com.bridato.syncdrive.android.model.util.PreferenceManager;
import com.minonia.android.util.Logger;
import com.minonia.mobilecomponents.android.dvtransfer.util.DataStorage;
import com.minonia.mockable.android.text.MockableTextUtils;
import com.minonia.mockable.java.io.FileFactory;

import java.io.File;

public final class FileCacheManagerImpl extends LruCache<String, FileCacheItem> implements FileCacheManager {

    /**
     * Used to track the initialization state.
     */
    private enum InitState {
        /** Initialization has not yet started */
        NEW,
        /** Initialization is in progress */
        INITIALIZING,
        /** Initialization is finished */
        INITIALIZED
    }
    /**
     * When the stored "preview_image_version" preference is below this number, buildPreviewCache
     * empties the preview directory instead of indexing it, then saves this number.
     */
    private static final int CURRENT_CACHE_VERSION = 4;

    private final Logger logger;

    private final FileFactory fileSystem;

    private final String previewDirPath;

    private final PreferenceManager preferences;
    private final MockableTextUtils textUtils;
    private final com.minonia.mockable.java.lang.ThreadUtils threadUtils;

    /**
     * Monitor for initState: awaitInitialized waits on it, and buildPreviewCache sets INITIALIZED
     * and calls notifyAll on it.
     */
    private final Object initLock = new Object();
    private InitState initState = InitState.NEW;

    private final DataStorage appConfig;

    public FileCacheManagerImpl(Logger logger, FileFactory fileFactory, DataStorage appConfig
            , MemoryConfig deviceProperties, PreferenceManager preferences
            , MockableTextUtils textUtils, com.minonia.mockable.java.lang.ThreadUtils threadUtils) {
        // The configured size, narrowed to int, becomes the LruCache limit in the units sizeOf
        // returns, here bytes of file length.
        super(Long.valueOf(deviceProperties.getFileCacheSize()).intValue());
        this.logger = logger;
        this.fileSystem = fileFactory;
        this.preferences = preferences;
        this.textUtils = textUtils;
        this.threadUtils = threadUtils;

        this.appConfig = appConfig;
        // The same path is scanned by buildPreviewCache and compared in entryRemoved, so only
        // items whose directory equals it have their files deleted.
        this.previewDirPath = appConfig.generatePath("", "_PREVIEW", false);
    }

    /**
     * Only the first call does work; later calls see INITIALIZING or INITIALIZED and return. The
     * scan runs on the caller's thread while holding initLock. insert and remove wait until this
     * has been called and has finished.
     */
    public void initialize() {
        synchronized (initLock) {
            if (InitState.NEW == initState) {
                initState = InitState.INITIALIZING;
                buildPreviewCache();
            }
        }
    }

    /**
     * Blocks while waiting for the initialization to complete.
     */
    private void awaitInitialized() {
        try {
            synchronized (initLock) {
                while (InitState.INITIALIZED != initState) {
                    initLock.wait();
                }
            }
        } catch (InterruptedException e) {
            // On interrupt the flag is restored and the wait ends, so the caller goes on even if
            // initialization has not finished.
            threadUtils.currentThread().interrupt();
        }
    }


    private void buildPreviewCache() {
        synchronized (initLock) {
            // The default "0" is below CURRENT_CACHE_VERSION, so a first run with no stored
            // version always clears the directory.
            final String cacheVersion = preferences.getString3("preview_image_version", "0");
            int version = Integer.valueOf(cacheVersion);
            // Example: a stored "3" is below 4, so the directory is cleaned, "4" is saved and the
            // cache starts empty; a stored "4" loads the existing files.
            if (CURRENT_CACHE_VERSION > version) {
                appConfig.cleanDirectory(previewDirPath, false);
                preferences.saveString("preview_image_version", String.valueOf(CURRENT_CACHE_VERSION));
                logger.d("FileCacheManagerImpl", "buildPreviewCache, data is no longer valid, clear, current: %d, valid: %d", version, CURRENT_CACHE_VERSION);
            } else {
                try {
                    File previewDir = new File(this.previewDirPath);
                    if (previewDir.exists() && previewDir.isDirectory()) {
                        // Each loaded file goes through put, so if the files together exceed the
                        // limit, older entries are evicted during the scan and entryRemoved
                        // deletes their files.
                        File[] files = previewDir.listFiles();
                        logger.d("FileCacheManagerImpl", "buildPreviewCache, files.size: %d", files.length);
                        for (File file : files) {
                            if (file.isFile()) {
                                FileCacheItem item = new FileCacheItem();
                                item.setName(file.getName());
                                item.setPath(textUtils, file.getAbsolutePath());
                                item.setSize(file.length());
                                put(item.getKey(), item);
                            } else {
                                logger.d("FileCacheManagerImpl", "folder: %s", file);
                            }
                        }
                    }
                } catch (Exception e) {
                    // Any exception during the scan is only logged, leaving whatever was loaded so
                    // far; the state still becomes INITIALIZED below.
                    logger.d("FileCacheManagerImpl", "buildPreviewCache, exc: %s", e);
                }
            }
            // Reached in both branches, so waiters are always released once buildPreviewCache
            // finishes.
            initState = InitState.INITIALIZED;
            initLock.notifyAll();
        }
    }

    @Override
    public void insert(FileCacheItem item) {
        logger.d("FileCacheManagerImpl", "+insert(%s)", item);
        awaitInitialized();
        final String key = item.getKey();
        try {
            // Items of size zero or less are not cached at all.
            if (0 < item.getSize()) {
                super.put(key, item);
            }
        } catch (IllegalStateException e) {
            // An IllegalStateException from the LruCache is logged here instead of reaching the
            // caller.
            logger.e("FileCacheManagerImpl", "IllegalStateException occurred in insert()", e, new Object[0]);
        }
        logger.d("FileCacheManagerImpl", "-insert(%s)", item);
    }

    @Override
    public FileCacheItem remove(FileCacheItem item) {
        logger.d("FileCacheManagerImpl", "+remove(%s)", item);
        awaitInitialized();
        // super.remove runs as a log argument, so it happens on every call; its result, the
        // removed entry or null, is only logged and the argument item is returned.
        logger.d("FileCacheManagerImpl", "-remove(%s), removed=%s", item, super.remove(item.getKey()));
        return item;
    }

    /**
     * Called by LruCache on eviction, removal and replacement. The old item's file is deleted only
     * when it lies in the preview directory and is not being replaced by the same object or by an
     * item with the same path and size. Example: an eviction passes a null newValue, so the
     * evicted preview file is deleted.
     */
    @Override
    protected void entryRemoved(boolean evicted, String key, FileCacheItem oldValue, FileCacheItem newValue) {
        logger.d("FileCacheManagerImpl", "+entryRemoved(%s)", oldValue);
        if (TextUtils.equals(oldValue.getDirectory(), previewDirPath) &&
                !((oldValue == newValue) ||
                        ((newValue != null)
                                && TextUtils.equals(oldValue.getPath(), newValue.getPath())
                                && (oldValue.getSize() == newValue.getSize())))) {
            new File(oldValue.getPath()).delete();
            logger.d("FileCacheManagerImpl", "entryRemoved(%s) file delete", oldValue);
        }
        logger.d("FileCacheManagerImpl", "-entryRemoved(%s)", oldValue);
    }

    @Override
    protected int sizeOf(String key, FileCacheItem value) {
        // The file length narrowed to int is the entry's weight, which makes the cache limit a
        // byte count.
        return (int) value.getSize();
    }


}
