package com.elsadex.libs.spa.listeners;

import androidx.recyclerview.widget.RecyclerView;

import com.nostra13.universalimageloader.core.ImageLoader;

/** Pauses image loading while the tray is flung and resumes it when the tray settles. */
public class ImageTrayScrollListener extends RecyclerView.OnScrollListener {
    private final ImageLoader imageLoader;

    public ImageTrayScrollListener(ImageLoader imageLoader) {
        this.imageLoader = imageLoader;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        if (newState == RecyclerView.SCROLL_STATE_SETTLING) {
            imageLoader.pause();
        } else {
            imageLoader.resume();
        }
    }
}
