/*
 * Keeps a SQLite table "cache" of key/type rows, each with a stored value, timestamp, size,
 * deleted flag and a CRC32 hash of value plus size, and serves lookups, inserts, deletes and bulk
 * filtering from it. Every database access runs between lockDatabase and unlockDatabase, which
 * take the read side of a ReentrantReadWriteLock and cancel or reschedule a delayed close message
 * on the main looper. Thirty seconds after the last unlock with no new lock, a background thread
 * takes the write lock and closes the helper, so the close waits for running accesses. The bulk
 * filters hash each item, query in batches of at most 999 bind arguments, and drop items the table
 * already holds with a timestamp no older than the item's creation date.
 */
package com.bridato.syncdrive.android.model.thumbnails

import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteDatabaseLockedException
import android.database.sqlite.SQLiteException
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.TextUtils
import com.bridato.syncdrive.android.model.datalayer.store.PathResolver
import com.bridato.syncdrive.android.model.gui.description.MimeTypeMapper
import com.bridato.syncdrive.android.model.gui.description.dto.DescriptionItem
import com.minonia.android.assetscanner.integration.validator.ExcludePathValidator
import com.minonia.android.util.Logger2
import com.minonia.android.util.StreamUtils
import com.minonia.mobilecomponents.android.common.folderitems.FolderItem
import com.minonia.mobilecomponents.android.dvapi.repo.Path
import com.minonia.mobilecomponents.android.thumbnailmanager.ThumbnailCacheManagerImpl
import com.minonia.mockable.android.os.MessageWrapper
import java.util.concurrent.locks.ReentrantReadWriteLock
import java.util.zip.CRC32

