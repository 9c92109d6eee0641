/*
 * A thumbnail source for content already on the device: it extends MediaStoreFileCache, passing
 * all five constructor dependencies straight to it, and implements both thumbnail-source calls as
 * pass-throughs that fetch and change nothing.
 */
package com.bridato.syncdrive.android.model.thumbnails

import android.content.Context
import com.bridato.syncdrive.android.model.gui.description.dto.DescriptionItem
import com.bridato.syncdrive.android.model.gui.description.local.DocumentDescriptionProvider
import com.bridato.syncdrive.android.model.gui.description.local.AssetScanningMediaManager
import com.minonia.android.util.Logger2
import com.minonia.mobilecomponents.android.dvtransfer.util.ChecksumCalculator
import com.minonia.mobilecomponents.android.storage.util.MediaFileUtils
import com.minonia.mockable.android.os.SdkVersion

class LocalThumbnailSource(
    context: Context,
    checksumCalculator: ChecksumCalculator,
    logger: Logger2,
    mediaFileUtils: MediaFileUtils,
    sdkVersion: SdkVersion
) : MediaStoreFileCache(context, checksumCalculator, logger, mediaFileUtils, sdkVersion), ThumbnailSource {

    /**
     * Returns the very list instance it was given, neither copied nor modified, so later changes
     * through either reference are visible through the other.
     */
    override fun loadThumbnails(fileList: ArrayList<DescriptionItem>): List<DescriptionItem> {
            return fileList
        }

        override fun updateThumbnail(
            localMediaManager: AssetScanningMediaManager,
            localDocumentsHandler: DocumentDescriptionProvider,
        ) {
            // Nothing to update for local content.
        }

}
