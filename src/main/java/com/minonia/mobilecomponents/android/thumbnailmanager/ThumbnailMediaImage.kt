package com.minonia.mobilecomponents.android.thumbnailmanager

import com.minonia.syncdrive.android.image.media.CloudImage
import com.minonia.syncdrive.android.image.util.FileContentMapper

/**
 * CloudImage used for thumbnails, keyed by the hash that fileContentMapper gives for the url
 * @param url the image url
 * @param uid the media uid
 * @param fileContentMapper maps the url to its hash
 */
class ThumbnailMediaImage<T>(url: String, uid: String, fileContentMapper: FileContentMapper) :
    CloudImage<T?>(fileContentMapper.getHash(url), uid, null) {
    /**
     * Both flags are fixed, so this image always reports itself as cached locally and never as
     * downloading.
     */
    private val remote = false
    private var cached = true

    /**
     * Always true, since cached is never reassigned.
     */
    override fun isLocal(): Boolean {
        return cached
    }

    override fun isDownloading(): Boolean {
        return remote
    }
}
