/*
 * Renders a paged files screen as either a list or a four-column grid, driven by FilesViewModel
 * state. FilesViewComposable collects selection, select-mode, menu, scroll-restore and refresh
 * flags from the view model and collects the paged folder items once. It then shows either an
 * empty view or ItemsView, which picks ListItemsView or GridItemsView from the concrete scroll
 * state type. Before a menu action, the options menu saves the first visible index and offset into
 * remembered state. When the view model raises scrollToTop, a LaunchedEffect scrolls back to that
 * position and calls onScrollRestored. Item clicks and menu actions share one activity-result
 * launcher, whose results go to onActivityResult.
 */
package com.minonia.android.features.uxrefreshia.capsyl.screens.files.ui

import android.content.Intent
import androidx.activity.compose.BackHandler
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.ScrollableState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.rememberLazyGridState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.Divider
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.paging.LoadState
import androidx.paging.compose.LazyPagingItems
import androidx.paging.compose.collectAsLazyPagingItems
import androidx.paging.compose.itemKey
import com.att.personalcloud.R
import com.minonia.android.features.uxrefreshia.capsyl.screens.files.viewmodel.FilesViewModel
import com.minonia.android.features.uxrefreshia.capsyl.uxcapabilities.OfflineBanner
import com.minonia.android.features.uxrefreshia.capsyl.uxcapabilities.OfflineBannerViewModel
import com.minonia.mobilecomponents.android.common.folderitems.FolderItem
import com.minonia.mobilecomponents.android.common.ux.detailview.compose.findActivity
import com.minonia.mobilecomponents.android.common.ux.folderitem.FolderItemHolder
import my.nanihadesuka.compose.LazyColumnScrollbar
import my.nanihadesuka.compose.LazyVerticalGridScrollbar

/**
 * Default header for both the empty view and the item list: a divider padded below by the standard
 * 12dp dimension, followed by the offline banner.
 */
@Composable
fun DefaultHeader(offlineBannerViewModel: OfflineBannerViewModel) {
    Divider(
        modifier = Modifier.padding(
            bottom = dimensionResource(id = R.dimen.standard_12dp),
        ),
    )
    OfflineBanner(offlineBannerViewModel)
}

/**
 * The topBar, header and emptyView slots let callers replace parts of the screen. Their defaults
 * can use offlineBannerViewModel and filesViewModel because Kotlin default expressions may read
 * earlier parameters. The grid flag selects which scroll state is created, and that choice decides
 * whether the grid or the list is drawn.
 */
