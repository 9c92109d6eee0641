/*
 * Wraps a face thumbnail result as a (DescriptionItem) -> Unit, capturing the provider, face and
 * view for the handler.
 */
package com.minonia.android.search.glue

import android.widget.ImageView
import com.bridato.syncdrive.android.model.gui.description.dto.DescriptionItem
import com.minonia.android.search.api.provider.SearchFace

/**
 * Success callback for the face thumbnail request; delegates to
 * [SearchUiThumbnailsProviderImpl.handleFaceDescriptionItem].
 */
internal class FaceCenterItemCallback(
    private val impl: SearchUiThumbnailsProviderImpl,
    private val face: SearchFace,
    private val imageView: ImageView,
) : (DescriptionItem) -> Unit {
    /**
     * Called through the class rather than on impl, so the provider is passed in as the first
     * argument.
     */
    override fun invoke(it: DescriptionItem) =
        SearchUiThumbnailsProviderImpl.handleDescriptionItem(impl, it, face, imageView)
}
