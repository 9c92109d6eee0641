/*
 * Handles the result of a bitmap load. A non-null bitmap is passed, with the target width and
 * height, to the loader's process step, and the image that step produces is shown in the view. A
 * null bitmap sends the exception to the logger and hides the spinner. The progress bar is
 * optional, so both branches use safe calls.
 */
package com.minonia.android.features.flashbacks

import android.graphics.Bitmap
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import com.minonia.syncdrive.android.image.util.BitmapCallback

class HeroBitmapCallback(private val loader: HeroImageMlKitLoader,
                         private val width: Int,
                         private val height: Int,
                         private val progressBar: ProgressBar?,
                         private val imageView: ImageView) : BitmapCallback {
    override fun onResult(bitmap: Bitmap?, exception: Exception?) {
        if (bitmap != null) {
            loader.logger.b("j",
                    "success of completion %s", bitmap)

            // The spinner is hidden only inside this lambda, so it stays visible until process
            // calls it back.
            val onBitmapLoaded = { transformedBitmap : Bitmap ->
                imageView.setImageBitmap(transformedBitmap);
                progressBar?.visibility = View.GONE;
            }

            loader.process(
                    bitmap,
                    width,
                    height,
                    onBitmapLoaded)

        } else {
            loader.logger.a("j", "error of completion ", exception)
            progressBar?.visibility = View.GONE;
        }

    }

}
