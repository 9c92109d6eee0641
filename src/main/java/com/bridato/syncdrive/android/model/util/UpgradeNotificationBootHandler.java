/*
 * Boot handler that, after the base sync reset, re-registers alarms. When the configuration
 * demands a mandatory upgrade, it also shows the upgrade notification again, using the message and
 * URL stored in the nabUtil preferences.
 */
package com.bridato.syncdrive.android.model.util;

import android.content.Intent;

import com.bridato.syncdrive.android.model.configuration.AppConfig;
import com.bridato.syncdrive.android.model.nab.utils.NabUtil;
import com.bridato.syncdrive.android.model.util.sync.SyncConfigurationPrefHelper;
import com.bridato.syncdrive.android.model.util.sync.SyncStateController;
import com.minonia.android.notification.NotificationManager;
import com.minonia.android.util.Logger2;

public final class UpgradeNotificationBootHandler extends BootEventHandler {
    private final AppConfig configuration;
    private final AlarmReRegistrar upgradeHelper;
    private final NotificationManager notificationManager;
    private final NabUtil nabUtil;

    public UpgradeNotificationBootHandler(Logger2 logger,
                                          SyncStateController syncStateController,
                                          SyncConfigurationPrefHelper syncConfigurationPrefHelper,
                                          NabUtil nabUtil,
                                          AppConfig configuration,
                                          NotificationManager notificationManager,
                                          AlarmReRegistrar upgradeHelper) {
        super(logger, syncStateController, syncConfigurationPrefHelper);
        this.nabUtil = nabUtil;
        this.configuration = configuration;
        this.notificationManager = notificationManager;
        this.upgradeHelper = upgradeHelper;
    }

    @Override
    public void handleBootIntent(Intent intent) {
        // The base class acts only on boot-completed actions, but the steps below run for every
        // intent passed in, whatever its action.
        super.handleBootIntent(intent);

        // Register the various alarms
        upgradeHelper.registerAlarmsAfterReboot();

        // The flag is read at each boot, so the notification reappears after every reboot for as
        // long as the configuration keeps it set.
        if(configuration.isMandatoryUpgrade()) {
            logger.debug("r", "displaying the AppUpgrade Notification after device rebooted");
            // The message and URL come from the keys MANDATORY_UPGRADE_MESSAGE and
            // MANDATORY_UPGRADE_URL, falling back to empty strings when a key is missing.
            notificationManager.showNotification(
                    6553857,
                    nabUtil.getNabPreferences().getString("MANDATORY_UPGRADE_MESSAGE", ""),
                    nabUtil.getNabPreferences().getString("MANDATORY_UPGRADE_URL", "")
            );
        }
    }
}
