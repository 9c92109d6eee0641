package com.bridato.syncdrive.android.ui.gui.views

import com.bridato.syncdrive.android.model.gui.description.dto.DescriptionItem
import com.bridato.syncdrive.android.model.thumbnails.ThumbnailRepository
import com.bridato.syncdrive.android.ui.adapters.paging.PagingActivityCallbacks
import com.bridato.syncdrive.android.ui.description.visitor.DescriptionItemClickVisitor

/**
 * Builds the files view of a paging screen, which opens an item through the given click visitor.
 */
interface FilesViewFactory {
    fun create(pagingActivityCallbacks: PagingActivityCallbacks, thumbnailRepository: ThumbnailRepository): FilesView

    interface FilesView {
        fun openItem(item: DescriptionItem, visitor: DescriptionItemClickVisitor)
    }
}
