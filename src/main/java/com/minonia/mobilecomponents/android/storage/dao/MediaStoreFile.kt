package com.minonia.mobilecomponents.android.storage.dao

import android.net.Uri

/**
 * Data object describing a media store entry
 *
 * @property relativePath the relative path of the media object
 * @property uri the uri for the media object
 * @property size size of the media object
 * @property lastModified last modified time of the media object
 */
data class MediaStoreFile(
    val relativePath: String?,
    val uri: Uri?,
    val size: Long,
    val lastModified: Long
)
