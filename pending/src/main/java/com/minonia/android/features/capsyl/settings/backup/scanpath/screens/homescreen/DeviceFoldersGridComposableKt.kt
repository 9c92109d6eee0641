package com.minonia.android.features.capsyl.settings.backup.scanpath.screens.homescreen

import android.content.Context
import android.content.res.Configuration

import androidx.activity.OnBackPressedDispatcher
import androidx.compose.foundation.layout.PaddingKt
import androidx.compose.foundation.layout.a0
import androidx.compose.foundation.layout.i0
import androidx.compose.foundation.lazy.grid.LazyGridDslKt
import androidx.compose.foundation.lazy.grid.b
import androidx.compose.foundation.lazy.grid.i
import androidx.compose.foundation.lazy.grid.s
import androidx.compose.material3.ScaffoldKt
import androidx.compose.runtime.f
import androidx.compose.runtime.h2
import androidx.compose.runtime.internal.ComposableLambdaImpl
import androidx.compose.ui.g
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LifecycleEffectKt
import androidx.navigation.NavHostController

import com.att.personalcloud.R
import com.minonia.android.features.capsyl.settings.backup.scanpath.screens.deviceFolder.DeviceFolderViewModel
import com.minonia.android.features.capsyl.settings.backup.scanpath.screens.deviceFolders.DeviceFoldersTopBar
import com.minonia.android.features.capsyl.settings.backup.scanpath.screens.deviceFolders.DeviceFoldersViewModel
import com.minonia.android.features.capsyl.settings.backup.scanpath.screens.deviceFolders.DisplayProgressIndicator
import com.minonia.android.features.capsyl.settings.backup.scanpath.screens.deviceFolders.WaitingDialog
import com.minonia.composables.localNavController

import unnamed.EmptyDeviceFolderView

/**
 * Shows a spinner while loading, an empty view when no folders are selected, otherwise a grid of
 * folders; a waiting dialog overlays any of these while scanning.
 */
fun DeviceFoldersGrid(
    innerPadding: a0, deviceFoldersViewModel: DeviceFoldersViewModel,
    deviceFolderViewModel: DeviceFolderViewModel, portraitColumnCount: Int,
    landscapeColumnCount: Int, composer: f, changed: Int, default: Int
) {
    val composer2 = composer.h(1210880720)
    // Bits 8 and 16 of the default mask mark omitted column counts
    var portraitColumns = portraitColumnCount
    if ((default and 8) != 0) {
        portraitColumns = 2
    }
    var landscapeColumns = landscapeColumnCount
    if ((default and 16) != 0) {
        landscapeColumns = 4
    }
    val context = composer2.M(AndroidCompositionLocals_androidKt.d()) as Context
    val navController = composer2.M(localNavController) as NavHostController
    val foldersState = h2.c(deviceFoldersViewModel.getSelectedFoldersFlow(), composer2, 8)
    val loadingState = h2.c(deviceFoldersViewModel.getLoadingFlow(), composer2, 8)
    val configuration = composer2.M(AndroidCompositionLocals_androidKt.c()) as Configuration
    val scanningState = h2.c(deviceFoldersViewModel.getScanningFlow(), composer2, 8)
    // Orientation value 2 is landscape, so a rotation switches between the landscape and portrait
    // column counts.
    val columnCount = if (configuration.orientation == 2) landscapeColumns else portraitColumns
    // Loading takes priority, so an empty list seen during loading never shows the empty view.
    if (loadingState.value) {
        composer2.L(-973260992)
        DisplayProgressIndicator(innerPadding, composer2, changed and 14)
        composer2.F()
    } else if (foldersState.value.isEmpty()) {
        composer2.L(-972150293)
        EmptyDeviceFolderView(innerPadding, deviceFoldersViewModel, composer2, (changed and 14) or 64)
        composer2.F()
    } else {
        composer2.L(-973145517)
        val spacing = 16f
        LazyGridDslKt.a(
            b.a(columnCount),
            PaddingKt.f(i0.e(PaddingKt.d(g.a_6, innerPadding), 1.0f), spacing, spacing),
            null, null, false, androidx.compose.foundation.layout.b.m(spacing),
            androidx.compose.foundation.layout.b.m(spacing), null, false,
            { lazyVerticalGrid: s ->
                val items = foldersState.value
                // Every item returns the same null content type, so all grid cells share one reuse
                // pool.
                val contentType: (Any?) -> Any? = { null }
                lazyVerticalGrid.b(
                    items.size, null, null,
                    { index: Int -> contentType(items[index]) },
                    ComposableLambdaImpl(699646206, { itemScope: i, index: Int, itemComposer: f, itemChanged: Int ->
                        var dirty = itemChanged
                        if ((itemChanged and 6) == 0) {
                            dirty = (if (itemComposer.K(itemScope)) 4 else 2) or itemChanged
                        }
                        if ((itemChanged and 48) == 0) {
                            dirty = dirty or (if (itemComposer.d(index)) 32 else 16)
                        }
                        // Skips the item when neither scope nor index changed and skipping is
                        // allowed.
                        if ((dirty and 147) == 146 && itemComposer.i()) {
                            itemComposer.D()
                        } else {
                            val deviceFolderScreenState = items[index]
                            itemComposer.L(-1650015264)
                            val folderItem = deviceFolderScreenState.getModel().getFolderItem()
                            itemComposer.L(2024984923)
                            // Items without a folder item render nothing and are never refreshed.
                            if (folderItem != null) {
                                albumItem(
                                    deviceFoldersViewModel, deviceFolderScreenState,
                                    folderItem, false, {
                                        // Selection passes the nav controller so the view model
                                        // can navigate to the folder detail screen.
                                        deviceFoldersViewModel.selectFolder(
                                            navController,
                                            deviceFolderViewModel,
                                            deviceFolderScreenState
                                        )
                                    }, itemComposer, 584, 8
                                )
                                // Runs on every composition of the item, not once, so each
                                // recomposition asks for another refresh of that folder.
                                deviceFoldersViewModel.refreshFolder(context, deviceFolderScreenState, true)
                            }
                            itemComposer.F()
                            itemComposer.F()
                        }
                    }, true)
                )
            },
            composer2, 1769472, 412
        )
        composer2.F()
    }
    // Drawn after the content so the dialog appears above the grid, spinner or empty view.
    if (scanningState.value) {
        WaitingDialog(0, 0, 1, composer2)
    }
    // Restart block reuses the resolved column counts, so a restart keeps the same grid width as
    // the first pass.
    val scope = composer2.m0()
    if (scope != null) {
        scope.G { updatedComposer: f, _: Int ->
            DeviceFoldersGrid(
                innerPadding, deviceFoldersViewModel, deviceFolderViewModel,
                portraitColumns, landscapeColumns, updatedComposer, h2.o(changed or 1), default
            )
        }
    }
}

