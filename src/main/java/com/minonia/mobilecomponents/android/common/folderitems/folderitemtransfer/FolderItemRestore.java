package com.minonia.mobilecomponents.android.common.folderitems.folderitemtransfer;

import com.minonia.mobilecomponents.android.common.restore.RestoreManager;

/**
 * Folder Item restore interface.
 *
 * Listener will be called with callback methods
  * with required progress info.
 */
public interface FolderItemRestore extends RestoreManager {
        // no additional methods
}
