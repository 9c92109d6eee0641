/*
 * Runs backup work as a started service that refuses binding. Each intent given to handleIntent
 * may first promote the service to the foreground with a data-sync notification, if a feature flag
 * is set, and is then passed to intentHandler to start the backup. On destroy, it tells the upload
 * transport's uploader to stop the wrapper service registered under this class's name.
 */
package com.bridato.syncdrive.android.model.util.sync;

import android.content.Intent;
import android.os.IBinder;

import androidx.annotation.Nullable;

import com.bridato.syncdrive.android.model.configuration.BaseFeatureConfig;
import com.minonia.android.common.service.ForegroundService;
import com.minonia.android.common.service.ServiceType;
import com.minonia.android.util.Logger2;
import com.minonia.android.notification.NotificationManager;
import com.minonia.mobilecomponents.android.dvtransfer.upload.transport.UploadTaskProvider;

import dagger.internal.Provider;

public class SyncService extends ForegroundService {

    SyncBackUpManager intentHandler;

    Logger2 logger;

    UploadTaskProvider uploadTransport;

    NotificationManager notificationManager;

    Provider configurationProvider;

    @Override
    public final IBinder onBind(final Intent intent) {
        return null;
    }

    @Override
    public final void onCreate() {
        super.onCreate();
        logger.debug("util.SyncService", "onCreate");
    }

    @Override
    public final void onDestroy() {
        logger.debug("util.SyncService", "onDestroy");
        // The fully qualified class name passed here names which wrapper service the uploader
        // should stop.
        uploadTransport.getUploader().stopWrapperService(SyncService.class.getName());
    }

    @Override
    public final void handleIntent(@Nullable Intent intent) {
        logger.debug("util.SyncService", "onStartCommandCompatible");
        // Foreground promotion happens before the backup starts. When the flag is off, the service
        // stays in the background.
        if (((BaseFeatureConfig) configurationProvider.get())
                .isFeatureEnabled("startSyncServiceInForeground")) {
            startForeground(notificationManager.createService(6558721,
                    ServiceType.DATA_SYNC));
        }
        intentHandler.startBackUpFromIntent(intent);
    }
}
