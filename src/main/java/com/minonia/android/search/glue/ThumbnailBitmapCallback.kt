/*
 * Puts a loaded thumbnail bitmap into its ImageView when loading completes.
 */
package com.minonia.android.search.glue

import android.graphics.Bitmap
import android.widget.ImageView

internal class ThumbnailBitmapCallback(
    private val imageView: ImageView,
    private val tag: String?,
    private val provider: SearchUiThumbnailsProviderImpl,
) : (Bitmap?, Throwable?) -> Unit {

    override fun invoke(bitmap: Bitmap?, throwable: Throwable?) {
        // The bitmap is set only when one arrived and the check on the view and tag passes; the
        // throwable is not read, so a failure leaves the view unchanged.
        if (bitmap != null && androidx.compose.foundation.text.s.D(imageView, tag)) {
            provider.logger.debug("SearchUiThumbnailsProviderImpl", "Thumbnail bitmap loaded successfully")
            imageView.setImageBitmap(bitmap)
        }
    }
}
