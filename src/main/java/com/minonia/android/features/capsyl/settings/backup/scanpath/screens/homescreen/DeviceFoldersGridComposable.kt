/*
 * Shows the device folder picker as a grid. FoldersGridComposable rescans when the screen resumes,
 * wraps everything in a Scaffold with a top bar and a background colour, and hands the padding to
 * DeviceFoldersGrid. DeviceFoldersGrid watches three view model flows: loading, the selected
 * folder list and scanning. From these it shows a progress indicator, an empty view or a grid of
 * album items. Clicking an item passes the nav controller and the second view model to
 * selectFolder.
 */
package com.minonia.android.features.capsyl.settings.backup.scanpath.screens.homescreen

import android.content.res.Configuration
import androidx.activity.OnBackPressedDispatcher
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LifecycleEventEffect
import com.att.personalcloud.R
import com.minonia.android.features.capsyl.settings.backup.scanpath.screens.deviceFolder.DeviceFolderViewModel
import com.minonia.android.features.capsyl.settings.backup.scanpath.screens.deviceFolders.DeviceFoldersTopBar
import com.minonia.android.features.capsyl.settings.backup.scanpath.screens.deviceFolders.DeviceFoldersViewModel
import com.minonia.android.features.capsyl.settings.backup.scanpath.screens.deviceFolders.DisplayProgressIndicator
import com.minonia.android.features.capsyl.settings.backup.scanpath.screens.deviceFolders.WaitingDialog
import com.minonia.composables.LocalNavController
import unnamed.EmptyDeviceFolderView

@Composable
fun DeviceFoldersGrid(
    innerPadding: PaddingValues, deviceFoldersViewModel: DeviceFoldersViewModel,
    deviceFolderViewModel: DeviceFolderViewModel, portraitColumnCount: Int = 2,
    landscapeColumnCount: Int = 4,
) {
    val context = LocalContext.current
    val navController = LocalNavController.current
    // collectAsState recomposes this function each time one of these flows emits, so the branch
    // below is chosen again on every change.
    val foldersState = deviceFoldersViewModel.selectedFoldersFlow.collectAsState()
    val loadingState = deviceFoldersViewModel.loadingFlow.collectAsState()
    val configuration = LocalConfiguration.current
    val scanningState = deviceFoldersViewModel.scanningFlow.collectAsState()
    // Only an explicit landscape orientation picks the landscape count. With the defaults,
    // landscape gives 4 columns, while portrait, square or undefined gives 2.
    val columnCount = if (configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) landscapeColumnCount else portraitColumnCount
    // Loading is checked before emptiness, so an empty list that is still loading shows the
    // progress indicator, not the empty view.
    if (loadingState.value) {
        DisplayProgressIndicator(innerPadding)
    } else if (foldersState.value.isEmpty()) {
        EmptyDeviceFolderView(innerPadding, deviceFoldersViewModel)
    } else {
        val spacing = 16.dp
        LazyVerticalGrid(
            columns = GridCells.Fixed(columnCount),
            modifier = Modifier.padding(innerPadding).fillMaxWidth(1.0f).padding(horizontal = spacing, vertical = spacing),
            verticalArrangement = Arrangement.spacedBy(spacing),
            horizontalArrangement = Arrangement.spacedBy(spacing),
        ) {
            val items = foldersState.value
            // This always returns null, so every cell shares one content type and the grid can
            // reuse any cell's composition for any other.
            val contentType: (Any?) -> Any? = { null }
            items(
                count = items.size,
                contentType = { index: Int -> contentType(items[index]) },
            ) { index: Int ->
                val deviceFolderScreenState = items[index]
                val folderItem = deviceFolderScreenState.model.folderItem
                // An entry without a folder item emits nothing at its index, and no refresh is
                // requested for it.
                if (folderItem != null) {
                    AlbumItem(
                        deviceFoldersViewModel, deviceFolderScreenState,
                        folderItem, onClick = {
                            deviceFoldersViewModel.selectFolder(
                                navController,
                                deviceFolderViewModel,
                                deviceFolderScreenState
                            )
                        }
                    )
                    // This call runs as part of composing the cell, so it happens each time this
                    // cell is composed, for example on scrolling into view or on recomposition.
                    deviceFoldersViewModel.refreshFolder(context, deviceFolderScreenState, true)
                }
            }
        }
    }
    // This sits outside the loading, empty and grid branches, so the dialog can overlay any of the
    // three while scanning is true.
    if (scanningState.value) {
        WaitingDialog()
    }
}

@Composable
fun FoldersGridComposable(
    deviceFoldersViewModel: DeviceFoldersViewModel, deviceFolderViewModel: DeviceFolderViewModel,
    onBackPressedDispatcher: OnBackPressedDispatcher,
) {
    // Calls scanFolders(false, true) on every ON_RESUME so folders changed while the app was in the
    // background show up on return.
    LifecycleEventEffect(Lifecycle.Event.ON_RESUME) {
        deviceFoldersViewModel.scanFolders(false, true)
    }
    Scaffold(
        modifier = Modifier.fillMaxSize(),
        topBar = {
            DeviceFoldersTopBar(onBackPressedDispatcher)
        },
        containerColor = colorResource(R.color.device_folder_screen_bg_color),
    ) { innerPadding: PaddingValues ->
        // The 2 and 4 column defaults apply.
        DeviceFoldersGrid(innerPadding, deviceFoldersViewModel, deviceFolderViewModel)
    }
}
