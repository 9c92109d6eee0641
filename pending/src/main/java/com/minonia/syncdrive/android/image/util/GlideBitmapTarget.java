package com.minonia.syncdrive.android.image.util;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.minonia.mobilecomponents.android.thumbnailmanager.BitmapLoadCallback;

public final class GlideBitmapTarget extends com.bumptech.glide.request.target.CustomTarget<Bitmap> {
    final BitmapLoadCallback thumbnailRequest;
    final GlideHelper helper;

    GlideBitmapTarget(GlideHelper helper, BitmapLoadCallback thumbnailRequest) {
        this.helper = helper;
        this.thumbnailRequest = thumbnailRequest;
    }

    @Override public final void f(Drawable placeholder) {
    }

    @Override public final void b(Object resource) {
        Bitmap bitmap = (Bitmap) resource;
        try {
            // Delivers with code 4 on success. An IllegalArgumentException from delivery is
            // swallowed so the load callback does not fail.
            GlideHelper.deliverBitmap(helper, thumbnailRequest, bitmap, null, 4);
        } catch (IllegalArgumentException ignored) {
        }
    }

    @Override public final void k(Drawable errorDrawable) {
        GlideHelper g = helper;
        GlideHelper.getLogger(g).d("com.minonia.syncdrive.android.image.util.GlideHelper", "onLoadFailed: " + errorDrawable);
        Exception error = new Exception("Unable to load image");
        // Reports failure with code 2 and a null bitmap.
        GlideHelper.deliverBitmap(g, thumbnailRequest, null, error, 2);
    }
}
