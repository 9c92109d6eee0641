package com.example.ffimagepicker;

import android.graphics.Bitmap;

import com.nostra13.universalimageloader.core.assist.FailReason;

/**
 * Applies the cell's selection padding again after a thumbnail load, because the cell width may
 * have been 0 when it was bound.
 */
final class CellImageLoadingListener
implements com.nostra13.universalimageloader.core.listener.ImageLoadingListener {
    final ImageGridActivity.ImageGridAdapter.CellHolder holder;

    CellImageLoadingListener(ImageGridActivity.ImageGridAdapter.CellHolder cellHolder) {
        this.holder = cellHolder;
    }

    @Override
    public final void a(Bitmap bitmap) {
        this.holder.updatePadding(false);
    }

    @Override
    public final void b() {
    }

    @Override
    public final void c(FailReason failReason) {
    }

    @Override
    public final void d() {
        this.holder.updatePadding(false);
    }
}
