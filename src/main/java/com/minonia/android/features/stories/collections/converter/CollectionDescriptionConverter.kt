/*
 * Turns story collections and media identifiers into description items. A media id is split into a
 * repository and node id, which become an intersecting matcher run through the client sync
 * manager. The first matched folder item is mapped to a file node and passed to
 * remoteDescriptionFactory. Repository and content-token pairs take the same path through
 * getFolderItems. toStoryDescriptionItem copies collection fields, derives a title and resolves a
 * hero item, falling back to toDescriptionItem on the cover item. Lookups that find nothing yield
 * null, and the list builders drop those entries.
 */
package com.minonia.android.features.stories.collections.converter

import android.content.res.Resources
import com.att.personalcloud.R
import com.bridato.syncdrive.android.model.gui.description.RemoteDescriptionFactory2
import com.bridato.syncdrive.android.model.gui.description.dto.DescriptionItem
import com.bridato.syncdrive.android.model.thumbnails.ThumbnailRepository
import com.bridato.syncdrive.android.model.util.sync.clientsync.CloudAppFolderProvider
import com.minonia.android.clientsync.ClientSyncMapper
import com.minonia.android.features.stories.interfaces.StoryDescriptionItemMapper
import com.minonia.android.features.stories.model.StoryDescriptionItem
import com.minonia.android.features.stories.model.StoryItemDescription
import com.minonia.android.remote.highlights.HighlightsLocalizer
import com.minonia.android.util.Logger2
import com.minonia.mobilecomponents.android.clientsync.managers.ClientSyncManagerFactory
import com.minonia.mobilecomponents.android.clientsync.matcher.MediaMatcher
import com.minonia.mobilecomponents.android.clientsync.models.ClientSyncFolderItem
import com.minonia.mobilecomponents.android.clientsync.supportingclasses.ClientSyncAttribute
import com.minonia.mobilecomponents.android.clientsync.supportingclasses.Limit
import com.minonia.mobilecomponents.android.clientsync.supportingclasses.SortCriteria
import com.minonia.mobilecomponents.android.collectionmanager.model.ClientAttribute
import com.minonia.mobilecomponents.android.collectionmanager.model.Collection2

