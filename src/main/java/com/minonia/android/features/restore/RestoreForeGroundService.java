/*
 * Runs a restore as a foreground service: each handled intent builds a data-sync service
 * notification from the transfer settings' retry count and starts foreground with it, and
 * destruction stops foreground and removes that notification. Its three fields are filled by
 * RestoreForegroundServiceInjector and must be set before handleIntent runs.
 */
package com.minonia.android.features.restore;

import android.app.Notification;
import android.content.Intent;
import android.os.IBinder;

import androidx.annotation.Nullable;

import com.minonia.android.common.service.ForegroundInfo;
import com.minonia.android.common.service.ForegroundService;
import com.minonia.android.common.service.ServiceType;
import com.minonia.android.notification.NotificationManager;
import com.minonia.android.util.Logger2;
import com.minonia.mobilecomponents.android.dvtransfer.interfaces.DvtTransferSettings;

public class RestoreForeGroundService extends ForegroundService {

    private final String tag = "RestoreForeGroundService";

    DvtTransferSettings transferManager;

    NotificationManager notificationManager;

    Logger2 logger;

    @Override
    public final void handleIntent(@Nullable Intent intent) {
        logger.debug(tag, "onStartCommand");
        ForegroundInfo serviceNotification = notificationManager.createService(transferManager.getRetryCount(), ServiceType.DATA_SYNC, null,0 );
        startForeground(serviceNotification);
    }

    @Override
    public final void onDestroy() {
        logger.debug(tag, "onDestroy");
        // Stop the foreground + notification when shutdown
        stopForeground(true);
        super.onDestroy();
    }

    @Nullable
    @Override
    public final IBinder onBind(Intent intent) {
        // Binding is not supported; clients can only start the service.
        return null;
    }
}
