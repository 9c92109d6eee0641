/*
 * Counts items off the main thread and returns them together as one FileCounts value. Each time
 * the loader starts, onStartLoading forces a new load. loadInBackground then runs every query in
 * turn on ClientSyncQueries: the unsynced total, four folder counts, and the recent and detail
 * counts. The contacts total comes from the last contact sync, but only when contact permissions
 * are granted and the "contacts.sync" setting is on. Each of the total and folder queries is timed
 * and logged at debug level.
 */
package com.bridato.syncdrive.android.ui.gui.fragments.navigationdrawer.util

import android.content.Context
import androidx.loader.content.AsyncTaskLoader
import com.bridato.syncdrive.android.model.nab.utils.NabUtil
import com.bridato.syncdrive.android.model.permission.PermissionChecker
import com.bridato.syncdrive.android.model.permission.PermissionSets
import com.bridato.syncdrive.android.model.util.sync.ClientSyncQueries
import com.bridato.syncdrive.android.model.util.sync.SyncConfigurationPrefHelper
import com.minonia.android.util.Logger2
import com.minonia.nab.sync.BlockingSync
import com.minonia.nab.sync.SyncService2
import java.util.concurrent.RejectedExecutionException

class FilesCountLoader(
    countContext: Context,
    private val permissionManager: PermissionChecker,
    private val syncConfigurationPrefHelper: SyncConfigurationPrefHelper,
    private val nabSyncManager: SyncService2,
    private val nabUtil: NabUtil,
    private val log: Logger2,
    private val cloudAppClientSyncDataHelper: ClientSyncQueries
) : AsyncTaskLoader<FileCounts>(countContext) {

    private val context = countContext

    override fun onStartLoading() {
        try {
            // This forces a fresh load on every start, so no earlier result is reused; if the
            // executor rejects the task, the error is logged and no load runs.
            forceLoad()
        } catch (rejExecException: RejectedExecutionException) {
            log.error(TAG, "Exception occurred during onStartLoading :", rejExecException)
        }
    }

    /**
     * Counts the items of the given folder.
     */
    private fun getCount(folderId: Long): Int {
        val startTime = System.currentTimeMillis()
        log.debug(TAG, "getCount(%d) begin", folderId)
        // The folder count comes straight from ClientSyncQueries; this method only adds timing and
        // logging around it.
        val count = cloudAppClientSyncDataHelper.countItemsInFolder(folderId)
        log.debug(TAG, "getCount(%d), end - time: %dms, count: %d", folderId, System.currentTimeMillis() - startTime, count)
        return count
    }

    override fun loadInBackground(): FileCounts {
        val startTime = System.currentTimeMillis()
        log.debug(TAG, "getAllFilesCount() begin")
        val allFilesCount = cloudAppClientSyncDataHelper.countUnsynced()
        log.debug(TAG, "getAllFilesCount(), end - time: %dms, count: %d", System.currentTimeMillis() - startTime, allFilesCount)
        // The four folder IDs go to getCount as fixed literals, one query per folder, and they run
        // one after another on the loader thread.
        val videosCount = getCount(4L)
        val photosCount = getCount(32L)
        val autoCount = getCount(64L)
        val backupCount = getCount(16L)
        // Contacts count 0 when permission is missing, when the setting is off, or when there is
        // no last sync information.
        val contactsCount = if (permissionManager.checkPermissions(context, PermissionSets.accountContactPermissions) && syncConfigurationPrefHelper.isSettingEnabled("contacts.sync")) {
            val accountName = nabUtil.accountName
            BlockingSync.getLastSyncInformation(nabSyncManager, accountName)?.totalItemCount ?: 0
        } else {
            0
        }
        val recentsCount = cloudAppClientSyncDataHelper.countRecentItems()
        val detailsCount = cloudAppClientSyncDataHelper.countDetailItems()
        // Arguments are positional, so this order must match the FileCounts constructor parameter
        // for parameter.
        return FileCounts(allFilesCount,
            videosCount,
            photosCount,
            autoCount,
            backupCount,
            contactsCount,
            recentsCount,
            detailsCount)
    }

    companion object {
        private const val TAG = "a"
    }
}
