/*
 * Relays the outcome of a bitmap load to a Kotlin-style two-argument callback and clears the
 * matching entry from ThumbnailLoader's shared pending-request collection. The callback always
 * receives a non-null Throwable, even when a bitmap is present, so callers should test the bitmap
 * first.
 */
package com.minonia.mobilecomponents.android.thumbnailmanager;

import android.graphics.Bitmap;

import com.minonia.syncdrive.android.image.util.BitmapCallback;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/* Forwards bitmap load results to the given callback */
public final class BitmapLoadCallback implements BitmapCallback {
    final ThumbnailLoader owner;
    /**
     * Key of the pending request to clear when the result arrives; zero means there is no pending
     * entry to remove.
     */
    final int cacheKey;
    final Function2<Bitmap, Throwable, Unit> callback;

    BitmapLoadCallback(ThumbnailLoader thumbnailLoader, int i, Function2<? super Bitmap, ? super Throwable, Unit> function2) {
        this.owner = thumbnailLoader;
        this.cacheKey = i;
        this.callback = (Function2<Bitmap, Throwable, Unit>) function2;
    }

    @Override
    public final void onResult(Bitmap bitmap, Exception exception) {
        this.owner.getLog().debug("p", "onBitmapLoaded(%s, %s)", bitmap, exception);
        // The pending entry is removed before the callback runs, so a new request for the same key
        // made inside the callback is not treated as still pending.
        if (this.cacheKey != 0) {
            ThumbnailLoader.getPendingRequests().remove(Integer.valueOf(this.cacheKey));
        }
        Function2<Bitmap, Throwable, Unit> callback;
        Exception exception2;
        // There are three outcomes: with a bitmap, an Exception object goes along with it; with no
        // bitmap, the given exception is passed; if neither is present, a new "Unknown exception"
        // is passed.
        if (bitmap != null) {
            callback = this.callback;
            exception2 = new Exception("");
            callback.invoke(bitmap, exception2);
        } else if (exception != null) {
            callback = this.callback;
            callback.invoke(null, exception);
        } else {
            callback = this.callback;
            exception2 = new Exception("Unknown exception");
            callback.invoke(null, exception2);
        }
    }
}
