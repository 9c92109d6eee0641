package com.minonia.android.ui.interfaces.albums

import com.bridato.syncdrive.android.ui.gui.views.album.AlbumHeaderView

/**
 * One album tile of the album header row: its title (a string resource, or -1 and a plain title),
 * its icon and thumbnail, and the view it loads its content into.
 */
interface AlbumHeader {

    /** The title's string resource, or -1 when the tile shows title() instead. */
    fun titleResId(): Int

    fun title(): String

    /** The album's icon, shown while the album is empty. */
    fun iconResId(): Int

    /** The thumbnail shown beside the album's content. */
    fun thumbnailResId(): Int

    /** Binds the header view, which then receives this album's content. */
    fun addListener(view: AlbumHeaderView)

    /** Unbinds the header view. */
    fun removeListener(view: AlbumHeaderView)

    fun detachListener(view: AlbumHeaderView) {
        removeListener(view)
    }

    /** Loads the album's content again into the view. */
    fun reload(view: AlbumHeaderView)
}
