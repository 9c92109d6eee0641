/*
 * Picks the restore notification id by asking the auto-restore service whether a restore is in
 * progress, so the two cases use different ids.
 */
package com.minonia.android.features.restore;

import com.minonia.android.autorestore.AutoRestoreService;

public class CloudAppRestoreForeGroundService extends RestoreForeGroundService {

    private static final int RESTORE_NOTIFICATIONS_ID = 6559524;
    private static final int RESTORE_AUTO_NOTIFICATIONS_ID = 6567425;

    AutoRestoreService autoRestoreManager;

    protected final int getNotificationId() {
        return autoRestoreManager.isRestoreInProgress() ? RESTORE_AUTO_NOTIFICATIONS_ID : RESTORE_NOTIFICATIONS_ID;
    }

}
