/*
 * Connects one folder item's model to Compose. onViewDisplayed starts a thumbnail fetch whose
 * bitmap is stored in thumbnailFlow, and getThumbnailPainter collects that flow as state, so the
 * composable recomposes when the bitmap arrives. onViewHidden cancels the pending fetch. Both
 * methods skip items whose data class type is 4, so nothing is fetched or cancelled for those
 * items.
 */
package com.minonia.mobilecomponents.android.common.ux.folderitem

import android.graphics.Bitmap
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import com.minonia.android.util.Converter
import com.minonia.android.util.DateParser
import com.minonia.android.util.Logger2
import kotlinx.coroutines.flow.MutableStateFlow
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.asImageBitmap

class FolderItemViewModel constructor(
    private val folderItemModel: FolderItemModel,
    val folderItemDecorator: FolderItemRenderer,
    converter: Converter,
    val log: Logger2,
    stringToDateConverter: DateParser,
) {

    var density = 0f

    val thumbnailFlow = MutableStateFlow<Bitmap?>(null)

    /**
     * Must be called during composition, and returns null until a bitmap has been stored in the
     * flow.
     */
    @Composable
    fun getThumbnailPainter(): ImageBitmap? = (thumbnailFlow.collectAsState().value)?.asImageBitmap()

    fun getFolderItem() = folderItemModel.folderItemHolder.folderItem

    fun onViewDisplayed() {
        // items of data class type 4 get no thumbnail
        if (folderItemModel.dataClassType != 4L) {
            folderItemModel.loadThumbnail { bitmap, error ->
                if (bitmap != null) {
                    thumbnailFlow.value = bitmap
                } else {
                    // On failure the flow keeps its previous value, so an earlier thumbnail stays
                    // shown, or null if none ever loaded.
                    log.a(TAG, "thumbnail fetch failed", error)
                }
            }
        }
    }

    fun onViewHidden() {
        // If we do not want to load thumbnail let's not cancel an
        // incoming request
        if (folderItemModel.dataClassType != 4L) {
            folderItemModel.cancelThumbnail()
        }
    }

    /**
     * Builds the view model of one folder item from its model.
     */
    interface Factory {
        fun create(model: FolderItemModel): FolderItemViewModel
    }

    companion object {
        private val TAG = FolderItemViewModel::class.simpleName
    }

    interface ThumbnailViewModelFactory {
        fun create(
            folderItemModel: FolderItemModel
        ): FolderItemViewModel
    }
}
