/*
 * Builds thumbnail links for client sync by passing the URI, file name and size flag straight to
 * the thumbnail provider and returning its link.
 */
package com.minonia.android.clientsync.implementation

import com.bridato.syncdrive.android.model.thumbnails.BaseThumbnailProvider
import com.minonia.mobilecomponents.android.clientsync.helper.UrlBuilder

class ThumbnailUrlProvider(
    private val thumbnailBuilder: BaseThumbnailProvider
) : UrlBuilder {

    override fun build(receivedURI: String, fileName: String, smallThumbnail: Boolean):String{
        return thumbnailBuilder.getThumbnailLink(receivedURI, fileName, smallThumbnail)
    }
}
