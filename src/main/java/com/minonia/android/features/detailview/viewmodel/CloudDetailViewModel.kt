/*
 * Drives a cloud item detail pager: it seeds the item list from the DetailViewStore, tracks which
 * page is shown, and builds the top bar capabilities and the bottom menu, whose actions act on the
 * item at the current index. Page changes arrive through onItemChanged, which refreshes the share
 * state, the favorite state and the context menu, and casts again when a session is connected and
 * the page moved. User actions go to helper factories that report back through actionPerformed.
 * Album picking returns through onActivityResult, which acts only while pendingRequestCode holds
 * the album request code. Cast, playback and sync listeners are registered and unregistered in
 * matching pairs.
 */
package com.minonia.android.features.detailview.viewmodel

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.util.ArrayMap
import androidx.activity.result.ActivityResult
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.fragment.app.FragmentActivity
import androidx.navigation.NavHostController
import com.att.personalcloud.R
import com.bridato.syncdrive.android.model.actions.ActionFilter
import com.bridato.syncdrive.android.model.actions.ActionListener
import com.bridato.syncdrive.android.model.actions.ActionInfo
import com.bridato.syncdrive.android.model.configuration.AppConfig
import com.bridato.syncdrive.android.model.datalayer.store.preferences.PreferencesEndPoint
import com.bridato.syncdrive.android.model.gui.description.RemoteDescriptionFactory
import com.bridato.syncdrive.android.model.gui.description.dto.DescriptionItem
import com.bridato.syncdrive.android.model.gui.description.dto.DocumentDescriptionItem
import com.bridato.syncdrive.android.model.gui.description.dto.GalleryAlbumsDescriptionItem
import com.bridato.syncdrive.android.model.gui.description.dto.GroupDescriptionItem
import com.bridato.syncdrive.android.model.gui.description.dto.MediaDescriptionItem
import com.bridato.syncdrive.android.model.gui.description.dto.MovieDescriptionItem
import com.bridato.syncdrive.android.model.gui.description.dto.PictureAlbumsDescriptionItem
import com.bridato.syncdrive.android.model.gui.description.dto.PictureDescriptionItem
import com.bridato.syncdrive.android.model.gui.description.dto.UriStringBuilder
import com.bridato.syncdrive.android.model.gui.description.dto.VideoCollectionsDescriptionItem
import com.bridato.syncdrive.android.model.gui.description.dto.query.CloudAppListQueryDto
import com.bridato.syncdrive.android.model.gui.description.dto.query.CloudAppListQueryDtoImpl
import com.bridato.syncdrive.android.model.gui.description.dto.query.ItemQueryDtoImpl
import com.bridato.syncdrive.android.model.thumbnails.ThumbnailRepository
import com.bridato.syncdrive.android.model.transport.OkHttp.RequestBuilder
import com.bridato.syncdrive.android.model.util.bundlehelper.DescriptionBundleHelper
import com.bridato.syncdrive.android.model.util.sync.dv.SyncObserverRegistry
import com.bridato.syncdrive.android.ui.adapters.paging.PagingActivityCallbacks
import com.bridato.syncdrive.android.ui.cast.CastControllerListener
import com.bridato.syncdrive.android.ui.cast.CastInteractionManager
import com.bridato.syncdrive.android.ui.cast.CastManager
import com.bridato.syncdrive.android.ui.cast.CastStatusListener
import com.bridato.syncdrive.android.ui.cast.CastingTriggerSource
import com.bridato.syncdrive.android.ui.cast.PlaybackListener
import com.bridato.syncdrive.android.ui.description.visitor.DescriptionVisitorFactory
import com.bridato.syncdrive.android.ui.description.visitor.util.DescriptionIntentFactory
import com.bridato.syncdrive.android.ui.gui.activities.PickerGridActivity
import com.bridato.syncdrive.android.ui.gui.dialogs.fileactions.AlbumAddActionItem
import com.bridato.syncdrive.android.ui.gui.dialogs.fileactions.FavoriteDialogAction
import com.bridato.syncdrive.android.ui.gui.dialogs.fileactions.DeleteFileAction
import com.bridato.syncdrive.android.ui.gui.dialogs.fileactions.PrintFolderFileActionFactory
import com.bridato.syncdrive.android.ui.gui.views.FilesViewFactory
import com.bridato.syncdrive.android.ui.printshop.builder.PrintShopBuilder
import com.minonia.mobilecomponents.android.dvtransfer.download.helper.DownloadHelper
import com.bridato.syncdrive.android.ui.util.ShareErrorDialogHelper
import com.bridato.syncdrive.android.ui.util.AlbumActionsHelper
import com.bridato.syncdrive.android.ui.util.WarningDialogCallback
import com.bridato.syncdrive.android.ui.util.PhotoEditHelper
import com.bridato.syncdrive.android.ui.gui.helpers.DownloadCallbacks
import com.minonia.android.analytics.api.AnalyticsService
import com.minonia.android.authentication.atp.AuthenticationManager
import com.minonia.android.clientsync.ClientSyncMapper
import com.minonia.android.coroutines.CoroutineContextPool
import com.minonia.android.features.details.model.TagInfoAction
import com.minonia.android.features.detailview.model.DetailModel
import com.minonia.android.features.detailview.model.OriginScreen
import com.minonia.android.features.printfolder.PrintFolderHelper
import com.minonia.android.features.printservice.util.PrintServiceUtil
import com.minonia.android.features.privatefolder.PrivateFolderNavigator
import com.minonia.android.features.puzzle.PhotoPuzzleFeatureConfiguration
import com.minonia.android.features.puzzle.PuzzleLauncherServiceMapping
import com.minonia.android.features.stories.player.StoryPlayer
import com.minonia.android.features.uxrefreshia.capsyl.topbaractions.ContextualMenuActionCapability
import com.minonia.android.features.uxrefreshia.capsyl.topbaractions.ContextualMenuActionCapabilityFactory
import com.minonia.android.share.api.ShareServiceApi
import com.minonia.android.util.Logger
import com.minonia.mobilecomponents.android.clientsync.models.ClientSyncFolderItem
import com.minonia.mobilecomponents.android.common.folderitems.FolderItem
import com.minonia.mobilecomponents.android.common.service.CapabilityRegistry
import com.minonia.mobilecomponents.android.common.ux.capabilities.NavigationBarPlacement
import com.minonia.mobilecomponents.android.common.ux.capabilities.VisibleCapability
import com.minonia.mobilecomponents.android.common.ux.capabilities.toolbar.ToolBarActionModel
import com.minonia.mobilecomponents.android.common.ux.cloudcontent.CloudContentViewFactory
import com.minonia.mobilecomponents.android.common.ux.detailview.model.BottomMenuItem
import com.minonia.mobilecomponents.android.common.ux.detailview.model.DetailViewStore
import com.minonia.mobilecomponents.android.common.ux.detailview.viewmodel.DetailViewModel
import com.minonia.mobilecomponents.android.common.ux.folderitem.FolderItemClickEvent
import com.minonia.mobilecomponents.android.common.ux.gui.dialogs.factory.DialogFactory
import com.minonia.mobilecomponents.android.common.ux.topbar.NavigationBarCapabilityFactory
import com.minonia.mobilecomponents.android.common.ux.topbar.TopBarState
import com.minonia.mockable.android.content.IntentFactory
import com.minonia.mockable.android.os.BundleFactory
import com.pelvatix.smartview.event.MediaError
import com.pelvatix.smartview.event.MediaEvent
import javax.inject.Provider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Extends the shared DetailViewModel and also acts as the ActionListener for every file action it
 * starts, as the sync listener, and as the cast and playback listener. Most actions resolve their
 * target by looking up getItems()[getIndex()] and casting it to ClientSyncFolderItem, so the index
 * must point into the item list and every item must be of that type, or the lookup or the cast
 * throws.
 */
