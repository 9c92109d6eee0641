/*
 * Renders a folder's contents from a ContentViewState as a three-column grid, a list with an
 * optional suggested-upload header, or, when there are no folder items and the layout is PREVIEW,
 * a horizontal pager over a DetailViewModel's media items. Every item view comes from the state's
 * view factory. Clicks and retry taps go to the state's item action handler, and navigation
 * callbacks also receive the NavHostController. On entry the state is told the view started, and
 * items with pending updates are pushed back through it. An animated empty-folder message from
 * ShowEmptyFolder appears whenever the state reports empty.
 */
package com.minonia.mobilecomponents.android.common.ux.cloudcontent

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp
import androidx.navigation.NavHostController
import com.att.personalcloud.R
import com.minonia.mobilecomponents.android.common.ux.detailview.viewmodel.DetailViewModel
import com.minonia.mobilecomponents.android.common.ux.folderitem.FolderItemClickEvent
import com.minonia.mobilecomponents.android.common.ux.topbar.LocalTopAppBarData

/**
 * The composable argument is only drawn as a header slot, and only when suggestedUploadEnable is
 * true. A non-empty folder with a layoutType other than GRID or LIST draws an empty Scaffold.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
public fun CloudContentFetcherView(
    composable: @Composable () -> Unit,
    navHostController: NavHostController,
    contentViewState: ContentViewState,
    fontFamily: FontFamily,
    suggestedUploadEnable: Boolean,
    layoutType: LayoutType = LayoutType.LIST
) {

    // Read once per composition, so the pending-update effect and the item lists below work on the
    // same FolderItems object.
    val folderItems: FolderItems = contentViewState.getFolderItems()
    val coroutineScope = rememberCoroutineScope()

    contentViewState.getItemActionHandler()
    val isMultiSelectEnabled = false

    // Remembered outside the branches, so the same scroll state object goes to whichever
    // LazyColumn is currently shown.
    val listState = rememberLazyListState()

    // The key is a constant, so this runs once each time the composable enters composition. Each
    // pending flag is cleared before updateFolderItem is called, so that item is not sent again
    // the next time the effect runs.
    LaunchedEffect(key1 = isMultiSelectEnabled) {
        contentViewState.onViewStarted()
        if (!isMultiSelectEnabled) {
            folderItems.getItems().forEach {
                if (it.hasPendingUpdate()) {
                    it.clearPendingUpdate()
                    contentViewState.updateFolderItem(it)
                }
            }
        }
    }

    // Items present selects the grid or list. Otherwise the preview pager or the suggested-upload
    // empty list may be drawn.
    if (folderItems.getItems().isNotEmpty()){
        Scaffold { paddingValues ->
            if(LayoutType.GRID == layoutType){
                // The grid ignores the Scaffold's paddingValues and uses only resource paddings.
                // It has no header slot and always passes suggestedUpload = false.
                LazyVerticalGrid(
                    columns = GridCells.Fixed(3),
                    contentPadding = PaddingValues(
                        start = dimensionResource(id = R.dimen.commonux_grid_content_padding),
                        bottom = dimensionResource(id = R.dimen.commonux_grid_content_padding_bottom),
                        end = dimensionResource(R.dimen.commonux_grid_content_padding)
                    )
                ) {
                    // One lazy item per entry with no key, so grid cells are identified by
                    // position only.
                    folderItems.getEntries().forEach { entry ->
                        item {
                            // Each callback forwards the clicked model to the matching handler
                            // method. Only the click and more-option handlers also receive the
                            // NavHostController.
                            contentViewState.getViewFactory().FolderItemView(
                                item = entry.item,
                                LayoutType.GRID,
                                suggestedUpload = false,
                                onFolderItemClicked = { model ->
                                    contentViewState.getItemActionHandler().onFolderItemClicked(navHostController, model)
                                },
                                onMoreOptionClicked = { model ->
                                    contentViewState.getItemActionHandler().onFolderItemMoreOptionClicked(navHostController, model)
                                },
                                onStateChanged = { collapsed ->
                                    contentViewState.getItemActionHandler().onFABOptionCollapsedStateChanged(
                                        collapsed
                                    )
                                },
                                onReTryService = { model ->
                                    contentViewState.getItemActionHandler().onFolderItemRestartServiceClicked(model)
                                },
                                fontFamily = fontFamily
                            )
                        }
                    }
                }
            }
            else if(LayoutType.LIST == layoutType){
                // Unlike the grid, the list fills the screen, adds a resource top padding and
                // applies the Scaffold's paddingValues as content padding.
                LazyColumn(
                    modifier = Modifier
                        .fillMaxSize()
                        .padding(
                            top = dimensionResource(id = R.dimen.commonux_cloud_content),
                        ),
                    state = listState,
                    contentPadding = paddingValues,
                ) {
                    // When enabled, the header occupies index 0, so the folder entries start at
                    // index 1 in listState.
                    if (suggestedUploadEnable) {
                        item {
                            composable()
                        }
                    }
                    folderItems.getEntries().forEach { entry ->
                        item {
                            // Same wiring as the grid cell, except the suggested-upload flag is
                            // passed through to the item view.
                            contentViewState.getViewFactory().FolderItemView(
                                item = entry.item,
                                LayoutType.LIST, suggestedUpload = suggestedUploadEnable,
                                onFolderItemClicked = { model ->
                                    contentViewState.getItemActionHandler().onFolderItemClicked(navHostController, model)
                                },
                                onMoreOptionClicked = { model ->
                                    contentViewState.getItemActionHandler().onFolderItemMoreOptionClicked(navHostController, model)
                                },
                                onStateChanged = { collapsed ->
                                    contentViewState.getItemActionHandler().onFABOptionCollapsedStateChanged(
                                        collapsed
                                    )
                                },
                                onReTryService = { model ->
                                    contentViewState.getItemActionHandler().onFolderItemRestartServiceClicked(model)
                                },
                                fontFamily = fontFamily
                            )
                        }
                    }
                }
            }
        }
    } else {
        // The preview pager is drawn only when the state is a DetailViewModel. The smart cast
        // below gives access to its page count, index and media items.
        if (LayoutType.PREVIEW == layoutType) {
            if (contentViewState is DetailViewModel) {
                // The page count is read through a lambda, so the pager picks up a changed count
                // without recreating its state.
                val pagerState =
                    rememberPagerState { contentViewState.getPageCount() }
                val topAppBarData = LocalTopAppBarData.current
                // Keyed on Unit, so the jump to the starting index happens once per entry into
                // composition, not on every page change.
                LaunchedEffect(key1 = Unit, block = {
                    pagerState.scrollToPage(contentViewState.getIndex())
                })
                // Restarts when the page count changes. Every settled current page, including the
                // first, is passed to TopBarTitleCollector, which updates the title and notifies
                // the model.
                LaunchedEffect(key1 = pagerState, key2 = contentViewState.getPageCount()) {
                    snapshotFlow { pagerState.currentPage }.collect(TopBarTitleCollector(contentViewState, topAppBarData))
                }
                // Pages within the count are keyed by media identifier, so a page keeps its
                // composed state when items shift. Any other page gets the string of page - 1.
                HorizontalPager(
                    key = { page ->
                        if (page < contentViewState.getPageCount()) {
                            contentViewState.getMediaItems()[page].identifier
                        }
                        else { (page - 1).toString() } },
                    state = pagerState) { page ->
                    Box(
                        modifier = Modifier.fillMaxSize(),
                        contentAlignment = Alignment.Center,
                    ) {
                        // A page equal to the media list size draws only the empty centered Box.
                        // Every other page indexes getMediaItems() directly.
                        if (page != contentViewState.getMediaItems().size) {
                            contentViewState.getItemActionHandler()
                            // Both click lambdas ignore their model argument and rebuild the event
                            // from the media item at this page. The font comes from the state, not
                            // the fontFamily parameter.
                            contentViewState.getViewFactory().FolderItemView(
                                FolderItemClickEvent(contentViewState.getMediaItems()[page]),
                                LayoutType.PREVIEW,
                                suggestedUpload = false,
                                onFolderItemClicked = { model ->
                                    contentViewState.onPreviewItemClicked(
                                        navHostController, FolderItemClickEvent(
                                            contentViewState.getMediaItems()[page]
                                        ), topAppBarData
                                    )
                                },
                                onMoreOptionClicked = { model ->
                                    contentViewState.onPreviewMoreOptionClicked(
                                        navHostController,
                                        FolderItemClickEvent(contentViewState.getMediaItems()[page])
                                    )
                                },
                                onStateChanged = {},
                                onReTryService = {},
                                fontFamily = contentViewState.getFontFamily()
                            )
                        }
                    }
                }
            }
        } else if (folderItems.getItems().isEmpty() && suggestedUploadEnable) {
            // Reported once each time this empty-folder branch enters composition.
            LaunchedEffect(key1 = Unit) {
                contentViewState.onEmptyFolderShown()
            }
            // The header and a centered empty message share one list, so the message scrolls with
            // the suggested-upload content.
            LazyColumn(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(
                        top = dimensionResource(id = R.dimen.commonux_cloud_content),
                    ),
                state = listState
            ) {
                item { composable() }
                item {
                    ShowEmptyFolder(
                        fontFamily,
                        suggestedUploadEnable,
                        true
                    )
                }
            }
        }
    }

    // Shown for any layout, including next to the suggested-upload list above, whenever the state
    // reports empty; the callback is reported once each time the empty state enters composition.
    val isEmpty = contentViewState.isEmpty()
    if (isEmpty) {
        LaunchedEffect(key1 = Unit) {
            contentViewState.onEmptyFolderShown()
        }
    }
    // Passes isCentered = false, so this message uses the ordinary top padding, while the list
    // above uses the centered one.
    AnimatedVisibility(
        visible = isEmpty
    ) {
        ShowEmptyFolder(
            fontFamily,
            suggestedUploadEnable,
            false
        )
    }
}

/**
 * A full-size box places the text at the top center. isCentered selects which dimension is used
 * for the top padding, and suggestedUploadEnable selects which message string is shown.
 */
@Composable
fun ShowEmptyFolder(
    fontFamily: FontFamily,
    suggestedUploadEnable: Boolean,
    isCentered: Boolean
) {
    Box(
        modifier = Modifier.fillMaxSize().padding(top = dimensionResource(if(isCentered) R.dimen.commonux_cloud_content_on_centered else R.dimen.commonux_cloud_content)),
        contentAlignment = Alignment.TopCenter
    ) {
        // The text size is the dimension's raw number taken as sp. For example, a dimension of
        // 16dp produces a font size of 16.sp.
        Text(
            stringResource(if(suggestedUploadEnable) R.string.common_ux_empty_folder_with_suggested_message else R.string.common_ux_empty_folder_message),
            color = Color.Black,
            fontSize = dimensionResource(R.dimen.commonux_private_folder_empty_folder_text_size)
                .value.sp,
            fontFamily = fontFamily,
            textAlign = TextAlign.Center
        )
    }
}
