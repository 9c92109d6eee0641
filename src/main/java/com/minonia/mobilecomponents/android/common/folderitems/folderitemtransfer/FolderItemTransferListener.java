package com.minonia.mobilecomponents.android.common.folderitems.folderitemtransfer;

import com.minonia.mobilecomponents.android.common.folderitems.FolderItem;

/***
 * Folder item transfer listener.
 *
 * Interface that should be implemented to get the updates of the folder item transfer.
 *
 * @see FolderItemBackup
 * @see FolderItemRestore
 */
public interface FolderItemTransferListener {
    /**
     * Per-item events from FolderItemBackup or FolderItemRestore. A failure arrives through
     * onItemFailed with its exception.
     */
    void onItemStarted(FolderItem item);
    void onItemProgress(FolderItem item, String message, float progress);
    void onItemCompleted(FolderItem item);
    void onItemFailed(FolderItem item, Exception exception);
}
