/*
 * Opens journaled DiskLruCache2 caches in a "thumbnails" folder under the app's cache directory,
 * with the journal and entries in the same folder. getInstance lazily builds one process-wide
 * instance using double-checked locking on a volatile field, while createDiskLruCache returns a
 * separate handle each call. open restores a cache by reading and processing its journal and then
 * appending to it. If the journal is missing or unreadable, open deletes the cache and builds a
 * fresh one with a new journal.
 */
package com.minonia.syncdrive.android.image.util;

import android.content.Context;

import com.minonia.mockable.java.io.MockableFile;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

public final class ThumbnailCache {
    public static volatile DiskLruCache2 instance;
    private final MockableFile fileFactory;

    public ThumbnailCache(MockableFile file) {
        fileFactory = file;
    }

    public static File getThumbnailDir(Context c) {
        File cacheDir = c.getCacheDir();
        // Avoids a doubled slash: a path ending in "/" gets "thumbnails/", any other path gets
        // "/thumbnails/".
        return cacheDir.getAbsolutePath().endsWith("/")
            ? new File(cacheDir.getAbsolutePath() + "thumbnails/")
            : new File(cacheDir.getAbsolutePath() + "/thumbnails/");
    }

    public static DiskLruCache2 getInstance(Context c) {
        if (instance == null) {
            synchronized (ThumbnailCache.class) {
                // The second check under the lock ensures that only the first thread to arrive
                // opens the cache.
                if (instance == null) {
                    File cacheDir = getThumbnailDir(c);
                    try {
                        instance = new ThumbnailCache(new MockableFile()).open(cacheDir, cacheDir);
                    } catch (IOException e) {
                        // instance stays null
                    }
                }
            }
        }

        // This is null if opening failed, and any later call retries.
        return instance;
    }

    /**
     * A handle of its own on the thumbnail cache folder, which the caller closes when done, so
     * closing it leaves the shared instance open.
     */
    public static DiskLruCache2 createDiskLruCache(Context c) throws IOException {
        File cacheDir = getThumbnailDir(c);
        return new ThumbnailCache(new MockableFile()).open(cacheDir, cacheDir);
    }

    /** The cache of thumbnails kept before the image library's own cache, as its own handle. */
    public static DiskLruCache2 getOldThumbnailDiskLruCache(Context c) throws IOException {
        return createDiskLruCache(c);
    }

    public final DiskLruCache2 open(File journalDir, File cacheDir) throws IOException {
        DiskLruCache2 cache = new DiskLruCache2(fileFactory, journalDir, cacheDir);
        if (cache.journalFile.exists()) {
            try {
                cache.readJournal();
                cache.processJournal();
                // Append mode adds new journal records after the ones just read.
                cache.journalWriter = new BufferedWriter(new FileWriter(cache.journalFile, true),
                    8192);
                return cache;
            } catch (IOException e) {
                // After an unreadable journal the cache is deleted, and control falls through to
                // build an empty one.
                cache.delete();
            }
        }
        cacheDir.mkdirs();
        journalDir.mkdirs();
        // A new object is used because the failed one may hold partly loaded state.
        cache = new DiskLruCache2(fileFactory, journalDir, cacheDir);
        cache.rebuildJournal();

        return cache;
    }
}
