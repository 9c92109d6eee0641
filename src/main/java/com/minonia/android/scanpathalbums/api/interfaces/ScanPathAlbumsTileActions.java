package com.minonia.android.scanpathalbums.api.interfaces;

import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;

import com.bridato.syncdrive.android.ui.gui.views.album.AlbumHeaderView;
import com.minonia.android.scanpathalbums.view.tile.ScanPathAlbumItem;

/**
 * Operations a scan-path album tile relies on: binding the tile to its header view, loading its
 * thumbnail, opening the album, and reporting whether the feature is enabled.
 */
public interface ScanPathAlbumsTileActions {
    void bindTile(AlbumHeaderView albumViewHolder, ScanPathAlbumItem scanPathAlbumItem);

    void loadThumbnail(ScanPathAlbumItem scanPathAlbumItem, ImageView imageView);

    boolean isEnabled();

    void openAlbum(ScanPathAlbumItem scanPathAlbumItem, FragmentActivity fragmentActivity);
}
