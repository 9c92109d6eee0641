/*
 * Shows cloud content in a paged list and loads more pages when the user reaches a list edge. It
 * prepares the supplied CloudContentState, requests a first page, then collects the state's
 * boundary flow. Each time the lazy list state shows the edge item for the current direction, it
 * fetches the next page. The screen is registered as the "home" destination through the composable
 * callback and renders CloudContentListView with fixed empty, error and loading states and the
 * caller's view mode.
 */
package com.minonia.mobilecomponents.android.common.ux.cloudcontent

import android.annotation.SuppressLint
import android.util.Log
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.text.font.FontFamily
import androidx.navigation.NavHostController

@SuppressLint("UnusedMaterialScaffoldPaddingParameter")
@Composable
internal fun CloudContentFetcherView(
    composable: (String, @Composable () -> Unit) -> Unit,
    navHostController: NavHostController,
    contentViewState: CloudContentState,
    fontFamily: FontFamily,
    viewMode: LayoutType = LayoutType.GRID,
    scrollBy: (Float) -> Unit = {},
) {
    // Runs on every recomposition of this function, not only the first one, and before the syncing
    // flag is read.
    contentViewState.prepare()
    val coroutineScope = rememberCoroutineScope()
    val isSyncing = contentViewState.isSyncing()
    val state = rememberLazyListState()

    // Keyed on the syncing flag, so each change cancels the running collection, fetches a page
    // again and starts a new collection of the boundary flow.
    LaunchedEffect(isSyncing) {
        contentViewState.fetchPagedCloudContent()
        // Load the next page once the list has been scrolled to the edge in the current direction
        contentViewState.paglingBoundaryFlow.collect { paglingState ->
            Log.d("CloudContentFetcherView", "Died visible item pagingState:${paglingState}")
            val shouldFetchNextData: Boolean = when (paglingState) {
                PaglingState.UP -> {
                    println("Died List is scrolling UP")
                    // True only when the final item is visible: with 20 items, the last visible
                    // index must be 19. With nothing laid out, both sides are -1, so an empty list
                    // also triggers a fetch.
                    val lastVisibleItemIndex = state.layoutInfo.visibleItemsInfo.lastOrNull()?.index ?: -1
                    val totalItemsCount = state.layoutInfo.totalItemsCount
                    lastVisibleItemIndex == totalItemsCount - 1
                }
                PaglingState.DOWN -> {
                    println("Died List is scrolling DOWN")
                    // True only when item 0 is visible. With nothing laid out, the index falls
                    // back to -1 and no fetch happens.
                    val firstVisibleItemIndex = state.layoutInfo.visibleItemsInfo.firstOrNull()?.index ?: -1
                    println("Died First index for top:${firstVisibleItemIndex}")
                    firstVisibleItemIndex == 0

                }
                PaglingState.IDLE -> {
                    println("Died List Paging IDLE")
                    false
                }
            }
            println("Died shouldFetchNextData:${shouldFetchNextData} current index:${state.layoutInfo.totalItemsCount}")
            if (shouldFetchNextData) {
                contentViewState.fetchPagedCloudContent()
            }
        }
    }

        // Adds the "home" destination through the caller's callback. The empty and error states
        // use fixed text and no-op actions, and the loading state gets its own remembered list
        // state.
        composable("home") {
            CloudContentListView(
                emptyContentViewState = EmptyContentViewState(
                    title = "EmptyContentViewState",
                    selectedCategory = contentViewState.selectedCategoryFlow,
                    isSupported = true,
                    fontFamily = fontFamily,
                    messageRes = "message title",
                    onStartDiscoveryButtonClick = { },
                    onCategoryChange = {},
                ),
                errorContentViewState = ErrorContentViewState(
                    title = "ErrorContentViewState",
                    isSupported = true,
                    subTitle = "ErrorContentViewState subTitle",
                    fontFamily = fontFamily,
                    errorType = PageErrorType.DEFAULT,
                    retryAction = {},
                ),
                loadingContentViewState = LoadingContentViewState(
                    lazyListState = rememberLazyListState()
                ),
                cloudContentViewState = contentViewState,
                           viewMode) {
            }
        }
}
