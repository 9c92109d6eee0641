/*
 * Drives a file list for one device folder chosen in the scan-path settings by reusing the shared
 * files view model, with item clicks ignored. A caller first passes a folder and its source types
 * to selectFolder. That call records the folder for the toolbar title and pushes the folder's item
 * type and the scan paths into the query model that the base class was built with. The nested
 * factory lets a ViewModelProvider hand back this one prebuilt instance.
 */
package com.minonia.android.features.capsyl.settings.backup.scanpath.screens.deviceFolder

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.Resources
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.result.ActivityResult
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.bridato.syncdrive.android.model.configuration.FeatureConfig
import com.bridato.syncdrive.android.model.util.FormatUtils
import com.bridato.syncdrive.android.model.util.sync.clientsync.SyncRequestHandler
import com.bridato.syncdrive.android.ui.description.visitor.util.DescriptionIntentFactory
import com.bridato.syncdrive.android.ui.nab.util.ActivityLauncher
import com.minonia.android.coroutines.DispatcherProvider
import com.minonia.android.features.capsyl.settings.backup.scanpath.models.ScanPathQueryModel
import com.minonia.android.features.localcontent.upload.UploadStatusStorage
import com.minonia.android.features.refinepaths.model.RefinePathFolder
import com.minonia.android.features.uxrefreshia.capsyl.screens.files.FilesAnalyticsTracker
import com.minonia.android.features.uxrefreshia.capsyl.screens.files.model.FolderItemPagingSource
import com.minonia.android.features.uxrefreshia.capsyl.screens.files.viewmodel.FilesViewModel
import com.minonia.android.features.uxrefreshia.util.LastSortStore
import com.minonia.android.util.Log
import com.minonia.mobilecomponents.android.common.folderitems.FolderItem
import com.minonia.mobilecomponents.android.common.ux.util.ResourceFormatter
import com.minonia.mobilecomponents.android.storage.util.FileUriIntentFactory
import com.minonia.mockable.android.content.IntentFactory
import com.minonia.mockable.android.net.NetWrapper

/**
 * Forwards every dependency to the base class and adds a one-element list holding -1L as its first
 * argument. scanPathModel is also kept as a field so that selectFolder updates the same model the
 * base class queries.
 */
class DeviceFolderViewModel(
    private val scanPathModel: ScanPathQueryModel,
    sortAndGroupHelper: LastSortStore,
    converter: FormatUtils,
    log: Log,
    intentFactory: IntentFactory,
    vaultSyncRequestFactory: SyncRequestHandler.SyncRequestHandlerFactory,
    filesAnalyticsTracker: FilesAnalyticsTracker,
    folderItemPagingSourceFactory: FolderItemPagingSource.Factory,
    fileUriIntentFactory: FileUriIntentFactory,
    packageManager: PackageManager,
    dispatcherProvider: DispatcherProvider,
    placeholderHelper: ResourceFormatter,
    intentBuilder: DescriptionIntentFactory,
    uploadStatusStorage: UploadStatusStorage,
    uriUtils: NetWrapper,
    featureManager: FeatureConfig,
    activityLauncher: ActivityLauncher,
) : FilesViewModel(
    listOf(-1L),
    scanPathModel,
    sortAndGroupHelper,
    converter,
    log,
    intentFactory,
    vaultSyncRequestFactory,
    filesAnalyticsTracker,
    folderItemPagingSourceFactory,
    fileUriIntentFactory,
    packageManager,
    dispatcherProvider,
    placeholderHelper,
    uriUtils,
    intentBuilder,
    uploadStatusStorage,
    featureManager,
    activityLauncher,
) {
    /**
     * Stays null until selectFolder runs and is read only by getToolbarTitle.
     */
    private var selectedFolder: RefinePathFolder? = null

    /**
     * The body is empty, so tapping a row opens nothing and launches no activity.
     */
    override fun onItemClicked(
        context: Context,
        item: FolderItem,
        managedActivityResultLauncher: ManagedActivityResultLauncher<Intent, ActivityResult>,
    ) {
        // no-op
    }

    /**
     * Gives an empty title before any folder is selected and ignores the index argument.
     */
    override fun getToolbarTitle(resources: Resources, index: Int): String = selectedFolder?.name ?: ""

    fun selectFolder(sourceTypes: List<String>, folder: RefinePathFolder) {
        // Kept only for the toolbar title; the two model calls below set what is listed.
        selectedFolder = folder
        scanPathModel.setFragmentItemType(folder.itemType())
        // sourceTypes goes to the model unchanged, so an empty list is passed through as it is.
        scanPathModel.setScanPaths(sourceTypes)
    }

    // Hands out the already created view model instance
    class DeviceFolderViewModelFactory(private val viewModel: DeviceFolderViewModel) :
        ViewModelProvider.Factory {

        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            // modelClass is never checked, so every requested type gets this same instance. A
            // caller that asks for another class fails only when it uses the result.
            return viewModel as T
        }
    }
}
