/*
 * Pages horizontally through the detail state's items, starting at its index, with as many pages
 * as its page count. Each change of the current page is reported to the state. In the PREVIEW
 * layout, each page builds a folder item view model from the two factories for the detail view,
 * whose taps call back into the state. The index is read only when the pager state is first
 * remembered, so it must be set before the first composition.
 */
package com.minonia.mobilecomponents.android.common.ux.cloudcontent

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontFamily
import androidx.navigation.NavHostController
import com.minonia.mobilecomponents.android.common.ux.detailview.compose.CloudFolderItemDetailView
import com.minonia.mobilecomponents.android.common.ux.detailview.viewmodel.DetailViewModel
import com.minonia.mobilecomponents.android.common.ux.folderitem.FolderItemHolder
import com.minonia.mobilecomponents.android.common.ux.folderitem.FolderItemModel
import com.minonia.mobilecomponents.android.common.ux.folderitem.FolderItemViewModel

/**
 * The detail screen's pages: one page an item of the detail state, starting at its index. A
 * settled page becomes the item shown; taps go to the state. An empty list calls
 * emptyListCallback. Only the PREVIEW layout draws the items; videos stay paused while the full
 * dialog is open.
 */
@Composable
fun CloudContentFetcherView(
    navController: NavHostController,
    state: DetailViewModel,
    layoutType: LayoutType,
    fontFamily: FontFamily,
    openFullDialogCustom: MutableState<Boolean>,
    cloudFolderItemModelFactory: FolderItemModel.Factory,
    folderItemViewModelFactory: FolderItemViewModel.Factory,
    emptyListCallback: () -> Unit,
) {
    val items = state.getItems()
    if (items.isEmpty()) {
        // Runs on each composition while the list is empty, and nothing is drawn.
        emptyListCallback()
        return
    }
    // The page count can exceed the item count: itemCount 10 with 3 items gives 10 pages, 7 of
    // them blank.
    val pagerState = rememberPagerState(initialPage = state.getIndex()) { state.getPageCount() }
    LaunchedEffect(key1 = pagerState, key2 = state.getPageCount()) {
        // snapshotFlow emits the current page at start and on each change, so a restart after a
        // count change reports the same item again.
        snapshotFlow { pagerState.currentPage }.collect { page ->
            if (page < state.getItems().size) {
                // Re-reads the items so that a later setItems is seen, and skips pages past their
                // end.
                state.onPageChanged(state.getItems()[page])
            }
        }
    }
    HorizontalPager(state = pagerState) { page ->
        Box(
            modifier = Modifier.fillMaxSize(),
            contentAlignment = Alignment.Center,
        ) {
            if (page < items.size && layoutType == LayoutType.PREVIEW) {
                val item = items[page]
                // Keyed on the item, so a page keeps its view model across recompositions until
                // its item changes.
                val folderItemViewModel: FolderItemViewModel = remember(item) {
                    folderItemViewModelFactory.create(cloudFolderItemModelFactory.create(FolderItemHolder(item)))
                }
                CloudFolderItemDetailView(
                    viewModel = folderItemViewModel,
                    fontFamily = fontFamily,
                    onItemClick = { state.onFolderItemClicked(navController, it) },
                    onPreviewClicked = { state.onItemSelected(it) },
                    isPaused = openFullDialogCustom.value,
                )
            }
        }
    }
}
