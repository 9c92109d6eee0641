/*
 * Loads story pages and single stories from a remote highlights source, converts the returned
 * collections into description items, and hands them back through GUI callbacks or a suspend call.
 * queryStories picks the collection type from the query's typeOfItem and fetches one page. A
 * shared completion callback builds a DescriptionContainer off the main thread and then reports to
 * the caller on the main dispatcher. getStories blocks on getLastStories, which suspends until the
 * remote callback resumes it and takes its collection types from feature flags. Delete and rename
 * go through the collection manager service and pass only the error to the caller.
 */
package com.minonia.android.features.stories.collections.controllers

import com.bridato.syncdrive.android.model.configuration.FeatureConfig
import com.bridato.syncdrive.android.model.datalayer.gui.callback.GuiCallback
import com.bridato.syncdrive.android.model.gui.description.dto.DescriptionContainer
import com.bridato.syncdrive.android.model.gui.description.dto.query.CloudAppListQueryDto
import com.minonia.android.coroutines.DispatcherProvider
import com.minonia.android.features.stories.collections.converter.CollectionDescriptionConverter
import com.minonia.android.features.stories.interfaces.StoryDataSource
import com.minonia.android.features.stories.model.AbstractCursorDescriptionItem
import com.minonia.android.features.stories.model.StoryDescriptionItem
import com.minonia.android.remote.highlights.HighlightsRemoteSource
import com.minonia.android.util.Logger2
import com.minonia.mobilecomponents.android.collectionmanager.model.CollectionRequest
import com.minonia.mobilecomponents.android.collectionmanager.model.CollectionsResponse
import com.minonia.mobilecomponents.android.collectionmanager.network.CollectionManagerService
import javax.inject.Provider
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext

