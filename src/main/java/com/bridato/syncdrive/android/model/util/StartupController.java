/*
 * Startup variant of BackgroundUploadScheduler: when background uploads are scheduled, it first
 * executes the device info update task and reports an app startup to analytics, then runs the
 * inherited scheduling. The constructor passes all other dependencies straight to the base class.
 */
package com.bridato.syncdrive.android.model.util;

import android.content.Context;

import com.bridato.syncdrive.android.model.analytics.AnalyticsTracker;
import com.bridato.syncdrive.android.model.configuration.BaseFeatureConfig;
import com.bridato.syncdrive.android.model.configuration.SncConfigManager;
import com.bridato.syncdrive.android.model.util.sync.SyncConfigurationPrefHelper;
import com.bridato.syncdrive.android.model.util.sync.SyncStateController;
import com.minonia.android.features.backup.BackUpController;
import com.minonia.android.util.Logger2;

public final class StartupController extends BackgroundUploadScheduler {
    private final AnalyticsTracker analytics;
    private final UpdateDeviceInfoTask startupTask;

    public StartupController(Logger2 logger, SyncStateController syncStateController, BackUpController backUpController,
                             PreferenceManager preferenceManager, SyncConfigurationPrefHelper syncConfigurationPrefHelper,
                             SncConfigManager sncConfigManager, AlarmTimerManager alarmTimerManager, AnalyticsTracker analytics,
                             BaseFeatureConfig baseFeatureConfig, UpdateDeviceInfoTask startupTask) {
        super(logger, syncStateController, backUpController, preferenceManager, syncConfigurationPrefHelper, sncConfigManager, alarmTimerManager, baseFeatureConfig);
        this.startupTask = startupTask;
        this.analytics = analytics;
    }

    @Override
    final void scheduleBackgroundUpload(Context context) {
        // Both steps run before super.scheduleBackgroundUpload, so reordering them changes when
        // the device update and analytics event happen relative to upload scheduling; an exception
        // thrown here skips the base scheduling.
        startupTask.execute();
        analytics.onAppStartup();
        super.scheduleBackgroundUpload(context);
    }
}
