/*
 * Answers space saver queries from local sync data. Availability comes from the sync state
 * controller, and backups are built from cached description items of the video value type.
 */
package com.minonia.android.features.spacesaver

import com.bridato.syncdrive.android.model.gui.description.dto.DescriptionItem
import com.bridato.syncdrive.android.model.thumbnails.QHashMigration
import com.bridato.syncdrive.android.model.util.sync.SyncStateController
import com.minonia.android.spacesaver.api.SpaceSaverApi
import com.minonia.android.spacesaver.api.SpaceSaverApi.LocalFileBackupState
import com.minonia.mobilecomponents.android.thumbnailmanager.ThumbnailCacheManagerImpl

class SpaceSaverDataSource(
    private val localFileCacheHashDb: QHashMigration,
    private val syncUtils: SyncStateController
): SpaceSaverApi {

    override fun isAvailable(): Boolean = syncUtils.refreshUploadingState()

    override fun findBackups(lastSyncTimestamp: Long, rootPath: String): ArrayList<LocalFileBackupState> {
        val backups = ArrayList<LocalFileBackupState>()
        val valueLoadRequest =
            ThumbnailCacheManagerImpl.ValueLoadRequest.ValueType.VIDEO.toString()
        (localFileCacheHashDb.getDescriptionItems(valueLoadRequest, lastSyncTimestamp, rootPath) as ArrayList<DescriptionItem>).forEach {
            backups.add(
                LocalFileBackupState(
                    it.checksum ?: return@forEach,
                    it.creationDate?.time ?: return@forEach
                )
            )
        }
        return backups
    }
}
