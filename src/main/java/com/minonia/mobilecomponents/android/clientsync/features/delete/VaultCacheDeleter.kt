package com.minonia.mobilecomponents.android.clientsync.features.delete

import android.annotation.SuppressLint
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import com.minonia.android.coroutines.DispatcherProvider
import com.minonia.android.util.Converter
import com.minonia.android.util.Logger2
import com.minonia.mobilecomponents.android.clientsync.exception.ClientSyncException
import com.minonia.mobilecomponents.android.clientsync.features.privatefolder.PrivateVaultDatabase
import com.minonia.mobilecomponents.android.clientsync.features.securefolder.SecureVaultDatabase
import com.minonia.mobilecomponents.android.clientsync.provider.VaultDatabaseHelper
import com.minonia.mobilecomponents.android.clientsync.sqlite.SqliteHelper
import com.minonia.mobilecomponents.android.common.folderitems.FolderItem
import java.lang.ref.WeakReference
import java.util.ArrayList
import java.util.Arrays
import java.util.HashSet
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * Deletes file metadata from the vault cache databases.
 */
@SuppressLint("Recycle")
@Suppress("UNCHECKED_CAST")
class VaultCacheDeleter(
    private val log: Logger2,
    private val contextPool: DispatcherProvider,
    vaultDatabaseHelper: VaultDatabaseHelper?,
    privateVaultDatabase: PrivateVaultDatabase?,
    secureVaultDatabase: SecureVaultDatabase?,
    private val maxArgsSqliteBatcher: SqliteHelper,
    private val converter: Converter,
) {
    /** Weak references to the repository helpers. */
    private val providerRef = WeakReference(vaultDatabaseHelper)
    /**
     * Weak references let the databases be collected; once they are, getRepositoryHelper returns
     * null and the delete fails with "Unable to get database".
     */
    private val privateFolderRef = WeakReference(privateVaultDatabase)
    private val secureFolderRef = WeakReference(secureVaultDatabase)

    /** Keep the amount of deleted items - metadata updates. */
    @Volatile
    var deletedCount: Long = 0L
        /**
         * Accumulates across calls and is only cleared by resetDeletedCount.
         */
        private set

    /**
     * The `outcome` of a method. This can be `IDLE` or a `FAILURE`.
     */
    // No support for `Success`
    sealed class Outcome<out B> {
        /** `Idle` carries no error. */
        object Idle : Outcome<Nothing>()

        /** `Failure` holds the error details, exposed as `B`. */
        class Failure<out B>(private val exception: ClientSyncException) : Outcome<B>() {
            /**
             * Unchecked cast: the error is only usable as a ClientSyncException, so B must be that
             * type or a supertype.
             */
            val error: B
                get() = exception as B
        }
    }

    /**
     * Deletes the metadata of the given items from the cache of `repositoryName`
     * in the background, then reports the result to `function`.
     */
    fun deleteFilesMeta(
        list: ArrayList<*>?,
        repositoryName: String,
        function: Function2<Long, Outcome<ClientSyncException>, Unit>?
    ) {
        // Runs on the provided dispatcher, outside any caller scope, so the callback can arrive
        // after the caller is gone.
        GlobalScope.launch(contextPool.ioDispatcher) {
            // Only ClientSyncException becomes a Failure; any other exception escapes the
            // coroutine and the callback is not invoked.
            val outcome: Outcome<ClientSyncException> = try {
                val database = getRepositoryHelper(repositoryName)?.writableDatabase
                    ?: throw ClientSyncException("Unable to get database")
                // A null list is treated as empty, which reports Idle with no rows deleted.
                processDelete(database, repositoryName, list ?: emptyList<Any>())
                Outcome.Idle
            } catch (exception: ClientSyncException) {
                Outcome.Failure(exception)
            }
            // Reports the running total, which includes deletions from earlier calls unless reset.
            function?.invoke(deletedCount, outcome)
        }
    }

    /**
     * Handles the deletion of the given folder items.
     *
     * 1. Decode the item name and split it into parent path and name.
     * 2. Query the `file` table for the IDs of the item and everything below it.
     * 3. Remove rows from `print_folder`, `screenshots` and `scan_path_albums` using IDs.
     * 4. Remove rows from `clientgenerated` using IDs.
     * 5. Remove rows from `file` using IDs.
     */
    fun processDelete(database: SQLiteDatabase, repositoryName: String, folderItems: List<*>) {
        for (item in folderItems) {
            // Every element must be a FolderItem, otherwise the cast throws.
            val deleteItem = item as FolderItem
            val itemName = deleteItem.name
            log.d("com.minonia.mobilecomponents.android.clientsync.features.delete.a", "processDelete: %s", itemName)
            val filename: String? = converter.decode(itemName)
            log.d("com.minonia.mobilecomponents.android.clientsync.features.delete.a", "processDelete, after decode: %s", filename)
            val tileItemsIdSet = HashSet<String>()
            var parentPath: String
            var name: String? = null
            // Decode must not return null, or this throws.
            if (filename!!.contains("/")) {
                // Example: "/a/b.jpg" gives parentPath "/a" and name "b.jpg"; "/b.jpg" gives an
                // empty prefix, mapped to "/".
                parentPath = filename.substring(0, filename.lastIndexOf('/'))
                if (parentPath.isEmpty()) parentPath = "/"
                name = filename.substring(filename.lastIndexOf('/') + 1)
            } else {
                parentPath = "/"
                name = filename
            }
          log.d("com.minonia.mobilecomponents.android.clientsync.features.delete.a", "Get ids to DELETE from file table where %s (%s, %s)", "file", repositoryName,Arrays.toString(arrayOf<String?>(
                repositoryName, parentPath, name, filename, "${filename}/*"
            )))
            // Collect the ids of the file and of everything below it
            database.query(
                "file", arrayOf<String>("_id"),
                "repository=? AND ((parentPath=? AND name=?)OR (parentPath=?)OR (parentPath GLOB ?))",
                arrayOf(
                    repositoryName,
                    parentPath,
                    name,
                    filename,
                    "${escapeGlob(filename)}/*"
                ), null, null, null
            ).use { fileMetaCursor ->
                log.d(
                    "com.minonia.mobilecomponents.android.clientsync.features.delete.a",
                    "retrieveIdsForDeletes: count of ids = %d", fileMetaCursor.count
                )
                while (fileMetaCursor.moveToNext()) {
                    tileItemsIdSet.add(fileMetaCursor.getInt(0).toString())
                }
            }

            // Child tables are cleared before `file` so no row still references a removed file id.
            if (tileItemsIdSet.isNotEmpty()) {
                // Remove cache of pics.
                deleteFromTable(database, tileItemsIdSet, "print_folder", "file_id")
                // Remove cache of screenshots.
                deleteFromTable(database, tileItemsIdSet, "screenshots", "file_Id")
                // Remove cache of albums.
                deleteFromTable(database, tileItemsIdSet, "scan_path_albums", "file_Id")
                // Remove metadata from client generated
                deleteFromTable(database, tileItemsIdSet, "clientgenerated", "file_Id")
                // Remove metadata from `file`
                val fileRowsDeleted = deleteFromTable(database, tileItemsIdSet, "file", "_id").toLong()
                synchronized(this) { this.deletedCount += fileRowsDeleted }
            }
        }
    }

    /**
     * Performs `DELETE` query on the given `tableName` using the ID list on `listIds`.
     */
    private fun deleteFromTable(
        db: SQLiteDatabase,
        listIds: HashSet<String>,
        tableName: String,
        fieldName: String
    ): Int {
        log.d("com.minonia.mobilecomponents.android.clientsync.features.delete.a", "deleteFromTable %s: process count %d", tableName, listIds.size)
        var fileMetaEntriesDeleted = 0

        // Deletes the rows of `tableName` whose `fieldName` matches one of the given ids.
        val deleteAction =
            { idList: Array<String> ->
                // Create a delete query with where parameter as  "field1=value OR field1=value OR ...field1=value
                val ids = StringBuilder()
                for (i in idList.indices) {
                    // Ids are quoted as string literals; they come from integer _id values read
                    // back from the query.
                    ids.append(fieldName)
                        .append("=")
                        .append("'").append(idList[i]).append("'")
                    // Example: ids 3 and 7 give "file_id='3' OR file_id='7'".
                    if (i + 1 < idList.size) {
                        ids.append(" OR ")
                    }
                }
                fileMetaEntriesDeleted +=
                    db.delete(tableName, ids.toString(), null)
                Unit
            }
        // Batches of at most 999 ids keep each statement within SQLite's expression limits; 2000
        // ids run as 999, 999 and 2.
        val listIdsArray = listIds.toTypedArray<String>()
        // Maximum number of ids per query
        val whereSize: Int = 999
        if (listIdsArray.size > whereSize) {
            val batchs = ArrayList<Array<String>>()
            var atell = ArrayList<String>()
            var counter = 0
            for (ids in listIdsArray) {
                atell.add(ids)
                counter += 1
                if (counter == whereSize) {
                    batchs.add(atell.toTypedArray())
                    atell = ArrayList()
                    counter = 0
                }
            }
            if (atell.isNotEmpty()) {
                batchs.add(atell.toTypedArray())
            }
            for (batch in batchs){
                deleteAction(batch)
            }
        } else {
            // Returns the count summed over every run of deleteAction.
            deleteAction(listIdsArray)
        }
        return fileMetaEntriesDeleted
    }

    /**
     *  Deletes all the files in the given local repository:.
     *
     *  This deletion is a pure "meta" deletion, nothing else is deleted.
     *      1. Remove the cache entries of all the files in this repository.
     *      2. remove the entries for the repository from `file` table.
     *      3. remove the records from `repository_client_attributes` where `repositoryId=id`
     *      4. remove the record from `repository` where `_id=id`
     *
     *  @param name [String]: the name of the repository to delete.
     *  @param id [Long?]: the `_id` of the repository
     */
    @Throws(ClientSyncException::class)
    fun deleteLocalRepository(name: String?, id: Long?) {
        log.d("com.minonia.mobilecomponents.android.clientsync.features.delete.a", "deleteLocalRepository: %s", name)
        val helper = this.getRepositoryHelper(name)
            ?: throw ClientSyncException("Unable to get database")
        // Dependent rows are removed per file id first, then the `file` rows, attributes and the
        // repository row.
        val db = helper.writableDatabase!!
        db.query(
            "file", arrayOf<String>("_id"),
            "repository=?",
            arrayOf(name),
            null,
            null,
            null
        ).use {
            // Each file id costs four separate DELETE statements.
            if (it.count > 0) {
                while (it.moveToNext()) {
                    // The inner id shadows the repository id parameter; it holds the file row's
                    // _id.
                    val id = it.getInt(it.getColumnIndex("_id"))
                    db.delete(
                        "screenshots",
                        "file_Id='$id'",
                        null
                    )
                    db.delete(
                        "print_folder",
                        "file_id='$id'",
                        null
                    )
                    db.delete(
                        "scan_path_albums",
                        "file_Id='$id'",
                        null
                    )
                    db.delete("clientgenerated",
                        "file_Id='$id'",
                        null)
                }
            }
        }.also {
            // Delete all the files under the repo.
            deletedCount += db.delete("file", "repository=?", arrayOf(name)).toLong()
            // Delete the repository attributes
           db.query(
                "repository_client_attributes",arrayOf<String>("_id"),"repositoryId=?",
                arrayOf(id.toString()),null, null, null).use {att ->
                att?.also {
                    // Attributes are deleted one row at a time by their own _id.
                    while(att.moveToNext()) {
                        val attId = att.getInt(att.getColumnIndex("_id"))
                        db.delete("repository_client_attributes","_id='${attId}'",null)
                    }
                }
            }
            // Delete the repository entry
            deletedCount += db.delete("repository", "_id=${id}", null).toLong()
        }
    }

    /** Get the corresponding Helper based on the `repositoryName` */
    fun getRepositoryHelper(repositoryName: String?): SQLiteOpenHelper? =
        if (repositoryName == "PRIVATE_REPO") {
            // Any repository name other than the two constants, including null, uses the general
            // vault database.
            privateFolderRef.get()
        } else if (repositoryName == "SECURE_REPO") {
            secureFolderRef.get()
        } else {
            providerRef.get()
        }

    /** Makes the GLOB special characters of `value` match literally. */
    private fun escapeGlob(value: String): String =
        value.replace("[", "[[]").replace("*", "[*]").replace("?", "[?]")

    /**
     * Call before a new run so the callback count covers only that run.
     */
    fun resetDeletedCount(){
        deletedCount = 0L
    }
}