@Composable
fun FilesViewComposable(
    filesViewModel: FilesViewModel,
    offlineBannerViewModel: OfflineBannerViewModel,
    grid: Boolean = false,
    topBar: @Composable (
        showActions: Boolean,
        title: String,
        onSelectClick: () -> Unit,
        onSortClick: () -> Unit,
    ) -> Unit = { _, _, _, _ -> },
    header: @Composable () -> Unit = { DefaultHeader(offlineBannerViewModel) },
    emptyView: @Composable (PaddingValues) -> Unit = { innerPadding ->
        val configuration = LocalConfiguration.current
        val context = LocalContext.current
        val resources = context.resources
        val emptyViewContent = filesViewModel.getEmptyViewContent(
            resources,
            configuration.orientation,
        )
        Column(modifier = Modifier.padding(innerPadding)) {
            // This calls the header parameter, not DefaultHeader directly, so a caller's custom
            // header also appears above the empty view.
            header()
            Box(modifier = Modifier.fillMaxSize()) {
                // The three parts of the Triple from getEmptyViewContent are passed in order, and
                // the view's link callback forwards the clicked value with the context to
                // onEmptyViewLinkClick.
                FilesEmptyView(
                    emptyViewContent.first,
                    emptyViewContent.second,
                    emptyViewContent.third,
                ) { filesViewModel.onEmptyViewLinkClick(context, it) }
            }
        }
    },
) {
    val context = LocalContext.current
    val resources = context.resources

    // selectedFiles comes from LiveData, so it is null until the first value arrives; every reader
    // below treats null as a count of 0.
    val selectedFiles by filesViewModel.selectedFiles.observeAsState()
    val isSelectMode by filesViewModel.isSelectMode.collectAsState()
    val isMenuVisible by filesViewModel.isMenuVisible.collectAsState()
    var isSortIconSelected by remember { mutableStateOf(false) }
    val scrollToTop by filesViewModel.scrollToTop.collectAsState()
    val shouldRefresh by filesViewModel.shouldRefresh.collectAsState()

    // This is a plain local var, recomputed from the selection count on each recomposition; the
    // top bar callbacks reassign it with the title that updateSelection returns.
    var topBarTitle = filesViewModel.getToolbarTitle(resources, selectedFiles?.size ?: 0)
    // A single launcher serves item clicks, make-private and share, and every result is routed to
    // filesViewModel.onActivityResult.
    val managedActivityResultLauncher = rememberLauncherForActivityResult(
        ActivityResultContracts.StartActivityForResult(),
        filesViewModel::onActivityResult,
    )
    // remember keeps the same Flow across recompositions, so collectAsLazyPagingItems is not
    // handed a fresh flow on each pass.
    val lazyPagingItems = remember { filesViewModel.getFolderItemsFlow() }.collectAsLazyPagingItems()

    // The snapshot is also empty before the first page arrives, so the empty-view check below also
    // tests whether a refresh is loading.
    val isEmptyList = lazyPagingItems.itemSnapshotList.size == 0
    // The flag is cleared in the same pass that requests the refresh, so a later recomposition
    // does not refresh again unless the view model sets it anew.
    if (shouldRefresh) {
        lazyPagingItems.refresh()
        filesViewModel.setShouldRefresh(false)
    }

    Box(modifier = Modifier.fillMaxSize()) {
        // The concrete type chosen here drives ItemsView's list-or-grid dispatch and both branches
        // of the scroll save and restore code.
        val scrollableState: ScrollableState = if (grid) {
            rememberLazyGridState()
        } else {
            rememberLazyListState()
        }
        // Scroll position saved before a menu action, restored when the view model asks for it
        var firstVisibleItemIndex by remember { mutableStateOf(0) }
        // These are remembered state, so a value saved by the menu callback survives
        // recomposition until the restore effect reads it.
        var firstVisibleItemScrollOffset by remember { mutableStateOf(0) }
        Scaffold(
            modifier = Modifier.fillMaxSize(),
            containerColor = colorResource(id = R.color.commonux_app_background),
            topBar = {
                if (isSelectMode) {
                    // In select mode the caller's topBar slot is replaced. The overflow callback
                    // toggles the options menu, and the last callback calls updateSelection with
                    // true and keeps the returned title.
                    FilesSelectionModeTopAppBar(
                        topBarTitle,
                        selectedFiles?.size ?: 0,
                        filesViewModel::toggleMenuVisibility,
                        { topBarTitle = filesViewModel.updateSelection(resources, true) },
                    )
                } else {
                    // Outside select mode, the title is recomputed before the caller's topBar
                    // receives it. Actions are shown only for a non-empty list, the select
                    // callback calls updateSelection with false, and the sort callback sets
                    // isSortIconSelected to open ShowSortOptionMenu.
                    topBarTitle = filesViewModel.getToolbarTitle(resources, selectedFiles?.size ?: 0)
                    topBar(
                        !isEmptyList,
                        topBarTitle,
                        { topBarTitle = filesViewModel.updateSelection(resources, false) },
                        { isSortIconSelected = true },
                    )
                }
            },
        ) { innerPadding ->
            val isRefreshing = lazyPagingItems.loadState.refresh is LoadState.Loading
            // An empty snapshot shows the empty view only when no refresh is loading; while
            // loading, the list branch renders instead, with no rows yet.
            if (isEmptyList && !isRefreshing) {
                emptyView(innerPadding)
            } else {
                Column(
                    modifier = Modifier
                        .padding(innerPadding)
                        .background(colorResource(id = R.color.commonux_app_background)),
                ) {
                    header()
                    Box(modifier = Modifier.fillMaxSize()) {
                        // The effect enters composition only when loading ends, so it runs once,
                        // after the data is present. Because its key is Unit, it does not restart
                        // while it stays composed, and it acts only if scrollToTop was true at
                        // that moment.
                        if (!isRefreshing) {
                            LaunchedEffect(Unit) {
                                if (scrollToTop) {
                                    // Both branches restore the saved pair. For example, a saved
                                    // index of 12 and offset of 40 puts item 12 at the top,
                                    // scrolled 40 pixels into it.
                                    when (scrollableState) {
                                        is LazyGridState -> scrollableState.scrollToItem(
                                            firstVisibleItemIndex,
                                            firstVisibleItemScrollOffset,
                                        )
                                        is LazyListState -> scrollableState.scrollToItem(
                                            firstVisibleItemIndex,
                                            firstVisibleItemScrollOffset,
                                        )
                                        else -> Unit
                                    }
                                    // Reports back to the view model only after a restore has
                                    // actually been attempted.
                                    filesViewModel.onScrollRestored()
                                }
                            }
                        }
                        ItemsView(
                            filesViewModel,
                            scrollableState,
                            lazyPagingItems,
                            selectedFiles,
                            isSelectMode,
                            managedActivityResultLauncher,
                        )
                    }
                }
            }
        }
        // The menu is drawn after the Scaffold inside the outer Box, so it overlays the screen at
        // the top-end corner.
        if (isMenuVisible) {
            ShowOptionsAction(
                context,
                filesViewModel,
                Modifier.align(Alignment.TopEnd),
                {
                    // When findActivity returns null, the make-private request is skipped with no
                    // feedback; the share callback below follows the same rule.
                    val activity = context.findActivity()
                    if (activity != null) {
                        filesViewModel.makePrivate(activity, managedActivityResultLauncher)
                    }
                },
                {
                    val activity = context.findActivity()
                    if (activity != null) {
                        filesViewModel.shareItems(activity, managedActivityResultLauncher)
                    }
                },
                { filesViewModel.setMenuVisible(false) },
                {
                    // Called by the menu before an action runs, this records the current position
                    // for the restore effect above; a state of any other type stores 0 for both
                    // values.
                    firstVisibleItemIndex = when (scrollableState) {
                        is LazyGridState -> scrollableState.firstVisibleItemIndex
                        is LazyListState -> scrollableState.firstVisibleItemIndex
                        else -> 0
                    }
                    firstVisibleItemScrollOffset = when (scrollableState) {
                        is LazyGridState -> scrollableState.firstVisibleItemScrollOffset
                        is LazyListState -> scrollableState.firstVisibleItemScrollOffset
                        else -> 0
                    }
                },
            )
        }
        // Both a cancel and a selection close the menu, but only a non-cancelled choice passes the
        // field to onSortFieldSelected.
        if (isSortIconSelected) {
            ShowSortOptionMenu(
                Modifier.align(Alignment.TopEnd),
                filesViewModel,
            ) { field, isCancelled ->
                isSortIconSelected = false
                if (!isCancelled) {
                    filesViewModel.onSortFieldSelected(field)
                }
            }
        }
    }
    // Back presses are intercepted only in select mode, where they leave select mode instead of
    // leaving the screen.
    BackHandler(enabled = isSelectMode) {
        filesViewModel.exitSelectMode()
    }
}

