package com.bridato.syncdrive.android.model.gui.description.dto

import com.minonia.mobilecomponents.android.thumbnailmanager.ThumbnailTokenSource
import com.minonia.syncdrive.android.image.media.CloudImage
import com.minonia.syncdrive.android.image.util.FileContentMapper

/**
 * An image from the family share folder, keyed like [ImageDescriptionDto] by the hash of its uid;
 * its model is the token source the download authenticates with.
 */
class FamilyShareMediaImage(
    uid: String,
    contentType: String?,
    fileContentMapper: FileContentMapper,
    private val cached: Boolean,
    val shouldDisplayInGallery: Boolean,
    tokenSource: ThumbnailTokenSource
) : CloudImage<ThumbnailTokenSource>(fileContentMapper.getHash(uid), contentType, tokenSource) {

    override fun isLocal(): Boolean {
        return cached
    }

    override fun isDownloading(): Boolean {
        return false
    }
}
