package com.minonia.mobilecomponents.android.common.ux.folderitem

import android.graphics.Bitmap
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

/**
 * Holds the thumbnail a folder item's view shows; [CloudFolderItemModel] sets it once loaded.
 */
class ThumbnailState {
    val thumbnail: MutableState<Bitmap?> = mutableStateOf(null)
}
