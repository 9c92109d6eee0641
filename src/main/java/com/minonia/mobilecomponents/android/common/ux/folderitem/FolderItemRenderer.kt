/*
 * Each member is composable and takes the folder item it decorates, except painterFor, which maps
 * a numeric type to a Painter.
 */
package com.minonia.mobilecomponents.android.common.ux.folderitem

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.painter.Painter

import com.minonia.mobilecomponents.android.common.folderitems.FolderItem

/**
 * Composable pieces that decorate a folder item tile.
 */
interface FolderItemRenderer {
  @Composable
  fun ShowDocumentDetails(folderItem: FolderItem)

  /**
   * Returning a Painter leaves placement and size to the caller.
   */
  @Composable
  fun painterFor(type: Long): Painter

  @Composable
  fun ShowVideoFileDetails(folderItem: FolderItem)

  @Composable
  fun ShowAudioFileDetails(folderItem: FolderItem)

  @Composable
  fun ShowFavoriteIcon(folderItem: FolderItem)
}
