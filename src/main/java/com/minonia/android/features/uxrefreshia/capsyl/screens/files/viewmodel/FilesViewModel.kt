/*
 * Drives a paged files list for one folder: it builds Paging flows of FolderItemHolder from
 * FilesModel queries, keeps an insertion-ordered selection map, and turns that selection into
 * download, share, favorite, delete and make-private requests, or opens a tapped item in a viewer.
 * folderId and sortType are shared state that each new paging source reads. StateFlows carry
 * selection mode, menu visibility, scroll-to-top and refresh to the UI, and toasts go out through
 * a SharedFlow. Favorite and delete pass this object as the ActionListener, and actionPerformed
 * and onActivityResult call doSync. The sync reports back through onSyncResumed, which raises
 * shouldRefresh and leaves selection mode; upload status changes also raise shouldRefresh, and the
 * next getFolderItemsFlow call lowers it.
 */
package com.minonia.android.features.uxrefreshia.capsyl.screens.files.viewmodel

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.Resources
import android.net.Uri
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.result.ActivityResult
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.ParagraphStyle
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.em
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.cachedIn
import androidx.paging.map
import com.bridato.syncdrive.android.model.actions.ActionListener
import com.bridato.syncdrive.android.model.actions.ActionInfo
import com.bridato.syncdrive.android.model.actions.ActionFilter
import com.bridato.syncdrive.android.model.configuration.FeatureManager
import com.bridato.syncdrive.android.model.gui.description.dto.MovieDescriptionItem
import com.bridato.syncdrive.android.model.gui.description.dto.PictureDescriptionItem
import com.bridato.syncdrive.android.model.util.FormatUtils
import com.bridato.syncdrive.android.model.util.sync.SyncStateListener
import com.bridato.syncdrive.android.model.util.sync.clientsync.SyncRequestHandler
import com.bridato.syncdrive.android.ui.description.visitor.util.DescriptionIntentFactory
import com.bridato.syncdrive.android.ui.gui.activities.GalleryViewActivity
import com.bridato.syncdrive.android.ui.gui.dialogs.fileactions.DeleteFileAction
import com.bridato.syncdrive.android.ui.gui.dialogs.fileactions.FavoriteDialogAction
import com.minonia.android.coroutines.DispatcherProvider
import com.minonia.android.extensions.getContentUri
import com.minonia.android.extensions.getDisplayDate
import com.minonia.android.extensions.getDisplaySize
import com.minonia.android.extensions.getDurationMillis
import com.minonia.android.extensions.getFileExtension
import com.minonia.android.extensions.isFavorite
import com.minonia.android.features.localcontent.upload.UploadStatusListener
import com.minonia.android.features.localcontent.upload.UploadStatusStorage
import com.minonia.android.features.uxrefreshia.capsyl.screens.files.FilesAnalyticsTracker
import com.minonia.android.features.uxrefreshia.capsyl.screens.files.model.FilesModel
import com.minonia.android.features.uxrefreshia.capsyl.screens.files.model.FolderItemDetails
import com.minonia.android.features.uxrefreshia.capsyl.screens.files.model.FolderItemPagingSource
import com.minonia.android.features.uxrefreshia.capsyl.screens.files.ui.FileViewComposeActivity
import com.minonia.android.features.uxrefreshia.util.LastSortStore
import com.minonia.android.util.Log
import com.minonia.mobilecomponents.android.clientsync.supportingclasses.QueryParams
import com.minonia.mobilecomponents.android.clientsync.supportingclasses.SortType
import com.minonia.mobilecomponents.android.common.folderitems.FolderItem
import com.minonia.mobilecomponents.android.common.ux.folderitem.FolderItemHolder
import com.minonia.mobilecomponents.android.common.ux.util.ResourceFormatter
import com.minonia.mobilecomponents.android.storage.util.FileUriIntentFactory
import com.minonia.mockable.android.content.IntentFactory
import com.minonia.mockable.android.net.NetWrapper
import com.bridato.syncdrive.android.ui.nab.util.ActivityLauncher
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import java.util.ArrayList
import java.util.Date
import java.util.LinkedHashMap
import my.nanihadesuka.compose.ScrollbarSettings

/**
 * Built through Factory with the ids list, of which only the first id is kept as folderId, so the
 * list must not be empty or first() throws NoSuchElementException. It implements ActionListener,
 * SyncStateListener and UploadStatusListener so file actions, sync requests and upload storage can
 * call back into it.
 */