class CloudDetailViewModel constructor(
    log: Logger,
    cloudContentItemViewFactory: CloudContentViewFactory,
    clientSyncUtil: ClientSyncMapper,
    remoteDescriptionFactory: RemoteDescriptionFactory,
    private val localFileDao: ThumbnailRepository,
    private val intentBuilder: DescriptionIntentFactory,
    private val filesVisitorFactory: DescriptionVisitorFactory,
    private var filesFactory: FilesViewFactory,
    capabilityManager: CapabilityRegistry,
    private val contextualMenuActionCapabilityFactory: ContextualMenuActionCapabilityFactory,
    detailViewStore: DetailViewStore,
    private val photoPuzzleFeatureConfiguration: PhotoPuzzleFeatureConfiguration,
    private val bundleHelperProvider: Provider<DescriptionBundleHelper>,
    private val retrieveDetailsActionFactory: TagInfoAction.TagInfoActionFactory,
    val puzzleLauncherServiceMapping: PuzzleLauncherServiceMapping,
    val imageEditorHelper: PhotoEditHelper,
    private val printServiceUtil: PrintServiceUtil,
    private val storyPlayerHelper: StoryPlayer,
    private val castInteractionManager: CastInteractionManager,
    private val privateFolderManagerApi: PrivateFolderNavigator,
    private val favoriteFileActionFactory: FavoriteDialogAction.FavoriteDialogActionFactory,
    private val authenticationManager: AuthenticationManager,
    private val uriUtils: UriStringBuilder,
    private val requestBuilder: RequestBuilder,
    private val apiConfigManager: AppConfig,
    private val shareErrorDialogHelper: ShareErrorDialogHelper,
    private val shareServiceApi: ShareServiceApi,
    private val deleteFileActionFactory: DeleteFileAction.Factory,
    private val downloadHelper: DownloadHelper,
    private val dialogFactory: DialogFactory,
    private val vaultSyncManager: SyncObserverRegistry,
    coroutineContextProvider: CoroutineContextPool,
    private var intentFactory: IntentFactory,
    private val pep: PreferencesEndPoint,
    private val detailModelImpl: DetailModel,
    private val newAlbumHelperFactory: AlbumActionsHelper.AlbumActionsHelperFactory,
    private val printFolderHelper: PrintFolderHelper,
    private val printFolderFileActionFactory: PrintFolderFileActionFactory,
    private val bundleFactory: BundleFactory,
    private val locationsOptionsMenuHelper: DownloadCallbacks,
    private val castManager: CastManager,
    private val analyticsService: AnalyticsService,
) : DetailViewModel(log, cloudContentItemViewFactory),
    ActionListener,
    SyncObserverRegistry.SyncDvListener,
    PlaybackListener,
    CastStatusListener {
    // Description of the page last reported by onItemChanged; stays null until the first page
    // change and is reused by onAppConnectionStatusChanged to rebuild the context menu.
    private var currentItem: DescriptionItem? = null
    // Index of the last page seen in onItemChanged, compared with the new index so that casting
    // starts again only when the user actually moved to another page.
    private var lastIndex: Int = INITIAL_INDEX
    // Copied from the "delayed_dismiss_dialog" flag of an action's result bundle; a favorite
    // result uses it to decide whether to clear the delayed dialog and flip the favorite state,
    // then resets it to false.
    private var delayedDismissDialog: Boolean = false
    // Set to true before items are added to the print folder; it is also passed to the print
    // folder helper and the print folder file action factory in showFileActions.
    private var printFolderMode: Boolean = false

    // Created in getCapabilities; updateContextMenu checks isInitialized so that page changes
    // arriving before the top bar is built do nothing instead of throwing.
    lateinit var contextualMenuActionCapability: ContextualMenuActionCapability
    // Scope used to run the item refetches started by onSyncSucceed, on the context supplied by
    // the coroutine pool.
    private val coroutineScope = CoroutineScope(coroutineContextProvider.getCoroutineContext())
    // Alpha value handed to each bottom menu item.
    private val menuAlpha = .6f
    // Compose state read when the bottom menu is built to enable the add to album entry;
    // onItemChanged sets it to false when the current item's dataClassType equals 4L.
    private val shareEnabledState: MutableState<Boolean> = mutableStateOf(true)
    // Compose state for the current item's favorite flag; it picks the favorite icon, and the
    // favorite button toggles it through setFavorite.
    private val favoriteState: MutableState<Boolean> = mutableStateOf(false)
    // Holds the request code of the last activity flow started here; onActivityResult reacts only
    // when it equals REQUEST_CODE_CREATE_ALBUM, so a value of -1 or the story code makes results
    // be ignored.
    private var pendingRequestCode: Int = -1
    // Starts visible and is flipped on each top bar display change; isTopBarVisible reports it to
    // the shared view model.
    private var topBarVisible: Boolean = true
    // Leading back button for the top bar; its empty title and id are passed as they stand, and a
    // tap calls navigateBack.
    private val backToolAction =
        ToolBarActionModel(
            title = "",
            icon = R.drawable.asset_action_back,
            navigationBarPlacement = NavigationBarPlacement.LEADING,
            id = "",
            visible = true,
            action = { navigateBack() },
        )

    // Takes a snapshot of the store's items at construction and starts on the first page, so the
    // item count matches that snapshot until setItems is called again.
    init {
        setItems(detailViewStore.getItems())
        setIndex(INITIAL_INDEX)
        setItemCount(getItems().size)
    }

    // Returns the factory received in the constructor, read through the base class getter.
    override fun getContentViewFactory(): CloudContentViewFactory = getCloudContentItemViewFactory()

    override fun isTopBarVisible(): Boolean = topBarVisible

    // Called for each tap that toggles the chrome: the top bar flips its own flag and the bottom
    // bar flips its current visibility, so both stay in step only while they start in the same
    // state.
    override fun onTopBarDisplayChanged(
        navController: NavHostController,
        item: FolderItemClickEvent,
        topBarData: TopBarState,
    ) {
        // The stored flag is flipped before it is pushed to the TopBarState, so the top bar always
        // shows the new value.
        topBarVisible = topBarVisible.not()
        topBarData.setVisible(topBarVisible)
        setBottomBarVisible(isBottomBarVisible().not())
    }

    // Rebuilds the five bottom actions (share, favorite, download, add to album, delete) on every
    // call and stores them in the base class before returning a copy.
    @Suppress("LongMethod")
    override fun getBottomMenuList(context: Context): List<BottomMenuItem> {
        // The favorite icon and the enabled state of the album entry are read now, so they only
        // reflect a later change once this list is built again.
        setBottomMenuItems(
            listOf(
                BottomMenuItem(
                    context.getString(R.string.context_menu_share),
                    R.drawable.asset_toolbar_share_enabled,
                    parametricEnabled = true,
                    menuAlpha,
                ) { shareCurrentItem(context) },
                BottomMenuItem(
                    context.getString(R.string.context_menu_favorites),
                    getFavoriteIcon(),
                    parametricEnabled = true,
                    menuAlpha,
                ) {
                    // The item is resolved when the button is tapped, not when the menu is built,
                    // so the toggle applies to whatever page is showing at that moment.
                    val item = detailModelImpl.getDescriptionItem(getItems()[getIndex()] as ClientSyncFolderItem)
                    // Asks for the opposite of the current state; favoriteState itself changes
                    // only when actionPerformed gets a FavoriteDialogAction result with the
                    // delayed dismiss flag set.
                    setFavorite(!isFavorite(), item, context)
                },
                BottomMenuItem(
                    context.getString(R.string.context_menu_download),
                    R.drawable.asset_toolbar_download_enabled,
                    parametricEnabled = true,
                    menuAlpha,
                ) { downloadCurrentItem() },
                BottomMenuItem(
                    context.getString(R.string.context_menu_album),
                    R.drawable.asset_toolbar_add_enabled,
                    parametricEnabled = shareEnabledState.value,
                    menuAlpha,
                ) {
                    // Starts the gallery album picker; the chosen album comes back through
                    // onActivityResult.
                    launchAlbumPicker(
                        context,
                        context.getString(R.string.context_add_to_album),
                    )
                },
                BottomMenuItem(
                    context.getString(R.string.context_menu_delete),
                    R.drawable.asset_action_delete,
                    parametricEnabled = true,
                    menuAlpha,
                ) { startDeleteAction(context) },
            ),
        )
        // Returns a mutable copy of the stored list rather than the list kept by the base class.
        return getBottomMenuItems().toMutableList()
    }

    // Creates a new contextual menu capability on each call and replaces the previous one, so
    // updateContextMenu always acts on the capability returned last.
    @SuppressWarnings("LongMethod")
    override fun getCapabilities(): List<VisibleCapability> {
        // The capability starts with the selection handler below; the menu resource it shows is
        // set later by updateContextMenu.
        contextualMenuActionCapability =
            contextualMenuActionCapabilityFactory
                .create(NavigationBarPlacement.TRAILING, getOnContextItemSelected())
        return listOf(
            NavigationBarCapabilityFactory(backToolAction),
            contextualMenuActionCapability,
        )
    }

    /** The count of the items paged through, which the album action's bundle keeps as its list item count. */
    private fun getAlbumListener(): Int = getItems().size

    // Returns a new handler on each call. It receives the context and the chosen menu id, and
    // ignores its third argument. The current item is looked up when a menu entry is picked, and
    // any id not matched below is ignored.
    private fun getOnContextItemSelected(): (Context, Int, Int) -> Unit =
        { context, itemid, _ ->
            log.d("CloudDetailViewModel", "onItemSelected index : ${getIndex()}, itemid : $itemid")
            val item = detailModelImpl.getDescriptionItem(getItems()[getIndex()] as ClientSyncFolderItem)
            if (itemid == R.id.context_info) {
                // The info screen is reached through the tag info action, which reports back to
                // this listener.
                log.d("CloudDetailViewModel", "launch info screen")
                // Opens the details of the current item through the tag info action.
                openInfoScreen(context, item)
            } else if (itemid == R.id.context_play_puzzle) {
                // The context must be an Activity here; the puzzle request code goes with the
                // launch.
                puzzleLauncherServiceMapping.launchPuzzle(
                    item,
                    context as Activity,
                    "Photo detail",
                    REQUEST_CODE_PLAY_PUZZLE,
                )
            } else if (itemid == R.id.context_edit_photo) {
                // Photo editing also needs an Activity and passes its own request code together
                // with the analytics source and target map.
                imageEditorHelper.startPhotoEdit(
                    context as Activity,
                    item,
                    ArrayMap<String, String>().apply {
                        // Analytics attributes sent with the edit launch.
                        this["Target"] = "N/A"
                        this["Source"] = "Photo Detail"
                    },
                    REQUEST_CODE_EDIT_PHOTO,
                )
            } else if (itemid == R.id.print_shop) {
                // Opens the print shop with the current item as its only entry.
                openPrintShop(context, item)
            } else if (itemid == R.id.context_add_to_story) {
                // Adds the item to a story; addToStory then sets the story request code.
                addToStory(context, item)
            } else if (itemid == R.id.connect_tv) {
                // Starts a cast connection; the menu changes once the cast status listener reports
                // the app as connected.
                connectToTv(context)
            } else if (itemid == R.id.context_make_private) {
                // Hands the item to the private folder flow.
                makePrivate(context, item)
            }
        }

    // Handles only the album picker result started by launchAlbumPicker. The checks run in a fixed
    // order: the print folder flag first, then the favourites folder flag, then the album type in
    // "item_type".
    override fun onActivityResult(
        context: Context,
        result: ActivityResult,
    ) {
        // pendingRequestCode is not reset here, so it keeps the album code until another flow,
        // such as adding to a story, replaces it.
        if (REQUEST_CODE_CREATE_ALBUM == pendingRequestCode) {
            log.d("CloudDetailViewModel", "onActivityResult $result")
            val data = result.data
            // Null when the current page is not a MediaDescriptionItem; in that case none of the
            // branches below acts on an item.
            val selected = getCurrentMediaItem()
            // A missing result intent counts as false for both flags, which sends control to the
            // album branch, and that branch also needs data to be non-null.
            val printFolder = data?.getBooleanExtra("print_folder_type", false) ?: false
            val favouritesFolder = data?.getBooleanExtra(FAVORITES_FOLDER_TYPE, false) ?: false
            // When the print folder flag is set, the favourites flag and the album type are not
            // looked at.
            if (printFolder) {
                // A selected item is wrapped in a one-element list for the print folder helper.
                selected?.let {
                    // The flag is set just before it is tested, so the print folder helper path is
                    // taken here.
                    printFolderMode = true
                    val list = ArrayList<DescriptionItem>().apply { add(it) }
                    val activity = context as Activity
                    if (printFolderMode) {
                        // The callback keeps this view model and the activity for the print folder
                        // helper to report back to.
                        val printFolderCallback = PrintFolderCallback(this@CloudDetailViewModel, activity)
                        printFolderHelper.addToPrintFolder(activity, list, dialogFactory, printFolderCallback)
                    } else {
                        // Branch shown for a cleared print folder mode.
                        showFileActions(list, activity)
                    }
                }
            } else if (favouritesFolder) {
                // Choosing the favourites folder marks the item as favorite instead of adding it
                // to an album.
                selected?.let { setFavorite(true, it, context) }
            } else if (selected != null && data != null) {
                // Maps the picker's item type to an album kind: "image-video" gives a gallery
                // album, "image" a picture album, "video" a video collection; any other value, or
                // none, gives null and nothing is launched.
                val albumItem: GroupDescriptionItem? =
                    when (data.getStringExtra("item_type")) {
                        "image-video" -> GalleryAlbumsDescriptionItem()
                        "image" -> PictureAlbumsDescriptionItem()
                        "video" -> VideoCollectionsDescriptionItem()
                        else -> null
                    }
                // Copies the album details returned by the picker onto the new album; the
                // repository path and the group number are set only when their extras exist, while
                // the collection name is always set, even when it is null.
                albumItem?.apply {
                    if (data.hasExtra("repos_path")) {
                        setReposPath(data.getStringArrayListExtra("repos_path"))
                    }
                    // The collection name is copied whether or not the extra is present.
                    setCollectionName(
                        data.getStringExtra("collection_name"),
                    )
                    // Only results that carry "group_number" set the group UID.
                    if (data.hasExtra("group_number")) {
                        setGroupUID(
                            data.getStringExtra("group_number"),
                        )
                    }
                }
                // Adds the selected item to the chosen album; the item count of the pager goes
                // into the action, and the result returns to actionPerformed as an
                // AlbumAddActionItem.
                albumItem?.let {
                    newAlbumHelperFactory
                        .create(context as Activity)
                        .launchDescriptionAction("GALLERY", selected, it, getAlbumListener(), this@CloudDetailViewModel)
                }
            }
            // Clears the launched flag set by launchAlbumPicker whatever branch ran, as long as
            // the request code matched.
            setActivityLaunched(false)
        }
    }

    // Every action error is only logged and reported as handled.
    override fun actionError(actionItem: ActionFilter): Boolean {
        log.d("CloudDetailViewModel", "action error")
        return true
    }

    // Subscribes this view model to sync events; unregisterSyncListener undoes it.
    override fun registerSyncListener() {
        vaultSyncManager.register(this)
    }

    // Returns true for a successful album add, any FavoriteDialogAction, and any DeleteFileAction,
    // all of which must also be ActionInfo; every other action returns false, including a failed
    // album add.
    override fun actionPerformed(actionItem: ActionFilter): Boolean {
        return if (actionItem is ActionInfo) {
            // Only a non-null result bundle updates delayedDismissDialog; otherwise the value from
            // an earlier action is kept.
            actionItem.getResultBundle()?.let {
                delayedDismissDialog = it.getBoolean("delayed_dismiss_dialog")
            }
            // A failed album add falls through to the checks below and ends up returning false.
            if ((actionItem is AlbumAddActionItem) && !actionItem.isFailed()) {
                // No analytics event is sent when the current page is not a media item.
                getCurrentMediaItem()?.let {
                    val albumExtraMap =
                        androidx.collection.ArrayMap<String, String>().apply {
                            // Example: a movie with a story identifier is tagged with "Story
                            // Detail", any other movie with "Video Detail", and every other item
                            // with "Photo Detail".
                            this["Source"] = getSourceLabel(it)
                            this["Target"] = "N/A"
                        }
                    analyticsService.tagEvent(R.string.event_album_item_added, albumExtraMap)
                }
                true
            } else if (actionItem is FavoriteDialogAction) {
                // Without the delayed dismiss flag, the favorite result is accepted but no state
                // changes.
                if (delayedDismissDialog) {
                    // Clears the delayed dialog, then resets the flag so the next action starts
                    // unset.
                    dialogFactory.clearDelayedDialog(true)
                    delayedDismissDialog = false
                    // Flips the favorite state, so the icon changes the next time the bottom menu
                    // is built.
                    favoriteState.value = !isFavorite()
                    // Tells sync observers that data changed, then stores the time of the change.
                    vaultSyncManager.notifyDataChanged()
                    val currentTimeMillis = System.currentTimeMillis()
                    // pep receives the value first and the key second.
                    pep.putLong(
                        currentTimeMillis,
                        DATA_CHANGE_TYPE_FAVORITE_TIMESTAMP,
                    )
                }
                true
            } else if (actionItem is DeleteFileAction) {
                // Returns straight from the function with true; no list refresh happens here.
                log.d("CloudDetailViewModel", " File Deleted")
                return true
            } else {
                false
            }
        } else {
            false
        }
    }

    // Progress reports are only logged.
    override fun actionProgress(
        actionItem: ActionFilter,
        progress: Int,
    ) {
        log.d("CloudDetailViewModel", "actionProgress")
    }

    // Opens or casts the tapped item, but only when it is not a picture; taps on pictures do
    // nothing here.
    override fun onFolderItemClicked(
        navController: NavHostController,
        item: FolderItemClickEvent,
    ) {
        // The tapped folder item must be a ClientSyncFolderItem, or the cast throws.
        with(item.getFolderItem() as ClientSyncFolderItem) {
            val description = detailModelImpl.getDescriptionItem(this)
            if (description !is PictureDescriptionItem) {
                // With a connected cast session the current page is cast instead of being opened
                // on the device.
                if (castManager.isConnected()) {
                    castCurrentItem()
                } else {
                    (navController.context as PagingActivityCallbacks).let {
                        // The navigation host context must be a PagingActivityCallbacks, or the cast fails.
                        filesFactory
                            .create(it, localFileDao)
                            .openItem(
                                description,
                                filesVisitorFactory.create(
                                    it,
                                    -1,
                                    null,
                                ),
                            )
                    }
                }
            }
        }
    }

    // Starts the cast manager and registers this view model with it and with the interaction
    // manager; unregisterCastControllerListener undoes all three steps.
    override fun registerCastControllerListener() {
        log.d("CloudDetailViewModel", "registerCastControllerListener")
        castManager?.run {
            start()
            setListener(this@CloudDetailViewModel)
            castInteractionManager?.addListener(this@CloudDetailViewModel)
        }
    }

    // Disconnects the cast session, then drops both listener registrations.
    override fun unregisterCastControllerListener() {
        log.d("CloudDetailViewModel", "unRegisterCastControllerListener")
        castManager?.run {
            disconnect()
            clearListener()
            castInteractionManager?.removeListener(this@CloudDetailViewModel)
        }
    }

    // Removes the sync subscription added in registerSyncListener.
    override fun unregisterSyncListener() {
        vaultSyncManager.unregister(this)
    }

    // Called on each page change. The index comes from the item's position in getItems(); if the
    // item is missing, indexOf gives -1, so the item must be in that list for the index lookups
    // elsewhere to work.
    override fun onItemChanged(folderItem: FolderItem) {
        val item = detailModelImpl.getDescriptionItem(folderItem as ClientSyncFolderItem)
        log.d("CloudDetailViewModel", " onItemChanged ${item.name}")
        setIndex(getItems().indexOf(folderItem))
        // The add to album entry is disabled when dataClassType equals 4L; the bottom menu picks
        // this up the next time it is built.
        shareEnabledState.value = 4L != item.dataClassType
        // Favorite state is reset from the item itself on every page change.
        favoriteState.value = item.isFavorite()
        currentItem = item
        // Swaps the context menu to match the type of the new item.
        updateContextMenu(item)
        // Example: with a session connected, moving from index 2 to 3 casts page 3 and shows the
        // play button; a second call for index 3 casts nothing.
        if (castManager.isConnected() && lastIndex != getIndex()) {
            castCurrentItem()
            setPlayButtonVisible(true)
        }
        // Stored after the comparison so the next call compares against this page.
        lastIndex = getIndex()
    }

    // Selection events are only logged.
    override fun onItemSelected(item: FolderItemClickEvent) {
        log.d("CloudDetailViewModel", " onItemSelected called ")
    }

    // Casts the current page once the receiving app connects; for any status the menu is rebuilt
    // so it switches between the cast and non-cast variants.
    override fun onAppConnectionStatusChanged(status: CastControllerListener.AppStatus) {
        if (CastControllerListener.AppStatus.APP_CONNECTED == status) {
            castCurrentItem()
        }
        currentItem?.run {
            updateContextMenu(this)
        }
    }

    // The play button is hidden while playback runs and shown again on pause or end; other event
    // names change nothing.
    override fun onMediaEvent(event: MediaEvent) {
        log.d("CloudDetailViewModel", "onMediaEventStateChanged event", event.getEvent())
        when (event.getEvent()) {
            EVENT_PLAY -> {
                setPlayButtonVisible(false)
            }
            EVENT_PAUSE, EVENT_ENDED -> {
                setPlayButtonVisible(true)
            }
        }
    }

    // Cast media errors are only logged.
    override fun onError(error: MediaError) {
        log.e("CloudDetailViewModel", "cast status error", error)
    }

    // Sync failure and sync start are only logged.
    override fun onSyncFailed() {
        log.d("CloudDetailViewModel", "onSyncFailed")
    }

    override fun onSyncStarted() {
        log.d("CloudDetailViewModel", "onSyncStarted")
    }

    // Refetches through the detail model on the coroutine scope, and the results come back through
    // a FetchItemsCallback bound to this view model.
    override fun onSyncSucceed(
        changed: Boolean,
        message: String?,
    ) {
        log.d("CloudDetailViewModel", " onSyncSucceed commonDetailViewModel ")
        // No origin screen is known here, so a refresh runs only for an origin without a value.
        val origin: String? = null
        if (origin == OriginScreen.RECENTS.origin) {
            coroutineScope.launch {
                // The recents branch calls fetchItems with false, the favorites branch with true.
                detailModelImpl.fetchItems(false, FetchItemsCallback(this@CloudDetailViewModel))
            }
        } else if (origin == OriginScreen.FAVORITES.origin) {
            coroutineScope.launch {
                detailModelImpl.fetchItems(true, FetchItemsCallback(this@CloudDetailViewModel))
            }
        }
    }

    // Resolves the current page and returns it only when it is a MediaDescriptionItem, otherwise
    // null.
    fun getCurrentMediaItem(): MediaDescriptionItem? {
        val item = detailModelImpl.getDescriptionItem(getItems()[getIndex()] as ClientSyncFolderItem)
        return (item as? MediaDescriptionItem)
    }

    // Chooses the context menu resource for the item type; items that are not pictures, movies or
    // documents leave the menu as it is.
    fun updateContextMenu(item: DescriptionItem) {
        // Does nothing until getCapabilities has created the capability.
        if (::contextualMenuActionCapability.isInitialized) {
            when (item) {
                is PictureDescriptionItem -> {
                    // With the puzzle feature on, a picture shows the puzzle menu when no cast
                    // session is connected; with a session connected, the cast disconnect menu is
                    // used in both cases.
                    if (photoPuzzleFeatureConfiguration.isEnabled()) {
                        contextualMenuActionCapability
                            .showContextMenu(
                                getOnContextItemSelected(),
                                if (castManager.isConnected()) {
                                    R.menu.detailview_photos_contextual_menu_cast_disconnect
                                } else {
                                    R.menu.detailview_photos_contextual_menu_puzzle_play
                                },
                            )
                    } else {
                        contextualMenuActionCapability
                            .showContextMenu(
                                getOnContextItemSelected(),
                                if (castManager.isConnected()) {
                                    R.menu.detailview_photos_contextual_menu_cast_disconnect
                                } else {
                                    R.menu.detailview_photos_contextual_menu
                                },
                            )
                    }
                }
                is MovieDescriptionItem -> {
                    // Movies use the video menus, switching to the cast disconnect variant while a
                    // session is connected.
                    contextualMenuActionCapability
                        .showContextMenu(
                            getOnContextItemSelected(),
                            if (castManager.isConnected()) {
                                R.menu.detailview_videos_contextual_menu_cast_disconnect
                            } else {
                                R.menu.detailview_videos_contextual_menu
                            },
                        )
                }
                is DocumentDescriptionItem -> {
                    // Documents have one menu whatever the cast state.
                    contextualMenuActionCapability
                        .showContextMenu(
                            getOnContextItemSelected(),
                            R.menu.detailview_documents_contextual_menu,
                        )
                }
            }
        }
    }

    // Builds an item bundle for the current page and passes it to the delete action, whose result
    // returns as a DeleteFileAction in actionPerformed.
    fun startDeleteAction(context: Context) {
        val item = detailModelImpl.getDescriptionItem(getItems()[getIndex()] as ClientSyncFolderItem)
        // The bundle carries the item's file type together with the values 0 and false.
        val bundle = bundleHelperProvider.get().createItemBundle(item, item.getFileType(), 0, false)
        deleteFileActionFactory.create(context as Activity).accept(bundle, this)
    }

    // Runs the favorite dialog action for one item with the requested state and an analytics
    // source label; the visible state changes only in actionPerformed.
    fun setFavorite(
        favorite: Boolean,
        item: DescriptionItem,
        context: Context,
    ) {
        // The action takes a list, so the single item is wrapped.
        val list = ArrayList<DescriptionItem>().apply { add(item) }
        favoriteFileActionFactory
            .create(
                context as Activity,
                list,
                favorite,
                getSourceLabel(item),
            ).execute(
                bundleHelperProvider.get().createDialogBundle(true),
                this,
            )
    }

    // Runs the print folder file action on the given items; an empty list does nothing.
    fun showFileActions(
        descriptionItem: MutableList<DescriptionItem>,
        activity: Activity,
    ) {
        descriptionItem.takeIf { it.isNotEmpty() }?.also {
            // The selection count is always passed as 1, whatever the size of the list.
            printFolderHelper.setSelectionCount(1, printFolderMode)
            printFolderFileActionFactory
                .create(
                    activity,
                    descriptionItem,
                    printFolderMode,
                    authenticationManager,
                    uriUtils,
                    requestBuilder,
                    apiConfigManager,
                ).execute(Bundle(), this)
        }
    }

    // Opens the album picker only when the current page is a media item; otherwise nothing happens
    // and pendingRequestCode keeps its old value.
    fun launchAlbumPicker(
        context: Context,
        title: String,
    ) {
        getCurrentMediaItem()?.let {
            // Set before launching so that onActivityResult recognises the result that comes back.
            pendingRequestCode = REQUEST_CODE_CREATE_ALBUM
            // The current item's favorite flag is passed to the picker intent.
            val favorite = it.isFavorite()
            launchActivity(
                PickerGridActivity
                    .getGalleryAlbumsPickerIntent(
                        intentFactory,
                        context as Activity?,
                        title,
                        favorite,
                        false,
                    ),
            )
            // Marks an activity as launched; onActivityResult clears the mark again.
            setActivityLaunched(true)
        }
    }

    // Shows the share warning dialog first; the share itself starts only from the dialog callback,
    // using the item resolved now.
    fun shareCurrentItem(context: Context) {
        val item = detailModelImpl.getDescriptionItem(getItems()[getIndex()] as ClientSyncFolderItem)
        val activity = context as Activity
        WarningDialogCallback { shareItem(item, context) }.let {
            shareErrorDialogHelper.show(activity, it)
        }
    }

    /**
     * Shares an item through the share service when the api configuration allows it.
     *
     * @param [item]: DescriptionItem object of the list.
     * @param [context]: the activity the share screen is started from.
     */
    private fun shareItem(
        item: DescriptionItem,
        context: Context,
    ) {
        // A nullable cast, so a null context passes through, while a context that is not an
        // Activity throws.
        val activity = context as Activity?
        val isShareEnabled = apiConfigManager.isShareServiceEnabled()
        // When the share service is turned off in the configuration, the call returns without any
        // feedback.
        if (isShareEnabled) {
            // The share request always marks the item as private and not created by the user.
            val items = ArrayList<DescriptionItem>().apply { add(item) }
            val query: CloudAppListQueryDto =
                CloudAppListQueryDtoImpl("ALL")

            // The query starts as "ALL" and is narrowed to "MOVIE" for movies.
            if (item is MovieDescriptionItem) {
                query.setTypeOfItem("MOVIE")
            }

            shareServiceApi.share(
                activity = activity,
                items = items,
                parentQuery = query,
                isCreatedByMe = false,
                isPrivate = true,
                screenTitle = getSourceLabel(item = item),
            )
        }
    }

    // Movies are played directly; any other result, including null for a page that is not a media
    // item, goes to loadItem.
    fun castCurrentItem() {
        val currentItem = getCurrentMediaItem()
        if (currentItem is MovieDescriptionItem) {
            castManager.playItem(currentItem)
        } else {
            castManager.loadItem(currentItem)
        }
    }

    // Tags a download analytics event with media type and source, then hands the current item to
    // the download helper.
    fun downloadCurrentItem() {
        val currentItem = detailModelImpl.getDescriptionItem(getItems()[getIndex()] as ClientSyncFolderItem)

        val downloadExtraMap =
            ArrayMap<String, String>().apply {
                // Example: a movie with a story identifier gives Source "Story Detail" and Media
                // Type "Video"; a document gives "Document" and "N/A".
                if (currentItem is MovieDescriptionItem) {
                    if (currentItem.getStoryIdentifier() != null) {
                        this["Source"] = "Story Detail"
                    } else {
                        this["Source"] = "Video Detail"
                    }
                    this["Media Type"] = "Video"
                } else if (currentItem is PictureDescriptionItem) {
                    this["Media Type"] = "Photo"
                    this["Source"] = "Photo Detail"
                } else {
                    this["Media Type"] = "Document"
                    this["Source"] = "N/A"
                }

                // Target and count are the same for every download, since only one item is
                // downloaded.
                this["Target"] = "N/A"
                this["Count"] = "1"
            }

        analyticsService.tagEvent(R.string.event_media_download, downloadExtraMap)
        downloadHelper.download(currentItem)
    }

    // Connects to a cast device from inside the app; the context must be a FragmentActivity or
    // null.
    fun connectToTv(context: Context) {
        val activity = context as FragmentActivity?
        val source = CastingTriggerSource.APP
        castInteractionManager?.connect(activity, source)
    }

    fun addToStory(
        context: Context,
        item: DescriptionItem,
    ) {
        // Wraps the item in a list for the story player filter, with this view model passed as the
        // listener.
        ArrayList<DescriptionItem>()
            .apply { add(item) }
            .let {
                storyPlayerHelper.filterUnsupportedItems(context as Activity?, null, this, null, it)
                // Set after the filter call, which makes a later album result be ignored by
                // onActivityResult.
                pendingRequestCode = REQUEST_CODE_ADD_TO_STORY
            }
    }

    // Builds a share bundle for the item and runs the tag info action from a FragmentActivity,
    // reporting back to this listener.
    fun openInfoScreen(
        context: Context,
        item: DescriptionItem,
    ) {
        val bundle = bundleHelperProvider.get().createShareBundle(item, false, item.getFileType())
        retrieveDetailsActionFactory.create(context as FragmentActivity).accept(bundle, this)
    }

    // Passes the item as a one-element list to the private folder flow, with false as the flag.
    fun makePrivate(
        context: Context,
        item: DescriptionItem,
    ) {
        ArrayList<DescriptionItem>()
            .apply { add(item) }
            .let {
                privateFolderManagerApi.handleItems(it, context as Activity, false)
            }
    }

    // Reads the Compose favorite state.
    fun isFavorite(): Boolean = favoriteState.value

    // Picks the filled or outlined favorite icon from the current state when the bottom menu is
    // built.
    private fun getFavoriteIcon(): Int =
        when (isFavorite()) {
            true -> R.drawable.asset_toolbar_favorite_enabled
            false -> R.drawable.asset_toolbar_unfavorite_enabled
        }

    // Builds a print shop request for one item, using a picture type query and no listener, and
    // launches it.
    fun openPrintShop(
        context: Context,
        item: DescriptionItem,
    ) {
        // The item query is typed as "PICTURE" and wrapped in a list query for the builder.
        val query: ItemQueryDtoImpl =
            ItemQueryDtoImpl().apply {
                setTypeOfItem("PICTURE")
            }
        ArrayList<DescriptionItem>()
            .apply { add(item) }
            .let {
                val request =
                    PrintShopBuilder()
                        .apply {
                            setActivity(context as Activity?)
                            setQueryDto(CloudAppListQueryDtoImpl(query))
                            setItems(it)
                            // Fixed source label sent with the print shop request.
                            setSource("Photo Video Detail")
                            setListener(null)
                        }.build()
                printServiceUtil.launchPrintShop(request)
            }
    }

    // The request codes differ from each other, so onActivityResult can tell the album flow apart
    // from the others.
    companion object {
        /**
         * Index of the first page, used at start-up and as the starting lastIndex.
         */
        private const val INITIAL_INDEX = 0
        private const val REQUEST_CODE_ADD_TO_STORY = 12
        private const val REQUEST_CODE_EDIT_PHOTO = 15
        private const val REQUEST_CODE_CREATE_ALBUM = 25
        private const val REQUEST_CODE_PLAY_PUZZLE = 26
        /**
         * Event names compared in onMediaEvent.
         */
        private const val EVENT_PLAY = "play"
        private const val EVENT_PAUSE = "pause"
        private const val EVENT_ENDED = "ended"
        /**
         * Preference key under which the time of the last favorite change is stored.
         */
        private const val DATA_CHANGE_TYPE_FAVORITE_TIMESTAMP = "data_change_type_favorite_timestamp"
        /**
         * Result extra that sends the album picker result to the favorite path.
         */
        private const val FAVORITES_FOLDER_TYPE = "favourites_folder_type"

        /**
         * Maps an item to the analytics source label: null gives "Unknown", a movie gives "Story
         * Detail" or "Video Detail" depending on its story identifier, and every other item gives
         * "Photo Detail".
         */
        @JvmStatic
        fun getSourceLabel(item: DescriptionItem?): String =
            when (item) {
                null -> "Unknown"
                is MovieDescriptionItem -> {
                    if (item.getStoryIdentifier() != null) {
                        "Story Detail"
                    } else {
                        "Video Detail"
                    }
                }
                else -> {
                    "Photo Detail"
                }
            }
    }
}
