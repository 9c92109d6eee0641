package com.bridato.syncdrive.android.model.util.sync;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;

import com.bridato.syncdrive.android.model.application.ErrorCallback;
import com.bridato.syncdrive.android.model.configuration.BaseFeatureConfig;
import com.bridato.syncdrive.android.model.datalayer.store.preferences.PreferencesApi;
import com.bridato.syncdrive.android.model.nab.utils.AccountPropertiesManager;
import com.bridato.syncdrive.android.model.nab.utils.ContactAnalyticHandler;
import com.bridato.syncdrive.android.model.nab.utils.NabUtil;
import com.bridato.syncdrive.android.model.util.PreferenceManager;
import com.bridato.syncdrive.android.model.util.StorageUpgradeNotificationUtil;
import com.minonia.android.common.service.ServiceHelper;
import com.minonia.android.notification.NotificationManager;
import com.minonia.android.preferences.PreferenceStore;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * The app's sync utilities: the sync state of SyncStateController plus the scheduling of the next
 * contact sync, the per-type sync switches the backup start reads and the app's own storage paths,
 * whose files are never offered for backup.
 */
public class BackupSyncTask extends SyncStateController {

    private final AccountPropertiesManager accountPropertiesManager;

    public BackupSyncTask(Context context, com.minonia.android.notification.NotificationController contactNotifier, com.minonia.android.util.Logger2 logger, com.bridato.syncdrive.android.model.configuration.SncConfigManager syncConfiguration,
                          SyncPreferences statusStore, dagger.internal.Provider featureFlags,
                          com.minonia.mobilecomponents.android.dvtransfer.upload.transport.UploadTaskProvider uploadTransportFactory, SyncState syncStateHolder,
                          NabUtil nabUtil, PreferenceManager backupStatusManager, PreferencesApi preferenceStore,
                          com.bridato.syncdrive.android.model.analytics.BackupAnalytics usageAnalyticsTracker,
                          ContactAnalyticHandler contactAnalyticHandler,
                          ActivityManager activityManager,
                          NotificationManager notificationManager,
                          dagger.internal.Provider permissionProvider,
                          StorageUpgradeNotificationUtil usageStateFlags,
                          com.minonia.android.appconfigs.AppConfigManager appConfigs,
                          com.bridato.syncdrive.android.model.util.sync.analytics.AnalyticsMapper syncAnalyticsMapper,
                          SyncAnalyticsRecorder analyticsHelper,
                          com.minonia.nab.sync.BackUpSyncAdapter syncStateManager,
                          ErrorCallback syncApplication,
                          javax.inject.Provider<BaseFeatureConfig> configurationProvider,
                          com.minonia.mockable.android.content.IntentFactory contextProvider,
                          ServiceHelper serviceHelper, com.bridato.syncdrive.android.model.analytics.UsageEventSender analyticsTracker,
                          AccountPropertiesManager accountPropertiesManager) {
        super(context, contactNotifier, logger, syncConfiguration, statusStore, featureFlags, uploadTransportFactory,
              syncStateHolder, nabUtil, backupStatusManager, preferenceStore, usageAnalyticsTracker, contactAnalyticHandler,
              activityManager, notificationManager, permissionProvider, usageStateFlags, appConfigs, syncAnalyticsMapper,
              analyticsHelper, syncStateManager, syncApplication, configurationProvider, contextProvider, serviceHelper,
              analyticsTracker);
        this.accountPropertiesManager = accountPropertiesManager;
    }

    /**
     * Contact sync is switched on in the sync settings and supported by the configuration.
     */
    public boolean isSyncEnabled() {
        return isContactDcSupported();
    }

    /**
     * Message sync is switched on in the sync settings and supported by the configuration.
     */
    public boolean isMessagesSyncEnabled() {
        return syncConfiguration.isMessagesEnabled() && ((SyncSettings) featureFlags.get()).isSyncEnabled("messages.sync");
    }

    /**
     * The next scheduled sync is due one account sync interval (in days) after the given time;
     * isTimeForScheduleSync reads it back.
     */
    public void scheduleNextSync(final PreferenceStore preferenceStore, final long currentTime) {
        final long nextSyncTime = currentTime + TimeUnit.DAYS.toMillis(accountPropertiesManager.getNabSyncInterval());
        preferenceStore.putLong(nextSyncTime, "nextSyncIntervalTime");
        logger.debug("a0", "sync: scheduleNextSync %d", nextSyncTime);
    }

    /**
     * A scheduled sync has been set up, so the work runs in the background on its own.
     */
    public boolean isScheduledSync() {
        return getAccountPreferences().getLong("nextSyncIntervalTime") > 0;
    }

    /**
     * The first contact sync may start: contacts are synced and the upgrade randomization time is
     * over.
     */
    public boolean shouldStartFirstSync() {
        return isContactDcSupported() && isFirstSyncRandomizeTimeOver(false);
    }

    /**
     * From Android O on, a service started from the background must run in the foreground.
     */
    public boolean isForegroundServiceRequired() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O;
    }

    /**
     * A forced backup on mobile data while Wi-Fi only is set shows a warning instead of waiting
     * for Wi-Fi.
     */
    public boolean shouldWarnBackupOnMobileData() {
        return configurationProvider.get().isFeatureEnabled("backupOnMobileDataWarning");
    }

    /**
     * The usage is read again after the next media backup finishes or fails.
     */
    public void checkUsage() {
        setUsageAllowed();
    }

    /**
     * Stops the contact sync with its current status.
     */
    public void stopContactSync() {
        cancelContactSync(backupStatusManager.getContactsBackupStatus(0));
    }

    /**
     * No contact sync waits any more.
     */
    public void resetContactSyncState() {
        setContactSyncPending(false);
    }

    /**
     * A backup was (re)started after the server answered with an error: the sync state changed.
     */
    public void handleServerError() {
        onSyncStateChanged();
    }

    public StoragePaths getStoragePaths() {
        final List<String> paths = new ArrayList<>();
        addPath(paths, context.getFilesDir());
        addPath(paths, context.getCacheDir());
        addPath(paths, context.getExternalFilesDir(null));
        addPath(paths, context.getExternalCacheDir());
        return new StoragePaths(paths);
    }

    private static void addPath(final List<String> paths, final File dir) {
        if (dir != null) {
            paths.add(dir.getAbsolutePath());
        }
    }

    /**
     * The folders the app keeps its own files in.
     */
    public static final class StoragePaths {

        private final List<String> paths;

        public StoragePaths(final List<String> paths) {
            this.paths = paths;
        }

        /**
         * The file lies in one of the app's own folders.
         */
        public boolean matchesPath(final String filePath) {
            if (filePath == null) {
                return false;
            }
            for (final String path : paths) {
                if (filePath.equals(path) || filePath.startsWith(path + File.separator)) {
                    return true;
                }
            }
            return false;
        }
    }
}
