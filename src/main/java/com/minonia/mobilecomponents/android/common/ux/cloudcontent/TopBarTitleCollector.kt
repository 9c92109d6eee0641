/*
 * Turns each page index emitted by the preview pager into a page-change call on the
 * DetailViewModel and a top bar title set to that media item's name. The cast throws
 * ClassCastException for any other state type.
 */
package com.minonia.mobilecomponents.android.common.ux.cloudcontent

import com.minonia.mobilecomponents.android.common.ux.detailview.viewmodel.DetailViewModel
import com.minonia.mobilecomponents.android.common.ux.topbar.TopBarState
import kotlinx.coroutines.flow.FlowCollector

internal class TopBarTitleCollector(
    private val contentViewState: ContentViewState,
    private val topAppBarData: TopBarState
) : FlowCollector<Int> {
    override suspend fun emit(value: Int) {
        (contentViewState as DetailViewModel).onPageChanged(contentViewState.getMediaItems()[value])
        val mediaName = contentViewState.getMediaItems()[value].name
        topAppBarData.setTitle(mediaName)
    }
}
