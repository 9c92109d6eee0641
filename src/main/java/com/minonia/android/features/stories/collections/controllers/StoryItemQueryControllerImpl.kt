/*
 * Serves story contents from the collection manager service and removes items from stories. Each
 * read turns the query's 1-based startItem and its pageSize into an offset and limit for
 * getCollectionItems. query wraps the returned page as StoryItemDescription entries in a
 * DescriptionContainer and delivers it on the main dispatcher. getMemoryDescriptionItem converts
 * the same page plus the cover into one MemoryDescriptionItem. The class is its own CoroutineScope
 * and switches between the dispatchers supplied by the DispatcherProvider.
 */
package com.minonia.android.features.stories.collections.controllers

import com.bridato.syncdrive.android.model.datalayer.gui.callback.AbstractGuiCallback
import com.bridato.syncdrive.android.model.gui.description.dto.DescriptionContainer
import com.bridato.syncdrive.android.model.gui.description.dto.MemoryDescriptionItem
import com.bridato.syncdrive.android.model.gui.description.dto.query.CloudAppListQueryDto
import com.bridato.syncdrive.android.model.gui.description.dto.query.CloudAppListQueryDtoImpl
import com.minonia.android.coroutines.DispatcherProvider
import com.minonia.android.features.stories.collections.converter.CollectionDescriptionConverter
import com.minonia.android.features.stories.interfaces.StoryQueryHandler
import com.minonia.android.features.stories.model.AbstractCursorDescriptionItem
import com.minonia.android.features.stories.model.StoryItemDescription
import com.minonia.mobilecomponents.android.collectionmanager.model.CollectionItemsUpdateRequest
import com.minonia.mobilecomponents.android.collectionmanager.network.CollectionManagerService
import javax.inject.Provider
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * The StoryItemQueryControllerImpl is handling requests like querying story items and removing
 * items from a story. Interacting with the collection manager.
 * */
