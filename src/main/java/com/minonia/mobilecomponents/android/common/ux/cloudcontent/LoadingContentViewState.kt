package com.minonia.mobilecomponents.android.common.ux.cloudcontent

import androidx.compose.foundation.lazy.LazyListState

/**
 * What the cloud content list shows while it loads: the scroll state of the loading list.
 */
data class LoadingContentViewState(
    val lazyListState: LazyListState,
)
