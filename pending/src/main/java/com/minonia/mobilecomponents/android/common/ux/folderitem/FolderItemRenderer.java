package com.minonia.mobilecomponents.android.common.ux.folderitem;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.graphics.painter.Painter;

import com.minonia.mobilecomponents.android.common.folderitems.FolderItem;

/**
 * Each render method takes the Compose composer and change flags, so callers must pass through the
 * values they received.
 */
public interface FolderItemRenderer {
  void RenderFolderIcon(FolderItem folderItem, Composer $composer, int $changed);

  Painter painterFor(long iconResource, Composer $composer);

  void RenderPreview(FolderItem folderItem, Composer $composer, int $changed);

  void RenderBadge(FolderItem folderItem, Composer $composer, int $changed);

  void RenderSelection(FolderItem folderItem, Composer $composer, int $changed);
}
