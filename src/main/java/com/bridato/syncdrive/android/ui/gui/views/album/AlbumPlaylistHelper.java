package com.bridato.syncdrive.android.ui.gui.views.album;

import com.minonia.android.ui.interfaces.albums.AlbumItem;

/**
 * The first tile of the album header row (the favorites album), with the header view it tells about changes.
 */
public interface AlbumPlaylistHelper extends AlbumItem {

    AlbumHeaderView getListener();

    void removeListener(AlbumHeaderView listener);
}
