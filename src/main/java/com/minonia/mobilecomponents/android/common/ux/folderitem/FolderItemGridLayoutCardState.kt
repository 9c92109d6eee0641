/*
 * Holds a grid card's folder items and the composable views built from them. folderItems and the
 * view model must both be set before updateContent is called, because that call reads both and
 * replaces content with the result of prepareViews.
 */
package com.minonia.mobilecomponents.android.common.ux.folderitem

import androidx.compose.runtime.Composable
import androidx.compose.runtime.snapshots.SnapshotStateList
import com.minonia.mobilecomponents.android.common.folderitems.FolderItem

class FolderItemGridLayoutCardState {

    fun updateContent() {
        content = folderItemGridLayoutCardViewModel.prepareViews(folderItems)
    }

    @Suppress("UnstableCollections")
    lateinit var folderItems: SnapshotStateList<FolderItem>

    lateinit var folderItemGridLayoutCardViewModel: FolderItemGridLayoutCardViewModel
        internal set

    var content: List<@Composable () -> Unit> = arrayListOf()
        private set
}
