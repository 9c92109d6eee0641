/*
 * Moves files from a legacy downloads folder into the current download folder and points the
 * MediaStore rows at the new locations. startMigration checks on the caller's thread whether any
 * legacy folder exists and, if so, runs migrateDownloads on the default dispatcher. For each
 * legacy folder, every volume's MediaStore Files table is searched for rows under it. Each found
 * file is renamed on disk and gets an update operation, and these operations are applied in
 * batches of at most BATCH_SIZE. The folder is deleted only when every matched row was updated.
 */
package com.minonia.android.features.migrate

import android.content.ContentProviderOperation
import android.content.ContentProviderResult
import android.content.Context
import android.database.Cursor
import android.net.Uri
import android.provider.MediaStore
import androidx.collection.ArraySet
import com.bridato.syncdrive.android.model.util.DataStorage2
import com.minonia.android.coroutines.DispatcherProvider
import com.minonia.android.util.Logger2
import com.minonia.mobilecomponents.android.storage.HandsetStorageHandler
import com.minonia.mobilecomponents.android.storage.StorageManager2
import com.minonia.mobilecomponents.android.storage.util.MediaFileUtils
import java.io.File
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class DownloadMigrator(
    private val context: Context,
    private val log: Logger2,
    private val mediaStoreHelper: MediaFileUtils,
    private val dataStorage: DataStorage2,
    private val coroutineContextProvider: DispatcherProvider,
    private val storage: StorageManager2
) {

    /**
     * Joins each available storage root with the download folder name. For example, internal "/a",
     * external "/b" and folder "D" give {"/a/D", "/b/D"}. Equal paths collapse into one entry, and
     * if neither root is found the set is empty and nothing migrates.
     */
    fun getDownloadPaths(): ArraySet<String> {
        val set = ArraySet<String>()
        val reason = HandsetStorageHandler.DetectionReason.READ_WRITE_ACCESS

        val internal = storage.getInternalStorageDir(reason)
        if (internal != null) {
            set.add(internal.absolutePath + "/" + dataStorage.getDownloadFolder2())
        }

        val external = storage.getExternalStorageDir(reason)
        if (external != null) {
            set.add(external.absolutePath + "/" + dataStorage.getDownloadFolder2())
        }

        return set
    }

    /**
     * Returns the first exception instead of throwing it, and that exception stops the remaining
     * paths. It returns null when every path was processed.
     */
    private fun migrateLegacyDownloads(): Exception? {
        return try {
            getDownloadPaths().forEach { downloadsDir ->
                val oldDirectory = createFile(downloadsDir, null)
                if (oldDirectory.exists()){
                    var migratedCount = 0
                    var numFiles = 0
                    mediaStoreHelper.getStorageVolumes().forEach { volumeName ->
                        val filesUri = MediaStore.Files.getContentUri(volumeName)
                        // The "%<dir>/%" pattern matches rows inside the folder at any depth, but
                        // not the folder's own row, because of the trailing slash.
                        context.contentResolver.query(filesUri,
                            null,
                            MediaStore.Files.FileColumns.DATA + " LIKE ?",
                            arrayOf<String>("%" + oldDirectory.absolutePath + "/%"),
                            null
                        )?.use { cursor ->
                            numFiles += cursor.count

                            val batch = ArrayList<ContentProviderOperation>()
                            while (cursor.moveToNext()) {
                                val operation = buildRenameOperation(cursor, filesUri)
                                if (operation != null) {
                                    batch.add(operation)
                                }
                                // A batch is applied when it reaches BATCH_SIZE or when the last
                                // row is reached and the batch is not empty. With 1000 renamable
                                // rows, batches are applied at 490 and 980, and the last 20 go at
                                // the final row.
                                if (cursor.isLast && batch.isNotEmpty() || batch.size >= BATCH_SIZE) {
                                    val authority = filesUri.authority
                                    if (authority != null) {
                                        val results: Array<ContentProviderResult> =
                                            context.contentResolver.applyBatch(authority, batch)
                                        migratedCount += results.size
                                        batch.clear()
                                    }
                                }
                            }
                        }
                    }

                    // numFiles counts every matched row, including rows whose rename was skipped.
                    // One skipped file leaves numFiles greater than migratedCount, so the folder
                    // is kept.
                    if (numFiles > migratedCount) {
                        log.debug(TAG, "Not all files migrated from Vault/Downloads to Android Download folder: %d",
                            migratedCount)
                    }
                    else {
                        log.debug(TAG, "Files migrated from Vault/Downloads to Android Download folder: %d",
                            migratedCount)
                        // File.delete removes only an empty directory, so this succeeds only when
                        // no files remain. The parent folder is removed next, under the same
                        // empty-only rule.
                        val deleteSuccessful = oldDirectory.delete()
                        if (deleteSuccessful) {
                            oldDirectory.parentFile?.delete()
                            log.debug(TAG, "Legacy download folder Vault/Downloads deleted")
                        }
                        else log.debug(TAG,
                            "Legacy download folder Vault/Downloads could not be deleted")
                    }
                }
            }

            null
        }
        catch (e: Exception) {
            e
        }
    }

    /**
     * Returns null when the file is missing, the target name already exists in the new folder, the
     * rename fails, or any exception occurs; the caller then skips that row. The move on disk
     * happens here at once, while the matching row update waits until its batch is applied.
     */
    private fun buildRenameOperation(cursor: Cursor, filesUri: Uri): ContentProviderOperation? {
        try {
            val oldPathnameString = cursor.getString(cursor.getColumnIndex(MediaStore.Files.FileColumns.DATA))
            log.debug(TAG, "Migrating downloaded file: %s",
                oldPathnameString)
            val oldPathname = createFile(oldPathnameString, null)

            val filename = cursor.getString(cursor.getColumnIndex(MediaStore.Files.FileColumns.DISPLAY_NAME))
            if (oldPathname.exists()) {
                log.debug(TAG, "File exist: %s", oldPathnameString)
                val newDownloadsDir = dataStorage.getDownloadFolderPath()
                val newPathname = createFile(newDownloadsDir, filename)
                // Checking newPathname.exists() first means an existing file in the download
                // folder is never overwritten.
                val success = !newPathname.exists() && oldPathname.renameTo(newPathname)
                if (success) {
                    log.debug(TAG, "File renamed successfully: %s", filename)
                    val newPathnameString = newPathname.absolutePath
                    // The selection uses the old path with no added wildcards, so the update
                    // targets the row whose DATA is that path.
                    return ContentProviderOperation.newUpdate(filesUri)
                        .withValue(MediaStore.Files.FileColumns.DATA, newPathnameString)
                        .withSelection(
                            MediaStore.Files.FileColumns.DATA + " LIKE ?",
                            arrayOf(oldPathnameString)
                        )
                        .build()
                }
                else {
                    log.debug(TAG, "File rename failed: %s", filename)
                }
            }
        }
        catch (e: Exception) {
            log.error(TAG, "Exception migrating a downloaded file: ", e)
        }

        return null
    }

    /**
     * Logs any exception from the migration instead of rethrowing it, so callers never see a
     * failure.
     */
    fun migrateDownloads() {
        log.debug(TAG, "Download migration started")
        val legacyMigrationException = migrateLegacyDownloads()
        legacyMigrationException?.let { e -> log.error(TAG, "Exception on migration: ", e) }
        log.debug(TAG, "Download migration completed")
    }

    /**
     * The existence check runs on the calling thread. The migration itself is launched in
     * GlobalScope, so it is not cancelled with any caller's lifecycle.
     */
    fun startMigration() {
        var migrationNeeded = false
        getDownloadPaths().forEach { downloadsDir ->
            val oldDirectory = createFile(downloadsDir, null)
            if (oldDirectory.exists()) {
                migrationNeeded = true
            }
        }

        if (migrationNeeded) {
            GlobalScope.launch(coroutineContextProvider.getDefaultDispatcher()) {
                migrateDownloads()
            }
        }
    }

    companion object {
        private const val TAG = "DownloadMigrator"

        /** Maximum number of ContentProviderOperations applied in one batch. */
        private const val BATCH_SIZE = 490

        /**
         * With a null filename, dirOrPathname is treated as a whole path; otherwise filename is
         * resolved inside it.
         */
        @JvmStatic
        fun createFile(dirOrPathname: String, filename: String?): File {
            return if (filename != null) File(dirOrPathname, filename) else File(dirOrPathname)
        }
    }
}
