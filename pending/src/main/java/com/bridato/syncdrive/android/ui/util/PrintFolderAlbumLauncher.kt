package com.bridato.syncdrive.android.ui.util

import com.minonia.android.ui.interfaces.albums.AlbumHeaderListener

private fun PrintFolderAlbumLauncher.DescriptionContainerCallback.onSuccessNotify(launcher: PrintFolderAlbumLauncher) {
    val listener: Any? = resultHolder()
    val headerContent = launcher.albumHeaderContent
    (listener as AlbumHeaderListener).onResponse(headerContent)
}
