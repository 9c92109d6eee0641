/*
 * Composable wrapper that renders FileInfoView with the file view model's detailItems, styled with
 * the captured menu style. It reads detailItems again on every invocation and never caches them.
 */
package com.minonia.android.features.uxrefreshia.capsyl.screens.files.ui.refresh

import androidx.compose.runtime.Composable
import com.minonia.android.features.uxrefreshia.capsyl.screens.files.viewmodel.FileViewModel
import com.minonia.composables.menu.MenuViewStyle

internal class FileViewComposeRefreshFileInfoLambda(private val fileViewModel: FileViewModel, private val menuViewStyle: MenuViewStyle) {
    @Composable
    operator fun invoke() {
        FileInfoView(
            fileInfoItems = fileViewModel.detailItems,
            menuStyle = menuViewStyle,
        )
    }
}
