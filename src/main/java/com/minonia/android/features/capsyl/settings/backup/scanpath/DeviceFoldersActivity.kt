/*
 * Hosts a Compose navigation flow for choosing device folders, seeded from intent extras. On
 * create it injects its factories, builds two view models scoped to this activity, fills them from
 * the intent on a fresh start, then sets the content. The intent decides which of three routes
 * opens first: a single folder's content, the folder list or the grid. All three routes share both
 * view models and the injected top bar state, and a back press saves folders through the list
 * model before the activity finishes.
 */
package com.minonia.android.features.capsyl.settings.backup.scanpath

import android.os.Bundle
import android.widget.Toast

import androidx.activity.ComponentActivity
import androidx.activity.addCallback
import androidx.activity.compose.setContent
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavGraph.Companion.findStartDestination
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController

import com.minonia.android.features.capsyl.settings.backup.scanpath.screens.deviceFolder.DeviceFolderViewModel
import com.minonia.android.features.capsyl.settings.backup.scanpath.screens.deviceFolders.DeviceFolderScreenState
import com.minonia.android.features.capsyl.settings.backup.scanpath.screens.deviceFolders.DeviceFoldersComposable
import com.minonia.android.features.capsyl.settings.backup.scanpath.screens.deviceFolders.DeviceFoldersViewModel
import com.minonia.android.features.capsyl.settings.backup.scanpath.screens.homescreen.FoldersGridComposable
import com.minonia.android.features.capsyl.settings.backup.scanpath.screens.deviceFolders.FolderContent
import com.minonia.android.features.refinepaths.model.RefinePathFolder
import com.minonia.android.features.uxrefreshia.capsyl.uxcapabilities.OfflineBannerViewModel
import com.minonia.android.managestorage.plans.analytics.events.ManageStorageUtils
import com.minonia.composables.LocalNavController
import com.minonia.mobilecomponents.android.common.ux.topbar.TopBarState
import com.minonia.mobilecomponents.android.common.ux.topbar.LocalTopAppBarData
import com.minonia.mockable.android.widget.ToastMaker

import javax.inject.Inject

class DeviceFoldersActivity : ComponentActivity() {

    @Inject
    lateinit var deviceFolderModelFactory: ViewModelProvider.Factory

    @Inject
    lateinit var deviceFoldersModelFactory: ViewModelProvider.Factory

    @Inject
    lateinit var toastFactory: ToastMaker

    @Inject
    lateinit var topAppBarData: TopBarState

    @Inject
    lateinit var offlineBannerViewModelFactory: ViewModelProvider.Factory

    /**
     * ViewModelProvider with this activity as owner returns the instance it already holds after a
     * configuration change instead of building a new one, which is why onCreate can call these on
     * every create.
     */
    internal fun createDeviceFolderModel(): DeviceFolderViewModel = ViewModelProvider(
        this,
        deviceFolderModelFactory,
    )[DeviceFolderViewModel::class]

    internal fun createDeviceFoldersModel(): DeviceFoldersViewModel = ViewModelProvider(
        this,
        deviceFoldersModelFactory,
    )[DeviceFoldersViewModel::class]

    /**
     * A missing intent and a missing extra both give 0.
     */
    internal val folderCount: Int
        get() = intent?.getIntExtra(PARAM_FOLDER_COUNT, 0) ?: 0

    internal val sourceItem: RefinePathFolder?
        get() = intent?.getParcelableExtra(PARAM_SOURCE_ITEM)

    /**
     * A missing intent and a missing extra both give false, so the folder starts out not enabled.
     */
    internal val sourceItemSelected: Boolean
        get() = intent?.getBooleanExtra(PARAM_SOURCE_ITEM_SELECTED, false) ?: false

    internal val sourceTypes: List<String>?
        get() = intent?.getStringArrayListExtra(PARAM_SOURCE_TYPES)

    /**
     * Chosen in priority order and recomputed from the intent on each read: an intent carrying
     * both a source item and source types opens folder content, and one carrying neither opens the
     * grid.
     */
    internal val startDestination: String
        get() = when {
            sourceItem != null -> ROUTE_FOLDER_CONTENT
            sourceTypes != null -> ROUTE_DEVICE_FOLDERS
            else -> ROUTE_FOLDERS_GRID
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        superOnCreate(savedInstanceState)
        // Injection has to come before the two model calls below, because reading an unset
        // lateinit factory throws.
        inject()

        val deviceFoldersModel = createDeviceFoldersModel()
        val deviceFolderModel = createDeviceFolderModel()

        // Only models that were not kept over a configuration change are seeded from the intent,
        // before content is set, so the first composition already sees the selection.
        if (lastNonConfigurationInstance == null) {
            initModel(deviceFoldersModel, deviceFolderModel)
        }

        setComposableContent(deviceFoldersModel, deviceFolderModel)
    }

