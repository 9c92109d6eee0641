/*
 * Glide request listener for thumbnails of MediaItem models. Success reveals the image, hides the
 * progress bar and logs the item URL. Failure does the same view update and logs the exception.
 * Then, when the ActivityRuntimeState allows connectivity warnings, it starts WarningActivity with
 * a title and body string resource. Both callbacks return false, so Glide keeps its default
 * handling.
 */
package com.bridato.syncdrive.android.ui.description.visitor.util;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.widget.ProgressBar;

import androidx.annotation.Nullable;

import com.att.personalcloud.R;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.bridato.syncdrive.android.ui.gui.activities.ActivityRuntimeState;
import com.bridato.syncdrive.android.ui.gui.dialogs.factory.WarningActivity;
import com.bridato.syncdrive.android.ui.gui.widget.ZoomableImageView;
import com.minonia.android.util.Logger2;
import com.minonia.mockable.android.content.IntentFactory;
import com.minonia.mockable.android.os.BundleWrapper;
import com.minonia.syncdrive.android.image.media.MediaItem;

public final class ThumbnailLoadListener extends BaseImageLoadListener implements RequestListener {
    @Override
    public final boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
        Bitmap bitmap = (Bitmap) resource;
        showImageHideProgress();
        // The model must be a MediaItem; any other type makes this cast throw ClassCastException
        // after the views have already been updated.
        logger.d("h", "The image loaded: %s", ((MediaItem) model).getUrl());
        return false;
    }

    @Override
    public final boolean onLoadFailed(@Nullable GlideException e, Object model, Target target, boolean isFirstResource) {
        logger.e("h", "Something happened loading the image: %s", e, e);
        showImageHideProgress();
        // The warning depends on the runtime state, so a failure opens nothing while warnings are
        // not allowed.
        if (activityHost.isConnectivityWarningAllowed()) {
            // The bundle carries string resource ids rather than text, plus a boolean flag set to
            // true.
            Bundle b = new Bundle();
            b.putInt("TITLE", R.string.thumbnail_load_failure_header);
            b.putInt("HEAD", R.string.thumbnail_load_failure_body);
            b.putBoolean("SEND_TO_LOCALYTICS", true);
            Intent i = new Intent(context, WarningActivity.class);
            // CLEAR_TOP with SINGLE_TOP brings an existing WarningActivity forward, clearing
            // activities above it, and delivers the intent to it instead of creating another.
            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            // NEW_TASK is required when starting an activity from a context that is not an
            // Activity.
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            i.putExtras(b);
            context.startActivity(i);
        }
        return false;
    }

    /**
     * Consulted on each failure to decide whether the warning screen may be shown.
     */
    protected ActivityRuntimeState activityHost;
    protected final IntentFactory contextHelper;
    protected final BundleWrapper systemInfo;

    /**
     * Every argument is marked nullable, but the base class null-checks only the two views.
     */
    public ThumbnailLoadListener(@Nullable Logger2 logger, @Nullable Context context, @Nullable ActivityRuntimeState activityHost,
                                 @Nullable BundleWrapper systemInfo, @Nullable IntentFactory contextHelper,
                                 @Nullable ProgressBar progressBar, @Nullable ZoomableImageView imageView) {
        super(logger, context, progressBar, imageView);
        this.activityHost = activityHost;
        this.systemInfo = systemInfo;
        this.contextHelper = contextHelper;
    }

    /**
     * Counterpart of PictureListenerCreator for thumbnails, building listeners bound to a progress
     * bar and image view.
     */
    public interface ThumbnailListenerCreator {
        ThumbnailLoadListener create(ProgressBar progressBar, ZoomableImageView imageView);
    }
}
