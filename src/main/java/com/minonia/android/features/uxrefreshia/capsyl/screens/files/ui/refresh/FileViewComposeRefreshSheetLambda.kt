/*
 * Builds the body of the file screen. A full-size, clickable box shows either the photo/video view
 * or the metadata view, chosen by the item's data class type. When the menu's secondaryItems flag
 * is set, a "more" bottom sheet shows the file info, but only if the detail is ready. The sheet
 * shares the captured sheet state, coroutine scope and menu view model.
 */
package com.minonia.android.features.uxrefreshia.capsyl.screens.files.ui.refresh

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SheetState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.att.personalcloud.R
import com.minonia.android.features.uxrefreshia.capsyl.menu.MenuViewModelImpl
import com.minonia.android.features.uxrefreshia.capsyl.screens.files.viewmodel.FileViewModel
import com.minonia.composables.menu.MenuBottomSheetView
import com.minonia.composables.menu.MenuViewStyle
import com.minonia.mobilecomponents.android.common.folderitems.FolderItem
import kotlinx.coroutines.CoroutineScope

@OptIn(ExperimentalMaterial3Api::class)
internal class FileViewComposeRefreshSheetLambda(
    private val menuViewModel: MenuViewModelImpl,
    private val fileViewModel: FileViewModel,
    private val menuViewStyle: MenuViewStyle,
    private val sheetState: SheetState,
    private val scope: CoroutineScope,
    private val item: FolderItem
) {
    @Composable
    operator fun invoke(it: PaddingValues) {
        // A tap anywhere in the box goes to FileViewComposeRefreshToggleDetailLambda, which calls
        // toggleDetailVisible on the file view model.
        val modifier = Modifier
            .fillMaxSize()
            .clickable(onClick = FileViewComposeRefreshToggleDetailLambda(fileViewModel))
        Box(modifier = modifier) {
            // Data class types 32 and 64 use PhotoVideoView; every other type uses
            // MetaDataView.
            if (item.dataClassType != 32L && item.dataClassType != 64L) {
                MetaDataView(fileViewModel, item)
            } else {
                PhotoVideoView(fileViewModel, item)
            }
        }
        // The bottom sheet sits outside the box.
        if (menuViewModel.secondaryItems.value as Boolean) {
            if (fileViewModel.isDetailReady()) {
                MenuBottomSheetView(
                    stringResource(R.string.menu_item_more),
                    menuViewStyle,
                    sheetState,
                    scope,
                    menuViewModel,
                ) {
                    FileViewComposeRefreshFileInfoLambda(fileViewModel, menuViewStyle)()
                }
            } else {
                // If the sheet is requested before the detail is ready, the flag drops back to
                // false. The sheet then stays closed even after the detail becomes ready, unless
                // the flag is set again.
                menuViewModel.secondaryItems.value = false
            }
        }
    }
}
