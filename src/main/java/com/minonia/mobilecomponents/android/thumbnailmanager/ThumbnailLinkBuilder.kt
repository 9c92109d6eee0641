/*
 * Builds a ThumbnailMediaImage for a folder item by acting as its own SaltSource.
 * buildThumbnailLink stores the item's content token in a field, then passes this object to the
 * UrlBuilder, whose request reads the token and parameters back through the overridden getters. A
 * cropped preview request is built when the thumbnail has bounds; otherwise a plain sized
 * thumbnail request is built. Because the token is instance state, each call overwrites the
 * previous one.
 */
package com.minonia.mobilecomponents.android.thumbnailmanager

import android.graphics.Rect
import com.minonia.mobilecomponents.android.common.folderitems.Attribute
import com.minonia.mobilecomponents.android.common.folderitems.FolderItem
import com.minonia.salt.UrlRequestBuilder
import com.minonia.salt.SaltSource
import com.minonia.salt.Thumbnail
import com.minonia.salt.UrlBuilder
import com.minonia.salt.configuration.modules.SaltModuleWrapper
import com.minonia.syncdrive.android.image.util.FileContentMapper

class ThumbnailLinkBuilder(private val fileContentMapper: FileContentMapper) : SaltSource {
    private lateinit var contentToken: String // content token of the current thumbnail
    /**
     * Created on its first read and then returned as the same instance each time after; this class
     * never adds entries to it.
     */
    private var parametersMap: LinkedHashMap<String, String>? = null

    override fun getAccessToken(): String? = null // no access token

    override fun getContentToken(): String  = contentToken // set by buildThumbnailLink

    override fun getParameters(): Map<String,String> =
        parametersMap ?: LinkedHashMap<String, String>().also { parametersMap = it }


    fun buildThumbnailLink(folderItem: FolderItem, thumbnail: Thumbnail, linkBuilder: UrlBuilder): ThumbnailMediaImage<Any> {
        // content token is used as an alternative in case there is no uid_key custom attribute
        // set content token; an item without one cannot be resolved
        contentToken = folderItem.contentToken ?: throw Exception()

        val rect: Rect? = thumbnail.bounds
        val saltModule: SaltModuleWrapper = linkBuilder.saltModule
        // Bounds present selects the preview task and a crop passed as left, right, top, bottom in
        // that order. Absent bounds selects the thumbnail task with size only. Both branches pass
        // height before width to addSize.
        val url: String? = if (rect != null) {
            // Reads contentToken, which was set above from this item.
            val previewRequest: UrlRequestBuilder = linkBuilder.createRequest(this, saltModule.getPreviewNetworkTask(contentToken))
            previewRequest.addSize(thumbnail.height, thumbnail.width)
            previewRequest.addCroppedImage(
                rect.left.toString(),
                rect.right.toString(),
                rect.top.toString(),
                rect.bottom.toString()
            )
            previewRequest.resolve()
        } else {
            val thumbnailRequest: UrlRequestBuilder =
                linkBuilder.createRequest(this, saltModule.getThumbnailNetworkTask(contentToken))
            thumbnailRequest.addSize(thumbnail.height, thumbnail.width)
            thumbnailRequest.resolve()
        }

        if (url != null) {
            // a 'uid_key' custom attribute replaces the content token as identifier
            val uidKey: String? = folderItem.customAttributes.fold(
                initial = contentToken,
                operation = { result: String?, attr: Attribute ->
                    if (attr.name == "uid_key") {
                        attr.value as String
                    } else {
                        result
                    }
                }
            )

            if (uidKey != null) {
                val link = createLink(uidKey, url)
                if (link != null) {
                    return link
                }
            }
        }
        // Reached when the resolved url is null, so no link is built for this item.
        throw Exception()
    }

    fun createLink(uid: String, url: String): ThumbnailMediaImage<Any> {
        return ThumbnailMediaImage(uid, url, fileContentMapper)
    }
}
