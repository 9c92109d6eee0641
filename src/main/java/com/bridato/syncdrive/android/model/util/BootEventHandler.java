/*
 * Reacts to boot broadcasts, both normal and locked direct-boot, by marking sync as not in
 * progress and cancelling any wait for Wi-Fi; every other intent is ignored. Subclasses extend
 * handleBootIntent and log through the protected logger field.
 */
package com.bridato.syncdrive.android.model.util;

import android.content.Intent;

import com.bridato.syncdrive.android.model.util.sync.SyncConfigurationPrefHelper;
import com.bridato.syncdrive.android.model.util.sync.SyncStateController;
import com.minonia.android.util.Logger2;

/**
 * Handler for the boot events
 */
public class BootEventHandler {

    protected final Logger2 logger;
    private final SyncStateController syncManager;
    private final SyncConfigurationPrefHelper syncSettings;

    public BootEventHandler(final Logger2 logger, final SyncStateController syncManager, final SyncConfigurationPrefHelper syncSettings) {
        this.logger = logger;
        this.syncManager = syncManager;
        this.syncSettings = syncSettings;
    }

    public void handleBootIntent(final Intent intent) {
        // Either completion action counts, and a null action matches neither because equals is
        // called on the constant.
        if (Intent.ACTION_BOOT_COMPLETED.equals(intent.getAction()) ||
            Intent.ACTION_LOCKED_BOOT_COMPLETED.equals(intent.getAction())) {
            logger.debug("l", "onReceive - boot event received");
            syncSettings.setSyncInProgress(false);
            syncManager.cancelWaitingForWifi();
        }
    }
}
