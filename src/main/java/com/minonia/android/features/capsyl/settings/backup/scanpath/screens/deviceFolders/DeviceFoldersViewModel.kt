/*
 * Backs the device folder picker: it scans local folders into screen states, tracks which ones the
 * user enables, and saves the enabled paths as backup sources. scanFolders fills the folder list
 * and takes a hash of the enabled flags. Selection changes flip those flags in place. saveFolders
 * compares a fresh hash with the stored one, writes the paths only if they differ, and then starts
 * a media scan. The caller's save callback runs once this object, registered as MediaScanListener,
 * hears that the scan completed or failed. selectedPaths holds the enabled sync setting keys and
 * is passed to the scanner and to DeviceFolderViewModel.
 */
package com.minonia.android.features.capsyl.settings.backup.scanpath.screens.deviceFolders

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import androidx.navigation.NavHostController
import com.att.personalcloud.R
import com.bridato.syncdrive.android.model.configuration.ExcludePathsHelper
import com.bridato.syncdrive.android.model.gui.description.local.LocalMediaManager
import com.bridato.syncdrive.android.model.permission.PermissionChecker
import com.bridato.syncdrive.android.model.util.FormatUtils
import com.minonia.android.coroutines.DispatcherProvider
import com.minonia.android.features.capsyl.settings.backup.scanpath.DeviceFoldersActivity
import com.minonia.android.features.capsyl.settings.backup.scanpath.screens.deviceFolder.DeviceFolderViewModel
import com.minonia.android.features.refinepaths.BackupPathHelper
import com.minonia.android.features.scanpathalbums.local.LocalFolderScanner
import com.minonia.android.settings.provider.settings.SettingsDatabaseWrapper
import com.minonia.android.util.Logger2
import com.minonia.mobilecomponents.android.assetscanner.loader.LatestMediaLoader
import com.minonia.mobilecomponents.android.common.folderitems.FolderItem
import com.minonia.mobilecomponents.android.thumbnailmanager.ThumbnailLoader
import com.minonia.mockable.android.content.IntentFactory
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class DeviceFoldersViewModel(
    private val folderScanner: LocalFolderScanner,
    private val converter: FormatUtils,
    private val excludePathsHelper: ExcludePathsHelper,
    private val localMediaManager: LocalMediaManager,
    private val backupPathHelper: BackupPathHelper,
    private val thumbnailService: ThumbnailLoader,
    private val contextPool: DispatcherProvider,
    private val settingsDatabaseWrapper: SettingsDatabaseWrapper,
    private val intentFactory: IntentFactory,
    private val log: Logger2,
    private val scanPathAnalytics: DeviceFolderAnalytics,
    private val permissionManager: PermissionChecker
) : ViewModel(), LocalMediaManager.MediaScanListener {
    /**
     * Total number of folders, set by scanFolders or by selectFolder; saveFolders subtracts the
     * saved path count from it for analytics.
     */
    var folderCount = INITIAL_COUNT
    /**
     * Hash of the enabled flags taken before editing starts; saveFolders writes nothing while a
     * fresh hash still equals it.
     */
    var selectionHashcode = INITIAL_COUNT
    private var pathsLoaded = false

    /**
     * scanFolders stores every discovered folder here, each carrying its own enabled flag, not
     * only the enabled ones.
     */
    val selectedFolders = MutableStateFlow(listOf<DeviceFolderScreenState>())
    val selectedFoldersFlow = selectedFolders.asStateFlow()

    // sync source types are read from settings on first access
    var selectedPaths: List<String> = listOf()
        get() {
            // Loads from settings once, on first read; any assignment through the setter also
            // counts as loaded, so a later read will not overwrite it.
            if (!pathsLoaded) {
                pathsLoaded = true
                field = loadSyncFolders()
            }
            return field
        }
        set(value) {
            pathsLoaded = true
            field = value
        }

    private val focusedFolder = MutableStateFlow(null as DeviceFolderScreenState?)
    private val focusedFolderFlow = focusedFolder.asStateFlow()

    /**
     * getAndSet in saveFolders makes checking and claiming the save slot a single step, so a
     * second tap cannot start a second save.
     */
    private var saveInProgress = AtomicBoolean()
    /**
     * Held until the media scan ends, then invoked and cleared by onScanCompleted or onScanError.
     */
    private var onSaveCallback: (() -> Unit)? = null

    /**
     * True from onScanStarted until the scan completes or fails.
     */
    private val scanningState = MutableStateFlow(false)
    val scanningFlow = scanningState.asStateFlow()

    /**
     * Starts true so the screen shows loading until the first scanFolders run finishes.
     */
    val loadingState = MutableStateFlow(true)
    val loadingFlow = loadingState.asStateFlow()

    fun setFolderSelection(
        folderItem: DeviceFolderScreenState,
        newState: Boolean,
        analyticsSource: String
    ) {
        // Same as updateFolderSelection but also records the toggle for analytics under the given
        // source.
        updateFolderSelection(folderItem, newState)
        scanPathAnalytics.trackEnablement(analyticsSource, newState)
    }

    fun updateFolderSelection(
        folderItem: DeviceFolderScreenState,
        selected: Boolean
    ) {
        log.debug(
            TAG,
            "updateFolderSelection, folder name = %s, selected = %b",
            folderItem.model.name,
            selected
        )
        // Mutates the shared state object in place; the list in selectedFolders is not replaced,
        // so later hash checks see this flag.
        folderItem.enabled = selected
    }

    fun selectAllFolders() {
        selectedFolders.value.forEach { folderItem ->
            updateFolderSelection(folderItem, true)
            // Tracked once per folder, so a list of five folders records five enablement events.
            scanPathAnalytics.trackEnablement("Device folders", true)
        }
    }

    fun selectFolder(
        navController: NavHostController? = null,
        deviceFolderViewModel: DeviceFolderViewModel,
        itemModel: DeviceFolderScreenState,
        folderCount: Int = INITIAL_COUNT
    ) {
        focusedFolder.value = itemModel
        // When no list has been scanned, as when the detail screen is opened directly, the
        // baseline hash comes from the focused folder alone.
        if (selectedFolders.value.isEmpty()) {
            selectionHashcode = computeSelectionHashcode()
        }
        log.debug(
            TAG,
            "setFolder, folder name = %s, selectionHashcode = %d",
            itemModel.model.name,
            selectionHashcode
        )
        // Passes the enabled sync setting keys, not folder paths, together with the folder model.
        deviceFolderViewModel.selectFolder(selectedPaths, itemModel.model)
        // A non-positive count is treated as not supplied and keeps the existing total.
        if (folderCount > INITIAL_COUNT) {
            this.folderCount = folderCount
        }
        navController?.navigate("FolderContentScreen")
    }

    fun openDeviceFolderDetails(context: Context, deviceFolderItem: DeviceFolderScreenState) {
        val intent = Intent(context, DeviceFoldersActivity::class.java)
        // The detail activity gets the folder model, its current enabled flag and the total count,
        // which it can pass back into selectFolder.
        intent.putExtra("source-item", deviceFolderItem.model)
        intent.putExtra("source-item-selected", deviceFolderItem.enabled)
        intent.putExtra("folder-count", folderCount)
        context.startActivity(intent)
    }

    fun trackScreenSource(source: String) {
        scanPathAnalytics.trackScreenEntry(source)
    }

    fun openAppSettings(context: Context) {
        val intent = Intent()
        // Opens the system app details screen for this package so the user can grant permissions
        // there.
        intent.action = "android.settings.APPLICATION_DETAILS_SETTINGS"
        val appPackage = context.packageName
        val uri = Uri.fromParts("package", appPackage, null)
        intent.data = uri
        context.startActivity(intent)
    }

    fun refreshFolder(context: Context, folderItem: DeviceFolderScreenState, onlyCount: Boolean) {
        // Only fills empty info, so a folder is scanned once; a folder whose count was unavailable
        // stays empty and is scanned again on the next call.
        if (folderItem.info.isEmpty()) {
            viewModelScope.launch(contextPool.getDefaultDispatcher()) {
                updateFolderInfo(context, folderItem, onlyCount)
            }
        }
    }

    private fun registerMediaListener() {
        localMediaManager.addListener(this)
    }

    fun setThumbnailSize(width: Int) {
        // The width is handed to the thumbnail service's cancel method.
        thumbnailService.cancel(width)
    }

    fun fetchThumbnail(
        onLoaded: (bitmap: Bitmap) -> Unit,
        folderItem: FolderItem,
    ): Int =
        thumbnailService.fetchWithType(folderItem, 1) { bitmap, _ ->
            bitmap?.let {
                // A null bitmap is dropped, and onLoaded is not called for it.
                onLoaded(it)
            }
        }

    /**
     * Concatenates the flags in list order. For example, folders true, false, true give
     * "truefalsetrue".hashCode(), so both order and values matter.
     */
    fun computeSelectionHashcode(): Int {
        val selected = StringBuilder()
        val folders = selectedFolders.value
        if (folders.isNotEmpty()) {
            folders.forEach { selected.append(it.enabled) }
        } else {
            focusedFolder.value?.let { selected.append(it.enabled) }
        }
        return selected.toString().hashCode()
    }

    fun updateFolderInfo(
        context: Context,
        folderItem: DeviceFolderScreenState,
        onlyCount: Boolean
    ) {
        // The pair holds item count first and total size second; a count of -1 leaves the info
        // string empty.
        val countSize = folderScanner.getFolderInfos(folderItem.model.id, selectedPaths)
        val info = StringBuilder()
        if (countSize.first > -1) {
            info.append(countSize.first)
            // The plural text is picked by the count; the number itself was appended just before
            // it. The empty String is passed as the format argument.
            val countTranslated = context.resources.getQuantityString(
                R.plurals.device_folders_list_entry_info_item,
                countSize.first,
                String()
            )
            info.append(countTranslated)
            // Size is added only when more than a count was asked for and exceeds 1. For example,
            // 12 items of 2048 bytes give the count, the plural text, the separator and the
            // formatted size.
            if (!onlyCount && countSize.second > 1L) {
                info.append(context.getString(R.string.device_folders_list_entry_info_separator))
                info.append(converter.formatFileSize(countSize.second).toString())
            }
        }
        folderItem.info = info.toString()
    }

    /**
     * Returns each sync setting key whose boolean setting is on, in the order of
     * SYNC_FOLDER_NAMES.
     */
    fun loadSyncFolders(): ArrayList<String> {
        val syncDirs = ArrayList<String>()
        for (folder in SYNC_FOLDER_NAMES) {
            if (settingsDatabaseWrapper.getSettingAsBoolean(folder)) {
                syncDirs.add(folder)
            }
        }
        return syncDirs
    }

    fun getFocusedFolder(): DeviceFolderScreenState? {
        return focusedFolder.value
    }

    /**
     * All three permission checks must pass.
     */
    fun hasStoragePermissions() =
        permissionManager.hasBasePermissions() &&
            permissionManager.hasMediaPermission() &&
            permissionManager.hasStorageAccess()

    fun collectSelectedPaths(): ArrayList<String> {
        val selectedPaths = ArrayList<String>()
        val selectedFolders = selectedFolders.value
        // With a scanned list, the result is just the paths of enabled folders in list order.
        if (selectedFolders.isNotEmpty()) {
            selectedFolders.forEach {
                if (it.enabled) {
                    selectedPaths.add(it.model.path)
                }
            }
        } else {
            // With only a focused folder, the saved paths are merged with its state. Saved [A, B]
            // with focused C enabled gives [A, B, C]; focused A disabled gives [B].
            focusedFolder.value?.let { folder ->
                val allPaths = backupPathHelper.collectAllSavedPaths()
                var found = false
                allPaths.forEach { path ->
                    if (path == folder.model.path) {
                        found = true
                        if (folder.enabled) {
                            selectedPaths.add(path)
                        }
                    } else {
                        selectedPaths.add(path)
                    }
                }
                if (!found && folder.enabled) {
                    selectedPaths.add(folder.model.path)
                }
            }
        }
        return selectedPaths
    }

    fun setSelectedFolders(selectableFolders: List<DeviceFolderScreenState>) {
        log.debug(TAG, "scanFolders, folders updated")
        selectedFolders.value = selectableFolders
    }

    fun saveFolders(onSaveCallback: () -> Unit) {
        val saveOngoing = saveInProgress.getAndSet(true)
        if (saveOngoing) {
            log.debug(TAG, "saveFolders, save already ongoing")
            return
        }
        this.onSaveCallback = onSaveCallback
        // Unchanged hash means no paths to write; otherwise the path list is built and saved off
        // the main thread before the scan starts.
        if (selectionHashcode != computeSelectionHashcode()) {
            viewModelScope.launch(contextPool.getMainDispatcher()) {
                log.debug(TAG, "saveFolders")
                withContext(contextPool.getDefaultDispatcher()) {
                    val selection = collectSelectedPaths()
                    val len = selection.size
                    backupPathHelper.saveFilteredSources(selection)
                    // Example: 10 folders with 4 enabled tracks counts 4 and 6.
                    val delta = folderCount - len
                    scanPathAnalytics.trackFolderCounts(len, delta)
                }
                // The listener is registered before the scan starts so the completion callback
                // that finishes this save is not missed.
                registerMediaListener()
                excludePathsHelper.refresh()
                localMediaManager.startScanIfEnabled()
            }
        } else {
            log.debug(TAG, "saveFolders, no change")
            // The stored callback is cleared and the guard released before the callback runs, so
            // the callback may call saveFolders again.
            this.onSaveCallback = null
            saveInProgress.set(false)
            onSaveCallback()
        }
    }

    fun scanFolders(refreshSourceTypes: Boolean, enabledFirst: Boolean) {
        loadingState.value = true
        val currentSelection = selectedFolders.value
        val firstTime = currentSelection.isEmpty()
        log.debug(
            TAG,
            "scanFolders, refreshSourceTypes = %b, first time = %b, enabledFirst = %b",
            refreshSourceTypes,
            firstTime,
            enabledFirst
        )
        viewModelScope.launch(contextPool.getDefaultDispatcher()) {
            if (refreshSourceTypes) {
                // Refreshes the property from settings; the local selectedPaths below shadows it
                // and holds folder paths instead.
                selectedPaths = loadSyncFolders()
            }
            // On the first scan or after a settings refresh, enabled state comes from the saved
            // paths; otherwise from the flags currently shown, so unsaved edits survive a rescan.
            val selectedPaths = if (refreshSourceTypes || firstTime) {
                backupPathHelper.collectAllSavedPaths()
            } else {
                collectSelectedPaths()
            }
            log.debug(
                TAG,
                "scanFolders, selectedFolders = %s",
                selectedPaths.joinToString()
            )
            // The scanner gets the sync setting keys through the property, not the local path
            // list.
            val discoveredFolders =
                folderScanner.getFoldersList(this@DeviceFoldersViewModel.selectedPaths)
            val selectableFolders = arrayListOf<DeviceFolderScreenState>()
            discoveredFolders.forEach { folder ->
                selectableFolders.add(
                    DeviceFolderScreenState(
                        folder,
                        initialEnabled = selectedPaths.contains(folder.path)
                    )
                )
            }
            val folders = if (enabledFirst) {
                // Sorting by !enabled puts enabled folders first, since false sorts before true;
                // sortedWith is stable, so scanner order holds within each group.
                selectableFolders.sortedWith { folder1, folder2 ->
                    compareValues(
                        !folder1.enabled,
                        !folder2.enabled
                    )
                }
            } else {
                selectableFolders
            }
            // comparing sorted selection with current state
            val currentFolders = selectedFolders.value
            // The list is replaced only if its size differs or any pair's state bits differ, so an
            // unchanged rescan keeps the same objects with their info and flags.
            val changed = folders.size != currentFolders.size || !folders.zip(
                currentFolders
            ).all { (new, old) -> new.getStateBits() == old.getStateBits() }
            if (changed) {
                setSelectedFolders(folders)
            }
            folderCount = folders.size
            // The baseline hash is set only on the first scan; later rescans keep it, so edits
            // made before a rescan still count as changes.
            if (firstTime) {
                selectionHashcode = computeSelectionHashcode()
            }
            loadingState.value = false
            log.debug(
                TAG,
                "scanFolders, folder count = %d, selectionHashcode = %d",
                folderCount,
                selectionHashcode
            )
        }
    }

    override fun onScanStarted(type: LatestMediaLoader.MediaType) {
        log.debug(
            TAG,
            "saveFolders, onScanStarted"
        )
        scanningState.value = true
    }

    override fun onScanCompleted(type: LatestMediaLoader.MediaType) {
        log.debug(
            TAG,
            "saveFolders, onScanCompleted"
        )
        // Ends the save: the listener is removed, the guard released, and the stored callback run
        // once.
        localMediaManager.removeListener(this)
        saveInProgress.set(false)
        scanningState.value = false
        onSaveCallback?.invoke()
        onSaveCallback = null
    }

    /**
     * Only logged; the save finishes in onScanCompleted.
     */
    override fun onAllScanCompleted() {
        log.debug(
            TAG,
            "saveFolders, onAllScanCompleted"
        )
    }

    /**
     * Only logged.
     */
    override fun onMediaChanged(mediaType: LatestMediaLoader.MediaType) {
        log.debug(
            TAG,
            "saveFolders, onMediaChanged"
        )
    }

    override fun onScanError(type: LatestMediaLoader.MediaType, errorCode: Int) {
        log.debug(
            TAG,
            "saveFolders, onScanError"
        )
        // A failed scan ends the save the same way a finished one does, so the callback still
        // runs.
        localMediaManager.removeListener(this)
        saveInProgress.set(false)
        scanningState.value = false
        onSaveCallback?.invoke()
        onSaveCallback = null
    }

    fun openDeviceFoldersScreen(context: Context) {
        val intent = Intent(context, DeviceFoldersActivity::class.java)
        context.startActivity(intent)
    }

    companion object {
        private const val TAG = "DeviceFoldersViewModel"
        private val SYNC_FOLDER_NAMES = arrayOf(
            "photos.sync",
            "videos.sync",
            "music.sync",
            "document.sync"
        )
        /**
         * Zero also means "not given" for selectFolder's folderCount argument.
         */
        const val INITIAL_COUNT = 0
    }

    /**
     * Returns the instance it was built with for any requested class; the cast is not checked
     * against modelClass.
     */
    class Factory(private val viewModel: DeviceFoldersViewModel) : ViewModelProvider.Factory {
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            @Suppress("UNCHECKED_CAST")
            return viewModel as T
        }
    }
}
