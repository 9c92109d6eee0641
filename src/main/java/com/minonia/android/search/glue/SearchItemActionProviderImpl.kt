/*
 * Carries out the actions a search results screen asks for, as the SearchUiActions implementation,
 * and listens for vault sync events. Most actions turn the selected SearchFile list into ids and
 * ask the picture or playlist retriever to build DescriptionItem objects or playlist definitions
 * asynchronously. In the success callback the items go to an album, private folder, stories,
 * play-now, print shop, share, delete or favorite path, and most retrieval failures are only
 * logged. Follow-up work runs on coroutineScope, which uses the IO dispatcher unless a launch
 * switches to Dispatchers.Main for dialogs and tasks. Actions run through downloadHelper set its
 * action listener first and clear it when they complete. The print folder path stores a count and
 * a callback that end() delivers once a sync event finishes the wait.
 */
package com.minonia.android.search.glue

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import androidx.compose.foundation.text.s
import androidx.fragment.app.FragmentActivity
import com.att.personalcloud.R
import com.bridato.syncdrive.android.model.configuration.AppConfig
import com.bridato.syncdrive.android.model.configuration.FeatureConfig
import com.bridato.syncdrive.android.model.configuration.ServiceFactory
import com.bridato.syncdrive.android.model.datalayer.store.preferences.PreferencesApi
import com.bridato.syncdrive.android.model.gui.description.RemoteDescriptionFactory
import com.bridato.syncdrive.android.model.gui.description.dto.DescriptionItem
import com.bridato.syncdrive.android.model.gui.description.dto.DocumentDescriptionItem
import com.bridato.syncdrive.android.model.gui.description.dto.MovieDescriptionItem
import com.bridato.syncdrive.android.model.gui.description.dto.SongDescriptionItem
import com.bridato.syncdrive.android.model.gui.description.dto.SongGroupsDescriptionItem
import com.bridato.syncdrive.android.model.gui.description.dto.UriStringBuilder
import com.bridato.syncdrive.android.model.gui.fragments.FragmentQueryLogicHelper
import com.bridato.syncdrive.android.model.schedulers.StorageUpgradeIntentProvider
import com.bridato.syncdrive.android.model.transport.OkHttp.RequestBuilder
import com.bridato.syncdrive.android.model.util.bundlehelper.DescriptionBundleHelper
import com.bridato.syncdrive.android.model.util.sync.clientsync.SyncRequestHandler
import com.bridato.syncdrive.android.model.util.sync.clientsync.VaultSyncManager
import com.bridato.syncdrive.android.ui.datalayer.gui.endpoints.tasks.AddCollectionToPlayNowState
import com.bridato.syncdrive.android.ui.datalayer.gui.endpoints.tasks.AddCollectionToPlayNowTask
import com.bridato.syncdrive.android.ui.description.visitor.util.DescriptionIntentFactory
import com.bridato.syncdrive.android.ui.gui.activities.PickerGridActivity
import com.bridato.syncdrive.android.ui.gui.activities.PickerSongsActivity
import com.bridato.syncdrive.android.model.actions.ActionFilter
import com.bridato.syncdrive.android.model.actions.ActionListener
import com.bridato.syncdrive.android.ui.gui.dialogs.fileactions.DeleteFileAction
import com.bridato.syncdrive.android.ui.gui.dialogs.fileactions.FavoriteDialogAction
import com.bridato.syncdrive.android.ui.gui.dialogs.fileactions.PlaylistDeleteAction
import com.bridato.syncdrive.android.ui.nab.util.ActivityLauncher
import com.bridato.syncdrive.android.ui.util.AlbumActionsHelper
import com.bridato.syncdrive.android.ui.util.CopyrightShareWarning
import com.bridato.syncdrive.android.ui.util.MenuVisibilityHelper
import com.minonia.android.analytics.api.AnalyticsService
import com.minonia.android.authentication.atp.AtpAuthSession
import com.minonia.android.coroutines.DispatcherProvider
import com.minonia.android.features.appfeedback.AppFeedbackManager
import com.minonia.android.features.collages.CollageSelector
import com.minonia.android.features.details.model.TagInfoAction
import com.minonia.android.features.music.MusicService
import com.minonia.android.features.music.PlayNowDescriptionItem
import com.minonia.android.features.music.PlayNowStore
import com.minonia.android.features.printservice.util.PrintServiceGalleryHandler
import com.minonia.android.features.printservice.util.PrintServiceListener
import com.minonia.android.features.privatefolder.PrivateFolderNavigator
import com.minonia.android.features.search.model.PictureDescriptionRetriever
import com.minonia.android.features.search.model.PlaylistDescriptionRetriever
import com.minonia.android.features.stories.StoryDescriptionCache
import com.minonia.android.features.stories.builder.StoryBuilder
import com.minonia.android.features.stories.converter.AlbumCreator
import com.minonia.android.features.stories.player.StoryPlayer
import com.minonia.android.search.api.provider.SearchFile
import com.minonia.android.search.api.ui.SearchUiActions
import com.minonia.android.search.ui.activities.SearchActivity
import com.minonia.android.share.api.ShareLauncher
import com.minonia.android.stories.api.StoriesFeature
import com.minonia.android.stories.api.StoryCapability
import com.minonia.android.ui.interfaces.ResultCallback
import com.minonia.android.ui.interfaces.albums.AlbumItem
import com.minonia.android.util.Logger2
import com.minonia.mobilecomponents.android.common.ux.gui.dialogs.factory.DialogFactory
import com.minonia.mobilecomponents.android.common.ux.util.ResourceFormatter
import com.minonia.mobilecomponents.android.dvapi.model.dv_ext.PlaylistDefinitionModel
import com.minonia.mobilecomponents.android.dvtransfer.download.helper.DownloadHelper
import com.minonia.mockable.android.content.IntentFactory
import com.minonia.mockable.android.os.BundleWrapper
import com.minonia.mockable.android.support.v4.content.LocalBroadcastWrapper
import com.minonia.mockable.android.widget.ToastMaker
import javax.inject.Provider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Implementation of the glue layer that handles all logic related to search item actions.
 */