open class FilesViewModel @AssistedInject constructor(
    @Assisted itemIdsArray: List<Long>,
    private val filesModel: FilesModel,
    private val sortAndGroupHelper: LastSortStore,
    private val converter: FormatUtils,
    private val log: Log,
    private val intentFactory: IntentFactory,
    private val vaultSyncRequestFactory: SyncRequestHandler.SyncRequestHandlerFactory,
    private val filesAnalytics: FilesAnalyticsTracker,
    private val folderItemPagingSourceFactory: FolderItemPagingSource.Factory,
    private val fileProviderHandler: FileUriIntentFactory,
    private val packageManager: PackageManager,
    private val coroutineContextProvider: DispatcherProvider,
    private val placeholderHelper: ResourceFormatter,
    private val uriUtils: NetWrapper,
    private val intentBuilder: DescriptionIntentFactory,
    private val uploadStatusStorage: UploadStatusStorage,
    private val featureManager: FeatureManager,
    private val activityLauncher: ActivityLauncher
) : ViewModel(), ActionListener, SyncStateListener,
    UploadStatusListener {

    /**
     * Dagger generates this factory; itemIdsArray is the only value the caller passes, and every
     * other constructor argument is injected.
     */
    @AssistedFactory
    interface Factory {
        fun createViewModel(itemIdsArray: List<Long>): FilesViewModel
    }

    /**
     * Creates the view model for a list of source ids.
     */
    interface ViewModelFactory {
        fun create(itemIdsArray: List<Long>): FilesViewModel
    }

    /**
     * Mutable so setFolderId can retarget the list; the paging source factory, analytics calls,
     * toolbar title and empty-state text all read the current value when they run.
     */
    private var folderId: Long = itemIdsArray.first()
    private val _toastMessages = MutableSharedFlow<String>()
    val toastMessages: SharedFlow<String> = _toastMessages
    private val progressLiveData = MutableLiveData(true)
    /**
     * The current selection, keyed by FolderItem.identifier; LinkedHashMap keeps items in the
     * order they were selected. Download, share, favorite, delete and make-private all act on its
     * values.
     */
    private val folderItemsLiveData: MutableLiveData<MutableMap<Any, FolderItem>> = MutableLiveData(LinkedHashMap())
    private val _selectionModeFlow = MutableStateFlow(false)
    private val _loadingFlow = MutableStateFlow(false)
    /**
     * isMenuVisible is backed by _loadingFlow and is written only through setMenuVisible.
     */
    val isSelectMode: StateFlow<Boolean> = _selectionModeFlow
    val isMenuVisible: StateFlow<Boolean> = _loadingFlow

    /**
     * Order matters: the sort store persists a position in this list, so init and
     * onSortFieldSelected convert between a SortType and its index here.
     */
    private val sortTypes = arrayListOf(SortType.NAME_ASCENDING, SortType.NAME_DESCENDING, SortType.DATE_ASCENDING, SortType.DATE_DESCENDING)
    private var sortType: SortType
    private val _sortChangedFlow = MutableStateFlow(false)
    /**
     * Set true when the sort changes so the list can jump to its top; the UI resets it through
     * onScrollRestored.
     */
    val scrollToTop: StateFlow<Boolean> = _sortChangedFlow
    private val _refreshFlow = MutableStateFlow(false)
    /**
     * Raised by sort changes, sync completion and upload status changes, and lowered each time
     * getFolderItemsFlow builds a new pager.
     */
    val shouldRefresh: StateFlow<Boolean> = _refreshFlow

    private var dialogText: String = ""

    /** The filters a files list can narrow its items by. */
    enum class Filter {
        FAVORITE,
        PRIVATE
    }

    companion object{
        /**
         * Position 0 of sortTypes, which is NAME_ASCENDING.
         */
        const val DEFAULT_SORT_INDEX = 0
        /**
         * Uses one theme color for both the idle and the dragged scrollbar thumb, so the thumb
         * keeps its color while selected.
         */
        fun getScrollbarSettings(resources: Resources) : ScrollbarSettings  {
            val scrollbarThumbColor =
                Color(resources.getColor(com.att.personalcloud.R.color.files_list_scrollbar_thumb__color, null))
            return ScrollbarSettings(
                thumbUnselectedColor = scrollbarThumbColor,
                thumbSelectedColor = scrollbarThumbColor
            )
        }
    }

    init {
        // The stored value must be a valid position in sortTypes, 0 to 3; any other index makes
        // this lookup throw while the ViewModel is being built.
        sortType = sortTypes[sortAndGroupHelper.getLastSelectedSort(folderId)]
       // Loaded once here, so getDialogText returns the same string for the ViewModel's whole
       // life.
       dialogText= placeholderHelper.getString(com.att.personalcloud.R.string.device_folders_dialog_text)
    }
    fun cancelThumbnailRequest(filesFolderId: Int) {
        filesModel.cancelThumbnail(filesFolderId)
    }

    /**
     * Without a checksum, onRetrieve runs at once on the caller's thread. Otherwise the item is
     * looked up by checksum on the IO dispatcher, and onRetrieve runs from that coroutine with the
     * found item, or with the original item if the lookup returns null. Callers cannot assume the
     * callback runs on the main thread.
     */
    private fun retrieveFolderItem(onRetrieve: (FolderItem) -> Unit, item: FolderItem) {
        val checksum = item.checksum
        if (checksum.isNullOrEmpty()) {
            onRetrieve(item)
        } else {
            viewModelScope.launch(coroutineContextProvider.ioDispatcher) {
                filesModel.findItemByChecksum(checksum)?.also { onRetrieve(it) } ?: onRetrieve(item)
            }
        }
    }

    /**
     * Downloads every selected item that FilesModel can convert to a description item and reports
     * how many to analytics. Selection mode is exited afterwards in every case, even when nothing
     * was selected or converted.
     */
    fun handleSelectedItems(filesFolderID: Long, mimeType: String) {
        val list = folderItemsLiveData.value
        if (!list.isNullOrEmpty()) {
            val selectedItems = filesModel.toDescriptionItems(list.values.toList())
            if (selectedItems.isNotEmpty()) {
                filesAnalytics.sendDownloadEvent(filesFolderID, mimeType, selectedItems.size)
                filesModel.downloadItems(selectedItems)
            }
        }
        exitSelectMode()
    }

    /**
     * Does nothing when the item cannot be converted. Otherwise it forwards the progress callback
     * unchanged and hands the local path from the download to playMusicInThirdPartyApp; the menu
     * is hidden as soon as the request starts, not when it completes.
     */
    open fun downloadAndPlayMusic(activity: Activity, folderItem: FolderItem, updateProgress: (Boolean) -> Unit) {

        val descriptionItem = filesModel.toDescriptionItem(folderItem)
        descriptionItem?.let {
            filesModel.downloadAndPlay(it, { isLoading -> updateProgress(isLoading) }) { path ->
                playMusicInThirdPartyApp(activity, path)
            }
            setMenuVisible(false)
        }
    }

    /**
     * Sends only the items whose favorite state would change: favoriting keeps the non-favorites,
     * and unfavoriting keeps the favorites. Example: three selected items that are all favorites,
     * with isFavoriteAction true, leave an empty list, so no update runs and a
     * file_action_favorited toast is emitted instead. A non-Activity context returns without
     * effect.
     */
    fun setFavorite(context: Context, isFavoriteAction:Boolean) {
        val activity= (context as? Activity) ?: return
        folderItemsLiveData.value?.takeIf{it.isNotEmpty()}?.let{folderItems->
            val selectedItems = filesModel.toDescriptionItems( folderItems.values.toList())
            (if(isFavoriteAction) selectedItems.filter{!it.isFavorite()} else selectedItems.filter{it.isFavorite()}).also{favoritesList->
                if(favoritesList.isNotEmpty()) {
                    // Because this object is passed as the ActionListener, a completed
                    // FavoriteDialogAction comes back through actionPerformed, which syncs and
                    // leaves selection mode.
                    filesModel.updateFavorites(activity, isFavoriteAction, favoritesList, this)
                } else {
                    val resourceStringId =
                        if(isFavoriteAction)
                            com.att.personalcloud.R.string.file_action_favorited
                        else
                            com.att.personalcloud.R.string.file_action_unfavorited

                    viewModelScope.launch { _toastMessages.emit(placeholderHelper.getString(resourceStringId)) }
                }
            }
        }
    }

    fun getThumbnail(folderItem: FolderItem) =
        filesModel.fetchThumbnail(folderItem)

    /**
     * Paging calls the pagingSourceFactory lambda again after each invalidation, so it reads
     * folderId and sortType at that moment. A new sort or folder shows only after the next refresh
     * creates a new source. cachedIn(viewModelScope) lets every collector share one loaded list,
     * and the list survives recomposition.
     */
    fun getFolderItemsFlow(): Flow<PagingData<FolderItemHolder>> {
        val pagingDataFlow = Pager(
            config = PagingConfig(pageSize = 20), initialKey = null, pagingSourceFactory = {
                // Need to create new Query params instance every time it changes sort type
                val queryParams =
                    QueryParams(sortType, isDeviceFolderType(), true)
                val initParams = filesModel.getFolderItemsQuery(folderId, queryParams)
                folderItemPagingSourceFactory.create(initParams) { setAnalyticsEnabled(it) }
            }).flow.map { pagingData ->
            pagingData.map {
                FolderItemHolder(it)
            }
        }.cachedIn(viewModelScope)
        // Clears any pending refresh request, because a fresh pager is being handed out.
        setShouldRefresh(false)
        // Each call to getFolderItemsFlow() registers this ViewModel as an upload listener, and onCleared
        // removes it.
        uploadStatusStorage.registerObserver(this)
        return pagingDataFlow
    }

    /**
     * Clears the existing map in place rather than replacing it, then turns off selection mode and
     * hides the menu.
     */
    fun exitSelectMode() {
        folderItemsLiveData.value?.clear()
        _selectionModeFlow.value = false
        setMenuVisible(false)
    }

    /**
     * Errors are never reported as handled.
     */
    override fun actionError(action: ActionFilter?): Boolean {
        return false
    }

    override fun actionPerformed(action: ActionFilter?): Boolean {
        // Only an action that is both an ActionInfo and a favorite or delete action counts. It
        // triggers a sync, leaves selection mode and returns true; any other action returns false.
        if (action is ActionInfo && (action is FavoriteDialogAction || action is DeleteFileAction)) {
            doSync(this)
            exitSelectMode()
            return true
        }
        return false
    }

    override fun actionProgress(action: ActionFilter?, progress: Int) {
    }

    /**
     * Reached after a doSync request. Raising shouldRefresh makes the list reload, and the
     * selection is dropped because the selected items may have changed.
     */
    override fun onSyncResumed() {
        log.debug("FilesViewModel", "Sync completed, onCompleted() called.")
        setShouldRefresh(true)
        exitSelectMode()
    }

    override fun onSyncPaused() {
    }

    override fun onSyncFinished() {
    }

    /**
     * Toggles selection mode before building the title, so the title matches the new mode. When
     * shouldClear is true, the selection is emptied first and the count passed is 0.
     */
    fun updateSelection(
        resources: Resources, shouldClear: Boolean
    ): String {
        _selectionModeFlow.value = !_selectionModeFlow.value
        if (shouldClear) folderItemsLiveData.value?.clear()
        return getToolbarTitle(
            resources, folderItemsLiveData.value?.size ?: 0
        )
    }

    fun playMusicInThirdPartyApp(
        activity: Activity,
        path: String
    ) {
        val uri = fileProviderHandler.getUriFromPath(path)
        val intent = fileProviderHandler.createShareIntent(uri, path)
        intent.action = Intent.ACTION_VIEW
        intent.setDataAndType(uri, "audio/*")
        try {
            packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY)
                .takeIf { it.isNotEmpty() }?.also {
                    activity.startActivity(intent)
                    // A return inside the inline also lambda leaves playMusicInThirdPartyApp
                    // itself. The toast below is therefore reached only when no activity matched
                    // or starting one threw ActivityNotFoundException.
                    return
                }
        } catch (e: ActivityNotFoundException) {
            log.error("FilesViewModel", "ActivityNotFoundException: ", e)
        }
        // No player could be started, tell the user
        viewModelScope.launch(coroutineContextProvider.mainDispatcher) {
            _toastMessages.emit(placeholderHelper.getString(com.att.personalcloud.R.string.error_no_media_player))
        }
    }

    fun setAnalyticsEnabled(isEnabled: Boolean) {
        filesAnalytics.setAnalyticsEnabled(folderId, isEnabled)
    }

    /**
     * In selection mode, a count of 3 formats selected_format with 3, and a count of 0 uses
     * files_select_items. Outside selection mode, folderId 16 picks commonux_files_audio and any
     * other id picks commonux_files_documents.
     */
    open fun getToolbarTitle(
        resources: Resources,
        count: Int,
    ): String {
        return if (isSelectMode.value) {
            if (count == 0) resources.getString(com.att.personalcloud.R.string.files_select_items)
            else resources.getString(com.att.personalcloud.R.string.selected_format, count)
        } else if (folderId == 16L) {
            resources.getString(com.att.personalcloud.R.string.commonux_files_audio)
        } else {
            resources.getString(com.att.personalcloud.R.string.commonux_files_documents)
        }
    }

    /**
     * Unregisters the listener added in getFolderItemsFlow(), so storage does not keep a reference to a cleared
     * ViewModel.
     */
    final override fun onCleared() {
        uploadStatusStorage.unregisterObserver(this)
    }

    /**
     * Only replaces the id: sortType stays as init loaded it for the first id, and the list shows
     * the new id only once a new paging source is created.
     */
    fun setFolderId(folderId: Long) {
        this.folderId = folderId
    }

    /**
     * Despite the parameter name, this is the only writer of isMenuVisible.
     */
    fun setMenuVisible(isLoading: Boolean) {
        _loadingFlow.value = isLoading
    }

    fun setShouldRefresh(isRefreshing:Boolean){
        _refreshFlow.value = isRefreshing
    }

    /**
     * Lowering the flag here keeps the same sort change from scrolling the list again.
     */
    fun onScrollRestored() {
        _sortChangedFlow.value = false
    }

    /**
     * Choosing the current type again does nothing. Otherwise it stores the new type, raises the
     * refresh and scroll flags, persists the type's position in sortTypes for this folderId and
     * sends a sort analytics event with the new type. Example: switching from NAME_ASCENDING to
     * DATE_DESCENDING persists index 3.
     */
    fun onSortFieldSelected(type: SortType) {
        if (type != this.sortType) {
            this.sortType.also {
                this.sortType = type
                setShouldRefresh(true)
                _sortChangedFlow.value = true
                val index = sortTypes.indexOf(type)
                sortAndGroupHelper.setLastSelectedSort(index, folderId)
                this.sortType.also {
                    filesAnalytics.sendSortEvent(
                        folderId, this.sortType
                    )
                }
            }
        }
    }

    /**
     * Hands the converted selection to FilesModel with this object as the ActionListener, so a
     * finished DeleteFileAction syncs and exits selection mode through actionPerformed.
     * Non-Activity contexts and empty selections skip the action, but the menu is hidden in every
     * case.
     */
    fun deleteSelectedItems(context: Context) {
        if (context is Activity) {
            folderItemsLiveData.value
                ?.takeIf { it.isNotEmpty() }
                ?.values
                ?.toList()
                ?.also { items ->
                    val toProcess = filesModel.toDescriptionItems(items)
                    if( toProcess.isNotEmpty()) {
                        filesModel.performFileAction(context, toProcess, this, folderId)
                    }
                }
        }
        setMenuVisible(false)
    }

    /**
     * Exposes the same LiveData instance, so observers see every new map that onItemClick sets.
     */
    val selectedFiles : MutableLiveData<MutableMap<Any, FolderItem>>
        get() = folderItemsLiveData

    fun  isSortFieldSelected(type:SortType) : Boolean {
        return sortType == type
    }

    /**
     * Starts from the music strings and icon and swaps in the title, text and icon used when
     * folderId is 4. Placeholders are filled before the URL is removed, so urlText must match the
     * filled-in text exactly to be stripped.
     */
    fun getEmptyViewContent(resources: Resources,themeMode:Int): Triple<Int, String, AnnotatedString> {
        var title = resources.getString(com.att.personalcloud.R.string.warning_no_online_content_music_title)
        var fullText = resources.getString(com.att.personalcloud.R.string.warning_no_online_content_music_full)
        fullText = placeholderHelper.replacePlaceholders(fullText)
        var urlText = resources.getString(com.att.personalcloud.R.string.commonux_application_web_url)
        val emptyIconImage:Int
        if(folderId == 4L) {
            title = resources.getString(com.att.personalcloud.R.string.warning_no_online_content_documents_title)
            fullText = resources.getString(com.att.personalcloud.R.string.warning_no_online_content_documents_full)
            fullText = placeholderHelper.replacePlaceholders(fullText)
            urlText = resources.getString(com.att.personalcloud.R.string.commonux_application_web_url)
            emptyIconImage= com.att.personalcloud.R.drawable.asset_emptystate_documents
        } else{
            emptyIconImage = com.att.personalcloud.R.drawable.asset_emptystate_music
        }
        // The URL is removed wherever it occurs and added again at the end as a styled span, so
        // the link always ends the text. If fullText does not contain urlText, the whole text is
        // kept and the URL follows it.
        val baseText = fullText.replace(urlText, "")
        val linkAppColor = Color(resources.getColor(com.att.personalcloud.R.color.onboarding_text_background_color, null))

        val emptyStateText = buildAnnotatedString {
            // themeMode 2 left-aligns the paragraph; every other value centers it.
            withStyle(ParagraphStyle(textAlign = if (themeMode == 2)
                TextAlign.Start
            else
                TextAlign.Center, lineHeight = 1.5.em)) {
                append(baseText)

                // Tags the URL range and stores the URL as its value, so getStringAnnotations can
                // map a click offset back to the URL; pop closes this annotation.
                pushStringAnnotation(tag = "AppUrlAnnotatedTag", annotation = urlText)
                withStyle(SpanStyle(color = linkAppColor, textDecoration = TextDecoration.Underline)) {
                    append(urlText)
                }
                pop()
            }
        }
        // The order is icon resource id, then title, then styled body.
        return Triple(emptyIconImage,title,emptyStateText)
    }

    fun formatFileSize(size: Long): String {
        return converter.formatFileSize(size).toString()
    }

    fun formatDate(date: Date?): String {
        return converter.formatDateAndTime(date)
    }
    /** The play length of a song or video as the overlay shows it. */
    fun getDuration(folderItem: FolderItem): String {
        return FormatUtils.formatDuration(getDurationMillis(folderItem))
    }

    /**
     * Returns true with the unfavorite label and icon only when every selected item is a favorite;
     * otherwise it returns false with the favorite label and icon. An empty or missing selection
     * leaves the flag true, so the unfavorite option is offered.
     */
    fun  getFavoriteOption() : Triple<Boolean,Int,Int> {
        var allMarkedAsFavorites = true
        folderItemsLiveData.value?.also{
            if(it.isNotEmpty()) {
                it.values.forEach {value->
                    if(!(value.isFavorite()))
                        allMarkedAsFavorites=false
                }
            }
        }
        return if (allMarkedAsFavorites) {
            Triple(true,  com.att.personalcloud.R.string.context_menu_unfavorite,  com.att.personalcloud.R.drawable.asset_menu_unfavorite)
        } else {
            Triple(false,  com.att.personalcloud.R.string.context_menu_favorites, com.att.personalcloud.R.drawable.asset_menu_favorite)
        }
    }
    fun  getFormattedFileSize(folderItem: FolderItem) : String {
        // A null result from the formatter becomes an empty string.
        return converter.formatFileSize(folderItem.size)?.toString() ?: ""
    }
    /**
     * Copies folderId into a local so the mime type, the download and the Download event all use
     * the same id. handleSelectedItems has already left selection mode by the time the event is
     * sent.
     */
    fun downloadSelectedItems() {
        val folderId = folderId
        val mimeType = filesAnalytics.getMimeType(folderId)
        handleSelectedItems(folderId, mimeType)
        filesAnalytics.sendEvent(folderId, "Download")
    }

    /**
     * Runs in the same order as downloadSelectedItems: the share comes first, then the Share
     * analytics event for the same folderId.
     */
    fun shareItems(activity: Activity?, managedActivityResultLauncher: ManagedActivityResultLauncher<Intent, ActivityResult>) {
        val folderId = folderId
        val mimeType = filesAnalytics.getMimeType(folderId)
        shareItemsInternal(activity, folderId, mimeType, managedActivityResultLauncher)
        filesAnalytics.sendEvent(folderId, "Share")
    }

    fun toggleMenuVisibility() {
        // Flips only the menu flag and leaves selection mode unchanged.
        val newLoading = !isMenuVisible.value
        setMenuVisible(newLoading)
    }

    /**
     * Because onItemClick toggles, a long click on an item that is already selected removes it
     * while selection mode stays on.
     */
    open fun onFileLongClick(context: Context, item: FolderItem, managedActivityResultLauncher: ManagedActivityResultLauncher<Intent, ActivityResult>?) {
        // A long click switches into selection mode and toggles the item in the selection.
        _selectionModeFlow.value = true
        onItemClick(true,item,context,managedActivityResultLauncher)
    }

    /**
     * With shouldSelect true, the map is copied, toggled and set as a new value, which must happen
     * on the main thread because LiveData.setValue throws elsewhere. Example: selecting A then B
     * gives {A, B}, and selecting A again gives {B}. With shouldSelect false the item opens, or
     * nothing happens if the launcher is null.
     */
    fun onItemClick(shouldSelect: Boolean, item: FolderItem, context: Context, managedActivityResultLauncher: ManagedActivityResultLauncher<Intent, ActivityResult>?) {
        if (shouldSelect) {
            // Copy the selection and toggle the item in it
            val selectedTree = LinkedHashMap<Any, FolderItem>()
            folderItemsLiveData.value?.let { selectedTree.putAll(it) }
            if (selectedTree.remove(item.identifier) == null) {
                selectedTree[item.identifier] = item
            }
            folderItemsLiveData.value = selectedTree
        } else {
            managedActivityResultLauncher?.let { onItemClicked(context, item, it) }
        }
    }

    /** A tap outside selection mode opens the item. */
    open fun onItemClicked(context: Context, item: FolderItem, managedActivityResultLauncher: ManagedActivityResultLauncher<Intent, ActivityResult>) {
        // Only dataClassType values 16, 4, 32 and 64 are handled; any other value does nothing.
        val dataClassType = item.dataClassType
        if (dataClassType==16L||dataClassType==4L) {
            val intent =Intent(context, FileViewComposeActivity::class.java)
            val checksum = item.checksum
            val viewFile = FolderItemDetails(item.name, item.getDisplaySize(), item.getDisplayDate(),
                checksum ?: "", item.dataClassType, item.getFileExtension())
            intent.putExtra("folder_item_details", viewFile)
            intent.putExtra("extra_list_view_source", true)
            managedActivityResultLauncher.launch(intent)
        } else if (dataClassType == 32L) {
                // The item is first resolved by checksum through retrieveFolderItem. The viewer
                // opens only if the result converts to a PictureDescriptionItem, and the bundle is
                // built from that item's local file path.
                retrieveFolderItem({
                    (filesModel.toDescriptionItem(it) as? PictureDescriptionItem)?.also {pictureDescription->
                        val bundle = intentBuilder.createPictureQueryBundle(pictureDescription, pictureDescription.getLocalFilePath())
                        val intent = Intent(context, GalleryViewActivity::class.java)
                        intent.putExtras(bundle)
                        managedActivityResultLauncher.launch(intent)
                    }
                },item)
        } else if (dataClassType == 64L) {
            // Opens only when the resolved item converts to a MovieDescriptionItem. The content
            // URI still comes from the tapped item, while the description comes from the resolved
            // one.
            retrieveFolderItem({
                (filesModel.toDescriptionItem(it) as? MovieDescriptionItem)?.also { movie ->
                    val intent = intentBuilder.createMovieIntent(context,item.getContentUri(),null,null, movie, 1, null, null)
                    managedActivityResultLauncher.launch(intent)
                }
            },item)
        }
    }

    fun shareItemsInternal(
        activity: Activity?,
        folderId: Long,
        mimeType: String,
        managedActivityResultLauncher: ManagedActivityResultLauncher<Intent, ActivityResult>
    ) {

        // When FilesModel.shareItems returns false, selection mode is exited (which also hides the
        // menu) and the method returns. When it returns true, or nothing could be shared, only the
        // menu is hidden and the selection is kept.
        folderItemsLiveData.value?.takeIf { it.isNotEmpty() }?.values?.toList()?.also { items ->
            val shareItems = filesModel.toDescriptionItems(items)
            if (shareItems.isNotEmpty() && !filesModel.shareItems(activity, shareItems, folderId, mimeType, managedActivityResultLauncher)) {
                exitSelectMode()
                return
            }
        }
        setMenuVisible(false)
    }

    fun onActivityResult(activityResult: ActivityResult) {
        log.debug("FilesViewModel", "onActivityResult()")

        // getBoolean returns false for a missing key, and comparing with true also turns a missing
        // data Intent or missing extras into false.
        val completed =
            (activityResult.data?.extras?.getBoolean("isPrivateActionCompleted")) == true
        val errorCancel =
            (activityResult.data?.extras?.getBoolean("isPrivateActionCancel")) == true
        val error = (activityResult.data?.extras?.getBoolean("isPrivateActionError")) == true

        // Branch order sets precedence: a cancel flag wins over an error flag, which wins over any
        // success code. Example: RESULT_OK with isPrivateActionCancel true only hides the menu and
        // does not sync. Result codes outside the listed ones do nothing.
        when {
            errorCancel -> {
                setMenuVisible(false)
            }
            error -> {
                setMenuVisible(false)
            }
            (activityResult.resultCode == Activity.RESULT_OK || completed || activityResult.resultCode == 10 || activityResult.resultCode == 11 || activityResult.resultCode == 13) -> {
                // The sync ends in onSyncResumed, which refreshes the list and leaves selection
                // mode.
                doSync(this@FilesViewModel)
            }
            activityResult.resultCode == 30 -> {
                exitSelectMode()
            }
        }
    }

    /**
     * Hides the menu first. The analytics event and the request run whenever the selection map
     * exists, even if it is empty, and selection mode is not exited here.
     */
    open fun makePrivate(
        activity: Activity?,
        managedActivityResultLauncher: ManagedActivityResultLauncher<Intent, ActivityResult>
    ) {
        setMenuVisible(false)
        folderItemsLiveData.value?.also{folderItems->
            filesAnalytics.sendEvent(folderId, "Make Private")
            filesModel.makePrivate(activity, managedActivityResultLauncher, folderItems.values.toList())
        }
    }

    /**
     * Creates a new sync handler with the given ViewModel as its SyncStateListener and the value
     * 3000L, and requests the sync from a coroutine in viewModelScope.
     */
    fun doSync(model: FilesViewModel) {
        viewModelScope.launch {
            vaultSyncRequestFactory.create(model, 3000L).requestSync()
        }
    }

    /**
     * If no app can open the URL, a warning is logged instead of the error propagating.
     */
    fun onEmptyViewLinkClick(context: Context, url: String) {
        try {
            val intent = IntentFactory.createViewIntent(Uri.parse(url))
            context.startActivity(intent)
        } catch (exception: ActivityNotFoundException) {
            log.warn("FilesViewModel", "No app to handle intent", exception.message)
        }
    }

    /**
     * Any status change for any item requests a refresh; neither the item nor the status is
     * inspected.
     */
    final override fun onUploadStatusChanged(folderItem: FolderItem, status: UploadStatusStorage.UploadStatus) {
        setShouldRefresh(true)
    }

    fun getDialogText():String{
        return dialogText
    }

    fun getFilesAnalytics() : FilesAnalyticsTracker {
        return filesAnalytics
    }

    fun sendAnalyticsEvent(name: String) {
        filesAnalytics.sendEvent(folderId, name)
    }

    /**
     * Reads the private_folder flag on each call, so the option follows the feature manager's
     * current value.
     */
    fun shouldShowMakePrivateOption() : Boolean {
        return featureManager.isFeatureEnabled("private_folder")
    }

    fun getFilesModel(): FilesModel {
        return filesModel
    }
    /**
     * Returns true for every entry of sortTypes except DATE_DESCENDING. The value goes into
     * QueryParams each time a paging source is built.
     */
    fun isDeviceFolderType() :Boolean {
        return (sortType == SortType.NAME_ASCENDING) || (sortType == SortType.DATE_ASCENDING) || (sortType == SortType.NAME_DESCENDING)
    }

    fun getPackageManager():PackageManager {
        return packageManager
    }

    fun getCoroutineContextProvider(): DispatcherProvider {
        return coroutineContextProvider
    }

    fun getIntentFactory() : IntentFactory {
        return intentFactory
    }

    fun getLogger(): Log {
        return log
    }

    /**
     * Returns folderId, the same value getToolbarTitle and getEmptyViewContent compare against 16
     * and 4.
     */
    fun getDataClassType(): Long {
        return folderId
    }
    fun getFileProviderHandler() : FileUriIntentFactory {
        return fileProviderHandler
    }

    /**
     * Returns the backing list itself; any change to it would shift the index mapping that init
     * and onSortFieldSelected rely on.
     */
    fun getSortFields() : ArrayList<SortType> {
        return sortTypes
    }

    fun getSortType(): SortType {
        return sortType
    }
}
