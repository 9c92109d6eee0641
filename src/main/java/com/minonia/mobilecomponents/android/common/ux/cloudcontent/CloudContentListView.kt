/*
 * Shows a progress indicator while the content state reports loading and the caller's content
 * otherwise. The indicator sits centered as the only item of a full-size lazy column, which
 * scrolls with the loading state's list state.
 */
package com.minonia.mobilecomponents.android.common.ux.cloudcontent

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

/**
 * The cloud content list: a loading list while the state loads, the caller's content once it has
 * loaded.
 */
@Composable
fun CloudContentListView(
    emptyContentViewState: EmptyContentViewState,
    errorContentViewState: ErrorContentViewState,
    loadingContentViewState: LoadingContentViewState,
    cloudContentViewState: CloudContentState,
    viewMode: LayoutType,
    content: @Composable () -> Unit,
) {
    if (cloudContentViewState.isLoading()) {
        // Passing the loading state's list state keeps the loading list's scroll position in that
        // object rather than in this composition.
        LazyColumn(modifier = Modifier.fillMaxSize(), state = loadingContentViewState.lazyListState) {
            item {
                Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                    CircularProgressIndicator()
                }
            }
        }
    } else {
        content()
    }
}
