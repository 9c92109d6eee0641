package com.minonia.print.service.ux.printfolder.tile

import javax.inject.Inject

/**
 * Album header tile of the print folder, injected into the print folder screen.
 */
class PrintFolderAlbumHeaderTile @Inject constructor()
