package com.minonia.android.search.glue

import android.widget.ImageView
import com.att.personalcloud.R

/**
 * Error callback for the face thumbnail request; delegates to
 * [SearchUiThumbnailsProviderImpl.handleError] with a placeholder drawable.
 */
internal class FaceCenterErrorCallback(
    private val impl: SearchUiThumbnailsProviderImpl,
    private val imageView: ImageView,
) : (Throwable) -> Unit {
    /**
     * The placeholder resource passed here is non-zero, so the view is replaced when the face
     * request fails.
     */
    override fun invoke(it: Throwable) =
        impl.handleError(it, imageView, R.drawable.asset_thumbnail_placeholder)
}
