/*
 * Declares how a folder item's thumbnail is bound into an ImageView, plus a hook after each
 * position is bound.
 */
package com.minonia.android.contentcleanup.ui.thumbnail;

import android.widget.ImageView;

import com.minonia.mobilecomponents.android.common.folderitems.FolderItem;

public interface ContentCleanUpThumbnailBinder {
    int bindThumbnail(ImageView imageView, FolderItem folderItem);

    void onItemBound(int position);
}
