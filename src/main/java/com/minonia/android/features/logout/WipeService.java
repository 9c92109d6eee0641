/*
 * Started service that wipes local data on a background thread. onStartCommand reads its flags
 * from the intent extras and can enter the foreground with a data-sync notification. Then, on one
 * new thread, it calls clearApplicationData, resetSyncState and saveLastLoggedInUserId and finally
 * runs the flashback cleanup, in that order. It returns START_NOT_STICKY at once, before the
 * thread finishes.
 */
package com.minonia.android.features.logout;

import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.os.ResultReceiver;

import com.minonia.android.common.injection.InjectedService;
import com.minonia.android.common.service.ServiceHelper;
import com.minonia.android.common.service.ServiceType;
import com.minonia.android.notification.NotificationManager;
import com.minonia.android.util.Logger2;

import java.util.concurrent.ThreadFactory;

public class WipeService extends InjectedService {

    static final String USER_ID = "user_id";

    private static final String TAG = "WipeService";

    protected LogoutHelper logoutHelper;
    Logger2 logger;
    protected ThreadFactory threadFactory;
    ServiceHelper serviceHelper;
    NotificationManager notificationManager;
    FlashbackCleanup flashbackCleanup;

    protected static final String CLEAR_HASH_TABLE = "clear_hash_table";
    protected static final String RESULT_RECEIVER = "result_receiver";
    protected static final String NO_NAB_RESET_APP = "no_nab_reset_app";
    protected static final String START_FOREGROUND = "foreground";

    private static final int NOTIFICATION_ID = 6566912;

    @Override
    public final IBinder onBind(Intent arg0) {
        // Returning null means the service cannot be bound, only started.
        return null;
    }

    @Override
    public final int onStartCommand(Intent intent, int flags, int startId) {

        // A null intent gives defaults: no hash-table clear, no result receiver, a full reset, an
        // empty user id and an empty Bundle.
        final boolean clearHashTable = intent != null && intent.getBooleanExtra(CLEAR_HASH_TABLE, false);
        final ResultReceiver resultReceiver = intent == null
                ? null
                : (ResultReceiver) intent.getParcelableExtra(RESULT_RECEIVER);
        final boolean noNabResetApp = intent != null && intent.getBooleanExtra(NO_NAB_RESET_APP, false);
        // If the intent is present but has no user_id extra, getStringExtra returns null, not the
        // empty string.
        final String userId = intent != null ? intent.getStringExtra(USER_ID) : "";
        final Bundle extras = intent != null ? intent.getExtras() : new Bundle();

        if (intent != null && intent.getBooleanExtra(START_FOREGROUND, false)) {
            serviceHelper.startForegroundCompatible(this, notificationManager.createService(NOTIFICATION_ID, ServiceType.DATA_SYNC));
            logger.debug(TAG, "startForeground() started");
        } else {
            logger.debug(TAG, "startForeground() is not required");
        }

        threadFactory.newThread(new Runnable() {
            @Override
            public void run() {
                logger.debug(TAG, "WipeService: clearApplicationData beg");

                // resetApp is the inverse of noNabResetApp: with the extra set it is false, and
                // without it true.
                if (noNabResetApp) {
                    logoutHelper.clearApplicationData(clearHashTable, false, new WipeCompletionCallback(WipeService.this, resultReceiver, extras));
                } else {
                    logoutHelper.clearApplicationData(clearHashTable, true, new WipeCompletionCallback(WipeService.this, resultReceiver, extras));
                }

                logger.debug(TAG, "WipeService: clearApplicationData end");

                logger.debug(TAG, "WipeService: shutdownCacheManager beg");

                logoutHelper.resetSyncState();
                logger.debug(TAG, "WipeService: shutdownCacheManager end");
                logoutHelper.saveLastLoggedInUserId(userId);

                // Runs last, after the wipe and the sync reset, on the same thread.
                flashbackCleanup.a();
            }
        }).start();
        // Returned right away while the worker thread runs; with START_NOT_STICKY the system does
        // not restart the service if its process is killed.
        return START_NOT_STICKY;
    }
}
