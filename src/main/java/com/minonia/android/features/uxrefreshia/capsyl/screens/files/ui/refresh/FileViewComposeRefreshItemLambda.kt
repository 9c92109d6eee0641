/*
 * Shows the menu for one folder item inside a fade that takes 300 ms each way. The menu is visible
 * only while the file view model reports Genius available for that item, and that check runs again
 * on every composition. FileViewComposeRefreshMenuSheetLambda builds the content, and it also
 * rewrites the state of the shared menu view model.
 */
package com.minonia.android.features.uxrefreshia.capsyl.screens.files.ui.refresh

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.runtime.Composable
import com.minonia.android.features.uxrefreshia.capsyl.menu.MenuViewModelImpl
import com.minonia.android.features.uxrefreshia.capsyl.screens.files.viewmodel.FileViewModel
import com.minonia.composables.menu.MenuViewStyle
import com.minonia.mobilecomponents.android.common.folderitems.FolderItem

internal class FileViewComposeRefreshItemLambda(
    private val fileViewModel: FileViewModel,
    private val item: FolderItem,
    private val menuViewModel: MenuViewModelImpl,
    private val menuViewStyle: MenuViewStyle
) {
    @Composable
    operator fun invoke() {
        AnimatedVisibility(
            visible = fileViewModel.isGeniusAvailable(item),
            enter = fadeIn(tween(300)),
            exit = fadeOut(tween(300)),
        ) {
            FileViewComposeRefreshMenuSheetLambda(menuViewModel, item, menuViewStyle)(this)
        }
    }
}
