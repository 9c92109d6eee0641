package com.bridato.syncdrive.android.ui.gui.views.album;

import com.bridato.syncdrive.android.ui.gui.views.AlbumAdapterListener;
import com.minonia.android.ui.interfaces.albums.AlbumItem;

/**
 * The playlist tile of the album header row, with the listener it tells about changes.
 */
public interface AlbumPlaylistHelper extends AlbumItem {

    AlbumAdapterListener getListener();

    void removeListener(AlbumAdapterListener listener);
}
