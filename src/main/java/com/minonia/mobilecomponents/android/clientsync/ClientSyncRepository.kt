/*
 * Manages one repository's row in the repository table and its file rows in the vault database.
 * create inserts or replaces the repository row, doesExist counts rows with that name, and
 * replaceFolderItems swaps all of the repository's file rows for the items a source provides,
 * within one transaction. bindFolderItem maps each item onto the positional insert statement
 * through Columns. delete hands its work to the cache deleter. Except for doesExist, which returns
 * directly, each operation reports through a callback taking a success flag and an optional error.
 */
package com.minonia.mobilecomponents.android.clientsync

import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteStatement
import androidx.compose.runtime.RepositoryValues
import com.minonia.android.util.Logger2
import com.minonia.mobilecomponents.android.clientsync.configurable.ClientSyncConfigurable
import com.minonia.mobilecomponents.android.clientsync.features.delete.VaultCacheDeleter
import com.minonia.mobilecomponents.android.clientsync.models.ClientSyncFolderItemSource
import com.minonia.mobilecomponents.android.clientsync.provider.VaultDatabaseHelper
import com.minonia.mobilecomponents.android.clientsync.provider.VaultDatabaseHelper2
import com.minonia.mobilecomponents.android.common.folderitems.Attribute
import com.minonia.mobilecomponents.android.common.folderitems.FolderItem
import com.minonia.mobilecomponents.android.common.folderitems.folderitemtransfer.FolderItemFilter

/**
 * Keeps the file rows of one named repository in the vault cache database.
 */