class StoryQueryControllerImpl(
    private val log: Logger2,
    private val collectionManagerServiceProvider: Provider<CollectionManagerService>,
    private val remoteHighlightsManagerService: HighlightsRemoteSource,
    val converter: CollectionDescriptionConverter,
    val contextPool: DispatcherProvider,
    private val featureManagerProvider: Provider<FeatureConfig>
) : StoryDataSource, CoroutineScope {
    /**
     * Both dispatchers are keyed as the continuation interceptor, so the right-hand main
     * dispatcher replaces the default one, and a plain launch in this scope runs on main.
     */
    override val coroutineContext: CoroutineContext
        get() = (contextPool.defaultDispatcher as CoroutineContext) + contextPool.mainDispatcher

    override fun queryStories(
        query: CloudAppListQueryDto,
        callback: GuiCallback<DescriptionContainer<AbstractCursorDescriptionItem>>
    ) {
        // Two typeOfItem strings count as flashback queries, and both fetch the same flashbacks
        // collection type.
        val fromFlashbacks =
            query.typeOfItem == "GALLERY_FLASHBACKS" ||
                TYPE_QUERY_GALLERY_WITH_SPECIFIC_FLASHBACK == query.typeOfItem
        val completionCallback: (CollectionsResponse?, Throwable?) -> Unit = { response, throwable ->
            if (throwable != null) {
                // The failure is wrapped in a new Exception and delivered on the main dispatcher.
                launch(contextPool.mainDispatcher) { callback.onError(Exception(throwable)) }
            } else if (response?.getCollections().isNullOrEmpty()) {
                // answer successfully with an empty, final container to indicate the end of the list
                launch(contextPool.mainDispatcher) {
                    // A null or empty response closes the list with a final, empty container.
                    callback.onSuccess(buildContainer(query, converter.convertCollections(emptyList()), true))
                }
            } else {
                // Response.collections are not null here
                val collections = response?.getCollections()
                // The non-null assertions hold because the null and empty cases were handled
                // above. Conversion runs on the default dispatcher and onSuccess runs on main.
                launch(contextPool.mainDispatcher) {
                    val result = withContext(contextPool.defaultDispatcher) {
                        buildContainer(
                            query,
                            converter.convertCollections(collections!!),
                            response!!.getLast()
                        )
                    }

                    callback.onSuccess(result)
                }
            }
        }

        when {
            // The page starts at query.startItem and holds up to query.pageSize items.
            query.typeOfItem == TYPE_QUERY_GALLERY_STORIES ->
                remoteHighlightsManagerService.fetchHighlightsPage(query.startItem, query.pageSize,
                    arrayOf(COLLECTION_TYPE_HIGHLIGHTS), completionCallback)

            fromFlashbacks ->
                remoteHighlightsManagerService.fetchHighlightsPage(query.startItem, query.pageSize,
                    arrayOf(COLLECTION_TYPE_FLASHBACKS), completionCallback)

            else -> {
                // Unlike the other branches, this error reaches the callback at once on the
                // caller's thread, with no launch.
                log.d(TAG, "No query type supported. %s", query.typeOfItem)
                callback.onError(IllegalArgumentException("No query type supported."))
            }
        }
    }

    /**
     * A null collection gives null to completion. The callback's second argument is ignored.
     */
    override fun loadStory(storyId: String, completion: (StoryDescriptionItem?) -> Unit) {
        remoteHighlightsManagerService.fetchHighlights({ collection, _ ->
            completion(collection?.let { converter.toStoryDescriptionItem(collection) })
        }, storyId)
    }

    /**
     * Blocks the calling thread until getLastStories resumes, asking for HEADER_SIZE (8) stories.
     */
    override fun getStories(): List<StoryDescriptionItem> = runBlocking { getLastStories(HEADER_SIZE) }

    suspend fun getLastStories(more: Int): List<StoryDescriptionItem> {
        // Each branch resumes the continuation exactly once. The throwable is ignored, so a failed
        // fetch with no response returns an empty list.
        return suspendCoroutine { cont ->
            val collectionsResponseConsumer: (CollectionsResponse?, Throwable?) -> Unit = { response, _ ->
                if (response?.getCollections().isNullOrEmpty()) {
                    cont.resume(emptyList())
                } else {
                    launch(contextPool.mainDispatcher) {
                        val storiesItems = withContext(contextPool.defaultDispatcher) {
                            converter.convertCollections(response!!.getCollections()!!)
                        }

                        cont.resume(storiesItems)
                    }
                }
            }

            // With both flags on, the array is ["highlights", "flashbacks"]. With neither on, no
            // fetch is made and the consumer gets null, which resumes with an empty list.
            var featureTypes = emptyArray<String>()
            if (featureManagerProvider.get().isServerHighlightsEnabled())
                featureTypes += arrayOf(COLLECTION_TYPE_HIGHLIGHTS)
            if (featureManagerProvider.get().isFeatureEnabled("serverFlashbacks"))
                featureTypes += arrayOf(COLLECTION_TYPE_FLASHBACKS)

            if (featureTypes.isEmpty()) {
                collectionsResponseConsumer(null, null)
            } else {
                // Always starts at item 1 and asks for up to `more` items.
                remoteHighlightsManagerService.fetchHighlightsPage(1, more,
                    featureTypes, collectionsResponseConsumer)
            }
        }
    }

    fun deleteStory(storyId: String, completion: (Throwable?) -> Unit) {
        // Only the error reaches completion. It is null on success.
        collectionManagerServiceProvider.get().deleteCollection({ _, e -> completion(e) }, storyId)
    }

    fun renameStory(storyId: String, newName: String, completion: (Throwable?) -> Unit) {
        // The request sets only the name, so only the name is changed.
        collectionManagerServiceProvider.get()
            .updateCollection(storyId, CollectionRequest().apply { setName(newName) }) { _, e ->
                completion(e)
            }
    }

    private fun buildContainer(
        dto: CloudAppListQueryDto,
        list: List<AbstractCursorDescriptionItem>,
        isLastPage: Boolean
    ): DescriptionContainer<AbstractCursorDescriptionItem> {
        return DescriptionContainer<AbstractCursorDescriptionItem>().apply {
            // With startItem 1 and 20 items: totalCount 20, endItem 21, isFirstContainer true.
            // With startItem 21 and an empty list: totalCount 20, endItem 21.
            totalCount = dto.startItem + list.size - 1
            resultList = list
            startItem = dto.startItem
            endItem = dto.startItem + list.size
            isFinalContainer = isLastPage
            isFirstContainer = dto.startItem == 1
        }
    }

    companion object {
        private const val TAG = "StoryQueryControllerImpl"
        private const val COLLECTION_TYPE_HIGHLIGHTS = "highlights"
        private const val COLLECTION_TYPE_FLASHBACKS = "flashbacks"
        private const val TYPE_QUERY_GALLERY_WITH_SPECIFIC_FLASHBACK = "TYPE_GALLERY_WITH_SPECIFIC_FLASHBACK"
        private const val TYPE_QUERY_GALLERY_STORIES = "GALLERY_STORIES"
        /**
         * Page size used by getStories.
         */
        private const val HEADER_SIZE = 8
    }
}
