/*
 * Scans pictures for screenshots, hands the matches to a presentable that applies system
 * attributes, and triggers a vault sync. scanScreenshots and start store the presentable, which
 * must happen before any scan result, sync event or action callback reaches this object. Scan
 * results go through onItemsLoaded, which passes non-empty lists to the presentable with this
 * scanner as the action listener. actionPerformed then reports the scan as completed, while an
 * empty list marks processing completed at once. start requests a sync, and onSyncResumed
 * refreshes the view and marks processing completed.
 */
package com.minonia.android.stickyalbum.model

import android.database.sqlite.SQLiteDatabase
import com.bridato.syncdrive.android.model.actions.ActionFilter
import com.bridato.syncdrive.android.model.actions.ActionListener
import com.bridato.syncdrive.android.model.datalayer.store.preferences.PreferencesApi
import com.bridato.syncdrive.android.model.gui.description.dto.DescriptionItem
import com.bridato.syncdrive.android.model.util.PreferenceManager
import com.bridato.syncdrive.android.model.util.sync.SyncStateListener
import com.bridato.syncdrive.android.model.util.sync.clientsync.SyncRequestHandler
import com.bridato.syncdrive.android.model.util.sync.clientsync.VaultSyncManager
import com.minonia.android.features.screenshotsalbum.ScreenshotsProcessingTask
import com.minonia.android.stickyalbum.api.interfaces.StickyAlbumItemsListener
import com.minonia.android.stickyalbum.api.util.ScreenshotsAlbumState
import com.minonia.android.stickyalbum.presenter.StickyAlbumPresentable
import com.minonia.android.util.Logger
import com.minonia.mobilecomponents.android.clientsync.models.ClientSyncFolderItem