class SearchItemActionProviderImpl(
    val log: Logger2,
    private val shareErrorDialogHelper: CopyrightShareWarning,
    val apiConfigManager: AppConfig,
    val featureManagerProvider: Provider<FeatureConfig>,
    val shareServiceApi: ShareLauncher,
    val fragmentMenuHelper: MenuVisibilityHelper,
    private val pictureDescriptionRetriever: PictureDescriptionRetriever,
    val downloadHelper: DownloadHelper,
    val bundleHelperProvider: ServiceFactory,
    val deleteFileActionFactory: DeleteFileAction.Factory,
    val favoriteFileActionFactory: FavoriteDialogAction.FavoriteDialogActionFactory,
    val authenticationManager: AtpAuthSession,
    val toastFactory: ToastMaker,
    val uriUtils: UriStringBuilder,
    val requestBuilder: RequestBuilder,
    val fragmentQueryLogicHelper: FragmentQueryLogicHelper,
    val newAlbumHelperFactory: AlbumActionsHelper.AlbumActionsHelperFactory,
    private val intentFactory: IntentFactory,
    val vaultSyncManager: VaultSyncManager,
    val preferencesEndPoint: PreferencesApi,
    val storiesFeatureFlag: StoriesFeature,
    val storyPlayerBuilder: StoryBuilder,
    val dialogFactory: DialogFactory,
    private val storiesPlayerProvider: Provider<StoryCapability>,
    albumConverter: AlbumCreator,
    storyManager: StoryDescriptionCache,
    intentsBuilder: StorageUpgradeIntentProvider,
    localBroadcastManager: LocalBroadcastWrapper,
    val appFeedbackManager: AppFeedbackManager,
    val privateFolderManagerApi: PrivateFolderNavigator,
    val collageUtil: CollageSelector,
    val searchPrintShopHandler: SearchPrintShopHandler,
    val searchImageEditorHandler: ImageEditorLauncher,
    private val playNowHandlerProvider: Provider<PlayNowStore>,
    private val retrieveDetailsFileActionFactory: TagInfoAction.TagInfoActionFactory,
    private val addCollectionToPlayNowState: AddCollectionToPlayNowState,
    private val deletePlaylistActionFactory: PlaylistDeleteAction.PlaylistDeleteDialogCreator,
    private val playlistDefinitionRetriever: PlaylistDescriptionRetriever,
    private val remoteDescriptionFactory: RemoteDescriptionFactory,
    private val storyPlayerHelper: StoryPlayer,
    private val addCollectionToPlayNowTaskFactory: AddCollectionToPlayNowTask.AddCollectionToPlayNowTaskAssistedFactory,
    intentBuilder: DescriptionIntentFactory,
    var printOptionsListener: PrintServiceListener,
    bundleFactory: BundleWrapper,
    private val printFolderHelper: PrintServiceGalleryHandler,
    private val vaultSyncRequestFactory: SyncRequestHandler.SyncRequestHandlerFactory,
    contextPool: DispatcherProvider,
    private val placeholderHelper: ResourceFormatter,
    private val analyticsService: AnalyticsService,
    private val activityLauncher: ActivityLauncher
) : SearchUiActions, VaultSyncManager.SyncStateListener {

    // Stored by registerItemCountCallback and called with maxItems by end() when a sync fails or
    // succeeds. It stays null until a callback is registered, and end() then delivers nothing.
    var itemCountCallback: ResultCallback<Int>? = null
        private set
    // The count end() passes to itemCountCallback. It is 0 until registerItemCountCallback sets
    // it, for example to the count the print folder helper reports.
    var maxItems: Int = 0
        private set

    // Shared by every asynchronous step in this class. Launches without a dispatcher run on the IO
    // dispatcher from contextPool, so steps that show dialogs or run UI tasks pass
    // Dispatchers.Main explicitly.
    val coroutineScope: CoroutineScope = CoroutineScope(contextPool.ioDispatcher)

    // Each flag getter asks the provider for a FeatureConfig on every call instead of keeping one,
    // so it answers with whatever the provider returns at that moment.
    override fun isReadOnly(): Boolean = featureManagerProvider.get().isFeatureEnabled("private_folder")

    override fun isOffline(): Boolean = featureManagerProvider.get().isFeatureEnabled("shareSheetEnabled")

    // Answers from the print shop handler rather than from a feature flag.
    override fun isLoading(): Boolean = searchPrintShopHandler.isPrintShopEnabled()

    override fun isSelectionMode(): Boolean =
        featureManagerProvider.get().isFeatureEnabled("peopleAndThingsTipCardEnabled")

    override fun isEmptyState(): Boolean = featureManagerProvider.get().isFeatureEnabled("decoupledTagging")

    // Returns the same value as isEditEnabled, because both read the image editor handler's
    // isAllFilesEditPhotoEnabled.
    override fun isResultsVisible(): Boolean = searchImageEditorHandler.isAllFilesEditPhotoEnabled

    override fun isPersonSearch(): Boolean = featureManagerProvider.get().isPrintFolderEnabled()

    // Picks the picker by source: the songs and playlists picker when fromSongs is true, otherwise
    // the gallery albums picker. Both receive searchJSON unchanged and are started through
    // intentFactory.
    override fun openSearch(activity: FragmentActivity, searchJSON: String, fromSongs: Boolean) {
        if (fromSongs) {
            PickerSongsActivity.showSongsPlaylistsPicker(intentFactory, activity, searchJSON)
        } else {
            PickerGridActivity.showGalleryAlbumsPicker(intentFactory, activity, searchJSON)
        }
    }

    // Every activity result is forwarded, with its codes and data, to the image editor handler,
    // and nothing else is done here.
    override fun onActivityResult(activity: SearchActivity, requestCode: Int, resultCode: Int, data: Intent?) {
        searchImageEditorHandler.handleImageEditorResult(activity, requestCode, resultCode, data)
    }

    override fun isShareEnabled(): Boolean = featureManagerProvider.get().isFeatureEnabled("realtimesCollageEnabled")

    // Does nothing for a null key. Otherwise it gets a StoryCapability from the provider for this
    // call and opens the story with the player config from the current FeatureConfig.
    fun openStoryPlayer(activity: FragmentActivity, key: s?) {
        if (key == null) return
        val player = storiesPlayerProvider.get()
        player.openStory(activity, key, featureManagerProvider.get().getPlayerConfig())
    }

    // True only when the slideshowEnabled flag and the stories feature are both on.
    override fun isDeleteEnabled(): Boolean =
        featureManagerProvider.get().isFeatureEnabled("slideshowEnabled") && storiesFeatureFlag.isStoriesEnabled()

    // Builds description items for the ids and reports true only when every item is a favorite;
    // for example, three items with one not a favorite report false. An empty result reports true,
    // since all() holds when there are no items. A retrieval error reports false and is not
    // logged.
    override fun sortFiles(filteredSearchItems: ArrayList<String>, onSelection: (Boolean) -> Unit) {
        pictureDescriptionRetriever.constructDescriptionItems(filteredSearchItems, { items: List<DescriptionItem>, _: CoroutineScope ->
            onSelection(items.all { it.isFavorite })
        }, { _: Throwable ->
            onSelection(false)
        })
    }

    // Resolves the ids to playlist definitions and shares them as gallery albums through
    // shareAlbumDefinitions.
    override fun sharePlayList(activity: FragmentActivity, items: ArrayList<SearchFile>) {
        val playlistIds = items.mapTo(ArrayList()) { it.id }
        playlistDefinitionRetriever.retrievePlaylistDefinitions(playlistIds, { definitions: List<PlaylistDefinitionModel> ->
            shareAlbumDefinitions(activity, definitions)
        }, { error: Throwable ->
            logRetrieveError(error)
        })
    }

    // Builds description items for the chosen files and adds them to an album through createAlbum.
    // The result Intent is passed along unchanged, even when it is null.
    override fun handleSelection(activity: SearchActivity, targetIds: ArrayList<SearchFile>, data: Intent?) {
        val fileIds = targetIds.toFileIds()
        pictureDescriptionRetriever.constructDescriptionItems(fileIds, { items: List<DescriptionItem>, _: CoroutineScope ->
            createAlbum(items, data, activity)
        }, { error: Throwable ->
            logRetrieveError(error)
        })
    }

    // Builds description items and moves them through the private folder path, which shows a
    // progress dialog until downloadHelper finishes the transfer.
    override fun makePrivate(activity: FragmentActivity, targetFiles: ArrayList<SearchFile>) {
        val fileIds = targetFiles.toFileIds()
        pictureDescriptionRetriever.constructDescriptionItems(fileIds, { items: List<DescriptionItem>, _: CoroutineScope ->
            handleDescriptionItemsForPrivateFolder(activity, items)
        }, { error: Throwable ->
            logRetrieveError(error)
        })
    }

    // Builds description items and passes them, with the query as the source, to the download
    // overload of handleDescriptionItems. Nothing is returned to the caller.
    override fun showSuggestions(query: String, items: List<SearchFile>) {
        pictureDescriptionRetriever.constructDescriptionItems(items.toFileIds(), { suggestions: List<DescriptionItem>, _: CoroutineScope ->
            handleDescriptionItems(suggestions, query)
        }, { error: Throwable ->
            logRetrieveError(error)
        })
    }

    // Builds description items and plays them as a story on the main thread. An empty result
    // starts nothing, because playStories skips empty lists.
    override fun playSlideShow(activity: FragmentActivity, targetFiles: ArrayList<SearchFile>) {
        pictureDescriptionRetriever.constructDescriptionItems(targetFiles.toFileIds(), { items: List<DescriptionItem>, _: CoroutineScope ->
            handleDescriptionItemsForStories(activity, items)
        }, { error: Throwable ->
            logRetrieveError(error)
        })
    }

    // Resolves playlist definitions and starts play-now with the first one as a song group.
    override fun playPlaylist(activity: FragmentActivity, targetItems: ArrayList<SearchFile>) {
        val playlistIds = targetItems.mapTo(ArrayList()) { it.id }
        playlistDefinitionRetriever.retrievePlaylistDefinitions(playlistIds, { definitions: List<PlaylistDefinitionModel> ->
            addPlaylistsToPlayNow(activity, definitions)
        }, { error: Throwable ->
            logRetrieveError(error)
        })
    }

    override fun filterResults(
        activity: FragmentActivity,
        filteredSearchItems: ArrayList<SearchFile>,
        isSong: Boolean,
        callback: ResultCallback<Int>
    ) {
        // The bundle carries every selected id under collection_names, their count, and item_type
        // 1 for songs or 2 otherwise. For three albums that gives a count of 3 and item_type 2.
        val desc = (bundleHelperProvider.get() as DescriptionBundleHelper).createEmptyBundle()
        val collectionNames = filteredSearchItems.map { it.id }.toCollection(ArrayList())
        desc.apply {
            putStringArrayList("collection_names", collectionNames)
            putInt("list item count", collectionNames.size)
            putInt("item_type", if (isSong) 1 else 2)
        }
        // The delete playlist action must be downloadHelper's listener before execute runs. The
        // completion clears the listener before passing the result to the caller, so no listener
        // is left for the next action.
        val deleteAction = deletePlaylistActionFactory.create(activity)
        downloadHelper.setActionListener(deleteAction)
        downloadHelper.actionHandler().execute(desc) { result: Int ->
            downloadHelper.setActionListener(null)
            callback.onResult(result)
        }
    }

    // With newFilesUxEnabled, only the first built item opens in the file detail view, and an
    // empty result opens nothing. Otherwise all items go to playNow on the IO scope.
    override fun playMusic(activity: FragmentActivity, searchFiles: List<SearchFile>) {
        val fileIds = searchFiles.toFileIds()
        pictureDescriptionRetriever.constructDescriptionItems(fileIds, { items: List<DescriptionItem>, _: CoroutineScope ->
            if (featureManagerProvider.get().isFeatureEnabled("newFilesUxEnabled")) {
                if (items.isNotEmpty()) {
                    launchFileDetailView(activity, items.first())
                }
            } else {
                coroutineScope.launch {
                    playNow(activity, items)
                }
            }
        }, { error: Throwable ->
            logRetrieveError(error)
        })
    }

    // Uses resultCode and data only in the debug log. It clears downloadHelper's listener and
    // records the NEW_ALBUM and ADD_PICTURE_TO_ALBUM feedback events. It then stores the current
    // time in milliseconds under data_change_type_album_timestamp and tells the story capability
    // that albums changed.
    override fun handleResult(activity: SearchActivity, resultCode: Int, data: Intent?) {
        log.d("SearchItemActionProviderImpl", "slideShowClosed, resultCode: $resultCode, data: $data")
        downloadHelper.setActionListener(null)
        appFeedbackManager.onEvent("NEW_ALBUM")
        appFeedbackManager.onEvent("ADD_PICTURE_TO_ALBUM")
        val timestamp = System.currentTimeMillis()
        preferencesEndPoint.putLong(timestamp, "data_change_type_album_timestamp")
        storiesPlayerProvider.get().onAlbumChanged()
    }

    // Definitions become gallery album items in handleAlbumDefinitions, whose completion plays
    // them as a story. That completion is launched on the IO scope, not on Dispatchers.Main.
    override fun playSlideShowPlaylist(activity: FragmentActivity, items: ArrayList<SearchFile>) {
        val playlistIds = items.mapTo(ArrayList()) { it.id }
        playlistDefinitionRetriever.retrievePlaylistDefinitions(playlistIds, { definitions: List<PlaylistDefinitionModel> ->
            handleAlbumDefinitions(definitions, activity) { storyActivity, descriptionItems ->
                playStories(descriptionItems, storyActivity)
            }
        }, { error: Throwable ->
            logRetrieveError(error)
        })
    }

    // Builds description items and runs DescriptionItemsTask with them on the main thread,
    // reporting to the filters callback.
    override fun applyFilter(activity: FragmentActivity, items: ArrayList<SearchFile>, filters: ResultCallback<Int>) {
        val fileIds = items.toFileIds()
        pictureDescriptionRetriever.constructDescriptionItems(fileIds, { descriptionItems: List<DescriptionItem>, _: CoroutineScope ->
            handleDescriptionItems(descriptionItems, activity, filters)
        }, { error: Throwable ->
            logRetrieveError(error)
        })
    }

    // Resolves playlists for the print shop. handlePlaylistDefinitions first checks their total
    // element count against the configured limit.
    override fun printShopAlbum(activity: FragmentActivity, items: ArrayList<SearchFile>) {
        val playlistIds = items.mapTo(ArrayList()) { it.id }
        playlistDefinitionRetriever.retrievePlaylistDefinitions(playlistIds, { definitions: List<PlaylistDefinitionModel> ->
            handlePlaylistDefinitions(activity, definitions)
        }, { error: Throwable ->
            logRetrieveError(error)
        })
    }

    // Builds one picture description item for the file and opens the image editor on it at the
    // given position, launched on the IO scope.
    override fun openFileAt(activity: FragmentActivity, item: SearchFile, position: Int) {
        pictureDescriptionRetriever.constructPictureDescriptionItem(item.id, { details: DescriptionItem ->
            coroutineScope.launch {
                searchImageEditorHandler.openImageEditor(activity, details, position)
            }
        }, { error: Throwable ->
            logRetrieveError(error)
        })
    }

    // isChecked selects the item kind: true builds song group items and false builds gallery album
    // items. Either kind then goes to the download handling with source N/A.
    override fun setChecked(items: ArrayList<SearchFile>, isChecked: Boolean) {
        val playlistIds = items.mapTo(ArrayList()) { it.id }
        playlistDefinitionRetriever.retrievePlaylistDefinitions(playlistIds, { definitions: List<PlaylistDefinitionModel> ->
            handlePlayListDescriptionItems(definitions, isChecked)
        }, { error: Throwable ->
            logRetrieveError(error)
        })
    }

    // Runs DeleteItemsTask, which receives both the original search files and the built items.
    override fun applySort(activity: FragmentActivity, sortedTags: ArrayList<SearchFile>, id: ResultCallback<Int>) {
        pictureDescriptionRetriever.constructDescriptionItems(sortedTags.toFileIds(), { items: List<DescriptionItem>, _: CoroutineScope ->
            handleDescriptionItems(items, sortedTags, activity, id)
        }, { error: Throwable ->
            logRetrieveError(error)
        })
    }

    // Builds items and hands them to the print folder helper. The count it reports is stored with
    // the callback until a sync event ends the wait and delivers that count.
    override fun addToPrintAlbum(activity: FragmentActivity, items: ArrayList<SearchFile>, callback: ResultCallback<Int>) {
        pictureDescriptionRetriever.constructDescriptionItems(items.toFileIds(), { descriptionItems: List<DescriptionItem>, _: CoroutineScope ->
            addToPrintFolder(descriptionItems, activity, callback)
        }, { error: Throwable ->
            logRetrieveError(error)
        })
    }

    // Uses the same feature switch as playMusic. With newFilesUxEnabled the file opens in the file
    // detail view; otherwise its details are shown through the details action, launched on the IO
    // scope.
    override fun openFile(activity: FragmentActivity, item: SearchFile) {
        pictureDescriptionRetriever.constructDescriptionItem(item.id, { file: DescriptionItem ->
            if (featureManagerProvider.get().isFeatureEnabled("newFilesUxEnabled")) {
                launchFileDetailView(activity, file)
            } else {
                coroutineScope.launch {
                    showFileDetails(activity, file)
                }
            }
        }, { error: Throwable ->
            logRetrieveError(error)
        })
    }

    override fun downloadFiles(activity: FragmentActivity, tags: ArrayList<SearchFile>) {
        shareErrorDialogHelper.showCopyrightWarning(activity) {
            shareItemsInternal(tags, activity, downloadOnly = true, reason = "N/A")
        }
    }

    override fun playFiles(activity: FragmentActivity, tags: List<SearchFile>, reason: String) {
        shareErrorDialogHelper.showCopyrightWarning(activity) {
            shareItemsInternal(tags, activity, downloadOnly = false, reason = reason)
        }
    }

    // Builds picture description items and passes them to the collage selector with an empty
    // option map.
    override fun shareFiles(activity: FragmentActivity, targetFiles: ArrayList<SearchFile>) {
        val fileIds = targetFiles.toFileIds()
        pictureDescriptionRetriever.constructPictureDescriptionItems(fileIds, { items: List<DescriptionItem>, _: CoroutineScope ->
            collageUtil.validateAndCreate(activity, items, emptyMap())
        }, { error: Throwable ->
            logRetrieveError(error)
        })
    }

    // Builds description items and opens the print shop with them from the IO scope. Unlike
    // printShopAlbum, this path makes no item limit check.
    override fun viewFiles(activity: FragmentActivity, targetItems: List<SearchFile>) {
        val fileIds = targetItems.toFileIds()
        pictureDescriptionRetriever.constructDescriptionItems(fileIds, { items: List<DescriptionItem>, _: CoroutineScope ->
            coroutineScope.launch {
                searchPrintShopHandler.launchPrintShop(activity, items)
            }
        }, { error: Throwable ->
            logRetrieveError(error)
        })
    }

    override fun isEditEnabled(): Boolean = searchImageEditorHandler.isAllFilesEditPhotoEnabled

    // The delete and favorite actions without a caller's callback take the same paths as applySort
    // and applyFilter, and only log their result.
    override fun deleteFiles(activity: FragmentActivity, files: ArrayList<SearchFile>) {
        applySort(activity, files, loggingCallback("delete"))
    }

    override fun favoriteFiles(activity: FragmentActivity, files: ArrayList<SearchFile>) {
        applyFilter(activity, files, loggingCallback("addToFavorites"))
    }

    // Shows the details, with the tags, of the last selected file.
    override fun tagFiles(activity: FragmentActivity, files: ArrayList<SearchFile>) {
        // An empty selection returns without retrieving anything.
        val item = files.lastOrNull() ?: return
        pictureDescriptionRetriever.constructDescriptionItem(item.id, { file: DescriptionItem ->
            coroutineScope.launch {
                showFileDetails(activity, file)
            }
        }, { error: Throwable ->
            logRetrieveError(error)
        })
    }

    // Results are only logged, tagged with the action name, for example "delete finished: 2".
    // Errors are logged together with their throwable.
    private fun loggingCallback(action: String): ResultCallback<Int> = object : ResultCallback<Int> {
        override fun onResponse(response: Int) {
            log.d("SearchItemActionProviderImpl", "$action finished: $response")
        }

        override fun onError(t: Throwable) {
            log.e("SearchItemActionProviderImpl", "$action error: ", t)
        }
    }

    // Failure and success both end the wait in the same way, while a started sync is ignored.
    override fun onSyncFailed() {
        end()
    }

    override fun onSyncStarted() {}

    override fun onSyncSucceed(isSuccess: Boolean, message: String?) {
        end()
    }

    // Converts each definition, in order, into a gallery albums item in a list presized to the
    // definition count. Only after all items are built does it launch onComplete on the IO scope.
    // An empty definition list still calls onComplete, with an empty list.
    fun handleAlbumDefinitions(
        playlistDefinitions: List<PlaylistDefinitionModel>,
        activity: FragmentActivity,
        onComplete: (FragmentActivity, List<DescriptionItem>) -> Unit
    ) {
        val descriptionItems = ArrayList<DescriptionItem>(playlistDefinitions.size)
        for (definition in playlistDefinitions) {
            val album = playlistDefinitionRetriever.convertPlaylistDefinition(definition)
            val playlistDescription = remoteDescriptionFactory.buildGalleryAlbumsItem(album)
            descriptionItems.add(playlistDescription)
        }
        coroutineScope.launch {
            onComplete(activity, descriptionItems)
        }
    }

    // Shared failure handler for the retrievals: the error is logged and nothing is reported to
    // the UI.
    fun logRetrieveError(throwable: Throwable) {
        log.e("SearchItemActionProviderImpl", "retrieveItems error: ", throwable)
    }

    // Replaces any earlier registration, so end() delivers only the latest callback and count.
    fun registerItemCountCallback(maxItems: Int, callback: ResultCallback<Int>) {
        itemCountCallback = callback
        this.maxItems = maxItems
    }

    // Launches the print options listener's argument check on the IO scope with the session, URI
    // builder, request builder and app config.
    fun performPrintFolderFileAction(
        descItems: List<DescriptionItem>,
        activity: FragmentActivity,
        callback: ResultCallback<Int>
    ) {
        coroutineScope.launch {
            printOptionsListener.checkRequiredArguments(
                activity,
                descItems,
                authenticationManager,
                uriUtils,
                requestBuilder,
                apiConfigManager
            )
        }
    }

    // The print folder helper reports a count asynchronously. Storing that count with the callback
    // lets end() deliver it once the vault sync finishes or fails.
    fun addToPrintFolder(
        descItems: List<DescriptionItem>,
        activity: FragmentActivity,
        callback: ResultCallback<Int>
    ) {
        printFolderHelper.printFolder(activity, descItems, dialogFactory) { count: Int ->
            registerItemCountCallback(count, callback)
        }
    }

    // The dialog is shown before it is returned, so the caller is responsible for dismissing it;
    // transferItems does so when the transfer completes.
    fun createProgressDialog(activity: Activity): Dialog {
        val dialog = DialogFactory.createProgressDialog(activity, false, null, null)
        dialogFactory.showDialog(activity, dialog)
        return dialog
    }

    // Unregisters from vaultSyncManager first, so later sync events do not call back again, then
    // delivers maxItems on the main thread. With no callback registered, nothing is delivered.
    // Example: after registerItemCountCallback(7, cb), a finished sync calls cb with 7.
    private fun end() {
        vaultSyncManager.removeSyncListener(this)
        coroutineScope.launch(Dispatchers.Main) {
            itemCountCallback?.onResult(maxItems)
        }
    }

    // Every item is passed with the PICTURE media type, whatever its real kind, and the share
    // itself runs on the main thread.
    private fun shareItemsInternal(
        searchFiles: List<SearchFile>,
        activity: FragmentActivity,
        downloadOnly: Boolean,
        reason: String?
    ) {
        val fileIds = searchFiles.toFileIds()
        pictureDescriptionRetriever.constructDescriptionItems(fileIds, { items: List<DescriptionItem>, _: CoroutineScope ->
            handleDescriptionItems(items, activity, "PICTURE", downloadOnly, reason)
        }, { error: Throwable ->
            logRetrieveError(error)
        })
    }

    // The title comes from the formatter, and the message and button text come from activity
    // resources. The button only dismisses the dialog, and the owner activity is set before the
    // dialog factory shows it.
    private fun showMaxItemsSelectedDialog(activity: FragmentActivity) {
        val title = placeholderHelper.getFormattedString(R.string.warning_max_items_Selected)
        val message = activity.getString(R.string.max_items_selected)
        val buttonText = activity.getString(R.string.ok)
        val dialog = DialogFactory.createAlertDialog(activity, title, message, buttonText) { dialogInterface, _ ->
            dialogInterface.dismiss()
        }
        dialog.setOwnerActivity(activity)
        dialogFactory.showDialog(activity, dialog)
    }

    // A story holds at most 5000 items; a larger selection gets the max-items dialog instead.
    internal fun showStoriesMaxLimitError(activity: FragmentActivity) {
        showMaxItemsSelectedDialog(activity)
    }

    // Closes the progress dialog in downloadHelper's completion callback.
    internal fun transferItems(items: List<DescriptionItem>, dialog: Dialog, activity: Activity) {
        downloadHelper.transferItems(items) {
            dialog.dismiss()
        }
    }

    // Creates a new album helper for this activity on every call and runs it on the main thread.
    internal fun createAlbum(items: List<DescriptionItem>, intent: Intent?, activity: FragmentActivity) {
        coroutineScope.launch(Dispatchers.Main) {
            newAlbumHelperFactory.create(activity).addToAlbum(items, intent)
        }
    }

    // Four overloads of handleDescriptionItems, told apart by their parameters. This one runs
    // DescriptionItemsTask on the main thread with the callback.
    internal fun handleDescriptionItems(
        items: List<DescriptionItem>,
        activity: FragmentActivity,
        callback: ResultCallback<Int>
    ) {
        coroutineScope.launch(Dispatchers.Main) {
            DescriptionItemsTask(items, this@SearchItemActionProviderImpl, activity, callback).run()
        }
    }

    // Runs DeleteItemsTask on the main thread with both the search files and the built items.
    internal fun handleDescriptionItems(
        items: List<DescriptionItem>,
        searchFiles: List<SearchFile>,
        activity: FragmentActivity,
        callback: ResultCallback<Int>
    ) {
        coroutineScope.launch(Dispatchers.Main) {
            DeleteItemsTask(this@SearchItemActionProviderImpl, searchFiles, items, activity, callback).run()
        }
    }

    // Download overload: the items and the source go to handleDescriptionItemsDownload on the IO
    // scope, with no activity or callback.
    internal fun handleDescriptionItems(items: List<DescriptionItem>, source: String) {
        coroutineScope.launch {
            handleDescriptionItemsDownload(items, source)
        }
    }

    // Share overload, run on the main thread.
    internal fun handleDescriptionItems(
        items: List<DescriptionItem>,
        activity: FragmentActivity,
        mediaType: String,
        downloadOnly: Boolean,
        reason: String?
    ) {
        coroutineScope.launch(Dispatchers.Main) {
            handleDescriptionItemsShare(items, activity, mediaType, downloadOnly, reason)
        }
    }

    // On the main thread, a progress dialog is created and shown, then the transfer starts and
    // dismisses the dialog when it is done.
    internal fun handleDescriptionItemsForPrivateFolder(activity: FragmentActivity, items: List<DescriptionItem>) {
        coroutineScope.launch(Dispatchers.Main) {
            val dialog = createProgressDialog(activity)
            transferItems(items, dialog, activity)
        }
    }

    internal fun handleDescriptionItemsForStories(activity: FragmentActivity, items: List<DescriptionItem>) {
        coroutineScope.launch(Dispatchers.Main) {
            playStories(items, activity)
        }
    }

    // Converts every definition, but only the first song group item goes to the play-now task, and
    // an empty list starts nothing. The current task is invalidated before the new one starts with
    // null and index -1.
    internal fun addPlaylistsToPlayNow(activity: FragmentActivity, definitions: List<PlaylistDefinitionModel>) {
        val descriptionItems = ArrayList<DescriptionItem>(definitions.size)
        for (definition in definitions) {
            val request = playlistDefinitionRetriever.convertPlaylistDefinition(definition)
            descriptionItems.add(remoteDescriptionFactory.buildSongGroupsItem(request))
        }
        if (descriptionItems.isNotEmpty()) {
            val listener = SearchPagingHost(activity, "")
            addCollectionToPlayNowState.invalidateCurrentTask2()
            // This cast depends on buildSongGroupsItem returning a SongGroupsDescriptionItem; any
            // other type throws ClassCastException.
            val songGroups = descriptionItems.first() as SongGroupsDescriptionItem
            addCollectionToPlayNowTaskFactory.create(listener, null, songGroups).startWithIndex(-1)
        }
    }

    internal fun handlePlaylistDefinitions(activity: FragmentActivity, definitions: List<PlaylistDefinitionModel>) {
        val descriptionItems = ArrayList<DescriptionItem>(definitions.size)
        for (definition in definitions) {
            val request = playlistDefinitionRetriever.convertPlaylistDefinition(definition)
            descriptionItems.add(remoteDescriptionFactory.buildGalleryAlbumsItem(request))
        }
        // Total number of elements across all selected albums
        var count = 0
        // Example: albums with 30 and 25 elements sum to 55, so with maxPrintShopItems at 50 the
        // max-items dialog shows. A sum equal to the limit still opens the print shop, because the
        // check is strictly greater.
        for (item in descriptionItems) {
            count += item.numberOfElements
        }
        // The sum is computed on the calling thread; only the limit check and the dialog or print
        // shop launch run on the main thread.
        coroutineScope.launch(Dispatchers.Main) {
            if (count > apiConfigManager.maxPrintShopItems) {
                showMaxItemsSelectedDialog(activity)
            } else {
                searchPrintShopHandler.launchPrintShop(activity, descriptionItems)
            }
        }
    }

    internal fun handlePlayListDescriptionItems(definitions: List<PlaylistDefinitionModel>, isSong: Boolean) {
        val descriptionItems = ArrayList<DescriptionItem>(definitions.size)
        for (definition in definitions) {
            descriptionItems.add(
                if (isSong) {
                    remoteDescriptionFactory.buildSongGroupsItem(
                        playlistDefinitionRetriever.convertPlaylistDefinition(definition)
                    )
                } else {
                    remoteDescriptionFactory.buildGalleryAlbumsItem(
                        playlistDefinitionRetriever.convertPlaylistDefinition(definition)
                    )
                }
            )
        }
        // Launches on the IO scope, and the called overload then launches again on the same scope.
        coroutineScope.launch {
            handleDescriptionItems(descriptionItems, "N/A")
        }
    }

    // Shares the albums as GALLERY_ALBUMS, with downloadOnly false and reason N/A.
    internal fun shareAlbumDefinitions(activity: FragmentActivity, definitions: List<PlaylistDefinitionModel>) {
        val descriptionItems = ArrayList<DescriptionItem>(definitions.size)
        for (definition in definitions) {
            val request = playlistDefinitionRetriever.convertPlaylistDefinition(definition)
            descriptionItems.add(remoteDescriptionFactory.buildGalleryAlbumsItem(request))
        }
        handleDescriptionItems(descriptionItems, activity, "GALLERY_ALBUMS", false, "N/A")
    }

    // Both feature-flagged paths, in playMusic and openFile, open the new file detail view through
    // this method.
    private fun launchFileDetailView(activity: FragmentActivity, item: DescriptionItem) {
        activityLauncher.launchFileDetailViewForSearch(activity, item)
    }

    // Copies the items into a new list and passes them to the story player's
    // filterUnsupportedItems with GALLERY_ALBUMS. The listener returns false from actionError and
    // ignores progress. It returns true from actionPerformed after clearing downloadHelper's
    // listener. An empty list starts nothing.
    private fun playStories(items: List<DescriptionItem>, activity: Activity) {
        if (items.isNotEmpty()) {
            val storyItems = ArrayList<DescriptionItem>()
            for (item in items) {
                storyItems.add(item)
            }
            storyPlayerHelper.filterUnsupportedItems(activity, null, object : ActionListener {
                override fun actionError(filter: ActionFilter): Boolean = false

                override fun actionProgress(filter: ActionFilter?, progress: Int) {}

                override fun actionPerformed(filter: ActionFilter): Boolean {
                    downloadHelper.setActionListener(null)
                    return true
                }
            }, "GALLERY_ALBUMS", storyItems)
        }
    }

    // Builds a share bundle for the item with its own file type and installs the details action as
    // downloadHelper's listener for the execute call. The listener is cleared on completion, and
    // the result code is ignored.
    internal fun showFileDetails(activity: FragmentActivity, item: DescriptionItem) {
        val bundle = (bundleHelperProvider.get() as DescriptionBundleHelper).createShareBundle(item, false, item.fileType)
        val detailsAction = retrieveDetailsFileActionFactory.create(activity)
        downloadHelper.setActionListener(detailsAction)
        downloadHelper.actionHandler().execute(bundle) { _: Int ->
            downloadHelper.setActionListener(null)
        }
    }

    // Invalidates any current add-to-play-now task and closes the store's database before adding
    // the songs with 0 as the first argument. When the store returns no item, no service is
    // started.
    private fun playNow(activity: FragmentActivity, items: List<DescriptionItem>) {
        addCollectionToPlayNowState.invalidateCurrentTask2()
        val playNowHandler = playNowHandlerProvider.get()
        playNowHandler.closeDatabase()
        val playNowItem: PlayNowDescriptionItem? = playNowHandler.addSongsToPlayNow(0, items)
        if (playNowItem != null) {
            // The service intent carries the play-now item's hash code as a string and the number
            // of items passed in; for 12 items, played_count is 12.
            val intent = intentFactory
                .createIntent("com.bridato.syncdrive.android.ui.musicplayer.action.PLAY_SONG_BY_HASHCODE", false)
                .setClass(activity, MusicService::class.java)
            intent.putExtra("playNowHashCode", playNowItem.hashCode().toString())
            intent.putExtra("played_count", items.size)
            activity.startService(intent)
        }
    }

    // Logs one analytics event per distinct mimeType, not per item, and each group's media type
    // comes from its first item. Example: three JPEG pictures and one MP4 movie give two events,
    // Photo with Count 3 and Video with Count 1. An empty list logs nothing.
    internal fun logDownloadEvent(items: List<DescriptionItem>, source: String) {
        if (items.isEmpty()) return
        val itemsByMimeType = items.groupBy { it.mimeType }
        for (group in itemsByMimeType.values) {
            val mediaType = when (getMediaType(group.first())) {
                "SONG" -> "Music"
                "MOVIE" -> "Video"
                "PICTURE" -> "Photo"
                "DOCUMENT" -> "Document"
                else -> "N/A"
            }
            analyticsService.trackEvent(
                R.string.event_media_download,
                mapOf(
                    "Source" to source,
                    "Media Type" to mediaType,
                    "Count" to group.size.toString()
                )
            )
        }
    }

    // Static helpers that reach this instance's private members, such as intentFactory and
    // playNow, from outside the instance.
    companion object {
        /**
         * Shares the retrieved picture items (ShareItemsCallback), as shareItemsInternal does with
         * the PICTURE item type.
         */
        @JvmStatic
        fun handlePictureDescriptionItems(
            actionProvider: SearchItemActionProviderImpl,
            items: List<DescriptionItem>,
            activity: FragmentActivity,
            copyShareLink: Boolean,
            source: String
        ) {
            // copyShareLink fills the downloadOnly slot of the share call, and source fills the
            // reason slot.
            actionProvider.handleDescriptionItemsShare(items, activity, "PICTURE", copyShareLink, source)
        }

        /**
         * The albums have loaded: the gallery album picker opens, titled as the search's photo
         * albums section (the picker lists the albums itself).
         */
        @JvmStatic
        fun showGalleryAlbumPicker(actionProvider: SearchItemActionProviderImpl, albums: List<AlbumItem?>, activity: Activity) {
            // The albums list is used only for its size in this log line.
            actionProvider.log.d("SearchItemActionProviderImpl", "showGalleryAlbumPicker(${albums.size} albums)")
            PickerGridActivity.showGalleryAlbumsPicker(actionProvider.intentFactory, activity,
                activity.getString(R.string.search_ui_grid_section_photo_albums_title))
        }

        /**
         * Plays the song items now (PlayNowSongsAction), through the provider's playNow.
         */
        @JvmStatic
        fun playNowSongs(activity: FragmentActivity, actionProvider: SearchItemActionProviderImpl, items: List<DescriptionItem>) {
            // Calls the private playNow directly on the caller's thread, not through the IO scope.
            actionProvider.playNow(activity, items)
        }

        /**
         * Converts a [List] of [SearchFile] objects to a [List] of their ids.
         *
         * @return A [List] containing the id of each file.
         */
        @JvmStatic
        fun List<SearchFile>.toFileIds(): ArrayList<String> {
            // The list is presized to the input size and keeps the input order, so ids line up
            // with the files by position.
            val fileIds = ArrayList<String>(size)
            for (file in this) {
                fileIds.add(file.id)
            }
            return fileIds
        }

        /**
         * Determines the media type string (SONG, DOCUMENT, MOVIE, or PICTURE) based on the item type.
         *
         * @param item The item to evaluate.
         * @return The media type string.
         */
        @JvmStatic
        fun getMediaType(item: DescriptionItem): String = when (item) {
            is SongDescriptionItem -> "SONG"
            is DocumentDescriptionItem -> "DOCUMENT"
            is MovieDescriptionItem -> "MOVIE"
            else -> "PICTURE"
        }
    }
}
