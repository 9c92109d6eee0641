package com.bridato.syncdrive.android.ui.util

import com.minonia.android.ui.interfaces.albums.AlbumHeaderListener

private fun PrintFolderAlbumLauncher.DescriptionContainerCallback.onSuccessNotify(launcher: PrintFolderAlbumLauncher) {
    val listener: Any? = resultHolder()
    val headerContent = launcher.albumHeaderContent
    (listener as AlbumHeaderListener).onResponse(headerContent)
}

/**
 * Launches the print folder album's header load. The header content is kept until the load's
 * callback answers with it; the callback holds the listener the answer goes to.
 */
class PrintFolderAlbumLauncher(val albumHeaderContent: Any) {

    inner class DescriptionContainerCallback(private val listener: AlbumHeaderListener) {

        /** The listener this load answers. */
        fun resultHolder(): Any? = listener
    }
}
