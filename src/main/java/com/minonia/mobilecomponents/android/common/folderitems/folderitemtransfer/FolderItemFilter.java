package com.minonia.mobilecomponents.android.common.folderitems.folderitemtransfer;

import com.minonia.mobilecomponents.android.common.folderitems.FolderItem;

/**
 * Folder Item Filter interface.
 */
public interface FolderItemFilter {

    /**
     * Returns whether the item should be transferred or not.
     *
     * @param item FolderItem
     * @return boolean
     */
    boolean shouldTransfer(FolderItem item);
}
