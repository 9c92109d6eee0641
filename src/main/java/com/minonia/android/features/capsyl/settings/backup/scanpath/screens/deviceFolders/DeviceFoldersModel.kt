/*
 * Drives the screens where the user picks which device folders are backed up. scanFolders scans on
 * an IO context, limited to the enabled sync types, and marks each folder selected if its path is
 * among the saved or currently selected paths. It publishes the result through folderItems, and
 * toggles then change those items in place. saveFolders compares a hash of the selection flags
 * with a snapshot taken on first load (or in setFolder), persists the selected paths and starts a
 * media scan, and the LocalMediaManager listener callbacks end the save. The snapshot must be
 * taken before the user edits anything, or saveFolders cannot detect the change.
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
import com.bridato.syncdrive.android.model.permission.PermissionRequestManager
import com.bridato.syncdrive.android.model.util.FormatUtils
import com.minonia.android.coroutines.CoroutineContextPool
import com.minonia.android.features.capsyl.settings.backup.scanpath.DeviceFoldersActivity
import com.minonia.android.features.capsyl.settings.backup.scanpath.screens.deviceFolder.DeviceFolderViewModel
import com.minonia.android.features.refinepaths.BackupPathHelper
import com.minonia.android.features.scanpathalbums.local.LocalFolderScanner
import com.minonia.android.settings.provider.settings.SettingsDatabaseWrapper
import com.minonia.android.util.Logger
import com.minonia.mobilecomponents.android.assetscanner.loader.LatestMediaLoader
import com.minonia.mobilecomponents.android.common.folderitems.FolderItem
import com.minonia.mobilecomponents.android.thumbnailmanager.ThumbnailLoader
import com.minonia.mockable.android.content.IntentFactory
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.util.ArrayList
import java.util.concurrent.atomic.AtomicBoolean

private const val TAG = "DeviceFoldersModel"

class DeviceFoldersModel(
    private val folderScanner: LocalFolderScanner,
    private val converter: FormatUtils,
    private val excludePathsHelper: ExcludePathsHelper,
    private val localMediaManager: LocalMediaManager,
    private val backupPathHelper: BackupPathHelper,
    private val thumbnailService: ThumbnailLoader,
    private val contextPool: CoroutineContextPool,
    private val settingsDatabaseWrapper: SettingsDatabaseWrapper,
    private val intentFactory: IntentFactory,
    private val log: Logger,
    private val scanPathAnalytics: DeviceFolderAnalytics,
    private val permissionManager: PermissionRequestManager,
) : ViewModel(), LocalMediaManager.MediaListener
{
    companion object {

        /**
         * Default for setFolder's count; setFolder only overwrites folderCount when the count is
         * positive, so this default keeps the previous value.
         */
        const val INITIAL_COUNT = 0
        /**
         * Setting keys read as booleans by loadSyncFolderNames; the enabled ones filter what
         * folderScanner scans and how it counts.
         */
        private val syncFolderNames = arrayOf(
            "photos.sync",
            "videos.sync",
            "music.sync",
            "document.sync"
        )
    }

    // An empty list means no full listing is loaded, which switches computeSelectionHashcode and
    // collectSelectedPaths to work on the single focused folder.
    val _folderItems = MutableStateFlow(listOf<DeviceFolderItem>())
    val folderItems = _folderItems.asStateFlow()

    private val _focusedFolder = MutableStateFlow<DeviceFolderItem?>(null)
    private val focusedFolderState = _focusedFolder.asStateFlow()
    val focusedFolder: DeviceFolderItem?
        get() = _focusedFolder.value

    val _loading = MutableStateFlow(true)
    val loading = _loading.asStateFlow()

    private val _scanning = MutableStateFlow(false)
    val scanning = _scanning.asStateFlow()

    // Lazily filled from settings by getSelectedFolders; pathsLoaded marks the cache valid, and
    // setSelectedFolders replaces it directly.
    private var selectedFolders = listOf<String>()
    private var pathsLoaded = false
    // Set while a save and its rescan run; cleared by the no-change branch of saveFolders or by
    // onScanCompleted/onScanError.
    private var saving = AtomicBoolean()
    var folderCount = INITIAL_COUNT
    // Snapshot of computeSelectionHashcode at load time, compared by saveFolders to decide whether
    // anything changed.
    var selectionHashcode: Int = 0

    // With no list loaded, the snapshot is taken from the just-focused folder alone, so a later
    // saveFolders compares only that folder's flag.
    fun setFolder(
        navController: NavHostController? = null,
        deviceFolderModel: DeviceFolderViewModel,
        folderItem: DeviceFolderItem,
        count: Int = INITIAL_COUNT,
    ) {
        _focusedFolder.value = folderItem
        if (_folderItems.value.isEmpty()) {
            selectionHashcode = computeSelectionHashcode()
        }
        log.debug(TAG, "setFolder, folder name = %s, selectionHashcode = %d", folderItem.folder.name, selectionHashcode)
        deviceFolderModel.selectFolder(getSelectedFolders(), folderItem.folder)
        if (count > 0) {
            folderCount = count
        }
        navController?.navigate("FolderContentScreen")
    }

    // Concatenates each item's selection flag in list order and hashes the text, e.g. three items
    // selected/unselected/selected give "truefalsetrue"; paths are not included, and with no list
    // and no focus it hashes the empty string.
    fun computeSelectionHashcode(): Int {
        val selectedRepresentation = StringBuilder()
        if (_folderItems.value.isNotEmpty()) {
            for (item in _folderItems.value) {
                selectedRepresentation.append(item.isSelected)
            }
        } else {
            _focusedFolder.value?.let { selectedRepresentation.append(it.isSelected) }
        }
        return selectedRepresentation.toString().hashCode()
    }

    // The first call reads the settings and caches them; later calls return the cache even if the
    // settings change, unless setSelectedFolders or scanFolders(refresh = true) replaces it.
    fun getSelectedFolders() = if (pathsLoaded) {
        selectedFolders
    } else {
        pathsLoaded = true
        selectedFolders = loadSyncFolderNames()
        selectedFolders
    }

    fun hasAllPermissions() = permissionManager.hasStorageAccess() &&
        permissionManager.hasMediaImagesPermission() &&
        permissionManager.hasMediaVideoPermission()

    // Keeps the array order, e.g. with only the first and third keys true the result is those two
    // keys in that order.
    fun loadSyncFolderNames() = arrayListOf<String>().apply {
        for (name in syncFolderNames) {
            if (settingsDatabaseWrapper.getSettingAsBoolean(name)) {
                add(name)
            }
        }
    }

    fun setThumbnailSize(maxThumbSize: Int) {
        thumbnailService.cancel(maxThumbSize)
    }

    // The result callback ignores the error and skips a null bitmap, so onLoaded runs only for a
    // loaded thumbnail; the returned id comes straight from the service.
    fun fetchThumbnail(onLoaded: (thumbnail: Bitmap) -> Unit, folderItem: FolderItem): Int {
        val requestId = thumbnailService.fetchWithType(
            folderItem,
            1
        ) { thumb: Bitmap?, _: Throwable? ->
            thumb?.let(onLoaded)
        }
        return requestId
    }

    // Passes the folder, its current selection flag and the known folder count as extras to a new
    // DeviceFoldersActivity.
    fun openFolderActivity(context: Context, deviceFolderItem: DeviceFolderItem) {
        context.startActivity(
            Intent(
                context,
                DeviceFoldersActivity::class.java
            ).putExtra("source-item", deviceFolderItem.folder)
                .putExtra("source-item-selected", deviceFolderItem.isSelected)
                .putExtra("folder-count", folderCount)
        )
    }

    fun sendAnalytics(source: String) {
        scanPathAnalytics.trackScreenEntry(source)
    }

    fun openDeviceFolders(context: Context) {
        context.startActivity(Intent(context, DeviceFoldersActivity::class.java))
    }

    // Opens the system details page for this app's own package, built from context.packageName.
    fun openAppSettings(context: Context) {
        val intent = Intent()
        intent.action = "android.settings.APPLICATION_DETAILS_SETTINGS"
        intent.data = Uri.fromParts("package", context.packageName, null)
        context.startActivity(intent)
    }

    // Info is computed only while the text is empty, so a folder whose stats came back as -1 keeps
    // an empty info and is retried on the next call.
    fun refreshFolder(context: Context, folderItem: DeviceFolderItem, onlyCount: Boolean) {
        if (folderItem.info.isEmpty()) {
            viewModelScope.launch(contextPool.io()) {
                updateFolderInfo(context, folderItem, onlyCount)
            }
        }
    }

    // Builds text such as count, plural label, separator, formatted size; e.g. stats (12, 2048)
    // without typeFiltering give "12", the plural text for 12, the separator and the formatted
    // 2048. The size part is left out when typeFiltering is true or the size is 1 or less.
    fun updateFolderInfo(context: Context, folderItem: DeviceFolderItem, typeFiltering: Boolean) {
        val root = folderItem.folder.id
        val scanFolderNames = getSelectedFolders()
        val stats = folderScanner.getFolderInfos(root, scanFolderNames)
        val s = StringBuilder()
        // A negative first value leaves the info empty.
        if (stats.first > -1) {
            s.append(stats.first)
            s.append(context.resources.getQuantityString(R.plurals.device_folders_list_entry_info_item, stats.first, ""))
            if (!typeFiltering && stats.second > 1) {
                s.append(context.getString(R.string.device_folders_list_entry_info_separator))
                s.append(converter.formatFileSize(stats.second).toString())
            }
        }
        folderItem.setInfo(s.toString())
    }

    private fun registerListener() {
        localMediaManager.addListener(this)
    }

    // Detaches from LocalMediaManager and drops the pending callback so neither outlives the
    // model.
    override fun onCleared() {
        localMediaManager.removeScanListener(this)
        scanCompleted = null
        super.onCleared()
    }

    // Callback of the save in progress, run once by whichever scan callback ends it and then
    // cleared.
    private var scanCompleted: (() -> Unit)? = null
    fun saveFolders(onScanCompleted: () -> Unit) {
        // getAndSet makes a second call during a save a no-op that is only logged; its callback is
        // never stored or run.
        if (!saving.getAndSet(true)) {
            scanCompleted = onScanCompleted
            val newHash = computeSelectionHashcode()
            // An unchanged selection skips the save and the rescan, and the callback runs at once;
            // saving is released on this path, so a later saveFolders call can proceed.
            if (selectionHashcode != newHash) {
                // Paths are saved on IO before the listener is registered and the scan started, so
                // the rescan sees the new sources and its callbacks reach this model.
                viewModelScope.launch(contextPool.default()) {
                    log.debug(TAG, "saveFolders")
                    withContext(contextPool.io()) {
                        val selectedPaths = collectSelectedPaths()
                        val selectedCount = selectedPaths.size
                        // Folders left out of backup, e.g. 10 scanned folders with 3 selected give
                        // 7.
                        val descopedFolderCount = folderCount - selectedCount
                        backupPathHelper.saveFilteredSources(selectedPaths)
                        scanPathAnalytics.trackFolderCounts(selectedCount, descopedFolderCount)
                    }
                    registerListener()
                    excludePathsHelper.refresh()
                    localMediaManager.startScanIfEnabled()
                }
            } else {
                log.debug(TAG, "saveFolders, no change")
                scanCompleted = null
                saving.set(false)
                onScanCompleted.invoke()
            }
        } else {
            log.debug(TAG, "saveFolders, save already ongoing")
        }
    }

    // With refresh, the sync types are reloaded from settings and the selection comes from saved
    // paths, as on first load; otherwise the in-memory selection is kept, so unsaved toggles
    // survive a rescan.
    fun scanFolders(refresh: Boolean, enabledFirst: Boolean) {
        _loading.value = true
        val isFirstTime = _folderItems.value.isEmpty()
        log.debug(TAG, "scanFolders, refreshSourceTypes = %b, first time = %b,enabledFirst = %b", refresh, isFirstTime, enabledFirst)
        viewModelScope.launch(contextPool.io()) {
            if (refresh) {
                setSelectedFolders(loadSyncFolderNames())
            }
            val selectedPaths = if (refresh || isFirstTime) {
                backupPathHelper.collectAllSavedPaths()
            } else {
                collectSelectedPaths()
            }
            log.debug(TAG, "scanFolders, selectedFolders = %s", selectedPaths.joinToString())
            val scannedFolders = folderScanner.getFoldersList(getSelectedFolders())
            var updatedFolders = scannedFolders.map { folder ->
                DeviceFolderItem(folder, selectedPaths.contains(folder.path))
            }
            if (enabledFirst) {
                // selected folders first, keeping the scan order otherwise
                updatedFolders = updatedFolders.sortedBy { !it.isSelected }
            }
            val folderList = _folderItems.value
            // Publishes only when the count or any item's content hash differs, avoiding a
            // redundant emission for an identical scan.
            if (updatedFolders.size != folderList.size || updatedFolders.map { it.contentHash() } != folderList.map { it.contentHash() }) {
                setFolderItems(updatedFolders)
            }
            folderCount = updatedFolders.size
            // The snapshot is taken only on the first load, so rescans do not hide edits from
            // saveFolders.
            if (isFirstTime) {
                selectionHashcode = computeSelectionHashcode()
            }
            _loading.value = false
            log.debug(TAG, "scanFolders, folder count = %d, selectionHashcode = %d", folderCount, selectionHashcode)
        }
    }

    // One enablement event is tracked per folder, not one per call.
    fun selectAllFolders() {
        _folderItems.value.forEach {
            updateFolderSelection(it, true)
            scanPathAnalytics.trackEnablement(
                "Device folders",
                true
            )
        }
    }

    fun setFolderSelected(folderItem: DeviceFolderItem, selected: Boolean, analyticsLabel: String) {
        updateFolderSelection(folderItem, selected)
        scanPathAnalytics.trackEnablement(analyticsLabel, selected)
    }

    // With a list loaded, returns the paths of the selected items. Otherwise it edits the saved
    // paths for the focused folder: with saved [A, B] and focused B unselected the result is [A];
    // with focused C selected it is [A, B, C].
    fun collectSelectedPaths(): ArrayList<String> {
        val selectedPaths = ArrayList<String>()
        val folderItems = _folderItems.value
        if (folderItems.isNotEmpty()) {
            folderItems.forEach {
                if (it.isSelected) {
                    selectedPaths.add(it.folder.path)
                }
            }
        } else {
            _focusedFolder.value?.apply {
                val existingPathList = backupPathHelper.collectAllSavedPaths()
                var found = false
                existingPathList.forEach {
                    if (it == folder.path) {
                        found = true
                        if (isSelected) {
                            selectedPaths.add(it)
                        }
                    } else {
                        selectedPaths.add(it)
                    }
                }
                if (!found && isSelected) {
                    selectedPaths.add(folder.path)
                }
            }
        }
        return selectedPaths
    }

    fun setSelectedFolders(folderNames: List<String>) {
        pathsLoaded = true
        selectedFolders = folderNames
    }

    fun updateFolderSelection(folderItem: DeviceFolderItem, selected: Boolean) {
        log.debug(TAG, "updateFolderSelection, folder name = %s, selected = %b", folderItem.folder.name, selected)
        // The item is changed in place and _folderItems is not reassigned, so the list flow does
        // not emit; saveFolders finds the change through the hash.
        folderItem.setSelected(selected)
    }

    fun setFolderItems(folders: List<DeviceFolderItem>) {
        log.debug(TAG, "scanFolders, folders updated")
        _folderItems.value = folders
    }

    override fun onScanStarted(type: LatestMediaLoader.MediaType) {
        log.debug(TAG, "saveFolders, onScanStarted")
        _scanning.value = true
    }

    // Ends the save the same way as a completed scan, so the stored callback runs on failure too.
    override fun onScanError(type: LatestMediaLoader.MediaType, error: Int) {
        log.debug(TAG, "saveFolders, onScanError")
        localMediaManager.removeScanListener(this)
        saving.set(false)
        _scanning.value = false
        scanCompleted?.invoke()
        scanCompleted = null
    }

    override fun onItemsLoaded(type: LatestMediaLoader.MediaType) {
        log.debug(TAG, "saveFolders, onMediaChanged")
    }

    // Removes the listener, releases saving and runs the stored callback once, for the first media
    // type that reports completion.
    override fun onScanCompleted(type: LatestMediaLoader.MediaType) {
        log.debug(TAG, "saveFolders, onScanCompleted")
        localMediaManager.removeScanListener(this)
        saving.set(false)
        _scanning.value = false
        scanCompleted?.invoke()
        scanCompleted = null
    }

    /*
    FOR DEPENDENCY INJECTION
     */

    class Factory(
        private val viewModel: DeviceFoldersModel
    ) : ViewModelProvider.Factory {

        /**
         * Returns the one injected instance whatever modelClass is asked for, through an unchecked
         * cast.
         */
        override fun <T : ViewModel> create(modelClass: Class<T>): T = viewModel as T
    }
}
