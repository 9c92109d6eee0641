/*
 * Renders a folder item as a Compose cell in cloud content lists, and draws a detail view only for
 * the preview layout. The event's folder item is wrapped in FolderItemHolder and turned into a
 * model by the model factory. That model is passed to the view model factory. The remembered view
 * model then goes to CloudFolderItemDetailView with the shared font family, the click callbacks
 * and the paused flag.
 */
package com.minonia.mobilecomponents.android.common.ux.detailview.factory

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.text.font.FontFamily

import com.minonia.mobilecomponents.android.common.ux.cloudcontent.LayoutType
import com.minonia.mobilecomponents.android.common.ux.cloudcontent.CloudContentViewFactory
import com.minonia.mobilecomponents.android.common.ux.detailview.compose.CloudFolderItemDetailView
import com.minonia.mobilecomponents.android.common.ux.folderitem.FolderItemClickEvent
import com.minonia.mobilecomponents.android.common.ux.folderitem.FolderItemHolder
import com.minonia.mobilecomponents.android.common.ux.folderitem.FolderItemViewModel
import com.minonia.mobilecomponents.android.common.ux.folderitem.FolderItemModel

/**
 * The two factories and the font family are used by every cell this factory renders.
 */
class CloudContentDetailItemViewFactory(
    private val folderItemViewModelFactory: FolderItemViewModel.Factory,
    private val fontFamily: FontFamily,
    private val cloudFolderItemModelFactory: FolderItemModel.Factory,
) : CloudContentViewFactory {
    @Composable
    override fun renderCellView(
        item: FolderItemClickEvent,
        layoutType: LayoutType,
        isMultiSelectEnabled: Boolean,
        onItemClick: (FolderItemClickEvent) -> Unit,
        onPreviewClicked: (FolderItemClickEvent) -> Unit,
        updateMultiSelectState: (Boolean) -> Unit,
        onItemSelectionChanged: (FolderItemClickEvent) -> Unit,
        isPaused: Boolean,
    ) {
        // Kept across recompositions for this call site and rebuilt when a call here brings
        // a different folder item.
        val folderItemViewModel: FolderItemViewModel = remember(item.getFolderItem()) {
            // The model is built first because the view model factory takes a model, and both
            // factories run only when the remember key changes.
            folderItemViewModelFactory.create(cloudFolderItemModelFactory.create(FolderItemHolder(item.getFolderItem())))
        }

        // Any other layout type emits nothing for this cell.
        if (layoutType == LayoutType.PREVIEW) {
            CloudFolderItemDetailView(
                viewModel = folderItemViewModel,
                fontFamily = fontFamily,
                onItemClick = onItemClick,
                onPreviewClicked = onPreviewClicked,
                isPaused = isPaused,
            )
        }
    }
}
