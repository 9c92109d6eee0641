/*
 * Implements the story actions for the legacy story source by turning selected story items into
 * their media description items and passing them to player, share, download, album and print
 * helpers. collectDescriptionItems is the shared step: it converts each story's media id list
 * through the story item converter and appends the results, moving the last story's hero item to
 * the end. Several interface operations do nothing. The state queries return fixed values, so this
 * handler always reports itself as non-empty, not loading and in selection mode.
 */
package com.minonia.android.features.stories.impl.legacy

import android.annotation.SuppressLint
import androidx.fragment.app.FragmentActivity
import com.att.personalcloud.R
import com.bridato.syncdrive.android.model.actions.ActionListener
import com.bridato.syncdrive.android.model.gui.description.dto.AbstractDescriptionItem
import com.bridato.syncdrive.android.model.gui.description.dto.DescriptionItem
import com.bridato.syncdrive.android.model.gui.description.dto.query.CloudAppListQueryDto
import com.bridato.syncdrive.android.model.gui.fragments.FragmentQueryLogicHelper
import com.bridato.syncdrive.android.ui.description.visitor.util.StoryDescriptionHelper
import com.bridato.syncdrive.android.ui.gui.fragments.StoryListFragment
import com.bridato.syncdrive.android.ui.util.AlbumActionsHelper
import com.bridato.syncdrive.android.ui.util.AlbumPickerHelper
import com.bridato.syncdrive.android.ui.util.CopyrightShareWarning
import com.bridato.syncdrive.android.ui.util.FileUtils
import com.minonia.android.coroutines.DispatcherProvider
import com.minonia.android.features.albumhandler.model.payload.AlbumType
import com.minonia.android.features.printservice.util.PrintSelectionListener
import com.minonia.android.features.printservice.util.PrintServiceActivityHandler
import com.minonia.android.features.stories.builder.StoryBuilder
import com.minonia.android.features.stories.converter.StoryItemConverter
import com.minonia.android.features.stories.dto.StoryQueryDto
import com.minonia.android.features.stories.interfaces.StoryActionsHandler
import com.minonia.android.features.stories.interfaces.StoryOperationCallback
import com.minonia.android.features.stories.model.AbstractCursorDescriptionItem
import com.minonia.android.features.stories.model.StoryDescriptionItem
import com.minonia.android.features.stories.player.StoryPlayer
import com.minonia.android.features.stories.tasks.StoryUpdateTask
import com.minonia.android.features.stories.views.DialogDismissCallback
import com.minonia.android.features.stories.views.StoryDataViewFragment
import com.minonia.android.features.stories.views.StoryRemoveListener
import com.minonia.android.features.stories.views.StoryViewHelper
import com.minonia.android.share.api.ShareLauncher
import com.minonia.android.stories.api.StoriesRepository
import com.minonia.android.util.Logger2
import com.minonia.mobilecomponents.android.dvtransfer.download.helper.DownloadHelper
import com.minonia.mockable.android.content.IntentFactory
import java.util.Locale
import javax.inject.Provider