class StickyAlbumScanner(
  private val log: Logger,
  private val preferenceManager: PreferenceManager,
    private val screenshotsProcessingTask: ScreenshotsProcessingTask,
    private val vaultSyncManager: VaultSyncManager,
    private val preferencesEndPoint: PreferencesApi,
  private val vaultSyncRequestFactory: SyncRequestHandler.SyncRequestHandlerFactory
) : StickyAlbumItemsListener, ActionListener, SyncStateListener {

    companion object {
        private const val LOG_TAG = "a"
    }

    /**
     * Read by onItemsLoaded, the sync callbacks and actionPerformed, so it must be set by
     * scanScreenshots or start before any of these run.
     */
    private lateinit var presentable: StickyAlbumPresentable

    fun scanScreenshots(albumPresentable: StickyAlbumPresentable) {
        presentable = albumPresentable
        val isInitialSyncFinished = preferenceManager.isInitialSyncFinished
        val isProcessingRequired = preferenceManager.getBoolean3("screenshotProcessingCompletedKey", false)
        // Both scans run only when initial sync is true and the stored flag is false; if initial
        // sync is false, or the flag is true, the scan is only logged as cancelled.
        if (isInitialSyncFinished && !isProcessingRequired) {
            // This scanner is passed as the listener for both scans.
            screenshotsProcessingTask.performScreenshotsScan(this)
            screenshotsProcessingTask.performNonScreenshotsScan(this)
        } else {
            log.debug(LOG_TAG,
                "screenshots scan cancelled, initial sync not completed $isInitialSyncFinished or screenShot processing pending $isProcessingRequired", *arrayOfNulls(0))
        }
    }

    /**
     * Pictures whose names mark them as screenshots get the SCREENSHOT system attribute.
     */
    fun performScreenshotsScan(task: ScreenshotsProcessingTask) {
        val screenshots = task.getScreenshotFolderItems()
        // The enum ordinal is the system attribute value, so the order of ScreenshotsAlbumState
        // decides what is sent.
        onItemsLoaded(ScreenshotsAlbumState.SCREENSHOT.ordinal, screenshots.map { toDescriptionItem(it) })
    }

    /**
     * Items recorded as screenshots whose names no longer mark them as such lose their
     * screenshots record and get the NOT_SCREENSHOT system attribute.
     */
    fun performNonScreenshotsScan(task: ScreenshotsProcessingTask, database: SQLiteDatabase) {
        // A hash set makes each id lookup constant time; for example, 1000 unprocessed items
        // checked against 200 screenshots need 1000 lookups rather than up to 200000 comparisons.
        val screenshotIds = task.getScreenshotFolderItems().map { it.id }.toHashSet()
        // Keeps unprocessed items whose id is not among the current screenshot folder items.
        val nonScreenshots = task.getUnprocessedScreenshots().filter { !screenshotIds.contains(it.id) }
        for (item in nonScreenshots) {
            // Records are deleted before the attribute is applied, so they are already gone even
            // if the later attribute call fails.
            task.deleteScreenshotRecord(database, item.id)
        }
        // The attribute call needs repository, folder path and file name, and toDescriptionItem
        // copies just those three fields.
        onItemsLoaded(ScreenshotsAlbumState.NOT_SCREENSHOT.ordinal, nonScreenshots.map { toDescriptionItem(it) })
    }

    /**
     * The system attribute call names an item by its repository, folder and file name.
     */
    private fun toDescriptionItem(item: ClientSyncFolderItem): DescriptionItem {
        val descriptionItem = DescriptionItem()
        descriptionItem.setRepoName(item.repository)
        descriptionItem.setParentFolderPath(item.parentPath)
        descriptionItem.setFileName(item.name)
        return descriptionItem
    }

    override fun onItemsLoaded(systemAttribute: Int, descriptionItemList: List<*>) {
        log.info(LOG_TAG,
            "Scan completed, item found " + descriptionItemList.size + ", Attribute status " + systemAttribute, *arrayOfNulls(0))
        if (descriptionItemList.isNotEmpty()) {
            // The unchecked cast relies on every element being a DescriptionItem, which holds for
            // both scans here because they map through toDescriptionItem.
            presentable.applySystemAttribute(descriptionItemList as List<DescriptionItem>, this, systemAttribute)
        } else {
            // An empty result counts as finished, because no attribute call follows and
            // actionPerformed will never be reached.
            presentable.markScreenshotProcessingCompleted()
            log.info(LOG_TAG, "Scan completed, No items found for System Attribute $systemAttribute")
        }
    }

    fun start(stickyAlbumPresentable: StickyAlbumPresentable) {
        presentable = stickyAlbumPresentable
        // This scanner listens to the sync request's state.
        val requestHandler = vaultSyncRequestFactory.create(this, 300L)
        requestHandler.requestSync()
        vaultSyncManager.markLocalDbDirty()
        preferencesEndPoint.putLong(System.currentTimeMillis(), "data_change_type_screenshots_timestamp")
    }

    override fun onSyncPaused() {
        log.info(LOG_TAG, "screenshots scan completed, Vault sync Failed", *arrayOfNulls(0))
    }

    override fun onSyncFinished() {
        log.info(LOG_TAG, "screenshots scan completed, Vault sync Failed", *arrayOfNulls(0))
    }

    override fun onSyncResumed() {
        // The view is refreshed before processing is marked completed.
        presentable.refreshView()
        presentable.markScreenshotProcessingCompleted()
    }

    override fun actionPerformed(actionFilter: ActionFilter): Boolean {
        log.info(LOG_TAG, "screenshots scan completed, System Attribute call Success", *arrayOfNulls(0))
        // Only a successful attribute call tells the presentable that the scan is completed;
        // actionError just logs.
        presentable.onScreenshotsScanCompleted()
        return true
    }

    override fun actionError(actionFilter: ActionFilter): Boolean {
        log.info(LOG_TAG, "screenshots scan completed, System Attribute call Failed", *arrayOfNulls(0))
        return true
    }

    /**
     * Progress updates are ignored.
     */
    override fun actionProgress(actionFilter: ActionFilter, i: Int) {}
}
