/*
 * After the base class has flushed and reset its state at scan end, walks every item the scanner
 * holds and reports each one whose file status is PENDING as a new picture or video. For each such
 * item it builds a description item from a shared slim query DTO, appends a file_status attribute
 * of UNKNOWN to the item, and hands the description item to the MediaItemListener obtained from
 * the provider. Errors are caught per item, so a failing item is logged and the loop moves on to
 * the next index.
 */
package com.minonia.android.assetscanner.integration

import com.bridato.syncdrive.android.model.datalayer.api.dv.user.util.UserUtilProviderFactory
import com.bridato.syncdrive.android.model.gui.description.dto.query.ListQueryDto
import com.bridato.syncdrive.android.model.gui.description.dto.query.ListQueryDtoImpl
import com.minonia.android.assetscanner.integration.util.MediaQueryHelper
import com.minonia.android.util.Logger2
import com.minonia.mobilecomponents.android.assetscanner.loader.LatestMediaLoader
import com.minonia.mobilecomponents.android.assetscanner.manager.AbstractAssetScanner
import com.minonia.mobilecomponents.android.common.folderitems.Attribute

/**
 * The provider is resolved again for every reported item, and its result must be a
 * MediaItemListener or the cast throws and is caught for that item.
 */
class MediaScanObserver(
    private val mediaUpdateListenerProvider: UserUtilProviderFactory,
    log: Logger2,
    private val assetScannerUtil: MediaQueryHelper,
) : BackupScanObserver(log) {

    override fun onScanStarted(scanner: AbstractAssetScanner) {
        getLog().debug("f", "scan completed")
        super.onScanStarted(scanner)
        // One DTO serves the whole loop; only typeOfItem changes, and it is set before each
        // createDescriptionItem call.
        val queryDto = ListQueryDtoImpl()
        queryDto.queryDensity = ListQueryDto.QueryDensity.SLIM_QUERY
        val count = scanner.count
        // A count of zero or less skips the loop entirely.
        if (count > INITIAL_STATE) {
            for (i in 0 until count) {
                try {
                    val folderItem = scanner.getItem(i)
                    val attributes = folderItem.attributes
                    val sourceState = assetScannerUtil.getFileStatus(attributes)
                    if (sourceState == "PENDING") {
                        // Data class type 32 is a picture, anything else a video
                        queryDto.typeOfItem =
                            if (folderItem.dataClassType == 32L) {
                                "PICTURE"
                            } else {
                                "MOVIE"
                            }
                        val descriptionItem = assetScannerUtil.createDescriptionItem(queryDto, folderItem)
                        // Uses the same type-32 test as typeOfItem, so a PICTURE query always
                        // pairs with MediaType.PICTURE and a MOVIE query with MediaType.VIDEO.
                        val mediaItemType =
                            if (folderItem.dataClassType == 32L) {
                                LatestMediaLoader.MediaType.PICTURE
                            } else {
                                LatestMediaLoader.MediaType.VIDEO
                            }
                        (folderItem.attributes as MutableList<Attribute>).add(
                            Attribute().apply {
                                // Added after the description item is built, and appended without
                                // removing any earlier entry of the same name; the cast needs a
                                // list that accepts add, and if add fails the catch below logs it
                                // and the listener is not called for this item.
                                name = "file_status"
                                value = "UNKNOWN"
                            },
                        )
                        getLog().warn("f", "scan completed,new insert ")
                        (mediaUpdateListenerProvider.get() as MediaItemListener)
                            .onMediaItem(mediaItemType, descriptionItem)
                    }
                } catch (ex: Exception) {
                    // Logs the failure and continues with the next index.
                    getLog().error("f", "Exception while executing scanCompleted method , count > 0: ", ex)
                }
            }
        }
    }

    companion object {
        const val INITIAL_STATE = 0
    }
}
