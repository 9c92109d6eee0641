/*
 * Wraps a UID and/or URL, with the content mapper and safety flag, into an ImageDescriptionDto
 * returned as a media item; its connection-wrapper side supplies no providers, as all four getters
 * return null.
 */
package com.bridato.syncdrive.android.model.thumbnails

import com.bridato.syncdrive.android.model.gui.description.dto.ImageDescriptionDto
import com.bridato.syncdrive.android.model.network.ConnectionWrapper
import com.minonia.mobilecomponents.android.dvapi.interfaces.dv.DvApi
import com.minonia.syncdrive.android.image.media.MediaItem
import com.minonia.syncdrive.android.image.util.FileContentMapper
import javax.inject.Provider

class GenericMediaImageFactory : MediaImageFactory, ConnectionWrapper {
    override fun create(
        uid: String?,
        url: String?,
        fileContentMapper: FileContentMapper,
        safetyEnabled: Boolean
    ): MediaItem<*> {
        // Only the case where both are null is rejected, and with a plain Throwable rather than an
        // Exception; either value alone may be null.
        if (uid == null && url == null) {
            throw Throwable("The UID and URL can't be null at the same time... ")
        }
        return ImageDescriptionDto<Any?>(uid, url, fileContentMapper, safetyEnabled, 40)
    }

    override fun getUidProvider(): Provider<String>? = null
    override fun getTokenProvider(): Provider<String>? = null
    override fun getDvApiProvider(): Provider<DvApi>? = null
    override fun getDvAddressProvider(): Provider<String>? = null
}
