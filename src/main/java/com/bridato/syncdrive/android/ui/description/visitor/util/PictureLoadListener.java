/*
 * Glide request listener for full pictures. On either outcome it reveals the image view and hides
 * the progress bar, then logs: success logs the file name or URI of the loaded model, and failure
 * logs the exception. Both callbacks return false, so Glide still applies its default handling to
 * the target.
 */
package com.bridato.syncdrive.android.ui.description.visitor.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.ProgressBar;

import androidx.annotation.Nullable;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.bridato.syncdrive.android.ui.gui.widget.ZoomableImageView;
import com.minonia.android.util.Logger2;

import java.io.File;

public final class PictureLoadListener extends BaseImageLoadListener implements RequestListener {
    /**
     * Lets callers get a listener bound to a given progress bar and image view without knowing how
     * it is built.
     */
    public interface PictureListenerCreator {
        PictureLoadListener create(ProgressBar progressBar, ZoomableImageView imageView);
    }

    @Override
    public final boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
        Bitmap bitmap = (Bitmap) resource;
        showImageHideProgress();

        // Only File and Uri models are logged; a model of any other type loads without a log line.
        if (model instanceof File) {
            logger.d("f", "The image loaded: %s", ((File) model).getName());
        } else if (model instanceof Uri) {
            logger.d("f", "The image loaded: %s", model.toString());
        }
        return false;
    }

    @Override
    public final boolean onLoadFailed(@Nullable GlideException e, Object model, Target target, boolean isFirstResource) {
        logger.e("f", "Something happened loading the image: %s", e, new Object[0]);
        showImageHideProgress();
        return false;
    }

    public PictureLoadListener(Logger2 logger, Context context, ProgressBar progressBar, ZoomableImageView imageView) {
        super(logger, context, progressBar, imageView);
    }
}
