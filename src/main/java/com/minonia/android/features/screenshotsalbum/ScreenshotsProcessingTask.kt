/*
 * Holds the database queries and coroutine launches that the sticky album scanner uses to process
 * screenshots. The task is its own CoroutineScope on the provider's default dispatcher, so both
 * scan methods return at once while the scanner runs in the background. Each scan hands this task
 * to the scanner, which can then use its query methods and its delete helper for the screenshots
 * table. The two scans are not ordered against each other; each call starts its own coroutine.
 */
package com.minonia.android.features.screenshotsalbum

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import com.bridato.syncdrive.android.model.util.PreferenceManager
import com.bridato.syncdrive.android.model.util.sync.ClientSyncItemSourceBase
import com.minonia.android.coroutines.DispatcherProvider
import com.minonia.android.stickyalbum.api.interfaces.StickyAlbumApi
import com.minonia.android.stickyalbum.api.util.ScreenshotsAlbumState
import com.minonia.android.stickyalbum.model.StickyAlbumScanner
import com.minonia.android.util.Logger2
import com.minonia.mobilecomponents.android.clientsync.matcher.Matcher
import com.minonia.mobilecomponents.android.clientsync.matcher.MediaMatcher
import com.minonia.mobilecomponents.android.clientsync.matcher.NumericMatcher
import com.minonia.mobilecomponents.android.clientsync.matcher.StringComparator
import com.minonia.mobilecomponents.android.clientsync.models.ClientSyncFolderItem
import com.minonia.mobilecomponents.android.clientsync.models.ClientSyncFolderItemSource
import com.minonia.mobilecomponents.android.clientsync.provider.VaultDatabaseHelper
import com.minonia.mobilecomponents.android.clientsync.supportingclasses.ClientSyncAttribute
import com.minonia.mobilecomponents.android.clientsync.supportingclasses.Limit
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class ScreenshotsProcessingTask(
    val log: Logger2,
    context: Context,
    private val vaultDatabase: VaultDatabaseHelper,
    preferenceManager: PreferenceManager,
    val clientSyncDataHelper: ClientSyncItemSourceBase,
    private val stickyAlbumManagerApi: StickyAlbumApi,
    contextPool: DispatcherProvider
) : CoroutineScope {
    /**
     * The scope's context is fixed at construction, so reassigning this var later does not change
     * coroutineContext.
     */
    private var coroutineDispatcher: CoroutineContext = contextPool.defaultDispatcher
    override val coroutineContext: CoroutineContext = coroutineDispatcher

    companion object {
        private const val TAG = "b"
    }

    /**
     * The delete binds fileId as a parameter rather than placing it in the SQL text. The caller
     * owns the database and any transaction around it, and an id with no row simply deletes
     * nothing.
     */
    fun deleteScreenshotRecord(db: SQLiteDatabase, fileId: Long) {
        val whereArgs = arrayOf(fileId.toString())
        db.delete("screenshots", "file_Id = ?", whereArgs)
        log.d(TAG, "Deleted file id from screenshots table: ${whereArgs[0]}")
    }

    fun getScreenshotFolderItems(): ArrayList<ClientSyncFolderItem> {
        // Restricts the query to the single folder id 32.
        val cameraFolderId: Set<Long> = setOf(32L)
        // Matches names containing SCREENSHOT through SQL LIKE, with no second matcher and no row
        // limit, so every hit is returned.
        val itemSource: ClientSyncFolderItemSource = clientSyncDataHelper.queryWithMatcher(
            cameraFolderId,
            emptySet<Any>(),
            MediaMatcher(ClientSyncAttribute.NAME, "%SCREENSHOT%", StringComparator.LIKE),
            Matcher.DEFAULT,
            Limit.NONE
        )
        // Each fetched item is cast to ClientSyncFolderItem; an item of any other type would throw
        // ClassCastException.
        val itemsList = ArrayList<ClientSyncFolderItem>(
            clientSyncDataHelper.fetchItems(itemSource).map { it as ClientSyncFolderItem }
        )
        return  itemsList
    }

    fun getUnprocessedScreenshots(): ArrayList<ClientSyncFolderItem> {
        // No folder restriction applies here. It selects every item whose screenshot state equals
        // the SCREENSHOT ordinal and whose album matcher attribute is "true", again with no limit.
        val itemSource: ClientSyncFolderItemSource =
            clientSyncDataHelper.queryWithMatcher(
                emptySet<Any>(),
                emptySet<Any>(),
                NumericMatcher(ClientSyncAttribute.SCREENSHOT_STATE, ScreenshotsAlbumState.SCREENSHOT.ordinal),
                MediaMatcher(ClientSyncAttribute.SCREENSHOT_ALBUM_MATCHER, "true"),
                Limit.NONE
            )
        val itemsList = ArrayList<ClientSyncFolderItem>(
            clientSyncDataHelper.fetchItems(itemSource).map { it as ClientSyncFolderItem }
        )
        return itemsList
    }

    fun performNonScreenshotsScan(stickyAlbumScanner: StickyAlbumScanner) {
        log.d(TAG, "${System.currentTimeMillis()} Non screenshot scanning started  ")
        // The non-screenshot scan needs a writable database; if the helper returns null, nothing
        // is launched and only the start log line remains.
        val database = vaultDatabase.writableDatabase
        if (database != null) {
            launch {
                stickyAlbumScanner.performNonScreenshotsScan(this@ScreenshotsProcessingTask, database)
            }
        }
    }

    fun performScreenshotsScan(stickyAlbumScanner: StickyAlbumScanner){
        log.d(TAG, "${System.currentTimeMillis()} screen shot scanning started  ")
        // Unlike the non-screenshot scan, this passes no database, so it launches every time it is
        // called.
        launch {
            stickyAlbumScanner.performScreenshotsScan(this@ScreenshotsProcessingTask)
        }
    }
}
