package com.minonia.android.ui.interfaces.albums

/**
 * Told when the user opens one of the album header row's albums.
 */
interface AlbumsCallback {

    fun onAlbumAccessed(albumHeader: AlbumHeader)
}
