package com.minonia.syncdrive.android.image.util;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.request.transition.Transition;

import com.minonia.mobilecomponents.android.thumbnailmanager.BitmapLoadCallback;

public final class GlideBitmapTarget extends com.bumptech.glide.request.target.CustomTarget<Bitmap> {
    final BitmapLoadCallback thumbnailRequest;
    final GlideHelper helper;

    GlideBitmapTarget(GlideHelper helper, BitmapLoadCallback thumbnailRequest) {
        this.helper = helper;
        this.thumbnailRequest = thumbnailRequest;
    }

    @Override public final void onLoadCleared(Drawable placeholder) {
    }

    @Override public final void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
        Bitmap bitmap = resource;
        try {
            // Delivers the bitmap with no exception on success. An IllegalArgumentException from
            // delivery is swallowed so the load callback does not fail.
            helper.deliverBitmap(thumbnailRequest, bitmap, null);
        } catch (IllegalArgumentException ignored) {
        }
    }

    @Override public final void onLoadFailed(Drawable errorDrawable) {
        GlideHelper g = helper;
        g.getLog().d("com.minonia.syncdrive.android.image.util.GlideHelper", "onLoadFailed: " + errorDrawable);
        Exception error = new Exception("Unable to load image");
        // Reports failure with a null bitmap and the error.
        g.deliverBitmap(thumbnailRequest, null, error);
    }
}