/**
 * Lays items out in four fixed columns with standard 4dp spacing on both axes; unlike list rows,
 * grid items are not passed the selection map.
 */
@Composable
fun GridItemsView(
    filesViewModel: FilesViewModel,
    gridState: LazyGridState,
    lazyPagingItems: LazyPagingItems<FolderItemHolder>,
    isSelectMode: Boolean,
    managedActivityResultLauncher: ManagedActivityResultLauncher<Intent, ActivityResult>,
) {
    val context = LocalContext.current
    val resources = context.resources
    // remember has no key, so the settings are computed once from the resources seen on first
    // composition and reused afterwards.
    val scrollbarSettings = remember { FilesViewModel.getScrollbarSettings(resources) }
    LazyVerticalGridScrollbar(
        state = gridState,
        settings = scrollbarSettings,
    ) {
        LazyVerticalGrid(
            columns = GridCells.Fixed(4),
            modifier = Modifier.fillMaxSize(),
            state = gridState,
            verticalArrangement = Arrangement.spacedBy(dimensionResource(id = R.dimen.standard_4dp)),
            horizontalArrangement = Arrangement.spacedBy(dimensionResource(id = R.dimen.standard_4dp)),
        ) {
            // count is the snapshot size, and reading lazyPagingItems[index] both returns the item
            // and tells paging which index was accessed, which drives page loads. itemKey uses the
            // folder item identifier for loaded items and an index-based key for placeholders, and
            // a null slot renders FilesPlaceHolderItem.
            items(
                count = lazyPagingItems.itemSnapshotList.size,
                key = lazyPagingItems.itemKey { it.folderItem.identifier },
            ) { index ->
                lazyPagingItems[index]?.folderItem?.let { folderItem ->
                    GridItem(
                        filesViewModel,
                        folderItem,
                        managedActivityResultLauncher,
                        {
                            filesViewModel.onItemClick(
                                isSelectMode,
                                it,
                                context,
                                managedActivityResultLauncher,
                            )
                        },
                    )
                } ?: FilesPlaceHolderItem(filesViewModel, isSelectMode)
            }
        }
    }
}

