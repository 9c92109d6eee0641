package com.bridato.syncdrive.android.ui.receiver;

import com.bridato.syncdrive.android.model.configuration.SncConfigManager;
import com.bridato.syncdrive.android.model.datalayer.store.preferences.PreferencesApi;
import com.bridato.syncdrive.android.model.nab.utils.CloudAppNabUtil;
import com.bridato.syncdrive.android.model.util.AuthTokenStorage;
import com.bridato.syncdrive.android.model.util.StoredBytesMatcher;
import com.bridato.syncdrive.android.model.util.sync.SyncSettingsManager;
import com.bridato.syncdrive.android.ui.nab.util.ActivityLauncher;
import com.bridato.syncdrive.android.ui.nab.util.NabUiUtils;
import com.minonia.android.features.logout.LogoutTask;
import com.minonia.android.notification.ExtendedNotificationController;
import com.minonia.android.util.AppInfo;
import com.minonia.android.util.Logger2;

/**
 * Static setters for LogoutReceiver fields; each only assigns and performs no null or ordering
 * check.
 */
public final class LogoutReceiverMembersInjector implements dagger.MembersInjector<LogoutReceiver> {
    /**
     * Every setter overwrites silently, so a repeated call keeps the last value.
     */
    public static void injectActivityLauncher(LogoutReceiver logoutReceiver, ActivityLauncher activityLauncher) {
        logoutReceiver.activityLauncher = activityLauncher;
    }

    public static void injectConfiguration(LogoutReceiver logoutReceiver, SncConfigManager sncConfigManager) {
        logoutReceiver.configuration = sncConfigManager;
    }

    public static void injectDataClassController(LogoutReceiver logoutReceiver, AuthTokenStorage authTokenStorage) {
        logoutReceiver.dataClassController = authTokenStorage;
    }

    public static void injectLogger(LogoutReceiver logoutReceiver, Logger2 logger2) {
        logoutReceiver.logger = logger2;
    }

    public static void injectLogoutManager(LogoutReceiver logoutReceiver, LogoutTask.LogoutTaskFactory logoutTaskFactory) {
        logoutReceiver.logoutManager = logoutTaskFactory;
    }

    public static void injectNabUiUtils(LogoutReceiver logoutReceiver, NabUiUtils nabUiUtils) {
        logoutReceiver.nabUiUtils = nabUiUtils;
    }

    public static void injectAppSettings(LogoutReceiver logoutReceiver, AppInfo appInfo) {
        logoutReceiver.appSettings = appInfo;
    }

    public static void injectSessionUtil(LogoutReceiver logoutReceiver, StoredBytesMatcher storedBytesMatcher) {
        logoutReceiver.sessionUtil = storedBytesMatcher;
    }

    public static void injectPreferences(LogoutReceiver logoutReceiver, PreferencesApi preferencesApi) {
        logoutReceiver.preferences = preferencesApi;
    }

    public static void injectSyncController(LogoutReceiver logoutReceiver, SyncSettingsManager syncSettingsManager) {
        logoutReceiver.syncController = syncSettingsManager;
    }

    public static void injectCloudAppNabUtil(LogoutReceiver logoutReceiver, CloudAppNabUtil cloudAppNabUtil) {
        logoutReceiver.cloudAppNabUtil = cloudAppNabUtil;
    }

    public static void injectNotificationHelper(LogoutReceiver logoutReceiver, ExtendedNotificationController extendedNotificationController) {
        logoutReceiver.notificationHelper = extendedNotificationController;
    }
}
