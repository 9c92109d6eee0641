/*
 * Turns story ids, story description items or file-info pairs into GUI description items, then
 * plays, downloads or shares them, and passes rename, remove and delete requests to the story
 * query controllers. Most actions go through convertStoryToDescription, which loads each story's
 * items on the default dispatcher and hands the combined list to the caller's lambda on the main
 * dispatcher. Callback-style controller queries are wrapped in suspendCoroutine so they can be
 * awaited. Results come back through lambdas or listener objects rather than return values, and
 * each launch names its own dispatcher on top of this scope's context.
 */
package com.minonia.android.features.stories.collections.controllers

import androidx.fragment.app.FragmentActivity
import com.bridato.syncdrive.android.model.actions.ActionListener
import com.bridato.syncdrive.android.model.gui.description.dto.AbstractDescriptionItem
import com.bridato.syncdrive.android.model.gui.description.dto.DescriptionItem
import com.bridato.syncdrive.android.model.gui.description.dto.MemoryDescriptionItem
import com.bridato.syncdrive.android.model.gui.description.dto.query.CloudAppListQueryDto
import com.bridato.syncdrive.android.model.gui.description.dto.query.CloudAppListQueryDtoImpl
import com.bridato.syncdrive.android.ui.gui.fragments.StoryListFragment
import com.bridato.syncdrive.android.ui.util.FileUtils
import com.minonia.android.coroutines.DispatcherProvider
import com.minonia.android.features.stories.builder.StoryBuilder
import com.minonia.android.features.stories.collections.converter.CollectionDescriptionConverter
import com.minonia.android.features.stories.dto.StoryQueryDto
import com.minonia.android.features.stories.interfaces.StoryActionsHandler
import com.minonia.android.features.stories.interfaces.StoryOperationCallback
import com.minonia.android.features.stories.model.AbstractCursorDescriptionItem
import com.minonia.android.features.stories.model.StoryDescriptionItem
import com.minonia.android.features.stories.player.StoryPlayer
import com.minonia.android.features.stories.views.DialogDismissCallback
import com.minonia.android.features.stories.views.StoryDataViewFragment
import com.minonia.android.features.stories.views.StoryRemoveListener
import com.minonia.android.share.api.ShareLauncher
import com.minonia.android.util.Logger2
import com.minonia.mobilecomponents.android.dvtransfer.download.helper.DownloadHelper
import kotlin.coroutines.CoroutineContext
import com.minonia.android.features.stories.model.StoryItemDescription
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext

/**
 * contextPool and log are plain constructor parameters that are copied into the properties
 * declared below.
 */
