/*
 * Passes every RecyclerView scroll callback, unchanged and with the same arguments, to the wrapped
 * listener; it keeps no state and adds no behaviour of its own.
 */
package com.bridato.syncdrive.android.ui.recyclerview;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Scroll listener that preloads the images ahead of the scroll with the given preloader.
 */
public class ImagePreloadScrollListener extends RecyclerView.OnScrollListener {

    /**
     * Must not be null: both callbacks call it without a check.
     */
    private final RecyclerView.OnScrollListener preloader;

    public ImagePreloadScrollListener(RecyclerView.OnScrollListener preloader) {
        this.preloader = preloader;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        preloader.onScrolled(recyclerView, dx, dy);
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        preloader.onScrollStateChanged(recyclerView, newState);
    }
}