/**
 * Dispatches on the runtime type of the scroll state, so the state created in FilesViewComposable
 * alone decides the layout.
 */
@Composable
fun ItemsView(
    filesViewModel: FilesViewModel,
    scrollableState: ScrollableState,
    lazyPagingItems: LazyPagingItems<FolderItemHolder>,
    selectedFiles: Map<Any, FolderItem>?,
    isSelectMode: Boolean,
    managedActivityResultLauncher: ManagedActivityResultLauncher<Intent, ActivityResult>,
) {
    // A state that is neither a list nor a grid state draws no items.
    when (scrollableState) {
        is LazyListState -> {
            ListItemsView(
                filesViewModel,
                scrollableState,
                lazyPagingItems,
                selectedFiles,
                isSelectMode,
                managedActivityResultLauncher,
            )
        }
        is LazyGridState -> {
            GridItemsView(
                filesViewModel,
                scrollableState,
                lazyPagingItems,
                isSelectMode,
                managedActivityResultLauncher,
            )
        }
        else -> {
            // Do nothing
        }
    }
}

/**
 * Shows one row per paged item with a scrollbar; each row is marked selected when its identifier
 * is a key in selectedFiles, and a null selection map counts as not selected.
 */
@Composable
fun ListItemsView(
    filesViewModel: FilesViewModel,
    listState: LazyListState,
    lazyPagingItems: LazyPagingItems<FolderItemHolder>,
    selectedFiles: Map<Any, FolderItem>?,
    isSelectMode: Boolean,
    managedActivityResultLauncher: ManagedActivityResultLauncher<Intent, ActivityResult>,
) {
    val context = LocalContext.current
    val resources = context.resources
    val scrollbarSettings = remember { FilesViewModel.getScrollbarSettings(resources) }
    LazyColumnScrollbar(
        state = listState,
        settings = scrollbarSettings,
    ) {
        LazyColumn(
            modifier = Modifier.fillMaxSize(),
            state = listState,
            horizontalAlignment = Alignment.Start,
        ) {
            // Keys and placeholders work as in the grid: loaded rows are keyed by identifier, and
            // a slot that is not loaded yet shows FilesPlaceHolderItem.
            items(
                count = lazyPagingItems.itemSnapshotList.size,
                key = lazyPagingItems.itemKey { it.folderItem.identifier },
            ) { index ->
                lazyPagingItems[index]?.folderItem?.let { folderItem ->
                    FileItem(
                        filesViewModel,
                        folderItem,
                        isSelectMode,
                        selectedFiles?.containsKey(folderItem.identifier) == true,
                        managedActivityResultLauncher,
                        {
                            // The click passes this composition's isSelectMode, the clicked value
                            // and the shared launcher, so results return through the same
                            // onActivityResult path as the menu actions.
                            filesViewModel.onItemClick(
                                isSelectMode,
                                it,
                                context,
                                managedActivityResultLauncher,
                            )
                        },
                    )
                } ?: FilesPlaceHolderItem(filesViewModel, isSelectMode)
            }
        }
    }
}
