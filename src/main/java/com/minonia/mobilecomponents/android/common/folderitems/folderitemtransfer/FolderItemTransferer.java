package com.minonia.mobilecomponents.android.common.folderitems.folderitemtransfer;

import com.minonia.mobilecomponents.android.common.folderitems.FolderItem;

/***
 * Folder item transferer.
 *
 * Handler that a backup or restore service is given to hear about each folder item it
 * transfers: when the transfer starts, how it progresses, and whether it completed or failed.
 *
 * @see FolderItemBackup
 * @see FolderItemRestore
 */
public interface FolderItemTransferer {
    void onTransferStarted(FolderItem folderItem);
    void onTransferProgress(FolderItem folderItem, String transferState, float progress);
    void onTransferCompleted(FolderItem folderItem);
    void onTransferFailed(FolderItem folderItem, Exception exception);
}
