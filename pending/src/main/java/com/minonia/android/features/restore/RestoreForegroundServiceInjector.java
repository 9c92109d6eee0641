package com.minonia.android.features.restore;

import com.minonia.android.notification.NotificationManager;
import com.minonia.android.util.Logger2;
import com.minonia.mobilecomponents.android.dvtransfer.interfaces.DvtTransferSettings;

/**
 * Sets the fields of RestoreForeGroundService, which are package-private so that this class can
 * assign them.
 */
public final class RestoreForegroundServiceInjector implements dagger.MembersInjector<RestoreForeGroundService> {
    public static void injectTransferManager(final RestoreForeGroundService instance,
                                             final DvtTransferSettings transferManager) {
        instance.transferManager = transferManager;
    }

    public static void injectLogger(final RestoreForeGroundService instance,
                                    final Logger2 logger) {
        instance.logger = logger;
    }

    public static void injectNotificationManager(final RestoreForeGroundService instance,
                                    final NotificationManager notificationManager) {
        instance.notificationManager = notificationManager;
    }
}
