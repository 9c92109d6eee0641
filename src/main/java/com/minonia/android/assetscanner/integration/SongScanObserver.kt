/*
 * Audio counterpart of MediaScanObserver: after the base class flushes and resets at scan end,
 * each scanner item whose file status is PENDING gets a SONG description item and an appended
 * file_status attribute of UNKNOWN, and is reported to the MediaItemListener as AUDIO. There is no
 * try/catch here, so an exception from any item leaves onScanStarted and skips the remaining
 * items.
 */
package com.minonia.android.assetscanner.integration

import com.bridato.syncdrive.android.model.datalayer.api.dv.user.util.UserUtilProviderFactory
import com.bridato.syncdrive.android.model.gui.description.dto.query.ListQueryDtoImpl
import com.minonia.android.assetscanner.integration.util.MediaQueryHelper
import com.minonia.android.util.Logger2
import com.minonia.mobilecomponents.android.assetscanner.loader.LatestMediaLoader
import com.minonia.mobilecomponents.android.assetscanner.manager.AbstractAssetScanner
import com.minonia.mobilecomponents.android.common.folderitems.Attribute

class SongScanObserver(
    private val mediaUpdateListenerProvider: UserUtilProviderFactory,
    log: Logger2,
    private val assetScannerUtil: MediaQueryHelper,
) : BackupScanObserver(log) {

    override fun onScanStarted(scanner: AbstractAssetScanner) {
        getLog().debug("d", "scan completed")
        super.onScanStarted(scanner)
        // Shared across the loop and left at whatever density ListQueryDtoImpl starts with;
        // typeOfItem is set to SONG for each pending item.
        val queryDto = ListQueryDtoImpl()

        val count = scanner.count
        // A count of zero or less runs no iterations.
        for (i in 0 until count) {
            val folderItem = scanner.getItem(i)
            val attributes = folderItem.attributes
            val sourceState = assetScannerUtil.getFileStatus(attributes)
            // Pending items are reported as new audio and marked with an unknown file status
            if (sourceState == "PENDING") {
                queryDto.typeOfItem = "SONG"
                val descriptionItem = assetScannerUtil.createDescriptionItem(queryDto, folderItem)
                (folderItem.attributes as MutableList<Attribute>).add(
                    Attribute().apply {
                        // Added after createDescriptionItem and appended without removing any
                        // earlier file_status entry; the cast to MutableList needs a list that
                        // accepts add.
                        name = "file_status"
                        value = "UNKNOWN"
                    },
                )
                // The provider is resolved for each pending item, and its result must be a
                // MediaItemListener or the cast throws out of this method.
                getLog().debug("f", "scan completed,new insert ")
                (mediaUpdateListenerProvider.get() as MediaItemListener)
                    .onMediaItem(LatestMediaLoader.MediaType.AUDIO, descriptionItem)
            }
        }
    }
}
