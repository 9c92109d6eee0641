package com.minonia.android.ui.interfaces.albums;

import androidx.fragment.app.FragmentActivity;

import com.bridato.syncdrive.android.ui.gui.views.album.AlbumHeaderImagesImpl;

/**
 * What one album tile of the album header row loaded: the header it belongs to, whether the album
 * has anything to show, its images, and what a tap on it opens.
 */
public interface AlbumItem {

    AlbumHeader getHeader();

    boolean isEmpty();

    /** Shows the album's images in the tile's image container. */
    void bindImages(AlbumHeaderImagesImpl impl);

    /** Opens the album the tile stands for. */
    void openFavorites(FragmentActivity activity);
}
