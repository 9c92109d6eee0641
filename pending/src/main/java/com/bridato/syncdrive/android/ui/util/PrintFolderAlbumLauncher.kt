package com.bridato.syncdrive.android.ui.util

import com.bridato.syncdrive.android.ui.gui.views.album.AlbumHeaderListener

private fun PrintFolderAlbumLauncher.DescriptionContainerCallback.onSuccessNotify(launcher: PrintFolderAlbumLauncher) {
    val listener: Any? = resultHolder()
    val headerContent = launcher.albumHeaderContent
    (listener as AlbumHeaderListener).onResponse(headerContent)
}