class StoryItemQueryControllerImpl(private val collectionManagerServiceProvider: Provider<CollectionManagerService>,
                                   private val converter: CollectionDescriptionConverter,
                                   private val contextPool: DispatcherProvider) :
    StoryQueryHandler, CoroutineScope {

    /**
     * Return the content of the story as descriptionItem
     * */
    override fun query(query: CloudAppListQueryDto, callback: AbstractGuiCallback<Any?>) {

        // Service errors arrive here already wrapped once and are wrapped again; onError is called
        // without switching to the main dispatcher.
        getItemsFromStory(query) { items, totalItemCount, exception ->
            if (exception != null) {
                callback.onError(Exception(exception))
            } else {

                val imageItems = mutableListOf<AbstractCursorDescriptionItem>()
                items.forEach { item ->
                    StoryItemDescription(false).apply {
                        // Each entry keeps the story id so removeFromStory can tell which
                        // collection to update. The pair's first value is the media uri and the
                        // second is the item id, which is empty when the service had none.
                        storyId = query.filterUid
                        mediaId = item.first
                        identifier = item.second
                        imageItems.add(this)
                    }
                }

                // Only the success path moves to the main dispatcher before calling back.
                launch(contextPool().getMainDispatcher()) {

                    val result: DescriptionContainer<AbstractCursorDescriptionItem> =
                        DescriptionContainer<AbstractCursorDescriptionItem>().apply {
                            // This is the 1-based index of the last returned item: startItem 21
                            // with 20 items gives 40, and an empty page at startItem 1 gives 0.
                            totalCount = query.startItem + imageItems.size - 1
                            resultList = imageItems
                            startItem = query.startItem
                            endItem = query.startItem + imageItems.size
                            // With 40 as above and a story of 40 media items, this is the last
                            // container; with 45, more pages follow.
                            isFinalContainer = totalCount >= totalItemCount
                            isFirstContainer =
                                query.startItem == 1
                        }
                    callback.onSuccess(result)
                }
            }
        }
    }

    /**
     * These accessors expose the injected dispatchers and converter through functions.
     */
    fun contextPool() = contextPool

    fun converter() = converter

    /**
     * Reads the image items from the selected Story.
     * @param query contains information's about the story and the requested page.
     * @param result receiving pairs of media uri and item id, the total count of items and an
     * exception if it exist on case of error.
     * */
    fun getItemsFromStory(
        query: CloudAppListQueryDto,
        result: (
            items: List<Pair<String, String>>,
            totalItemCount: Int,
            exception: Exception?) -> Unit
    ) {
        // startItem is 1-based while the service takes a zero-based offset, so startItem 1 reads
        // from offset 0.
        collectionManagerServiceProvider.get().getCollectionItems(
            collectionId = query.filterUid,
            offset = query.startItem - 1,
            limit = query.pageSize
        ) { collection, err ->
            if (err != null) {
                result.invoke(
                    listOf(),
                    0,
                    Exception(err)
                )
            } else if (collection == null) {
                // A missing collection is reported as an empty success with a total of 0, not as
                // an error.
                result.invoke(
                    listOf<Pair<String, String>>(),
                    0,
                    null
                )
            } else {
                // Mapping runs on the default dispatcher, so only this branch invokes result
                // there; the other two call it directly from the service callback.
                launch(contextPool().getDefaultDispatcher()) {
                    // Items without an id get an empty identifier.
                    val memory = collection.collectionItems.map { Pair(it.uri,
                                                                       it.id ?: "") }
                    result.invoke(
                        memory,
                        collection.mediaItemsCount,
                        null
                    )
                }
            }
        }
    }

    /**
     * Loads the story's cover and items as a MemoryDescriptionItem.
     */
    fun getMemoryDescriptionItem(
        query: CloudAppListQueryDtoImpl,
        result: (item: MemoryDescriptionItem?) -> Unit
    ) {
        // The paging matches getItemsFromStory, but any error is ignored and treated like a
        // missing collection, yielding null.
        collectionManagerServiceProvider.get().getCollectionItems(
            collectionId = query.filterUid,
            offset = query.startItem - 1,
            limit = query.pageSize
        ) { collection, _ ->
            if (collection != null) {

                val cover = collection.coverItem?.let { converter().toDescriptionItem(it) }

                val listOfMedias = converter().constructDescriptionItemList(
                    collection.collectionItems.map { it.uri }
                )
                val memory = MemoryDescriptionItem(cover, listOfMedias).apply {
                    // Both the group UID and the collection name are set from the collection id.
                    this.setGroupUID(collection.id)
                    this.setCollectionName(collection.id)
                    // This is the story's total media count, not the size of this page.
                    this.numberOfElements = collection.mediaItemsCount
                }

                result.invoke(
                    memory
                )
            } else {
                result.invoke(null)
            }
        }
    }

    fun removeFromStory(
        selectedItems: List<StoryItemDescription>,
        onComplete: (error: Throwable?) -> Unit
    ) {
        // Identifiers are collected from every selected item that has one; items lacking an
        // identifier are skipped.
        val identifier = mutableListOf<String>()
        var storyUid = ""
        selectedItems.forEach { current ->
            if (current != null && current.identifier != null) {
                if (storyUid.isEmpty()) {
                    // The story id comes from the first usable item only, so every identifier is
                    // removed from that one story, and selections are expected to come from a
                    // single story.
                    storyUid = current.storyId
                }
                identifier.add(current.identifier)
            }
        }

        // The service's response is dropped; onComplete only learns whether an error occurred.
        collectionManagerServiceProvider.get().updateCollectionItems(
            storyUid,
            CollectionItemsUpdateRequest().apply {
                removeItems = identifier
            }
        ) { _, error -> onComplete.invoke(error) }
    }

    /**
     * Adding the main dispatcher replaces the default one, because both use the
     * ContinuationInterceptor key, so a plain launch would run on main. No Job is included, so
     * launched coroutines have no cancellable parent.
     */
    override val coroutineContext: CoroutineContext
        get() = (contextPool.getDefaultDispatcher() as CoroutineContext) + contextPool.getMainDispatcher()
}
