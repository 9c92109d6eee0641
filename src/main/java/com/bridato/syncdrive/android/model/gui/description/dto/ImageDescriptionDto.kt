/*
 * Wraps a file path as a CloudImage keyed by FileContentMapper's hash of that path. It reports
 * local exactly when built with cached true, and never reports downloading.
 */
package com.bridato.syncdrive.android.model.gui.description.dto

import com.minonia.syncdrive.android.image.media.CloudImage
import com.minonia.syncdrive.android.image.util.FileContentMapper

class ImageDescriptionDto<T>(
    filePath: String?,
    model: String?,
    fileContentMapper: FileContentMapper,
    private val cached: Boolean,
    @Suppress("UNUSED_PARAMETER") index: Int = 0
) : CloudImage<T?>(fileContentMapper.getHash(filePath), model, null) {

    override fun isLocal(): Boolean {
        return cached
    }

    override fun isDownloading(): Boolean {
        return animated
    }

    private val animated = false
}
