package com.minonia.android.share.sdk

import com.bridato.syncdrive.android.model.gui.description.dto.DescriptionItem
import com.minonia.android.cloudshare.ShareItemType
import com.minonia.android.cloudshare.exception.CloudShareException
import com.minonia.android.cloudshare.model.ShareableFolderItem
import com.minonia.android.cloudshare.retrofit.configuration.ShareConfiguration
import com.minonia.android.cloudshare.service.CloudShareServiceImpl
import com.minonia.android.share.api.ShareService
import com.minonia.android.share.api.ShareableItem
import com.minonia.android.share.api.ShareableItems
import com.minonia.android.share.sdk.model.ShareItemStore
import com.minonia.android.util.Logger2
import com.minonia.mobilecomponents.android.common.folderitems.FolderItem

/**
 * Share links for cloud items, as the print service interface asks for them: one public cloud
 * share is created for the items (blocking, so never on the main thread), and each item's share
 * link is that share's first link and its share id the share's uid, as the share link screen
 * reads a new share. The items of the current share are the share item store's selection; the
 * app's share flow keeps no share message, so there is none.
 */
class CloudShareLinkService(
    private val log: Logger2,
    private val cloudShareService: CloudShareServiceImpl,
    private val shareConfiguration: ShareConfiguration,
    private val shareItemStore: ShareItemStore
) : ShareService {

    override fun fetchShareableItems(items: List<FolderItem>): ShareableItems? {
        val shareable = items.filter { it.contentToken != null }.map {
            ShareableFolderItem(
                location = it.uri?.toString(),
                size = it.size,
                contentToken = it.contentToken,
                name = it.name,
                type = if (it.isContainer) ShareItemType.folder else ShareItemType.file
            )
        }
        if (shareable.isEmpty()) {
            log.debug(TAG, "fetchShareableItems: no item with a content token")
            return null
        }
        return try {
            val response = cloudShareService.shareBlocking(shareable, shareConfiguration) ?: return null
            val link = Link(response.links?.firstOrNull()?.href, response.uid)
            val byToken = shareable.associate { it.contentToken!! to link }
            object : ShareableItems {
                override fun itemsByContentToken(): Map<String, ShareableItem> = byToken
            }
        } catch (e: CloudShareException) {
            log.errorWithThrowable(TAG, "fetchShareableItems: share failed", e)
            null
        }
    }

    override fun getItems(): ArrayList<DescriptionItem> = ArrayList(shareItemStore.selectedItems)

    override fun getMessage(): String? = null

    private class Link(private val url: String?, private val id: String?) : ShareableItem {
        override fun shareUrl(): String? = url

        override fun shareId(): String? = id
    }

    private companion object {
        const val TAG = "CloudShareLinkService"
    }
}
