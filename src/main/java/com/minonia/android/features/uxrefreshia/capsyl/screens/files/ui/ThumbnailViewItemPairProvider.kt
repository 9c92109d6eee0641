/*
 * No-argument provider that asks the view model for the folder item's pair of an Int and a flow of
 * an optional bitmap.
 */
package com.minonia.android.features.uxrefreshia.capsyl.screens.files.ui

import android.graphics.Bitmap

import com.minonia.android.features.uxrefreshia.capsyl.screens.files.viewmodel.FileViewModel
import com.minonia.mobilecomponents.android.common.folderitems.FolderItem

import kotlinx.coroutines.flow.StateFlow

// Wrapper for showThumbnailView item provider lambda.
class ThumbnailViewItemPairProvider(
    private val fileViewModel: FileViewModel,
    private val folderItem: FolderItem
) : Function0<Pair<Int, StateFlow<Bitmap?>>> {
    override fun invoke(): Pair<Int, StateFlow<Bitmap?>> {
        // Nothing is cached here, so each invocation calls getItemPair again.
        return fileViewModel.getItemPair(folderItem)
    }
}