open class LocalFileCacheHashDb(
    context: Context,
    @JvmField protected val logger: Logger2,
    messageWrapper: MessageWrapper,
    databaseName: String,
    private val dataStore: PathResolver,
    private val descriptionHelper: MimeTypeMapper
) : ThumbnailRepository {

    /**
     * Shared by every method below; closeTask closes it while holding the write lock.
     */
    @JvmField protected var dbHelper = ThumbnailCacheDbHelper(context, logger, databaseName)

    /**
     * Every access holds the read lock, so accesses run side by side; only closeTask takes the
     * write lock, which keeps the helper from closing in the middle of a query or update.
     */
    private val dbLock = ReentrantReadWriteLock()

    /**
     * Runs on its own thread, so waiting for readers to finish never blocks the main looper.
     */
    private val closeTask = Runnable {
        dbLock.writeLock().lock()
        dbHelper.close()
        dbLock.writeLock().unlock()
    }

    // Android's main message looper
    private val handler = Handler(Looper.getMainLooper(), object : Handler.Callback {
        // MSG_CLOSE starts closeTask; any other message returns false and gets the handler's
        // default handling.
        override fun handleMessage(message: Message): Boolean {
            when (message.what) {
                MSG_CLOSE -> {
                    Thread(closeTask).start()
                    return true
                }
                else -> return false
            }
        }
    })

    /**
     * fileSize is only logged. mediaType acts as the type and checkSum as the key, and a null for
     * either ends in the IllegalArgumentException branch, which returns "".
     */
    final override fun resolveThumbnailPath(mediaType: String?, checkSum: String?, fileSize: String?): String {
        logger.debug("LocalFileCacheHashDb", "getLocalFilePath(), checkSum=%s, mediaType=%s, fileSize=%s", checkSum, mediaType, fileSize)
        try {
            return getThumbnailPath(mediaType, checkSum, true).path
        } catch (exc: IllegalArgumentException) {
            logger.error("LocalFileCacheHashDb", "getLocalFilePath(), IllegalArgumentException =%s", exc, exc)
        }

        return ""
    }

    /**
     * Set an item as not uploaded
     *
     * @param folderItem folderItem object.
     */
    final override fun addFolderItem(folderItem: FolderItem) {
        logger.debug("LocalFileCacheHashDb", "setAsNotUploaded, folderItem = %s", folderItem)

        val checksum = folderItem.checksum

        if (checksum == null) {
            logger.warn("LocalFileCacheHashDb", "setAsNotUploaded, checksum is null")
            return
        }

        val dataClassType = folderItem.dataClassType

        // Maps the item's data class code to the ValueType name stored in the "type" column. For
        // example, 32 becomes the IMAGE name, and any code not listed becomes OTHER.
        val type = when (dataClassType) {
            4L ->
                ThumbnailCacheManagerImpl.ValueLoadRequest.ValueType.DOCS.toString()
            16L ->
                ThumbnailCacheManagerImpl.ValueLoadRequest.ValueType.SONG.toString()
            64L ->
                ThumbnailCacheManagerImpl.ValueLoadRequest.ValueType.VIDEO.toString()
            32L ->
                ThumbnailCacheManagerImpl.ValueLoadRequest.ValueType.IMAGE.toString()
            else ->
                ThumbnailCacheManagerImpl.ValueLoadRequest.ValueType.OTHER.toString()
        }

        lockDatabase()
        try {
            val db: SQLiteDatabase? = getWritableDatabase()
            // The matching row is removed outright, unlike deleteThumbnail, which only flags it. A
            // null database (locked) is logged the same way as a missing row.
            if (db != null && db.delete(
                    "cache",
                    "key=? AND type=?",
                    arrayOf(checksum, type)) > 0) {
                logger.debug("LocalFileCacheHashDb", "item deleted, key==%s, type==%s", checksum, type)
            } else {
                logger.debug("LocalFileCacheHashDb", "item not found, key==%s, type==%s", checksum, type)
            }
        } finally {
            unlockDatabase()
        }
    }

    /**
     * Return the Path for the thumbnail with key and type
     */
    final override fun getPathFor(type: String?, key: String?): Path {
        return getThumbnailPath(type, key, true)
    }

    /**
     * Mark as having no thumbnail
     */
    final override fun deleteThumbnail(type: String?, key: String?) {
        // Soft delete: deleted=1 hides the row from getThumbnailPath's deleted=0 filter, but
        // isCached, loadFromCache and filterItems do not test that column and still see the row.
        logger.debug("LocalFileCacheHashDb", "removeValue, key==%s, type==%s", key, type)

        if (type == null) {
            throw IllegalArgumentException("null type not supported")
        }
        if (key == null) {
            throw IllegalArgumentException("null key not supported")
        }

        lockDatabase()

        try {
            val db: SQLiteDatabase? = getWritableDatabase()
            val updateValues = ContentValues().apply {
                put("deleted", 1)
            }

            if (db != null && db.update(
                    "cache",
                    updateValues,
                    "key=? AND type=?",
                    arrayOf(key, type)) > 0) {
                logger.debug("LocalFileCacheHashDb", "item removed, key==%s, type==%s", key, type)
            } else {
                logger.debug("LocalFileCacheHashDb", "item not found, key==%s, type==%s", key, type)
            }
        } finally {
            unlockDatabase()
        }
    }

    /**
     * Finds an undeleted row by key and type and maps its value's extension to a media type. It
     * then resolves the value through dataStore and returns the result only if the file is not
     * newer than the stored timestamp. Every miss returns Path(null), and a null type or key
     * throws IllegalArgumentException.
     */
    final override fun getThumbnailPath(type: String?, key: String?, syncAccess: Boolean): Path {
        if (type == null) {
            throw IllegalArgumentException("null type not supported")
        }
        if (key == null) {
            throw IllegalArgumentException("null key not supported")
        }

        lockDatabase()

        var cursor: Cursor? = null

        try {
            // Unlike the write paths, this call is not wrapped for SQLiteDatabaseLockedException,
            // so that exception reaches the caller, after the finally block has released the lock.
            val db = dbHelper.readableDatabase
            cursor = db.query(
                    "cache",
                    arrayOf("value", "timestamp"),
                    "key=? AND type=? AND deleted=0",
                    arrayOf(key, type),
                    null,
                    null,
                    null)

            if (cursor != null && cursor.moveToFirst()) {
                var value = cursor.getString(0)
                var timestamp: Long = cursor.getLong(1)

                // With two or more matching rows, the second row replaces the first and any later
                // rows are ignored. The query has no ORDER BY, so SQLite's return order decides
                // which row is second.
                if (1 < cursor.getCount()) {
                    cursor.moveToNext()
                    value = cursor.getString(0)
                    timestamp = cursor.getLong(1)
                }

                if (value != null) {
                    val typeOfItem = descriptionHelper.getMediaType(null, Path.retrieveExtension(value))

                    logger.debug("LocalFileCacheHashDb", "getLocalFilePath, value=%s, typeOfItem=%s, timestamp=%d", value, typeOfItem, timestamp)

                    if (typeOfItem != null) {
                        val path = dataStore.resolvePath(value, null, typeOfItem, syncAccess)
                        if (path != null) {
                            // Example: with a stored timestamp of 1000, a file modified at 900 is
                            // returned. A file modified at 1500 counts as stale and gives
                            // Path(null).
                            if (path.dateLastModified <= timestamp) {
                                logger.debug("LocalFileCacheHashDb", "getLocalFilePath, item found, key==%s, type==%s, value==%s", key, type, value)
                                return path
                            } else {
                                logger.debug("LocalFileCacheHashDb", "getLocalFilePath, bad timestamp, %d<>%d", timestamp, path.dateLastModified)
                            }
                        }
                    }
                }
            }

            logger.debug("LocalFileCacheHashDb", "getLocalFilePath, item not found, key==%s, type==%s", key, type)
            return Path(null)
        } finally {
            // Runs on every return and throw, so the cursor is closed and the read lock released
            // even when a query fails.
            dbHelper.closeCursor(cursor)
            logger.debug("LocalFileCacheHashDb", "getLocalFilePath(%s, %s)", type, key)
            unlockDatabase()
        }
    }

    /**
     * Serializes saves on this instance; the other methods are not synchronized and rely only on
     * the read lock.
     */
    @Synchronized
    final override fun saveThumbnail(type: String?, key: String?, value: String?, fileSize: Long) {
        if (key == null) {
            throw IllegalArgumentException("null key not supported")
        }
        if (type == null) {
            throw IllegalArgumentException("null type not supported")
        }
        if (value == null) {
            throw IllegalArgumentException("null value not supported")
        }

        lockDatabase()

        try {
            val db: SQLiteDatabase? = getWritableDatabase()
            val insertValues = ContentValues().apply {
                put("key", key)
                put("value", value)
                put("timestamp", System.currentTimeMillis())
                put("size", fileSize)
                put("deleted", 0)
                // Uses the same formula that loadFromCache, filterItems and isCached apply to an
                // item's path and size. Their hash lookups therefore hit rows whose value equals
                // that path and whose size equals the item's.
                put("hash", computeHash(fileSize, value))
                put("type", type)
            }

            // CONFLICT_REPLACE swaps out any row that violates a table constraint instead of
            // failing. insertWithOnConflict reports failure as -1.
            if (db != null && -1L == db.insertWithOnConflict(
                    "cache",
                    null,
                    insertValues,
                    SQLiteDatabase.CONFLICT_REPLACE)) {
                logger.warn("LocalFileCacheHashDb", "failed to save entry, key==%s, type==%s, value==%s", key, type, value)
            } else {
                logger.debug("LocalFileCacheHashDb", "inserted to save entry, key==%s, type==%s, value==%s", key, type, value)
            }
        } finally {
            unlockDatabase()
        }
    }

    /**
     * Returns the input items that are not yet cached, or whose creation date is later than the
     * cached timestamp, in input order. Items that share a hash collapse into one entry that keeps
     * the first position but holds the last item.
     */
    final override fun loadFromCache(list: ArrayList<DescriptionItem>): List<DescriptionItem> {
        var cursor: Cursor? = null
        logger.debug("LocalFileCacheHashDb", "> filterExisting(%d)", list.size)
        val itemHashMap = LinkedHashMap<String, DescriptionItem>()
        try {
            val iterator = list.iterator()

            lockDatabase()

            val db = dbHelper.getReadableDatabase()

            while (iterator.hasNext()) {
                var count = 0
                val queryHashValuesList = StringBuilder()
                // Sized for a full batch; values.copyOf(count) later trims it to the slots
                // actually filled.
                val values = arrayOfNulls<String>(999)

                queryHashValuesList.append("hash IN (")

                // Fill the queryList with the 999 hash values max or until the iterator is exhausted.
                var i = 0
                // Caps each query at 999 placeholders, SQLite's long-standing default limit on
                // bind variables. For example, 2500 items run as three queries of 999, 999 and
                // 502.
                while (999 > i && iterator.hasNext()) {
                    if (i > 0) {
                        queryHashValuesList.append(", ")
                    }

                    val item = iterator.next()
                    val key = item.localFilePath
                    val hash = computeHash(item.fileSize, key)
                    values[count] = hash

                    itemHashMap.put(hash, item)
                    count++
                    queryHashValuesList.append("?")

                    i++
                }

                queryHashValuesList.append(")")

                cursor = db.query(
                        "cache",
                        arrayOf<String>("hash", "timestamp", "value"),
                        queryHashValuesList.toString(),
                        values.copyOf(count),
                        null,
                        null,
                        null,
                        null)
                if (cursor != null && cursor!!.moveToFirst()) {
                    do {
                        val hash = cursor!!.getString(0)
                        val timestamp: Long = cursor!!.getLong(1)
                        val item = itemHashMap[hash]

                        if (item != null) {
                            val creationDate = item.creationDate
                            // A row removes the item when the item has no creation date or was
                            // created at or before the stored timestamp. Example: created at 2000
                            // against a stored 1500, the item stays in the result.
                            if (creationDate == null || creationDate.time <= timestamp) {
                                itemHashMap.remove(hash)
                            }
                        }
                    } while (cursor!!.moveToNext())
                }

                // Closing each batch's cursor and clearing the variable keeps the finally block
                // from closing it a second time.
                dbHelper.closeCursor(cursor)
                cursor = null
            }

            logger.debug("LocalFileCacheHashDb", "< filterExisting(%d)", itemHashMap.size)

            return ArrayList<DescriptionItem>(itemHashMap.values)
        } catch (ex: SQLiteException) {
            logger.error("LocalFileCacheHashDb", "Catch a SQLiteException : ", ex)
            return ArrayList<DescriptionItem>(itemHashMap.values)
        } finally {
            StreamUtils.closeQuietly(cursor)
            unlockDatabase()
        }
    }

    /**
     * Tries the checksum as a key first, then the hash of size and localFilePath. It accepts any
     * type, ignores the deleted flag and does not compare timestamps.
     */
    final override fun isCached(item: DescriptionItem?): Boolean {
        var found = false
        if (item != null) {
            var cursor: Cursor?
            lockDatabase()
            try {
            val db = dbHelper.getReadableDatabase()

            if (!TextUtils.isEmpty(item.checksum)) {
                cursor = db.query(
                        "cache",
                        null,
                        "key=?",
                        arrayOf(item.checksum),
                        null,
                        null,
                        null)

                // The helper closes the cursor itself, so the same variable can be reused for the
                // second query.
                found = moveToFirstAndClose(cursor, db.isOpen)
            }

            if (!found) {
                val key = item.localFilePath

                cursor = db.query(
                        "cache",
                        null,
                        "hash=?",
                        arrayOf(computeHash(item.fileSize, key)),
                        null,
                        null,
                        null)

                found = moveToFirstAndClose(cursor, db.isOpen)
            }

            // The unlock is in a finally block, so an exception from a query still releases the
            // read lock.
            } finally {
            unlockDatabase()
            }
        }

        return found
    }

    private fun moveToFirstAndClose(cursor: Cursor?, isDbOpen: Boolean): Boolean {
        var ret = false
        if (cursor != null) {
            // Reports true only for an open cursor on an open database with at least one row. The
            // cursor is closed in every case.
            if (!cursor.isClosed && isDbOpen && cursor.getCount() > 0 && cursor.moveToFirst()) {
                ret = true
            }
            dbHelper.closeCursor(cursor)
        }
        return ret
    }

    /**
     * Works like loadFromCache, with two differences. Items the validator rejects never enter the
     * map, so they are missing from the result. Every matched item, whether kept or dropped, gets
     * its checksum set from the row's key column.
     */
    final override fun filterItems(inputList: List<@JvmSuppressWildcards FolderItem>, validator: ExcludePathValidator?): List<FolderItem> {
        logger.debug("LocalFileCacheHashDb", "> filter(%d)", inputList.size)
        val itemHashMap = LinkedHashMap<String, FolderItem>()
        var cursor: Cursor? = null
        val columns = arrayOf("hash", "timestamp", "key")
        try {
            val inputIterator = inputList.iterator()
            lockDatabase()
            val dbObject = dbHelper.getReadableDatabase()

            while (inputIterator.hasNext()) {
                var i = 0
                val clause = StringBuilder("hash")
                    .append(" IN (")
                // At most 999 bind arguments per query
                val hashValues = ArrayList<String>(Math.min(999, inputList.size))
                var isFirst = true
                // i counts every item consumed, rejected ones included, so a batch can bind fewer
                // than 999 hashes.
                while (999 > i && inputIterator.hasNext()) {
                    val inputItem = inputIterator.next()
                    if (validator == null || validator.shouldTransfer(inputItem)) {
                        // An item without a URI is hashed with "" as its path, so all such items
                        // of one size share a hash.
                        val pathToHash = inputItem.uri?.toString() ?: ""
                        val hash = computeHash(inputItem.size, pathToHash)
                        itemHashMap[hash] = inputItem
                        if (isFirst) {
                            clause.append("?")
                            isFirst = false
                        } else {
                            clause.append(",?")
                        }
                        hashValues.add(hash)
                    }
                    i++
                }

                clause.append(")")

                cursor = dbObject.query(
                    "cache",
                    columns,
                    clause.toString(),
                    hashValues.toTypedArray<String>(),
                    null,
                    null,
                    null,
                    null
                )
                if (cursor != null && cursor.moveToFirst()) {
                    do {
                        val hash = cursor.getString(0)
                        val timestamp: Long = cursor.getLong(1)
                        val item = itemHashMap[hash]
                        if (item != null) {
                            // Set before the timestamp test, so items that stay in the result also
                            // carry the cached key.
                            item.checksum = cursor.getString(2)
                            val creationDate = item.dateCreated
                            if (creationDate == null || creationDate.time <= timestamp) {
                                itemHashMap.remove(hash)
                            }
                        }
                    } while (cursor.moveToNext())
                }


                dbHelper.closeCursor(cursor)
                cursor = null
            }

            logger.debug("LocalFileCacheHashDb", "< filter(%d)", itemHashMap.size)
            return ArrayList<FolderItem>(itemHashMap.values)
        } catch (ex: SQLiteException) {
            logger.error("LocalFileCacheHashDb", "Catch a SQLiteException : ", ex)
            return ArrayList<FolderItem>(itemHashMap.values)
        } finally {
            StreamUtils.closeQuietly(cursor)
            unlockDatabase()
        }
    }

    /**
     * Only SQLiteDatabaseLockedException becomes null; any other exception from the helper reaches
     * the caller.
     */
    protected fun getWritableDatabase(): SQLiteDatabase? {
        var db: SQLiteDatabase? = null
        try {
            db = dbHelper.getWritableDatabase()
        } catch (ex: SQLiteDatabaseLockedException) {
            // a locked database is reported to callers as null
        }

        return db
    }

    protected fun lockDatabase() {
        // Cancels a pending close before taking the read lock. If closeTask has already started,
        // the read lock then waits until the close finishes.
        handler.removeMessages(MSG_CLOSE)
        dbLock.readLock().lock()
    }

    protected fun unlockDatabase() {
        logger.debug("LocalFileCacheHashDb", "unlockDatabase")
        dbLock.readLock().unlock()
        logger.debug("LocalFileCacheHashDb", "Database unlocked")

        // Each unlock schedules a close 30 seconds later. While another thread still holds the
        // read lock, a close that fires waits on the write lock until that thread unlocks.
        handler.sendEmptyMessageDelayed(MSG_CLOSE, DATABASE_CLOSE_TIMEOUT.toLong())
    }

    final override fun reset() {
        lockDatabase()
        try {
            // Clears every row. When the database is locked, getWritableDatabase returns null and
            // the clear is skipped without notice.
            getWritableDatabase()?.execSQL("DELETE FROM cache")
        } finally {
            unlockDatabase()
        }
    }

    companion object {
        private val MSG_CLOSE = 1

        /**
         * Delay in milliseconds before an idle database is closed.
         */
        private val DATABASE_CLOSE_TIMEOUT = 30000

        @JvmStatic
        protected fun computeHash(fileSize: Long, localFilePath: String?): String {
            val crc32 = CRC32()
            crc32.update(localFilePath!!.toByteArray())
            crc32.update(java.lang.Long.toHexString(fileSize).toByteArray())

            return java.lang.Long.toHexString(crc32.value)
        }
    }

}
