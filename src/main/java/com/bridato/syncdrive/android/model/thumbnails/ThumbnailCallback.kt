/*
 * Completion handler for a thumbnail load: a non-null bitmap is shown in the image view; otherwise
 * the error is logged through the loader's logger and the placeholder drawable is shown instead.
 */
package com.bridato.syncdrive.android.model.thumbnails

import android.graphics.Bitmap
import android.widget.ImageView
import androidx.annotation.DrawableRes

@Suppress("Unused")
class ThumbnailCallback(
    private val loader: ThumbnailLoader,
    private val imageView: ImageView,
    @param:DrawableRes private val placeHolder: Int
) : Function2<Bitmap?, Throwable?, Unit> {

    override fun invoke(thumbnail: Bitmap?, error: Throwable?) {
        if (thumbnail != null) {
            loader.log.d("p", "Thumbnail bitmap loaded successfully")
            imageView.setImageBitmap(thumbnail)
        } else {
            // Reached whenever the bitmap is null, even if error is null too.
            loader.log.e("p", "error of completion ", error)
            imageView.setImageResource(placeHolder)
        }
    }
}