    internal fun superOnCreate(bundle: Bundle?) {
        super.onCreate(bundle)
    }

    internal fun inject() {
        ManageStorageUtils.injectActivity(this)
    }

    internal fun initModel(
        deviceFoldersViewModel: DeviceFoldersViewModel,
        deviceFolderViewModel: DeviceFolderViewModel,
    ) {
        // Copied to a local because sourceItem is a getter that re-reads the intent, so the null
        // check could not smart cast it.
        val item = sourceItem
        if (item != null) {
            // The single folder is selected together with the folder model, the folder count and
            // the enabled flag from PARAM_SOURCE_ITEM_SELECTED.
            deviceFoldersViewModel.selectFolder(
                itemModel = DeviceFolderScreenState(item, initialEnabled = sourceItemSelected),
                deviceFolderViewModel = deviceFolderViewModel,
                folderCount = folderCount,
            )
        } else {
            // Only reached without a source item; if source types are absent as well,
            // selectedPaths is left as the model already had it.
            sourceTypes?.let { deviceFoldersViewModel.selectedPaths = it }
        }
    }

    internal fun setComposableContent(
        deviceFoldersViewModel: DeviceFoldersViewModel,
        deviceFolderViewModel: DeviceFolderViewModel,
    ) {
        // This callback is added once, outside setContent; back always saves folders first and
        // finishes only once saving completes, never popping the nav stack.
        onBackPressedDispatcher.addCallback(this@DeviceFoldersActivity) {
            deviceFoldersViewModel.saveFolders(onSaveCallback = ::finish)
        }

        setContent {
            val offlineBannerViewModel = viewModel<OfflineBannerViewModel>(
                factory = offlineBannerViewModelFactory,
            )

            // Keyed on Unit, this collection starts once when the content enters composition and
            // is cancelled when it leaves; each message becomes a long toast.
            LaunchedEffect(Unit) {
                deviceFolderViewModel.toastMessages.collect { message ->
                    toastFactory.makeToastFromText(
                        Toast.LENGTH_LONG,
                        message,
                    ).show()
                }
            }

            val navController = rememberNavController()
            // Keyed on the folders model, so it runs once per activity instance; it navigates only
            // when the current route differs from startDestination, popping back to the graph's
            // start and using single top so the route is not stacked twice.
            LaunchedEffect(deviceFoldersViewModel) {
                if (navController.currentDestination?.route != startDestination) {
                    navController.navigate(startDestination) {
                        popUpTo(navController.graph.findStartDestination().id)
                        launchSingleTop = true
                    }
                }
            }

            // Composables under the NavHost read the controller and the top bar state from these
            // locals rather than taking them as parameters.
            CompositionLocalProvider(
                LocalNavController provides navController,
                LocalTopAppBarData provides topAppBarData,
            ) {
                NavHost(
                    navController = navController,
                    startDestination = startDestination,
                ) {
                    // Each route gets the same two view models, so selections made on one screen
                    // are visible on the others.
                    composable(route = ROUTE_DEVICE_FOLDERS) {
                        DeviceFoldersComposable(
                            screenModel = deviceFoldersViewModel,
                            folderModel = deviceFolderViewModel,
                            onBackPressedDispatcher = onBackPressedDispatcher,
                        )
                    }
                    composable(route = ROUTE_FOLDER_CONTENT) {
                        FolderContent(
                            foldersModel = deviceFoldersViewModel,
                            model = deviceFolderViewModel,
                            offlineBannerViewModel = offlineBannerViewModel,
                            onBackPressedDispatcher = onBackPressedDispatcher,
                        )
                    }
                    composable(route = ROUTE_FOLDERS_GRID) {
                        FoldersGridComposable(
                            deviceFoldersViewModel = deviceFoldersViewModel,
                            deviceFolderViewModel = deviceFolderViewModel,
                            onBackPressedDispatcher = onBackPressedDispatcher,
                        )
                    }
                }
            }
        }
    }

    /**
     * Extra keys are read by the getters above, and route names serve both as NavHost destinations
     * and as the values startDestination picks from.
     */
    companion object {
        const val PARAM_SOURCE_ITEM = "source-item"
        const val PARAM_SOURCE_ITEM_SELECTED = "source-item-selected"
        const val PARAM_SOURCE_TYPES = "source-types"
        const val PARAM_FOLDER_COUNT = "folder-count"

        const val ROUTE_DEVICE_FOLDERS = "DeviceFoldersScreen"
        const val ROUTE_FOLDERS_GRID = "FoldersGridScreen"
        const val ROUTE_FOLDER_CONTENT = "FolderContentScreen"
    }
}
