package com.minonia.android.ui.interfaces.albums;

/**
 * An album as the album header row shows it.
 */
public interface AlbumUiItem extends AlbumItem {
}