class CollectionDescriptionConverter(
    clientSyncManagerFactory: ClientSyncManagerFactory,
    private val remoteDescriptionFactory: RemoteDescriptionFactory2,
    private val searchQueryResultHelper: CloudAppFolderProvider,
    private val clientSyncUtil: ClientSyncMapper,
    private val localFileDao: ThumbnailRepository,
    private val resources: Resources,
    private val log: Logger2,
    private val collectionTitleProvider: HighlightsLocalizer,
) : StoryDescriptionItemMapper {

    /**
     * Created once per converter, so every lookup made by this instance reuses the same manager.
     */
    private val clientSyncManager = clientSyncManagerFactory.create()
    /**
     * The first attribute with a matching name wins when names repeat; no match or an empty list
     * gives an empty string.
     */
    private fun findValueByName(name: String, list: List<ClientAttribute>): String =
        list.firstOrNull{ it.name == name }?.value ?: ""

    /**
     * A null mediaId returns null without any query; otherwise the string overload does the work.
     */
    override fun toDescriptionItem(storyItemDescription: StoryItemDescription): DescriptionItem? =
        storyItemDescription.mediaId?.let { toDescriptionItem(it) }

    override fun toDescriptionItem(mediaId: String): DescriptionItem? {
        log.debug(TAG, "constructDescriptionItem, mediaId = %s", mediaId)
        // A media id has four ':'-separated parts; the last two identify the item
        val moribund = mediaId.split(':').let {
            // For example, "a:b:repo:node" gives Pair("repo", "node"). Three or five parts give
            // null, and the method returns null without querying.
            if (it.size == 4)
                Pair(it[2], it[3])
            else
                null
        }

        // Runs only when the split produced a pair, so malformed ids skip all sync work.
        moribund?.let { toBeResurrected ->
            val cloudDriveItemNodeId = emptySet<String>()
            val folderSelector = emptySet<SortCriteria>()
            // Intersecting the two matchers means an item must match both the repository and the
            // node id.
            val searchQuery = MediaMatcher().run {
                intersect(
                    arrayOf(
                        MediaMatcher(ClientSyncAttribute.REPOSITORY, toBeResurrected.first),
                        MediaMatcher(ClientSyncAttribute.NODE_ID, toBeResurrected.second)
                    ).asList()
                )
            }

            // The node id set and sort set are empty, so only searchQuery narrows the result.
            val toBeSearched = clientSyncManager.folderItemSource(cloudDriveItemNodeId, folderSelector, searchQuery)

            // A zero count is logged and falls through to the final null return.
            if (toBeSearched.count > 0) {
                val folderItems = searchQueryResultHelper.getItems(toBeSearched)
                val node =
                if (folderItems.isNotEmpty()) {
                    // Only the first item is mapped; any further matches are ignored.
                    val clientSyncFolderItem = folderItems[0] as ClientSyncFolderItem
                    ClientSyncMapper.toFileNode(clientSyncFolderItem)
                } else {
                    log.debug(TAG, "getFileNode, folderItems is empty")
                    null
                }
                return node?.let { remoteDescriptionFactory.createDescriptionItem(node, false, localFileDao) }
            } else {
                log.debug(TAG, "constructDescriptionItem, nodeId not found = %s", toBeResurrected.second)
            }
        }
        return null
    }

    override fun toDescriptionItems(mediaIdList: List<String>): List<DescriptionItem> =
        constructDescriptionItemList(mediaIdList)

    /**
     * Each pair is (repository, content token). Matching uses CONTENT_TOKEN rather than NODE_ID.
     * Unmatched pairs are skipped, so the result keeps input order but can be shorter than the
     * input.
     */
    fun constructDescriptionItemsFromFileInfo(
        fileInfoList: List<Pair<String, String>>
    ): ArrayList<DescriptionItem> {
        val descriptionItems = arrayListOf<DescriptionItem>()
        for (fileInfo in fileInfoList) {
            log.debug(TAG, "constructDescriptionItemFromFileInfo, fileInfo = $fileInfo")
            val description = run {
                val cloudDriveItemNodeId = emptySet<String>()
                val nodeFolderSelector = MediaMatcher().run {
                    intersect(
                        arrayOf(
                            MediaMatcher(ClientSyncAttribute.REPOSITORY, fileInfo.first),
                            MediaMatcher(ClientSyncAttribute.CONTENT_TOKEN, fileInfo.second)
                        ).asList()
                    )
                }
                // Limit.NONE fetches every match, but only the first one is used below.
                val folderItems = clientSyncManager.getFolderItems(nodeFolderSelector, Limit.NONE, cloudDriveItemNodeId, emptySet())
                // A first result of any other type counts as not found rather than being cast.
                if (folderItems.isNotEmpty() && folderItems[0] is ClientSyncFolderItem) {
                    val node = ClientSyncMapper.toFileNode(folderItems[0] as ClientSyncFolderItem)
                    remoteDescriptionFactory.createDescriptionItem(node, false, localFileDao)
                } else {
                    log.debug(TAG, "constructDescriptionItemFromFileInfo, contentToken not found = ${fileInfo.second}")
                    null
                }
            }
            description?.let { descriptionItems.add(it) }
        }
        return descriptionItems
    }
    /**
     * Each id runs its own query through toDescriptionItem; ids that resolve to null are dropped,
     * and order is kept.
     */
    fun constructDescriptionItemList(mediaIdList: List<String>): List<DescriptionItem> {
        val descriptionItems = mutableListOf<DescriptionItem>()
        for (mediaId in mediaIdList) {
            val descriptionItem = toDescriptionItem(mediaId)
            descriptionItem?.let { descriptionItems.add(it) }
        }
        return descriptionItems
    }

    fun toStoryDescriptionItem(collection: Collection2): StoryDescriptionItem {
        return StoryDescriptionItem().apply {
            storyId = collection.id
            // Missing start-date or end-date attributes leave these fields as empty strings.
            storyStartDate = findValueByName("start-date", collection.clientAttributes)
            storyEndDate = findValueByName("end-date", collection.clientAttributes)
            // A non-empty name is used as it is. Otherwise the name is localized from a pattern
            // chosen by source: an empty name with a source containing "flashbacks" uses the
            // flashback pattern. Any exception from that step is logged, and collection.name is
            // kept as it is.
            this.storyTitle =
                (collection.name.takeIf { it.isNotEmpty() } ?: try {
                    // A null source counts as not a flashback.
                    val isFlashback = collection.source?.contains("flashbacks") ?: false
                    collectionTitleProvider.localize(
                        collection, when {
                            isFlashback -> resources.getString(R.string.remote_flashback_default_title_pattern)
                            else -> resources.getString(R.string.remote_highlight_default_title_pattern)
                        })
                } catch (e: Exception) {
                    log.error(TAG, "getStoryTitle", e)
                    collection.name
                })
            // renamedTitle starts equal to whatever title was just derived.
            renamedTitle = storyTitle
            // The collection id serves as both storyId and contentToken.
            contentToken = collection.id
            totalStoryItemsCount = collection.mediaItemsCount
            storyMediaIdList = collection.collectionItems.map { it.uri }
            storyTemplate = collection.source
            // Same test as in the title branch, so the flag and the chosen title pattern agree.
            isFlashback = collection.source?.contains("flashbacks") ?: false

            val folderItem = collection.folderItem
            if (folderItem != null) {
                // Only a ClientSyncFolderItem is mapped; other folder item types leave heroItem
                // untouched here.
                heroItem = (folderItem as? ClientSyncFolderItem)
                    ?.let { item ->
                        ClientSyncMapper.toFileNode(item).let { node ->
                            remoteDescriptionFactory.createDescriptionItem(node, false, localFileDao)
                        }
                    }
            }
            // Reached when there is no folder item, it has the wrong type, or no description came
            // out of it; the cover item is then resolved through toDescriptionItem.
            if (heroItem == null) {
                log.debug(
                    TAG,
                    "Something went wrong with the recovery of heroItem with the FolderItem: %s, %s",
                    folderItem?.uri,
                    folderItem
                )
                heroItem = collection.coverItem?.let { toDescriptionItem(it) }
            }
        }
    }

    fun convertCollections(
        collections: List<Collection2>,
    ): ArrayList<StoryDescriptionItem> {
        // Collections with a count of zero or less are dropped before mapping. For example, counts
        // [3, 0, 5] produce two story items, in input order.
        val nonEmptyCollections = collections.filter { it.mediaItemsCount > 0 }
        return ArrayList(nonEmptyCollections.map(::toStoryDescriptionItem))
    }
	
	private companion object {
        private const val TAG = "a"
    }
}
