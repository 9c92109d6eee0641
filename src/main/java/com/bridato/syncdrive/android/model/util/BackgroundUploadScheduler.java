/*
 * Reschedules the background upload. It cancels the pending timer, records when the next run is
 * due and marks sync as scheduled. It then starts a backup directly only when isNabAuthenticated
 * is true and the backgroundUploadCapabilityEnabled flag is off. The timestamp and the scheduled
 * flag are written before the authentication check, so they change even when the call returns
 * early.
 */
package com.bridato.syncdrive.android.model.util;

import android.content.Context;

import com.bridato.syncdrive.android.model.configuration.BaseFeatureConfig;
import com.bridato.syncdrive.android.model.configuration.SncConfigManager;
import com.bridato.syncdrive.android.model.util.sync.SyncConfigurationPrefHelper;
import com.bridato.syncdrive.android.model.util.sync.SyncStateController;
import com.minonia.android.features.backup.BackUpController;
import com.minonia.android.features.backup.BackupOptions;
import com.minonia.android.util.Logger2;

public class BackgroundUploadScheduler {
    private final Logger2 logger;
    private final SyncStateController syncSessionStore;
    private final BackUpController backupFeature;
    private final PreferenceManager authManager;
    private final SyncConfigurationPrefHelper syncState;
    private final SncConfigManager configuration;
    private final AlarmTimerManager alarmScheduler;
    private final BaseFeatureConfig appConfig;

    public BackgroundUploadScheduler(Logger2 logger, SyncStateController syncSessionStore, BackUpController backupFeature,
                                     PreferenceManager authManager,
                                     SyncConfigurationPrefHelper syncState, SncConfigManager configuration,
                                     AlarmTimerManager alarmScheduler, BaseFeatureConfig appConfig) {
        this.logger = logger;
        this.syncSessionStore = syncSessionStore;
        this.backupFeature = backupFeature;

        this.authManager = authManager;
        this.syncState = syncState;
        this.configuration = configuration;
        this.alarmScheduler = alarmScheduler;

        this.appConfig = appConfig;


    }

    /**
     * Example: an interval of 3600 seconds stores a time 3,600,000 ms after now. Math.abs makes a
     * negative interval push the time forward by the same amount instead of into the past.
     */
    void scheduleBackgroundUpload(Context context) {
        alarmScheduler.cancelTimer();

        long offset = syncState.getSyncIntervalSeconds();
        long offsetMs = offset * 1000L;
        long currentTime = System.currentTimeMillis();
        long nextScheduleTime = currentTime + Math.abs(offsetMs);

        // putLong takes the value first and the key second.
        syncSessionStore.preferenceStore.putLong(nextScheduleTime, "last_schedule_sync_start_time");

        this.syncState.setSyncScheduled(true);

        // Without authentication the method stops here, after the schedule state has already been
        // saved.
        if (!authManager.isNabAuthenticated()) {
            logger.i("c", "nab auth not finished yet, ignore");
            return;
        }

        // A backup starts here only while the capability flag is off; when the flag is on, this
        // method starts nothing.
        if(!appConfig.isFeatureEnabled("backgroundUploadCapabilityEnabled")) {
            BackupOptions.BackupOptionsBuilder backupOptionsBuilder = new BackupOptions.BackupOptionsBuilder();
            backupOptionsBuilder.addFlagFour();
            BackupOptions options = backupOptionsBuilder.build();

            backupFeature.start(context, options);

        }


    }
}