class LegacyStoryActions(
    intentFactory: IntentFactory,
    private val storyPlayerHelper: StoryPlayer,
    private val storyToDescriptionItemConverter: StoryItemConverter,
    fragmentAlbumHelper: AlbumPickerHelper,
    shareErrorDialogHelper: CopyrightShareWarning,
    fragmentQueryLogicHelper: FragmentQueryLogicHelper,
    private val shareServiceApi: ShareLauncher,
    private val downloadHelper: DownloadHelper,
    private val printServiceCoordinatorUtil: PrintServiceActivityHandler,
    private val newAlbumHelperFactory: AlbumActionsHelper.AlbumActionsHelperFactory,
    private val storyVisitorUtil: StoryDescriptionHelper,
    private val storyPlayerBuilder: StoryBuilder,
    private val utils: FileUtils,
    private val log: Logger2,
    private val contextPool: DispatcherProvider,
    private val storiesManagerProvider: Provider<StoriesRepository>,
    private val printServiceInfo: PrintSelectionListener
) :
    StoryActionsHandler {

    override fun isEmpty(): Boolean = false

    override fun isLoading(): Boolean = false

    /**
     * Wraps the caller's callback in StoryTitleUpdateCallback, so success reaches onSuccess
     * without the story id and name and errors pass to onError unchanged, then runs
     * StoryUpdateTask with the repository provider and dispatcher pool.
     */
    override fun updateStoryTitle(storyId: String, storyNewTitle: String, callback: StoryOperationCallback) {
        val updateCallback = StoryTitleUpdateCallback(callback)
        StoryUpdateTask(log, storiesManagerProvider, contextPool, storyId, storyNewTitle, updateCallback)
            .execute()
    }

    /**
     * The single selected item is also the last one, so its hero item ends up last among the
     * collected media. StoryBuilder turns the story type and that media into assets, which
     * StoryPlayer plays for the query's item type.
     */
    override fun playStory(activity: FragmentActivity, queryDto: CloudAppListQueryDto, selectedItem: StoryDescriptionItem, fileActionListener: ActionListener) {
        val songs = ArrayList<DescriptionItem>()
        val template = ArrayList<String>()
        collectDescriptionItems(listOf(selectedItem), songs, template)
        val storyType = selectedItem.storyType
        val type = selectedItem.generatedType
        val storyTemplate = selectedItem.storyTemplate
        val assets = storyPlayerBuilder.buildStory(storyType, songs)
        storyPlayerHelper.playStory(
            assets,
            activity,
            queryDto.typeOfItem,
            fileActionListener
        )
    }

    /**
     * This StoryQueryDto overload does nothing and never invokes the callback.
     */
    override fun shareCollection(
        activity: FragmentActivity,
        dto: StoryQueryDto,
        storyId: String,
        category: String,
        generatedType: String,
        callback: (Boolean) -> Unit
    ) {
        // No implementation
    }

    override fun shareCollection(
        activity: FragmentActivity,
        queryDto: CloudAppListQueryDto,
        selectedItems: List<StoryDescriptionItem>,
        title: String,
        recipients: List<String>,
        callback: (Boolean) -> Unit
    ) {
        // An empty selection reports false without calling the share launcher. Otherwise the media
        // of all selected stories, plus their non-null templates, go to shareWithLauncher, and its
        // boolean result is passed straight to the callback.
        if (selectedItems.isNotEmpty()) {
            val songs = ArrayList<DescriptionItem>()
            val template = ArrayList<String>()
            collectDescriptionItems(selectedItems, songs, template)
            val success = shareServiceApi.shareWithLauncher(
                activity,
                songs,
                queryDto,
                false,
                true,
                title,
                template,
                null
            )
            callback.invoke(success)
        } else {
            callback.invoke(false)
        }
    }

    @SuppressLint("DefaultLocale")
    override fun saveAsAlbum(
        fragment: StoryDataViewFragment,
        storyDescriptionItem: StoryDescriptionItem,
        argumentsListener: StoryDataViewFragment
    ) {
        // Acts only when the fragment has an activity; otherwise the helper is null and nothing
        // happens.
        val albumActionsHelper = fragment.activity?.let { newAlbumHelperFactory.create(it) }
        if (albumActionsHelper != null) {
            val displayTitle = StoryDescriptionHelper.getDisplayTitle(storyDescriptionItem)
            // The default album title is the save string uppercased in the device's default
            // locale, which is the locale-dependent call the lint suppression covers.
            val defaultAlbumTitle = fragment.getString(R.string.save).uppercase(Locale.getDefault())
            val albumType = AlbumType.IMAGES
            val intent = albumActionsHelper.createNamedAlbumIntent(displayTitle, defaultAlbumTitle, albumType)
            // The result comes back to this fragment with request code 1.
            fragment.startActivityForResult(intent, 1)
        }
    }

    override fun <T : AbstractCursorDescriptionItem> launchPrintShop(
        fragment: StoryListFragment<T>,
        queryDto: CloudAppListQueryDto,
        selectedItems: List<AbstractCursorDescriptionItem>,
        selection: String?,
        storyId: String?
    ) {
        val descriptionItems = ArrayList<DescriptionItem>()
        // Only StoryDescriptionItem entries are kept, and their templates are collected into a
        // throwaway list.
        collectDescriptionItems(selectedItems.filterIsInstance<StoryDescriptionItem>(), descriptionItems, ArrayList())

        // The print listener is called only while the fragment has an activity. It receives the
        // media and a category name derived from the query's item type.
        fragment.activity?.let { activity ->
            printServiceInfo.onMediaSelected(
                activity,
                descriptionItems.toMutableList(),
                FileUtils.getCategoryName(queryDto.getTypeOfItem()),
            )
        }
    }

    /**
     * Appends to the caller's lists rather than returning new ones. Null entries are skipped but
     * still count toward the index, so a null last entry means no hero move. The hero search
     * covers everything gathered so far, and remove drops the first equal occurrence. Example:
     * stories A [a1, a2] and B [b1, b2, b3] with B's hero b1 give [a1, a2, b2, b3, b1].
     */
    private fun collectDescriptionItems(
        storyItems: List<StoryDescriptionItem?>,
        descriptionItems: ArrayList<DescriptionItem>,
        template: ArrayList<String>
    ) {
        for ((i, item) in storyItems.withIndex()) {
            if (item != null) {
                val mediaIdList = item.storyMediaIdList
                val mediaList = storyToDescriptionItemConverter.toDescriptionItems(mediaIdList)
                descriptionItems.addAll(mediaList)

                // The hero item is moved to the end of the collected items of the last story
                if (i == storyItems.size - 1) {
                    val heroItem = item.heroItem
                    // The !! is reached only after contains has found the hero among the converted
                    // items, so a null hero is never added.
                    if (descriptionItems.contains(heroItem)) {
                        descriptionItems.remove(heroItem)
                        descriptionItems.add(heroItem!!)
                    }
                }

                // Only stories that have a template add one, so the template list can be shorter
                // than the story list and does not line up with it by index.
                item.storyTemplate?.let { template.add(it) }
            }
        }
    }

    override fun loadItems(
        selectedItems: List<StoryDescriptionItem>,
        callback: (List<DescriptionItem>) -> Unit
    ) {
        val songs = ArrayList<DescriptionItem>()
        collectDescriptionItems(selectedItems, songs, ArrayList<String>())
        // More than one item goes through a background download, exactly one through a direct
        // download, and none starts nothing. The callback receives the collected list in every
        // case, including when it is empty.
        if (songs.isNotEmpty()) {
            if (songs.size > 1) {
                downloadHelper.downloadInBackground(songs, false, false)
            } else {
                downloadHelper.download(songs[0])
            }
        }
        callback.invoke(songs)
    }

    /**
     * The dismiss callback is never called.
     */
    override fun delete(storyId: String, previousStoryOrigin: DialogDismissCallback) {
        // No implementation
    }

    /**
     * The remove listener is never notified.
     */
    override fun removeFromStory(selectedItems: List<AbstractDescriptionItem>, callback: StoryRemoveListener) {
        // No implementation
    }

    override fun isSelectionMode(): Boolean = true

    /**
     * The share callback is never invoked.
     */
    override fun shareFiles(activity: FragmentActivity, dto: StoryQueryDto, fileInfo: List<Pair<String, String>>, type: String, category: String, callback: (Boolean) -> Unit) {
        // No implementation
    }

    /**
     * The callback is never invoked, so no description items are delivered.
     */
    override fun loadDescriptions(storyMediaIdList: List<String>, callback: (List<DescriptionItem>) -> Unit) {
        // No implementation
    }

    /**
     * As with loadDescriptions, the callback is never invoked.
     */
    override fun fetchDescriptions(fileInfo: List<Pair<String, String>>, callback: (List<DescriptionItem>) -> Unit) {
        // No Implementation
    }
}
