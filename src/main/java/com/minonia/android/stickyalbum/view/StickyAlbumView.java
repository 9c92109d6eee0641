package com.minonia.android.stickyalbum.view;

/**
 * Should be implemented by any UI component that renders a Sticky Album.
 */
public interface StickyAlbumView {

    /**
     * Called to redraw the component from current state.
     */
    void updateView();
}
