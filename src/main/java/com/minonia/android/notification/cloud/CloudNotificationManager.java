/*
 * Stores the logging, sync configuration, backup, analytics, settings tracking, activity
 * launching, configuration and handler dependencies it is given in final fields, set once in the
 * constructor. The class declares no methods, so nothing in it reads these fields yet.
 */
package com.minonia.android.notification.cloud;

import android.os.Handler;

import com.bridato.syncdrive.android.model.configuration.ConfigManager;
import com.bridato.syncdrive.android.model.util.sync.SyncConfig;
import com.bridato.syncdrive.android.ui.analytics.SettingsTracker;
import com.bridato.syncdrive.android.ui.nab.util.ActivityLauncher;
import com.minonia.android.analytics.api.AnalyticsService;
import com.minonia.android.features.backup.BackUpController;
import com.minonia.android.util.Log;

/**
 * Cloud notification manager, built by PrivateFolderComponentFactory with its dependencies. The
 * mime type provider is kept unresolved and read when needed.
 */
public class CloudNotificationManager {
    private final Log log;
    private final SyncConfig syncConfig;
    private final BackUpController backUpController;
    private final AnalyticsService analyticsService;
    private final SettingsTracker settingsTracker;
    /**
     * The wildcard type means a value taken from this provider comes back only as Object, so any
     * code that uses it has to cast it.
     */
    private final dagger.internal.Provider<?> typeRecognizedProvider;
    private final ActivityLauncher activityLauncher;
    private final ConfigManager configManager;
    /**
     * Work posted to this handler runs on the thread of the Looper the caller built it with.
     */
    private final Handler handler;

    /**
     * Assigns each argument unchanged and checks none of them, so a null argument is stored as
     * given.
     */
    public CloudNotificationManager(Log log, SyncConfig syncConfig, BackUpController backUpController,
            AnalyticsService analyticsService, SettingsTracker settingsTracker,
            dagger.internal.Provider<?> typeRecognizedProvider, ActivityLauncher activityLauncher,
            ConfigManager configManager, Handler handler) {
        this.log = log;
        this.syncConfig = syncConfig;
        this.backUpController = backUpController;
        this.analyticsService = analyticsService;
        this.settingsTracker = settingsTracker;
        this.typeRecognizedProvider = typeRecognizedProvider;
        this.activityLauncher = activityLauncher;
        this.configManager = configManager;
        this.handler = handler;
    }
}