/**
 * Hosts the device folders grid in a scaffold with a top bar and reloads folder data each time the
 * screen resumes.
 */
fun FoldersGridComposable(
    deviceFoldersViewModel: DeviceFoldersViewModel, deviceFolderViewModel: DeviceFolderViewModel,
    onBackPressedDispatcher: OnBackPressedDispatcher, composer: f, changed: Int
) {
    val composer2 = composer.h(881257211)
    // Calls onResume(false, true) on every ON_RESUME so folders changed while the app was in the
    // background show up on return.
    LifecycleEffectKt.a(Lifecycle.Event.ON_RESUME, null, {
        deviceFoldersViewModel.onResume(false, true)
    }, composer2, 6, 2)
    ScaffoldKt.a(
        i0.d(g.a_6),
        androidx.compose.runtime.internal.a.c(1628401855, composer2, { topBarComposer: f, topBarChanged: Int ->
            if ((topBarChanged and 11) == 2 && topBarComposer.i()) topBarComposer.D()
            else DeviceFoldersTopBar(onBackPressedDispatcher, topBarComposer, 8)
        }),
        null, null, null, 0, androidx.compose.ui.res.b.a(composer2, R.color.device_folder_screen_bg_color),
        0L, null,
        androidx.compose.runtime.internal.a.c(-477707702, composer2, { innerPadding: a0, contentComposer: f, contentChanged: Int ->
            var dirty = contentChanged
            if ((contentChanged and 14) == 0) {
                dirty = dirty or (if (contentComposer.K(innerPadding)) 4 else 2)
            }
            // Skips recomposition only when innerPadding is unchanged and the composer allows
            // skipping.
            if ((dirty and 91) == 18 && contentComposer.i()) {
                contentComposer.D()
            } else {
                // Default mask 24 sets bits 8 and 16, so both zero column counts are ignored and
                // the 2 and 4 column defaults apply.
                DeviceFoldersGrid(
                    innerPadding, deviceFoldersViewModel, deviceFolderViewModel, 0, 0,
                    contentComposer, (dirty and 14) or 0x240, 24
                )
            }
        }),
        composer2, 805306422, 444
    )
    // Registers a restart block so this screen can recompose on its own with the same arguments.
    val scope = composer2.m0()
    if (scope != null) {
        scope.G { updatedComposer: f, _: Int ->
            FoldersGridComposable(
                deviceFoldersViewModel, deviceFolderViewModel, onBackPressedDispatcher,
                updatedComposer, h2.o(changed or 1)
            )
        }
    }
}
