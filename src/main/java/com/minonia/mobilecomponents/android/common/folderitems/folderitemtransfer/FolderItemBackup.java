package com.minonia.mobilecomponents.android.common.folderitems.folderitemtransfer;

import com.minonia.mobilecomponents.android.common.backup.BackupManager;

/**
 * Folder Item back up interface.
 *
 * Set the transfer listener and call start to start the back up. Listener will be called with callback methods with
 * required progress info.
 */
public interface FolderItemBackup extends BackupManager {
        // no additional methods
}
