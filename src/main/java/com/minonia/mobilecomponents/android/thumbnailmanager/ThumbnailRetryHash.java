/*
 * Remembers which image URLs failed so that thumbnails known to be missing are not requested
 * again. Each URL is reduced to a CRC32 hex key. Failures are stored in a small SQLite table with
 * errCode 400 and mirrored in an in-memory cache of at most 30 entries. containsUrl checks the
 * cache and then the table, insertUrlErrorCode writes to both, and clear empties both. The
 * database opens lazily and closes itself 30 seconds after the last access through a handler, and
 * all database and cache work runs under one static lock shared by every instance.
 */
package com.minonia.mobilecomponents.android.thumbnailmanager;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Handler;
import android.text.TextUtils;

import com.minonia.android.util.Logger2;

import java.net.HttpURLConnection;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.zip.CRC32;

public final class ThumbnailRetryHash {

    /**
     * Because the lock is static, every instance and the delayed close serialize on it; the
     * database helper is static too.
     */
    private static final Object lock = new Object();
    /**
     * Created on the first open and then shared by all instances.
     */
    private static DatabaseHelper dbHelper;
    private final Map<String, CacheEntry> cache;
    private final Context context;
    /**
     * A single CRC32 is reused for every hash, and hashUrl changes its state, so callers must hold
     * lock.
     */
    private final CRC32 crc;
    private final Logger2 logger;
    private final Handler handler;
    /**
     * Runs on the handler's thread, so it takes the same lock before closing.
     */
    private final Runnable closeRunnable = new Runnable() {
        @Override
        public void run() {
            synchronized (ThumbnailRetryHash.lock) {
                closeDatabase();
            }
        }
    };
    private SQLiteDatabase database;

    public ThumbnailRetryHash(Context contextHolder, Logger2 logger) {
        this.context = contextHolder;
        this.logger = logger;
        this.crc = new CRC32();
        // A Handler with no arguments binds to the constructing thread's Looper. The instance must
        // therefore be built on a thread that has one, and the delayed close runs on that thread.
        this.handler = new Handler();
        this.cache = new LinkedHashMap<String, CacheEntry>() {
            private static final long serialVersionUID = 1L;

            @Override
            protected boolean removeEldestEntry(Map.Entry<String, CacheEntry> eldest) {
                // Once a put makes the size 31, the eldest entry is evicted, so the cache never
                // holds more than 30 keys. Order is by insertion, so putting an existing key again
                // keeps its place.
                return 30 < size();
            }
        };
    }

    private void closeDatabase() {
        // database is null after a close, so a second close, or one following clear, does nothing.
        if ((this.database != null) && (this.database.isOpen())) {
            this.logger.debug("ThumbnailRetryHash", "closeDatabase. close", new Object[0]);
            this.database.close();
            this.database = null;
        }
    }

    private String hashUrl(String urlStr) {
        this.crc.reset();
        // getBytes uses the platform default charset. Long.toHexString drops leading zeros, so a
        // CRC of 0x00ABCDEF becomes "abcdef", not "00abcdef".
        this.crc.update(urlStr.getBytes());
        String hashedUrl = Long.toHexString(this.crc.getValue());
        this.crc.reset();
        return hashedUrl;
    }

    private void openDatabase() {
        if (this.database == null || !this.database.isOpen()) {
            if (dbHelper == null) {
                dbHelper = new DatabaseHelper(this.context);
            }
            // getWritableDatabase creates the file and runs DatabaseHelper.onCreate on first use.
            this.database = dbHelper.getWritableDatabase();
        }
        // Each open pushes the auto-close back: accesses at 0 s and 20 s close the database at 50
        // s.
        this.handler.removeCallbacks(this.closeRunnable);
        this.handler.postDelayed(this.closeRunnable, 30000L);
    }

    public final void clear() {
        synchronized (lock) {
            this.cache.clear();
            try {
                openDatabase();
                // A null where clause deletes every row; the returned count is only logged.
                int deleted = this.database.delete("retryHash", null, null);
                this.logger.debug("ThumbnailRetryHash", "deleted: %d", deleted);
            } catch (Exception ex) {
                this.logger.error("ThumbnailRetryHash", "clearDb, e: %s", ex);
            } finally {
                // Closes right away instead of waiting, so the pending delayed close later finds
                // nothing to close.
                closeDatabase();
            }
        }
    }

