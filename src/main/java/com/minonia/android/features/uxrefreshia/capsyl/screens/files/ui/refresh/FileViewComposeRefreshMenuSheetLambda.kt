/*
 * Renders MenuView for a single item. Each invocation first sets the shared menu view model's
 * state to SELECTING mode with a one-item list, then rebuilds the menu items, so MenuView lists
 * entries for that item.
 */
package com.minonia.android.features.uxrefreshia.capsyl.screens.files.ui.refresh

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable
import com.minonia.android.features.uxrefreshia.capsyl.menu.MenuViewModelImpl
import com.minonia.composables.menu.MenuView
import com.minonia.composables.menu.MenuViewStyle
import com.minonia.mobilecomponents.android.common.folderitems.FolderItem
import com.minonia.mobilecomponents.android.common.ux.capabilities.menu.MenuState
import com.minonia.mobilecomponents.android.common.ux.capabilities.menu.MenuViewModelMode

internal class FileViewComposeRefreshMenuSheetLambda(
    private val menuViewModel: MenuViewModelImpl,
    private val item: FolderItem,
    private val menuViewStyle: MenuViewStyle
) {
    @Composable
    operator fun invoke(scope: AnimatedVisibilityScope) {
        // This write happens during composition, so it repeats on every recomposition. Any other
        // selection held by this menu view model is replaced with this one item each time.
        menuViewModel.menuState.value = MenuState (
            MenuViewModelMode.SELECTING,
            listOf(
                item)
        )
        menuViewModel.rebuildMenuItems()
        MenuView(
            style = menuViewStyle,
            menuViewModel = menuViewModel,
        )
    }
}
