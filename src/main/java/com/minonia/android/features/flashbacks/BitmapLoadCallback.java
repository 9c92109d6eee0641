/*
 * Kotlin two-argument callback that finishes a bitmap load into an ImageView. On a non-null bitmap
 * it sets the bitmap on the view and logs success; otherwise it logs the throwable as an error and
 * leaves the view unchanged. In both cases a non-null progress bar is hidden with GONE. Logging
 * goes through the logger field of the HeroImageLoader given at construction, so that loader must
 * not be null.
 */
package com.minonia.android.features.flashbacks;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.minonia.android.util.Logger2;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class BitmapLoadCallback implements Function2<Bitmap, Throwable, Unit> {

    public final HeroImageLoader flashbacks;

    public final ImageView imageView;

    public final ProgressBar progressBar;

    public BitmapLoadCallback(final HeroImageLoader flashbacks, final ImageView imageView, final ProgressBar progressBar) {
        this.flashbacks = flashbacks;
        this.imageView = imageView;
        this.progressBar = progressBar;
    }

    @Override
    public final Unit invoke(final Bitmap bitmap, Throwable throwable) {
        final Logger2 logger = flashbacks.logger;

       if (bitmap != null) {
           // when success
           logger.debug("g", "success of completion %s ", bitmap);
           imageView.setImageBitmap(bitmap);
        } else {
            logger.error("g", "error of completion ", throwable);
       }
        //always hide the progress bar
        if (progressBar != null) {
            progressBar.setVisibility(View.GONE);
        }

        return Unit.INSTANCE;
}
}
