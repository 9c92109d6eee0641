package com.minonia.android.features.restore;

import com.minonia.android.autorestore.AutoRestoreService;

/**
 * Sets the package-private field CloudAppRestoreForeGroundService adds to the restore service's.
 */
public final class CloudAppRestoreForeGroundServiceMembersInjector {

    private CloudAppRestoreForeGroundServiceMembersInjector() {
    }

    public static void injectAutoRestoreManager(CloudAppRestoreForeGroundService instance, AutoRestoreService autoRestoreManager) {
        instance.autoRestoreManager = autoRestoreManager;
    }
}