class StoryActionProviderImpl(
    private val storyItemQueryControllerImpl: StoryItemQueryControllerImpl,
    private val storyToDescriptionItemConverterImpl: CollectionDescriptionConverter,
    private val storyQueryController: StoryQueryControllerImpl,
    private val shareServiceApi: ShareLauncher,
    private val downloadHelper: DownloadHelper,
    private val storyPlayerHelper: StoryPlayer,
    private val storyPlayerBuilder: StoryBuilder,
    utils: FileUtils,
    contextPool: DispatcherProvider,
    log: Logger2) : StoryActionsHandler, CoroutineScope {

    /**
     * These return fixed answers whatever the provider's state: empty, loading and not in
     * selection mode.
     */
    override fun isEmpty() = true
    override fun isLoading() = true
    override fun isSelectionMode(): Boolean = false

    val contextPool = contextPool
    private val log = log

    /**
     * When both values are dispatchers they share the ContinuationInterceptor key, so the
     * right-hand mainDispatcher replaces defaultDispatcher in the sum. Launches here pass their
     * own dispatcher, which overrides this default.
     */
    override val coroutineContext: CoroutineContext
        get() = (contextPool.defaultDispatcher as CoroutineContext) + contextPool.mainDispatcher

    override fun playStory(
        activity: FragmentActivity, queryDto: CloudAppListQueryDto, selectedItem: StoryDescriptionItem,
        fileActionListener: ActionListener
    ) {
        // Only the selected story's id is converted. The lambda gets all its loaded items on the
        // main dispatcher, builds a story of the item's storyType from them and plays it with the
        // query's typeOfItem.
        convertStoryToDescription(listOf(selectedItem.storyId)) {
            val storyType = selectedItem.storyType
            val storyGenerator = selectedItem.generatedType
            val storyTemplate = selectedItem.storyTemplate
            val story = storyPlayerBuilder.buildStory(storyType, it)
            storyPlayerHelper.playStory(story, activity, queryDto.typeOfItem, fileActionListener)
        }
    }

    override fun <T : AbstractCursorDescriptionItem> launchPrintShop(
        fragment: StoryListFragment<T>?,
        queryDto: CloudAppListQueryDto,
        selectedItems: List<AbstractCursorDescriptionItem>,
        source: String?,
        type: String?
    ) {
    }

    /*
     * takes story descriptions in input, converts them to gui items and downloads them
     */
    override fun loadItems(selectedItems: List<StoryDescriptionItem>, result: (List<DescriptionItem>) -> Unit) {
        // Items with a null storyId are dropped before conversion. Example: three resulting items
        // start one background batch, one item is downloaded directly, and none starts no
        // download; result is called in every case, even with an empty list.
        convertStoryToDescription(extractStoryIds(selectedItems)) {
            if (it.isNotEmpty()) {
                if (it.size > 1) downloadHelper.downloadInBackground(it, false, false) else downloadHelper.download(it[0])
            }
            result(it)
        }
    }

    override fun loadDescriptions(descriptionItems: List<String>, result: (List<DescriptionItem>) -> Unit) {
        // Same download rule as loadItems, but the strings are used directly as story ids.
        convertStoryToDescription(descriptionItems) {
            if (it.isNotEmpty()) {
                if (it.size > 1) downloadHelper.downloadInBackground(it, false, false) else downloadHelper.download(it[0])
            }
            result(it)
        }
    }

    override fun fetchDescriptions(fileInfo: List<Pair<String, String>>, result: (List<DescriptionItem>) -> Unit) {
        // Conversion, download and the result callback all run on the default dispatcher, so
        // unlike loadItems the result lambda is not invoked on the main dispatcher.
        launch(contextPool.defaultDispatcher) {
            val descriptions = storyToDescriptionItemConverterImpl.constructDescriptionItemsFromFileInfo(fileInfo)
            if (descriptions.isNotEmpty()) {
                if (descriptions.size > 1) downloadHelper.downloadInBackground(descriptions, false, false) else downloadHelper.download(descriptions[0])
            }
            result(descriptions)
        }
    }

    override fun shareCollection(
        activity: FragmentActivity,
        queryDto: CloudAppListQueryDto,
        selectedItems: List<StoryDescriptionItem>,
        source: String?,
        storiesTemplates: List<String>,
        listener: (Boolean) -> Unit
    ) {
        convertStoryToDescription(extractStoryIds(selectedItems)) {
            // An empty conversion skips the launcher and reports false; otherwise the listener
            // gets whatever shareWithLauncher returns.
            val result = if (it.isNotEmpty()) shareItems(activity, queryDto, it, source, storiesTemplates) else false
            listener(result)
        }
    }

    override fun shareCollection(
        activity: FragmentActivity,
        dto: StoryQueryDto,
        storyId: String,
        source: String?,
        type: String?,
        listener: (Boolean) -> Unit
    ) {
        launch(contextPool.mainDispatcher) {
            val itemList = withContext(contextPool.defaultDispatcher) {
                // runBlocking keeps this default-dispatcher thread waiting until the controller
                // callback resumes loadMemoryItemsFromStory.
                runBlocking { loadMemoryItemsFromStory(storyId) }

            }
            val result = if (itemList != null) {
                // A non-empty type becomes a one-element template list, and a null or empty type
                // gives an empty list. A null memory item reports false without sharing.
                shareItems(activity, dto, listOf(itemList), source, if (!type.isNullOrEmpty()) listOf(type!!) else emptyList())
            } else {
                false
            }
            listener(result)
        }
    }

    override fun shareFiles(
        activity: FragmentActivity,
        dto: StoryQueryDto,
        fileInfo: List<Pair<String, String>>,
        source: String?,
        type: String?,
        listener: (Boolean) -> Unit
    ) {
        launch(contextPool.defaultDispatcher) {
            // Items are built on the default dispatcher and the share call runs on the main
            // dispatcher; after withContext returns, the listener runs back on the default
            // dispatcher.
            val descItems = storyToDescriptionItemConverterImpl.constructDescriptionItemsFromFileInfo(fileInfo)
            val shareResult = withContext(contextPool.mainDispatcher) {
                if (descItems.isNotEmpty()) shareItems(activity, dto, descItems, source, if (!type.isNullOrEmpty()) listOf(type!!) else emptyList()) else false
            }
            listener(shareResult)
        }
    }

    override fun updateStoryTitle(storyId: String, storyNewTitle: String, listener: StoryOperationCallback) {
        storyQueryController.renameStory(storyId, storyNewTitle) {
            // A null callback value means success. Any other value is wrapped as the cause of a
            // new Exception passed to onError.
            if (it == null) listener.onSuccess() else listener.onError(Exception("rename failed", it))
        }
    }

    override fun removeFromStory(selectedItems: List<AbstractDescriptionItem>, listener: StoryRemoveListener) {
        // Only StoryItemDescription instances are sent for removal; other items are dropped, and
        // an all-other selection sends an empty list.
        storyItemQueryControllerImpl.removeFromStory(selectedItems.filterIsInstance<StoryItemDescription>()) {
            if (it == null) listener.onSuccess() else listener.onError(Exception("remove failed", it))
        }
    }

    override fun delete(storyId: String, dismissCallback: DialogDismissCallback) {
        // Same null-means-success convention as rename, reported through the dialog dismiss
        // callback.
        storyQueryController.deleteStory(storyId) {
            if (it == null) dismissCallback.onSuccess() else dismissCallback.onError(Exception("delete failed", it))
        }
    }

    override fun saveAsAlbum(
        fragment: StoryDataViewFragment?,
        item: StoryDescriptionItem?,
        otherFragment: StoryDataViewFragment?
    ) {
    }

    /**
     * Keeps input order and duplicates, skipping null items and null ids. Example: [a, null, a]
     * gives [a, a].
     */
    private fun extractStoryIds(storyDescItems: List<StoryDescriptionItem?>): ArrayList<String> {
        val storyItems: ArrayList<String> = ArrayList()
        for (item in storyDescItems) {
            val storyId = item?.storyId
            if (storyId != null) {
                storyItems += storyId
            }
        }
        return storyItems
    }

    private fun shareItems(
        activity: FragmentActivity,
        dto: CloudAppListQueryDto,
        items: List<DescriptionItem>,
        searchType: String?,
        storyTemplates: List<String>
    ): Boolean {
        // The boolean and trailing null arguments are fixed; searchType is the caller's source
        // string.
        return shareServiceApi.shareWithLauncher(activity, items, dto, false, true, searchType, storyTemplates, null)
    }

    /*
     * converts story ids to gui descriptions items
     */
    fun convertStoryToDescription(
        storyIds: List<String>,
        result: (List<DescriptionItem>) -> Unit
    ) {
        // Story ids are loaded one after another on the default dispatcher and their items are
        // appended in id order. An empty id list still delivers an empty list to result on the
        // main dispatcher.
        launch(contextPool.mainDispatcher) {
            val list = withContext(contextPool.defaultDispatcher) {
                val descList = ArrayList<DescriptionItem>()
                storyIds.forEach {
                    // load story items sync
                    descList.addAll(runBlocking { loadItemsFromStory(it) })
                }
                descList
            }
            result(list)
        }
    }

    /**
     * Requests a single page of the story's scenes, starting at item 1 with a page size of 40; no
     * further pages are requested here.
     */
    private suspend fun loadItemsFromStory(storyId: String): List<DescriptionItem> = suspendCoroutine { cont ->
        val query = CloudAppListQueryDtoImpl("TYPE_STORY_WITH_SPECIFIC_SCENES")
        query.filterUid = storyId
        query.startItem = 1
        query.pageSize = 40
        // The continuation is resumed from inside the controller callback, so each query must call
        // it exactly once; a second resume of the same continuation throws IllegalStateException.
        storyItemQueryControllerImpl.getItemsFromStory(query) { items, _, _ ->
            val result = items.map {
                // Only the first element of each returned pair is kept for conversion.
                it.first
            }
            cont.resume(storyToDescriptionItemConverterImpl.constructDescriptionItemList(result))
        }
    }

    /**
     * Uses the same single-page query as loadItemsFromStory but yields one nullable memory item
     * instead of a list.
     */
    private suspend fun loadMemoryItemsFromStory(storyId: String): MemoryDescriptionItem? = suspendCoroutine { cont ->
        val query = CloudAppListQueryDtoImpl("TYPE_STORY_WITH_SPECIFIC_SCENES")
        query.filterUid = storyId
        query.startItem = 1
        query.pageSize = 40
        storyItemQueryControllerImpl.getMemoryDescriptionItem(query) {
            cont.resume(it)
        }
    }
}
