/*
 * Backs the detail screen for one file. It holds the selected folder item, its title, and sync and
 * refresh flags as LiveData, and keeps the favorite and detail-visibility flags as Compose state.
 * It turns toolbar, bottom-bar and gesture input into FileModel, analytics and launcher calls.
 * setFolderData must run before loadFolderItem, which looks up the item on a background dispatcher
 * and posts it into selectedItem; most other methods read that value and skip their work when it
 * is null. Dialog outcomes come back through actionPerformed, which requests a sync and sets flags
 * that finishWithResult and observers read. Thumbnails load through ImageLoader with this object
 * as the BitmapCallback.
 */
package com.minonia.android.features.uxrefreshia.capsyl.screens.files.viewmodel

import com.minonia.android.features.uxrefreshia.capsyl.menu.MenuViewModelImpl
import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.result.ActivityResult
import androidx.compose.animation.core.exponentialDecay
import androidx.compose.ui.geometry.Size
import androidx.compose.foundation.text.s
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.MutableLiveData
import com.att.personalcloud.R
import com.bridato.syncdrive.android.model.actions.ActionFilter
import com.bridato.syncdrive.android.model.actions.ActionInfo
import com.bridato.syncdrive.android.model.actions.ActionListener
import com.bridato.syncdrive.android.model.configuration.FeatureConfig
import com.bridato.syncdrive.android.model.gui.description.dto.DescriptionItemHelper
import com.bridato.syncdrive.android.model.gui.description.dto.MovieDescriptionItem
import com.bridato.syncdrive.android.model.gui.description.MimeTypeMapper
import com.bridato.syncdrive.android.model.permission.PermissionChecker
import com.bridato.syncdrive.android.model.thumbnails.ThumbnailRepository
import com.bridato.syncdrive.android.model.util.FormatUtils
import com.bridato.syncdrive.android.model.util.sync.SyncStateListener
import com.bridato.syncdrive.android.model.util.sync.clientsync.SyncRequestHandler
import com.bridato.syncdrive.android.ui.adapters.paging.ActivityHost
import com.bridato.syncdrive.android.ui.gui.dialogs.fileactions.DeleteFileAction
import com.bridato.syncdrive.android.ui.gui.dialogs.fileactions.FavoriteDialogAction
import com.bridato.syncdrive.android.ui.gui.views.ItemOpener
import com.bridato.syncdrive.android.ui.gui.views.ThumbnailViewCreator
import com.bridato.syncdrive.android.ui.nab.util.ActivityLauncher
import com.minonia.android.clientsync.ClientSyncMapper
import com.minonia.android.coroutines.DispatcherProvider
import com.minonia.android.extensions.getDurationMillis
import com.minonia.android.extensions.getFileExtension
import com.minonia.android.extensions.showUnsupportedFileTypeDialog
import com.minonia.android.extensions.toFileNode
import com.minonia.android.features.music.PlayNowStore
import com.minonia.android.features.uxrefreshia.capsyl.screens.files.EmptyFolderItem
import com.minonia.android.features.uxrefreshia.capsyl.screens.files.FilesAnalyticsTracker
import com.minonia.android.features.uxrefreshia.capsyl.screens.files.model.FileDetails
import com.minonia.android.features.uxrefreshia.capsyl.screens.files.model.FileModel
import com.minonia.android.features.uxrefreshia.capsyl.screens.files.ui.FileAction
import com.minonia.android.features.uxrefreshia.capsyl.util.CapsylUtil
import com.minonia.android.features.video.VideoPlaybackManager
import com.minonia.android.util.AppInfo
import com.minonia.android.util.Logger2
import com.minonia.mobilecomponents.android.clientsync.models.ClientSyncFolderItem
import com.minonia.mobilecomponents.android.common.folderitems.FolderItem
import com.minonia.mobilecomponents.android.common.ux.capabilities.NavigationBarPlacement
import com.minonia.mobilecomponents.android.common.ux.capabilities.VisibleCapability
import com.minonia.mobilecomponents.android.common.ux.capabilities.bottombar.BottomBarItem
import com.minonia.mobilecomponents.android.common.ux.capabilities.toolbar.ToolBarActionModel
import com.minonia.mobilecomponents.android.common.ux.detailview.compose.findActivity
import com.minonia.mobilecomponents.android.common.ux.detailview.view.ZoomState
import com.minonia.mobilecomponents.android.common.ux.gui.dialogs.factory.DialogFactory
import com.minonia.mobilecomponents.android.common.ux.topbar.NavigationBarCapabilityFactory
import com.minonia.mobilecomponents.android.storage.util.FileUriIntentFactory
import com.minonia.syncdrive.android.image.ImageLoader
import com.minonia.syncdrive.android.image.util.BitmapCallback
import com.minonia.syncdrive.android.image.util.FileContentMapper
import java.io.File
import java.util.Date
import java.util.Locale
import java.util.concurrent.atomic.AtomicBoolean
import javax.inject.Provider
import kotlin.math.min
import kotlin.math.roundToInt
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch

