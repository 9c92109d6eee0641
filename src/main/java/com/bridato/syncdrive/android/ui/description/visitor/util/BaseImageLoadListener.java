/*
 * Holds the logger, context, progress bar and zoomable image view that the image load listeners
 * share. It gives subclasses one step that reveals the image and removes the spinner once a load
 * ends, whether it succeeded or failed.
 */
package com.bridato.syncdrive.android.ui.description.visitor.util;

import android.content.Context;
import android.view.View;
import android.widget.ProgressBar;

import com.bridato.syncdrive.android.ui.gui.widget.ZoomableImageView;
import com.minonia.android.util.Logger2;

public abstract class BaseImageLoadListener {
    protected Context context;
    protected Logger2 logger;
    protected ProgressBar progressBar;
    protected ZoomableImageView imageView;

    public BaseImageLoadListener(Logger2 logger, Context context, ProgressBar progressBar, ZoomableImageView imageView) {
        this.logger = logger;
        this.context = context;
        this.progressBar = progressBar;
        this.imageView = imageView;
    }

    /**
     * Either view may be null, and each is touched only when present. GONE rather than INVISIBLE
     * also frees the space the bar took in the layout.
     */
    protected final void showImageHideProgress() {
        if (imageView != null) {
            imageView.setVisibility(View.VISIBLE);
        }
        if (progressBar != null) {
            progressBar.setVisibility(View.GONE);
        }
    }
}
