package com.minonia.android.scanpathalbums.api.interfaces;

import android.app.Activity;
import android.widget.ImageView;

import com.minonia.android.ui.interfaces.ResultCallback;
import com.minonia.android.ui.interfaces.albums.AlbumItem;

/**
 * The albums of the folders the app scans on the device (the downloads folder and the other scan
 * paths), shown among the album tiles.
 */
public interface ScanPathAlbumsApi {

    /**
     * Hands the album content back through the callback once it is ready to be shown.
     */
    void prepare(ResultCallback<AlbumItem> callback, AlbumItem albumHeaderContent);

    void loadThumbnail(AlbumItem albumHeaderContent, ImageView view);

    boolean isFeatureEnabled();

    void openScanPathAlbum(AlbumItem albumHeaderContent, Activity activity);
}
