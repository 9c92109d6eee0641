/*
 * Image-loader callback tied to one grid cell's holder. When a thumbnail finishes loading or its
 * load is cancelled, it reapplies that cell's padding without animation, so the inset again
 * matches the cell's selected flag. Start and failure leave the cell untouched.
 */
package com.example.ffimagepicker;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;

final class CellImageLoadingListener
implements com.nostra13.universalimageloader.core.listener.ImageLoadingListener {
    final ImageGridActivity.ImageGridAdapter.CellHolder holder;

    CellImageLoadingListener(ImageGridActivity.ImageGridAdapter.CellHolder cellHolder) {
        this.holder = cellHolder;
    }

    @Override
    public final void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {
        this.holder.updatePadding(false);
    }

    @Override
    public final void onLoadingStarted(String imageUri, View view) {
    }

    @Override
    public final void onLoadingFailed(String imageUri, View view, FailReason failReason) {
    }

    @Override
    public final void onLoadingCancelled(String imageUri, View view) {
        this.holder.updatePadding(false);
    }
}
