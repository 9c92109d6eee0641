package com.minonia.mobilecomponents.android.common.folderitems.folderitemtransfer;

import com.minonia.mobilecomponents.android.common.restore.RestoreManager;

/**
 * Folder Item restore interface.
 *
 * Listener will be called with callback methods
  * with required progress info.
 */
public interface FolderItemRestore extends RestoreManager {
        /** Starts the restore of the folder items from the sources given to it. */
        void startRestore();
}