open class FileViewModel(
    private val fileModel: FileModel,
    private var converter: FormatUtils,
    private val log: Logger2,
    private val vaultSyncRequestFactory: SyncRequestHandler.SyncRequestHandlerFactory,
    private val typeRecognized: MimeTypeMapper,
    private val detailViewUtilityImpl: CapsylUtil,
    private val filesFactory: ThumbnailViewCreator,
    private val localFileDao: ThumbnailRepository,
    private val dialogFactory: DialogFactory,
    private val playNowHandlerProvider: Provider<PlayNowStore>,
    private val filesAnalytics: FilesAnalyticsTracker,
    private val fileProviderHandler: FileUriIntentFactory,
    private val packageManager: PackageManager,
    private val coroutineContextProvider: DispatcherProvider,
    private val featureManager: FeatureConfig,
    private val imageManager: ImageLoader,
    private val fileContentMapper: FileContentMapper,
    private val descriptionItemUtils: DescriptionItemHelper,
    private val clientSyncUtil: ClientSyncMapper,
    private val videoPlayerLauncher: VideoPlaybackManager,
    private val activityLauncher: ActivityLauncher,
    private val packageNameHelper: AppInfo,
    private val permissionManager: PermissionChecker
) : ViewModel(),
    ActionListener,
    SyncStateListener,
    BitmapCallback {

    /**
     * Starts as an EmptyFolderItem rather than null, so observers get a non-null item before
     * loadFolderItem posts the real one; loadFolderItem is the only place here that replaces it.
     */
    private var selectedItem = MutableLiveData<FolderItem?>(EmptyFolderItem())
    private var titleLiveData = MutableLiveData<String>("")
    private var syncStateLiveData = MutableLiveData<Boolean>(false)
    private var refreshedLiveData = MutableLiveData<Boolean>(false)
    /**
     * Set only through setFolderData. While it is null, loadFolderItem does nothing and
     * isPrivateRepo returns false.
     */
    private var folderData: FileDetails? = null
    /**
     * Compose state read by buildToolbarActions and the favorite bottom-bar branch. toggleFavorite
     * passes its negation to the dialog, and onSyncResumed flips it.
     */
    private var isFavorite = mutableStateOf(false)
    /**
     * Set to true by a performed favorite action and never reset in this class. finishWithResult
     * reads it to choose whether to set a result code.
     */
    private var syncChanged =
        AtomicBoolean(false)
    /**
     * Created with no replay or buffer, so a value emitted while nothing collects is dropped
     * rather than kept for a later collector.
     */
    private val toastChannel = MutableSharedFlow<String>()
    private val toastFlow = toastChannel.asSharedFlow()
    /**
     * Holds the last bitmap delivered to onResult. It stays null until the first success, and a
     * later failure does not clear it.
     */
    private val bitmapFlow = MutableStateFlow<Bitmap?>(null)
    /**
     * Replaced wholesale through setAnimationState; isDetailReady reads only its scale.
     */
    private var animationState =
        ZoomState(5.0f, Size.Zero, exponentialDecay())
    /**
     * Starts true, so details are shown first. toggleDetailVisible flips it and the swipe handlers
     * set it directly.
     */
    private var isDetailVisible = mutableStateOf(true)

    fun getSelectedItem(): MutableLiveData<FolderItem?> = selectedItem

    /**
     * This is an exact float comparison, so a scale that settles at 1.0001f counts as not ready.
     * Hidden details also make the result false.
     */
    fun isDetailReady(): Boolean {
        return animationState.scale == 1.0f && isDetailVisible.value
    }

    /**
     * The parameter is only type-checked. Any item that is not a ClientSyncFolderItem gives false,
     * and so does any item while the details are hidden.
     */
    fun isGeniusAvailable(folderItem: FolderItem): Boolean {
        val item = folderItem
        return (item is ClientSyncFolderItem) && isDetailVisible.value
    }

    /**
     * The flags are checked in order and the first true one wins, so a bundle with both
     * home-screen and search flags is logged as "Home Screen". When no flag is set the source is
     * an empty string. Nothing is tracked while no item is selected.
     */
    fun logOpenSource(extras: Bundle) {
        val dataClassType = selectedItem.value?.dataClassType ?: return
        val source = when {
            extras.getBoolean("extra_home_screen_source") -> "Home Screen"
            extras.getBoolean("extra_search_result_source") -> "Search Result"
            extras.getBoolean("extra_list_view_source") -> FilesAnalyticsTracker.listViewName(
                dataClassType
            )

            else -> ""
        }
        filesAnalytics.trackDetailViewOpenedFromList(dataClassType, source)
    }

    fun setAnimationState(state: ZoomState) {
        animationState = state
    }

    fun getAnimationState(): ZoomState = animationState

    fun getDetailViewUtility(): CapsylUtil = detailViewUtilityImpl

    fun isPrivateFolderEnabled(): Boolean =
        featureManager.isFeatureEnabled("private_folder")

    fun getCoroutineContextProvider(): DispatcherProvider = coroutineContextProvider

    fun isFloatingButtonEnabled(): Boolean =
        featureManager.isFeatureEnabled("detailsFloatingButtonEnabled")

    fun getVideoPlayerLauncher() = videoPlayerLauncher

    /**
     * Passes sortMode straight to fileModel.cancelThumbnail; nothing is stored here.
     */
    fun setSortMode(sortMode: Int) {
        fileModel.cancelThumbnail(sortMode)
    }

    fun cleanUp() {
        fileModel.cancelPendingDownload()
    }

    fun getToastChannel(): MutableSharedFlow<String> = toastChannel

    fun getToastFlow(): SharedFlow<String> = toastFlow

    val thumbnailBitmap: MutableStateFlow<Bitmap?> get() = bitmapFlow

    fun getImageManager(): ImageLoader = imageManager

    fun getLog(): Logger2 = log

    fun getPackageManager(): PackageManager = packageManager

    val favoriteState get() = isFavorite

    fun finishWithResult(
        activity: Activity
    ) {
        // Result code 11 is set only after a favorite action has been performed. Otherwise the
        // activity finishes with whatever result it already had.
        if (syncChanged.get()) {
            activity.setResult(11)
        }
        activity.finish()
    }

    /**
     * Acts only when the context is an Activity and both the selected item and its description
     * item are non-null. Passing this as the listener routes the dialog's outcome back into
     * actionPerformed.
     */
    fun toggleFavorite(context: Context) {
        if (context is Activity) {
            val selectedItem = selectedItem.value
            selectedItem?.let {
                val descriptionItem = fileModel.toDescriptionItem(selectedItem)
                descriptionItem?.let {
                    fileModel.showFavoriteDialog(context, isFavorite.value.not(), descriptionItem, this)
                }
            }
        }
    }

    fun playAudio(activity: Activity, path: String) {
        val fileUri: Uri = fileProviderHandler.getUriFromPath(path)
        val intent = fileProviderHandler.createShareIntent(fileUri, path).apply {
            action = "android.intent.action.VIEW"
            setDataAndType(fileUri, "audio/*")
        }
        try {
            // The intent is started only when at least one activity resolves it. An empty query
            // result and a thrown ActivityNotFoundException both fall through to the "no media
            // player" toast below.
            val resolveInfos =
                packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY)
            if (resolveInfos.isNotEmpty()) {
                activity.startActivity(intent)
                return
            }
        } catch (e: ActivityNotFoundException) {
            log.e("FileViewModel", "ActivityNotFoundException: ", e)
        }
        // The string is read before launching the coroutine, so the coroutine does not need the
        // activity later.
        val playerMissing = activity.getString(R.string.error_no_media_player)
        viewModelScope.launch(coroutineContextProvider.mainDispatcher) {
            toastChannel.emit(playerMissing)
        }
    }

    fun onActivityResult(activityResult: ActivityResult, activity: Activity) {
        log.d("FileViewModel", "onActivityResult()")
        // Only a result whose extras hold isPrivateActionCompleted set to true is handled. It is
        // forwarded with code 13 and the screen closes; every other result is ignored.
        if (activityResult.data?.extras != null &&
            activityResult.data?.extras?.getBoolean("isPrivateActionCompleted") == true
        ) {
            activity.setResult(13, activityResult.data)
            activity.finish()
        }
    }

    fun open(
        activity: Activity,
        folderItem: FolderItem,
        updateProgress: (Boolean) -> Unit
    ) {
        log.d("FileViewModel", "open, folderItem.name: ${folderItem.name}")
        val selectedItem = selectedItem.value
        // The type comes from selectedItem, not from the folderItem argument. With no selection it
        // is -1L, which takes the document path and is also the value sent to analytics.
        val dataClassType: Long = selectedItem?.dataClassType ?: -1L
        if (dataClassType == 16L) {
            updateProgress(true)
            var music: String? = null
            // With storage access, a local copy is searched for in this order: public Music,
            // public Downloads, the external storage root, Downloads under the application name,
            // then the app cache. The first non-null path wins. Without access, only the cache is
            // searched.
            if (permissionManager.hasStorageAccess()) {
                val itemName = folderItem.name
                music = fileProviderHandler.findExistingFilePath(
                    Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MUSIC),
                    itemName
                )
                if (music == null) {
                    val itemName = folderItem.name
                    music = fileProviderHandler.findExistingFilePath(
                        Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS),
                        itemName
                    )
                    if (music == null) {
                        val itemName = folderItem.name
                        music = fileProviderHandler.findExistingFilePath(
                            Environment.getExternalStorageDirectory(),
                            itemName
                        )
                        if (music == null) {
                            val itemName =
                                "${packageNameHelper.getApplicationName()}${File.separator}${folderItem.name}"
                            music = fileProviderHandler.findExistingFilePath(
                                Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS),
                                itemName
                            )
                            if (music == null) {
                                val itemName = folderItem.name
                                music = fileProviderHandler.findExistingFilePath(
                                    activity.getCacheDir(),
                                    itemName
                                )
                            }
                        }
                    }
                }
            } else {
                val itemName = folderItem.name
                music = fileProviderHandler.findExistingFilePath(activity.getCacheDir(), itemName)
            }
            // A local copy clears the progress indicator and plays at once. Otherwise the item is
            // downloaded, and progress updates from the download are forwarded to the caller.
            music?.let {
                updateProgress(false)
                playAudio(activity, it)
            } ?: run {
                downloadAndPlayMusic(activity, folderItem) { result ->
                    updateProgress(result)
                }
            }
        } else {
            openDocument(activity)
        }
        filesAnalytics.trackDetailViewOpened(dataClassType)
    }

    /**
     * Only MovieDescriptionItem instances are played. Any other description type, or null, is
     * ignored without feedback.
     */
    open fun openMovie(activity: Activity, folderItem: FolderItem) {
        val descriptionItem = fileModel.toDescriptionItem(folderItem)
        if (descriptionItem is MovieDescriptionItem) {
            videoPlayerLauncher.playVideo(activity, descriptionItem)
        }
    }

    /**
     * A null from formatDurationSpaced stays null, and detailItems then leaves out the length row.
     */
    fun formatLength(duration: Long): String? = FormatUtils.formatDurationSpaced(duration)?.toString()

    /**
     * When toDescriptionItem returns null, nothing runs and updateProgress is never called.
     * Otherwise playMusic reports progress through the first lambda and hands the downloaded path
     * to playAudio.
     */
    open fun downloadAndPlayMusic(activity: Activity, folderItem: FolderItem, updateProgress: (Boolean) -> Unit) {
        val descriptionItem = fileModel.toDescriptionItem(folderItem)
        descriptionItem?.let {
            fileModel.playMusic(descriptionItem, {
                updateProgress(it)
            }) { path ->
                playAudio(activity, path)
            }
        }
    }

    fun getFileModel(): FileModel = fileModel

    fun setFolderData(data: FileDetails?) {
        folderData = data
    }

    fun formatSize(size: Long): String = converter.formatFileSize(size).toString()

    fun formatDate(date: Date): String {
        return converter.formatDateWithResource(date, R.string.files_screen_date_format)
    }

    fun getTitleLiveData(): MutableLiveData<String> = titleLiveData

    fun getRefreshedState(): MutableLiveData<Boolean> = refreshedLiveData

    val detailVisible get() = isDetailVisible

    open fun loadThumbnail(
        context: Context,
        maxWidth: Int,
        maxHeight: Int
    ) {
        // Items that are not ClientSyncFolderItem are passed as null, so getScaledImageDimens
        // falls back to maxWidth by maxHeight. The scaled width and height go to loadMediaItem as
        // hirez and lorez, with this object receiving the result in onResult.
        selectedItem.value?.let { innerSelectedItem ->
            val dimens = getScaledImageDimens(
                innerSelectedItem as? ClientSyncFolderItem, maxWidth, maxHeight
            )
            val hirez = dimens.first
            val lorez = dimens.second
            imageManager.loadMediaItem(
                context,
                descriptionItemUtils.getMediaImage(
                    fileModel.toDescriptionItem(innerSelectedItem), fileContentMapper
                ),
                this,
                hirez,
                lorez
            )
        }
    }

    fun toggleDetailVisible() {
        isDetailVisible.value = isDetailVisible.value.not()
    }

    /**
     * A swipe that brings the details back in; the menu's visibility is read again.
     */
    fun onSwipeLeft(menuViewModel: MenuViewModelImpl) {
        // The menu view model is refreshed after the flag changes, so it reads the new visibility.
        isDetailVisible.value = true
        menuViewModel.updateRefreshing()
    }

    /**
     * A swipe that moves the details out of view; the menu's visibility is read again.
     */
    fun onSwipeRight(menuViewModel: MenuViewModelImpl) {
        isDetailVisible.value = false
        menuViewModel.updateRefreshing()
    }

    /**
     * The back action always comes first, on the leading side, and finishes through
     * finishWithResult so a favorite change can still set the result code. The favorite action is
     * added only outside the private repository.
     */
    fun buildToolbarActions(activity: Activity): ArrayList<VisibleCapability> {
        val data = mutableListOf<VisibleCapability>()
        val backLabel = activity.getString(R.string.back)
        data.add(
            NavigationBarCapabilityFactory(
                ToolBarActionModel(
                    title = backLabel,
                    icon = R.drawable.file_asset_action_back,
                    navigationBarPlacement = NavigationBarPlacement.LEADING,
                    contentDescription = backLabel,
                    enabled = true,
                    action = { finishWithResult(activity) }
                )
            )
        )
        if (isPrivateRepo().not()) {
            // A true favoriteState selects the context_menu_favorites title and icon; false
            // selects the unfavorite pair. The label is fixed when the list is built, so the
            // toolbar must be rebuilt to reflect a later toggle.
            val itemState = if (favoriteState.value) {
                Pair(R.string.context_menu_favorites, R.drawable.file_asset_menu_favorite)
            } else {
                Pair(
                    R.string.context_menu_unfavorite,
                    R.drawable.file_asset_menu_unfavorite
                )
            }
            val titleRes = itemState.first
            val iconRes = itemState.second
            val title = activity.getString(titleRes)
            data.add(
                NavigationBarCapabilityFactory(
                    ToolBarActionModel(
                        title = title,
                        icon = iconRes,
                        navigationBarPlacement = NavigationBarPlacement.TRAILING,
                        contentDescription = title,
                        enabled = true,
                        action = {
                            toggleFavorite(activity)
                        }
                    )
                )
            )
        }
        // Copies into an ArrayList because callers receive that concrete type.
        return ArrayList<VisibleCapability>(data)
    }

    fun handleBottomBarAction(
        context: Context,
        bottomBarCapability: BottomBarItem,
        managedActivityResultLauncher: ManagedActivityResultLauncher<Intent, ActivityResult>,
        resultLauncherForPrivateDelete: ManagedActivityResultLauncher<Intent, ActivityResult>
    ) {
        // Each known identifier is first tracked in analytics with the item's data class type and
        // an action label, then acted on. Unknown identifiers fall to the empty else branch.
        when (bottomBarCapability.identifier) {
            FileAction.deleteAction -> {
                val selectedItem = selectedItem.value
                selectedItem?.let {
                    filesAnalytics.trackBottomBarAction(
                        selectedItem.dataClassType,
                        "Delete"
                    )
                    // In the private repository, deletion goes through openWithExternalApp with
                    // the private-delete launcher. Elsewhere the file-action dialog is shown, but
                    // only when the context is itself an Activity, with this object as the
                    // listener.
                    if (isPrivateRepo()) {
                        context.findActivity()?.let {
                            fileModel.openWithExternalApp(it, resultLauncherForPrivateDelete, selectedItem)
                        }
                    } else if (context is Activity) {
                        selectedItem?.let {
                            val descriptionItem = fileModel.toDescriptionItem(selectedItem)
                            descriptionItem?.let {
                                fileModel.showFileActions(
                                    context, descriptionItem, this, selectedItem.dataClassType
                                )
                            }
                        }
                    }
                }
            }

            // Sharing uses the general result launcher and the detail-view screen name for the
            // selected item's type. Nothing happens when no activity can be found from the context
            // or the description item is null.
            FileAction.shareAction -> {
                val selectedItem = selectedItem.value
                selectedItem?.let {
                    filesAnalytics.trackBottomBarAction(selectedItem.dataClassType, "Share")
                    context.findActivity()?.let { activity ->
                        val screenIdentifier =
                            FilesAnalyticsTracker.detailViewName(selectedItem.dataClassType)
                        val descriptionItem = fileModel.toDescriptionItem(selectedItem)
                        descriptionItem?.let {
                            val dataClassType = selectedItem?.dataClassType ?: -1L
                            fileModel.shareItem(
                                activity,
                                descriptionItem,
                                dataClassType,
                                screenIdentifier,
                                managedActivityResultLauncher
                            )
                        }
                    }
                }
            }

            FileAction.downloadAction -> {
                val selectedItem = selectedItem.value
                selectedItem?.let {
                    // The bottom-bar tap is tracked before the description item is resolved, so it
                    // is counted even when toDescriptionItem returns null. The media-download
                    // event, with a count of 1, is sent only when a download actually starts.
                    filesAnalytics.trackBottomBarAction(selectedItem.dataClassType, "Download")
                }
                selectedItem?.let {
                    val descriptionItem = fileModel.toDescriptionItem(selectedItem)
                    descriptionItem?.let {
                        filesAnalytics.trackMediaDownload(
                            selectedItem?.dataClassType ?: -1L,
                            FilesAnalyticsTracker.detailViewName(selectedItem?.dataClassType ?: -1L),
                            1
                        )
                        fileModel.downloadItem(descriptionItem)
                    }
                }
            }

            FileAction.favoriteAction -> {
                val selectedItem = selectedItem.value
                selectedItem?.let {
                    filesAnalytics.trackBottomBarAction(
                        selectedItem.dataClassType,
                        if (favoriteState.value.not()) "Favorite" else "Unfavorite"
                    )
                }
                toggleFavorite(context)
            }

            FileAction.makePrivateAction -> {
                // This branch needs an activity found from the context and a selected item. The
                // general launcher is passed to openItem, the same launcher the share branch uses.
                context.findActivity()?.let { activity ->
                    val selectedItem = selectedItem.value
                    selectedItem?.let {
                        filesAnalytics.trackBottomBarAction(
                            selectedItem.dataClassType,
                            "Make Private"
                        )
                        fileModel.openItem(activity, managedActivityResultLauncher, selectedItem)
                    }
                }
            }

            else -> {
                // no-op
            }
        }
    }

    /**
     * Fits the item inside the available box while keeping its aspect ratio, using the smaller of
     * the two scale factors. Example: a 4000 by 3000 item in 1080 by 1920 gives factors 0.27 and
     * 0.64, so 0.27 yields 1080 by 810. Smaller items are scaled up, because the factor can exceed
     * 1.
     */
    fun getScaledImageDimens(
        clientSyncFolderItem: ClientSyncFolderItem?,
        availableWidth: Int,
        availableHeight: Int
    ): Pair<Int, Int> {
        val height =
            clientSyncFolderItem?.height?.toDouble()?.takeIf { it > 0.0 }
        val width =
            clientSyncFolderItem?.width?.toDouble()?.takeIf { it > 0.0 }
        // A missing item, or a zero or negative width or height, makes takeIf give null, so the
        // full available size is returned unscaled.
        if (height == null || width == null) {
            log.w("FileViewModel", "getScaledImageDimens failed, using max values")
            return Pair(availableWidth, availableHeight)
        }
        val result =
            min(availableWidth.toDouble() / width, availableHeight.toDouble() / height)
        val scaledWidth = (width * result).roundToInt()
        val scaledHeight = (height * result).roundToInt()
        log.d("FileViewModel", "getScaledImageDimens: $scaledWidth x $scaledHeight")
        return Pair(scaledWidth, scaledHeight)
    }

    /**
     * Deletion and favorite actions each start a sync request built with this object as the
     * listener and 3000L. The flag update happens at once, without waiting for the sync. Deletion
     * posts true to syncStateLiveData, while a favorite change marks syncChanged. Returning true
     * reports the action as handled; anything else returns false.
     */
    override fun actionPerformed(actionInfo: ActionFilter): Boolean {
        if (actionInfo is ActionInfo) {
            if (actionInfo is DeleteFileAction) {
                viewModelScope.launch {
                    getVaultSyncRequestFactory()
                        .create(this@FileViewModel, 3000L)
                        .requestSync()
                }
                syncStateLiveData.postValue(true)
                return true
            }
            if (actionInfo is FavoriteDialogAction) {
                viewModelScope.launch {
                    getVaultSyncRequestFactory()
                        .create(this@FileViewModel, 3000L)
                        .requestSync()
                }
                syncChanged.set(true)
                return true
            }
        }
        return false
    }

    override fun actionProgress(actionInfo: ActionFilter?, integer: Int) {
    }

    /**
     * Always returns false, so errors are not reported as handled here.
     */
    override fun actionError(actionInfo: ActionFilter?): Boolean {
        return false
    }

    fun getSyncState(): MutableLiveData<Boolean> = syncStateLiveData

    override fun onSyncFinished() {
    }

    override fun onSyncPaused() {
    }

    /**
     * Each resume reloads the item from folderData, flips isFavorite unconditionally, and posts
     * true to the refreshed state for observers.
     */
    override fun onSyncResumed() {
        loadFolderItem()
        isFavorite.value = isFavorite.value.not()
        refreshedLiveData.postValue(true)
    }

    fun getVaultSyncRequestFactory() = vaultSyncRequestFactory

    /**
     * On failure the exception is only logged, and bitmapFlow keeps its previous bitmap.
     */
    override fun onResult(bitmap: Bitmap?, exception: Exception?) {
        if (bitmap != null) {
            bitmapFlow.value = bitmap
        } else {
            log.e("FileViewModel", "image fetch failed", exception)
        }
    }

    val syncedFlag: AtomicBoolean get() = syncChanged

    fun getItemPair(folderItem: FolderItem) = fileModel.fetchThumbnail(folderItem)

    /**
     * The activity must implement ActivityHost; otherwise the cast below throws
     * ClassCastException. Nothing happens while no item is selected or the item has no description
     * item.
     */
    open fun openDocument(activity: Activity) {
        log.d("FileViewModel", "openDocument")
        val selectedItem = selectedItem.value
        val descriptionItem = selectedItem?.let {
            fileModel.toDescriptionItem(selectedItem)
        }
        descriptionItem?.let {
            val itemOpener: ItemOpener = filesFactory.create(
                activity as ActivityHost,
                localFileDao,
                true
            )
            // The item opens only when a viewer application is found for its content type,
            // extension and file name. Otherwise the unsupported-file-type dialog is shown.
            if (itemOpener.hasViewerApplication(
                    log,
                    descriptionItem.getContentType().getType(),
                    activity,
                    typeRecognized,
                    descriptionItem.getExtension(),
                    descriptionItem.getFileName()
                )
            ) {
                itemOpener.openGenericItem(descriptionItem)
            } else {
                dialogFactory.showUnsupportedFileTypeDialog(activity)
            }
        }
    }

    fun getDialogFactory(): DialogFactory = dialogFactory

    fun loadFolderItem() {
        // Runs on the default dispatcher, which is why postValue is used instead of setting values
        // directly. A null lookup leaves the current title and item unchanged.
        folderData?.let { fd ->
            viewModelScope.launch(coroutineContextProvider.defaultDispatcher) {
                val fileModelItem = fileModel.findFolderItem(fd)
                fileModelItem?.let {
                    // The title drops only the last extension: "song.final.mp3" becomes
                    // "song.final", and a name without a dot stays whole.
                    titleLiveData.postValue(it.name.substringBeforeLast("."))
                    selectedItem.postValue(fileModelItem)
                }
            }
        }
    }

    /**
     * This is an exact, case-sensitive match on the repository string.
     */
    fun isPrivateRepo() = "PRIVATE_REPO" == folderData?.repository

    fun openGenius(activity: Activity, folderItem: FolderItem) {
        val strip = fileModel.toDescriptionItem(folderItem)
        strip?.let {
            activityLauncher.launchGeniusForSingleItem(activity, it)
        }
    }

    /**
     * The list is rebuilt on every read from the current selection. It is empty when nothing is
     * selected or the data class type has no branch.
     */
    val detailItems: List<FileInfoItem> get() {
        val builder = mutableListOf<FileInfoItem>()
        val item = selectedItem.value ?: return builder.toList()
        // 16: audio items, 32/64: pictures and videos
        when (item.dataClassType) {
            16L -> {
                s.f(builder, item)
                s.e(builder, item)
                s.j(builder, item)
                s.h(builder, item)
                s.k(builder, item)
                // The length row appears only when formatLength returns non-null for the item's
                // duration.
                val duration = getDurationMillis(item)
                val formatted = formatLength(duration)
                formatted?.let {
                    val icon = R.string.file_details_length
                    val title = R.string.details_length
                    builder.add(FileInfoItem(icon, title, formatted))
                }
                s.l(builder, item)
                val size = item.size
                val formattedSize = formatSize(size)
                s.i(formattedSize, builder)
                // Only ClientSyncFolderItem carries dateCreated. Any other item, or a missing
                // date, passes null to the same call.
                val dateCreated = (item as? ClientSyncFolderItem)?.dateCreated
                if (dateCreated != null) {
                    val isoFormatted =
                        converter.formatDateWithResource(
                            dateCreated,
                            R.string.files_screen_date_format_refresh
                        )
                    s.g(isoFormatted, builder)
                } else {
                    s.g(null, builder)
                }
            }

            // This branch repeats only the tail of the 16L branch, from s.l through the creation
            // date.
            4L -> {
                s.l(builder, item)
                val size = item.size
                val formattedSize = formatSize(size)
                s.i(formattedSize, builder)
                val dateCreated = (item as? ClientSyncFolderItem)?.dateCreated
                if (dateCreated != null) {
                    val isoFormatted =
                        converter.formatDateWithResource(
                            dateCreated,
                            R.string.files_screen_date_format_refresh
                        )
                    s.g(isoFormatted, builder)
                } else {
                    s.g(null, builder)
                }
            }

            32L, 64L -> {
                val name = item.name
                val fileName = FileInfoItem(
                    R.string.file_name,
                    R.string.details_file_name_refresh,
                    name
                )
                builder.add(fileName)
                val dateCreated = (item as? ClientSyncFolderItem)?.dateCreated
                if (dateCreated != null) {
                    val isoFormatted =
                        converter.formatDateWithResource(
                            dateCreated,
                            R.string.files_screen_date_format_refresh
                        )
                    s.g(isoFormatted, builder)
                } else {
                    s.g(null, builder)
                }
                // The date-taken row is added only when the item has a dateTaken value.
                val dateOriginalValue = item.dateTaken
                dateOriginalValue?.let {
                    val dateOriginal = converter.formatDateWithResource(
                        dateOriginalValue,
                        R.string.files_screen_date_format_refresh
                    )
                    builder.add(
                        FileInfoItem(
                            R.string.file_details_date_taken,
                            R.string.details_date_taken_refresh,
                            dateOriginal
                        )
                    )
                }
                val size = item.size
                val fileSize = formatSize(size)
                s.i(fileSize, builder)
                val fileNode = item.toFileNode(clientSyncUtil)
                val width = fileNode.width
                val height = fileNode.height
                // The resolution row needs both dimensions. For example, 4032 and 3024 give "4032
                // x 3024", and either value null leaves the row out.
                val resolution = width?.let {
                    height?.let {
                        "$width x $height"
                    }
                }
                resolution?.let {
                    val icon = R.string.file_details_resolution
                    val title = R.string.details_resolution
                    builder.add(FileInfoItem(icon, title, resolution))
                }
                // Locale.ROOT keeps the upper-casing independent of the device language, so "jpg"
                // always becomes "JPG".
                val ext = item.getFileExtension().uppercase(Locale.ROOT)
                builder.add(FileInfoItem(R.string.file_details_format, R.string.details_format, ext))
            }

            else -> {
                // no-op
            }
        }
        return builder.toList()
    }

    companion object {
        @JvmStatic
        fun isEmptyOrDash(value: String?): Boolean = value.isNullOrEmpty() || value == "-"
    }
}