    public final boolean containsUrl(String urlStr) {
        // An empty or null URL never counts as failed.
        if (TextUtils.isEmpty(urlStr)) {
            return false;
        }
        synchronized (lock) {
            String key = hashUrl(urlStr);
            Cursor cursor = null;
            CacheEntry entry = cache.get(key);
            // On a cache miss the table is checked. A miss there returns false without caching
            // anything, so the table is queried again next time.
            if (entry == null) {
                openDatabase();
                try {
                    // Matches only rows recorded with errCode 400, the only code
                    // insertUrlErrorCode writes.
                    cursor = this.database.query("retryHash", new String[]{"urlHash", "errCode"}, "urlHash = ? AND errCode = ?", new String[]{hashUrl(urlStr), String.valueOf(HttpURLConnection.HTTP_BAD_REQUEST)}, null, null, null);
                    if (cursor != null && cursor.getCount() > 0) {
                        // A database hit is cached with hasThumbnail false, which never expires.
                        // Later calls then return true without a query until the entry is evicted
                        // or cleared.
                        CacheEntry cacheEntry = new CacheEntry(System.currentTimeMillis(), false);
                        cache.put(key, cacheEntry);
                        logger.debug("ThumbnailRetryHash", "%s doesn't have a thumbnail", urlStr);

                    } else {
                        return false;
                    }
                } catch (Exception ex) {
                    logger.warn("ThumbnailRetryHash", "containsUrl(%s): %s", urlStr, ex);
                    // A query error counts as not failed, so the thumbnail may be fetched again.
                    return false;
                } finally {
                    if (cursor != null && !cursor.isClosed()) {
                        cursor.close();
                    }
                }
            } else if (entry.hasThumbnail) {
                long maxAge = 900000L;
                if (maxAge < Math.abs(System.currentTimeMillis() - entry.timestamp)) {
                    cache.remove(key);
                    return false;
                }
            }
        }
        // Reached for an unexpired cached entry or for a database hit.
        return true;
    }

    public final void insertUrlErrorCode(String urlStr) {
        if (TextUtils.isEmpty(urlStr)) {
            return;
        }
        this.logger.debug("ThumbnailRetryHash", "insertUrlErrCode(%s): %d", urlStr, HttpURLConnection.HTTP_BAD_REQUEST);
        synchronized (lock) {
            String key = hashUrl(urlStr);
            // The database stays open after this call; the scheduled close shuts it.
            openDatabase();
            ContentValues values = new ContentValues();
            try {
                values.put("urlHash", hashUrl(urlStr));
                values.put("errCode", HttpURLConnection.HTTP_BAD_REQUEST);
                // urlHash is UNIQUE, so recording the same URL twice fails the insert.
                // SQLiteDatabase.insert reports that by returning -1 rather than throwing, so the
                // cache entry below is still refreshed.
                this.database.insert("retryHash", null, values);
                CacheEntry entry = new CacheEntry(System.currentTimeMillis(), false);
                cache.put(key, entry);
            } catch (Exception ex) {
                this.logger.warn("ThumbnailRetryHash", "insertItemHash(%s): %s", urlStr, ex);
            }
        }
    }

    private final class DatabaseHelper extends SQLiteOpenHelper {
        DatabaseHelper(Context context) {
            // Schema version 1; raising it triggers onUpgrade.
            super(context, "thumbnail.db", null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            StringBuilder builder = new StringBuilder();
            builder.append("CREATE TABLE ");
            builder.append("retryHash");
            builder.append(" (");
            builder.append("id");
            builder.append(" INTEGER PRIMARY KEY, ");
            builder.append("urlHash");
            builder.append(" TEXT UNIQUE, ");
            builder.append("errCode");
            builder.append(" INTEGER)");
            // The resulting schema is retryHash(id INTEGER PRIMARY KEY, urlHash TEXT UNIQUE,
            // errCode INTEGER).
            db.execSQL(builder.toString());
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            ThumbnailRetryHash.this.logger.info("ThumbnailRetryHash", "Upgrading database, this will drop tables and recreate.");
            StringBuilder builder = new StringBuilder();
            builder.append("DROP TABLE IF EXISTS ");
            builder.append("retryHash");
            db.execSQL(builder.toString());
            // Dropping and recreating the table discards every recorded failure, so all URLs
            // become eligible again.
            onCreate(db);
        }
    }

    private static final class CacheEntry {
        /**
         * Wall-clock milliseconds at creation, compared against the current time in containsUrl.
         */
        long timestamp;
        /**
         * Controls expiry: true entries age out after 15 minutes, while false ones stay until they
         * are evicted or cleared.
         */
        boolean hasThumbnail;

        public CacheEntry(long timestamp, boolean hasThumbnail) {
            this.timestamp = timestamp;
            this.hasThumbnail = hasThumbnail;
        }
    }
}