class ClientSyncRepository(
    private val vaultDatabase: VaultDatabaseHelper,
    private val log: Logger2,
    private val clientSyncConfigurable: ClientSyncConfigurable,
    private val vaultDatabaseHelper: VaultDatabaseHelper2,
    private val repositoryName: String,
    private val deleteFilesMetaFromVaultCacheTask: VaultCacheDeleter,
) {

    // Zero-based positions of the columns in the file insert statement
    private interface Columns {
        /**
         * Each value must match the column's place in the INSERT list in replaceFolderItems, where
         * SIZE 5 is size and LOCAL_FILE_PATH 29 is localFilePath. Parameters with no constant
         * here, such as contentToken at 4, are never bound and are inserted as NULL.
         */
        companion object {
            const val PARENT_PATH: Int = 0
            const val NAME: Int = 1
            const val EXTENSION: Int = 2
            const val FILE: Int = 3
            const val SIZE: Int = 5
            const val REPOSITORY: Int = 6
            const val MIME_TYPE: Int = 7
            const val MEDIA_TYPE: Int = 8
            const val TIMELINE_DATE: Int = 9
            const val DURATION: Int = 17
            const val VERSION_CREATED: Int = 18
            const val DATABASE_VERSION: Int = 21
            const val LOCAL_FILE_PATH: Int = 29
        }
    }

    interface ClientSyncRepositoryFactory {
        fun create(repositoryName: String): ClientSyncRepository
    }

    /**
     * Optional. When unset, replaceFolderItems treats every item as valid.
     */
    private var folderItemValidator: FolderItemFilter? = null

    fun setFolderItemValidator(folderItemValidating: FolderItemFilter) {
        folderItemValidator = folderItemValidating
    }

     /**
      * Uses CONFLICT_REPLACE, so creating a name that already exists replaces its row instead of
      * failing. A -1 result from the insert is reported as (false, null), and a thrown exception
      * is reported with that exception. The callback runs on the calling thread before create
      * returns.
      */
     fun create(function: (Boolean, Throwable?) -> Unit) {
         log.debug(TAG, "create()")
         val database = vaultDatabase.writableDatabase
         if (database != null) {
             val values = RepositoryValues(3, false)
             values.putText("name", repositoryName)
             values.putText("isProtected", "true")
             val contentValues = values.toContentValues()
             try {
                 if (-1L == database.insertWithOnConflict("repository",
                         null, contentValues,
                         SQLiteDatabase.CONFLICT_REPLACE
                     )
                 ) {
                     log.error(TAG, "database insert failed")
                     function(false, null)
                 } else {
                     function(true, null)
                 }
             } catch (e1: Exception) {
                 log.errorWithThrowable(TAG, "failure in create()", e1)
                 function(false, e1)
             }
         } else {
             log.error(TAG, "null database in create()")
             function(false, null)
         }
    }

    /**
     * The return inside forEach exits the whole function on the first attribute with a matching
     * name, giving its value as a string, or null if that value is null. If no name matches,
     * forEach completes and run yields null.
     */
    private fun findAttributeValue(name: String, list: List<Attribute>): String? {
        return list.forEach { if (name == it.name) {
            return it.value?.toString()
        } }.run { null }
    }

     fun doesExist(): Boolean {
        log.debug(TAG, "doesExist()")
        // Returns false when there is no readable database, when the query gives no cursor, or
        // when the count is zero.
        val database = vaultDatabase.readableDatabase ?: return false
         val cursor = database.rawQuery(
             "SELECT COUNT (*) FROM repository WHERE name = ?",
             arrayOf(repositoryName)
         )
         cursor?.use { cr ->
             if (cr.moveToFirst()) {
                 if (cr.count > 0 && cr.getInt(0) > 0) {
                     return true
                 }
             }
         }
         return false
    }

    /**
     * Only rows of this repository are removed. Rows belonging to other repositories stay.
     */
    private fun deleteRepositoryRows(database: SQLiteDatabase) {
        log.debug(
            TAG,
            "deleteRepositoryRows()"
        )
        val whereClause = "repository =?"
        database.delete("file", whereClause, arrayOf(repositoryName))
    }

    /**
     * Every row gets an empty parentPath, file set to 1 and databaseVersion 30. duration, mimeType
     * and mediaType are bound only when the matching attribute exists, and mediaType is derived
     * from the mime type and extension. localFilePath is bound only when the item has a uri.
     * Unbound parameters become NULL.
     */
    private fun bindFolderItem(statement: SQLiteStatement, folderItem: FolderItem) {
        val extension: String = vaultDatabaseHelper.getExtension(folderItem.name)
        statement.bindString(Columns.PARENT_PATH + 1, "")
        statement.bindString(Columns.NAME + 1, folderItem.name)
        statement.bindString(Columns.EXTENSION + 1, extension)
        statement.bindLong(Columns.FILE + 1, 1L)
        statement.bindLong(Columns.SIZE + 1, folderItem.size)
        statement.bindString(Columns.REPOSITORY + 1, repositoryName)
        findAttributeValue("duration",folderItem.attributes)?.let {
            statement.bindString(Columns.DURATION + 1, it)
        }
        findAttributeValue("mimeType",folderItem.attributes)?.let {
            statement.bindString(Columns.MIME_TYPE + 1, it)
            statement.bindLong(Columns.MEDIA_TYPE + 1, vaultDatabaseHelper.getMediaType(it, extension).toLong())
        }

        val vcSource = folderItem.dateCreated
        // A missing or zero dateCreated falls back to the last sync time. For example, dateCreated
        // at time 0 stores getLastSyncTime() as the timeline date.
        statement.bindLong(
            Columns.TIMELINE_DATE + 1, if (vcSource != null && vcSource.time != 0L) vcSource.time else clientSyncConfigurable.getLastSyncTime()
        )
        val takenSource = folderItem.dateTaken
        // A missing or zero dateTaken stores this fixed constant instead.
        statement.bindLong(Columns.VERSION_CREATED + 1, if (takenSource != null && takenSource.time != 0L) takenSource.time else 4999104000000L)

        statement.bindLong(Columns.DATABASE_VERSION + 1, 30L)
        folderItem.uri?.let {statement.bindString(
            Columns.LOCAL_FILE_PATH + 1, it.getPath()
        )}
    }

    /**
     *
     * @param source  Replaces this repository's file item records in the client cache database
     */
    fun replaceFolderItems(source: ClientSyncFolderItemSource, function: (success: Boolean, error: java.lang.Exception?) -> Unit) {
         log.debug(TAG, "set()")
         val database = vaultDatabase.writableDatabase
         if (database != null) {
             // The delete and all inserts commit together. If an exception escapes outside the
             // per-item catch, endTransaction runs without setTransactionSuccessful, so the
             // deleted rows are kept and the callback gets (false, e2).
             database.beginTransaction()
             try {
                 deleteRepositoryRows(database)
                 val total = source.getCount()
                 for (idx in 0 until total) {
                     val folderItem = source.getItem(idx)

                     // Items the filter rejects are dropped from the cache, because their old rows
                     // were already deleted above.
                     val valid: Boolean = folderItemValidator?.run {
                         shouldTransfer(folderItem)
                     } ?: true

                     if (valid) {
                         try {
                             // A statement is compiled for each item, and use closes it even when
                             // binding or the insert throws.
                             val statem = database.compileStatement(
                                 "INSERT INTO file (parentPath,name,extension,file,contentToken,size,repository,mimeType,mediaType,timelineDate,width,height,artist,album,title,track,genre,duration,versionCreated,checksum,favorite,databaseVersion,latitude,longitude,imageInfo,reverseGeo,said,orientation,metaType,localFilePath,nodeId) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?);"
                             )
                             statem.use {
                                 bindFolderItem(statem,folderItem)
                                 statem.executeInsert()
                             }
                         } catch (e: java.lang.Exception) {
                             log.errorWithThrowable(
                                 TAG,
                                 "Error inserting folderItem name = ${folderItem.name}  size = ${folderItem.size} uri = ${folderItem.uri}",
                                 e
                             )
                         }
                     }

                 }
                 database.setTransactionSuccessful()
                 // The success callback runs before the finally block calls endTransaction, which
                 // is what commits the changes.
                 function(true, null)
             } catch (e2: java.lang.Exception) {
                 log.errorWithThrowable(TAG, "Error in inserting folderItem", e2)
                 function(false, e2)
             } finally {
                 database.endTransaction()

             }
         } else {
             log.error(TAG, "null database in set()")
             function(false, null)
         }
    }

     fun delete(list: ArrayList<*>, function: Function2<*, *, *>) {
         log.debug(TAG, "delete()")
         // The caller's callback takes (success, error): an Idle outcome is a success, a Failure
         // passes its error.
         @Suppress("UNCHECKED_CAST")
         val callback = function as Function2<Boolean, Throwable?, Unit>
         // The deleter's first callback argument is ignored. Every outcome other than Failure
         // reports success with a null error.
         deleteFilesMetaFromVaultCacheTask.deleteFilesMeta(list, repositoryName) { _, outcome ->
             callback(outcome !is VaultCacheDeleter.Outcome.Failure, (outcome as? VaultCacheDeleter.Outcome.Failure)?.error)
         }
    }

    companion object {
        private const val TAG: String = "b"
    }
}
