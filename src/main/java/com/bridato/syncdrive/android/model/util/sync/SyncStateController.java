/*
 * Tracks the state of backup and sync runs in two places: in-memory flags (sync running, contact
 * sync pending, media sync stopped, usage allowed) and status integers and wait-for-Wi-Fi markers
 * in preference stores, where 1 means running. The mark and on methods fill the shared SyncState
 * analytics models from upload-manager counters, map them to string attributes, and pass them to
 * SyncPreferences or the analytics senders. When usage is allowed, they also re-register the usage
 * listener. The is and has queries combine the sync configuration with the SyncSettings from the
 * feature-flag provider to decide which sync types are on; checkPermissionBeforeStart adds runtime
 * permission checks and notifications on top. Helpers start and stop the wait-for-Wi-Fi and sync
 * services and guard wake-lock acquire and release, and the upload manager is created on first use
 * and then reused.
 */
package com.bridato.syncdrive.android.model.util.sync;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.PowerManager;

import androidx.annotation.Nullable;

import com.att.personalcloud.R;
import com.bridato.syncdrive.android.model.application.ErrorCallback;
import com.bridato.syncdrive.android.model.application.NoOpErrorCallback;
import com.bridato.syncdrive.android.model.configuration.BaseFeatureConfig;
import com.bridato.syncdrive.android.model.datalayer.store.preferences.PreferencesApi;
import com.bridato.syncdrive.android.model.nab.utils.ContactAnalyticHandler;
import com.bridato.syncdrive.android.model.nab.utils.NabUtil;
import com.bridato.syncdrive.android.model.permission.PermissionChecker;
import com.bridato.syncdrive.android.model.permission.PermissionSets;
import com.bridato.syncdrive.android.model.util.StorageUpgradeNotificationUtil;
import com.bridato.syncdrive.android.model.util.PreferenceManager;
import com.bridato.syncdrive.android.model.util.sync.analytics.FileSizeCategory;
import com.bridato.syncdrive.android.model.util.sync.analytics.NotAvailableCountCategory;
import com.bridato.syncdrive.android.model.util.sync.analytics.NotAvailableSizeCategory;
import com.minonia.android.common.service.ServiceHelper;
import com.minonia.android.notification.NotificationManager;
import com.minonia.android.preferences.PreferenceStore;
import com.minonia.mobilecomponents.android.dvtransfer.upload.transport.UploadManager;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class SyncStateController {
    /**
     * One hour in milliseconds, 3,600,000.
     */
    public static final long HOUR_IN_MILLIS = TimeUnit.HOURS.toMillis(1);
    public final javax.inject.Provider<BaseFeatureConfig> configurationProvider;
    /**
     * An untyped provider; every use in this class casts its result to SyncSettings to read the
     * per-type sync switches.
     */
    protected final dagger.internal.Provider featureFlags;
    private final com.minonia.mobilecomponents.android.dvtransfer.upload.transport.UploadTaskProvider uploadTransportFactory;
    private final SyncAnalyticsRecorder analyticsHelper;
    private final com.minonia.nab.sync.BackUpSyncAdapter syncStateManager;
    private final ContactAnalyticHandler contactAnalyticHandler;
    private final com.minonia.android.notification.NotificationController contactNotifier;
    /**
     * Its preferences field holds the status ints (backup_status, mm_backup_status,
     * update_check_status) and the wait-for-Wi-Fi keys, while its on methods record backup
     * outcomes with attribute maps.
     */
    private final SyncPreferences statusStore;
    private final com.bridato.syncdrive.android.model.analytics.BackupAnalytics usageAnalyticsTracker;
    private final StorageUpgradeNotificationUtil usageStateFlags;
    private final com.bridato.syncdrive.android.model.analytics.UsageEventSender analyticsTracker;
    private final com.bridato.syncdrive.android.model.util.sync.analytics.AnalyticsMapper syncAnalyticsMapper;
    protected final com.bridato.syncdrive.android.model.configuration.SncConfigManager syncConfiguration;
    private final com.minonia.android.appconfigs.AppConfigManager appConfigs;
    /**
     * Shared run state: the uploading, running and backup flags plus the sync, backup and scan
     * analytics models that the analytics methods fill and map.
     */
    private final SyncState syncStateHolder;
    private final NotificationManager notificationManager;
    public final PreferencesApi preferenceStore;
    protected final com.minonia.android.util.Logger2 logger;
    protected final Context context;
    protected final ActivityManager activityManager;
    /**
     * Supplies the stored contact backup status and the general SharedPreferences that hold
     * app_installed_time and resetPending.
     */
    protected PreferenceManager backupStatusManager;
    /**
     * Null until getUploadTransport first runs; after that the same instance is returned.
     */
    private UploadManager uploadTransport;
    /**
     * Kept in memory only; every analytics fill in this class receives it, so the models record
     * whether sync was still running.
     */
    private boolean syncRunning;
    /**
     * While true, markContactBackupFinished does not raise the error notification for status 3;
     * that method clears it whenever the stored contact status was 1.
     */
    private boolean contactSyncPending;
    /**
     * Once setUsageAllowed sets it, the next finished or failed media backup registers the usage
     * listener, and refreshUsageAllowed then decides whether it stays true.
     */
    protected boolean usageAllowed;
    /**
     * No method in this class resets it to false, so once set it suppresses the usage handling in
     * markMediaBackupError for the rest of this instance's life.
     */
    private boolean mediaSyncStopped;
    protected final dagger.internal.Provider permissionProvider;
    /**
     * The fallback for getApplicationFrom; if it is a NoOpErrorCallback, that method reports null
     * instead.
     */
    protected ErrorCallback syncApplication;
    protected final NabUtil nabUtil;
    private final com.minonia.mockable.android.content.IntentFactory contextProvider;
    private final ServiceHelper serviceHelper;

    public SyncStateController(Context context, com.minonia.android.notification.NotificationController contactNotifier, com.minonia.android.util.Logger2 logger, com.bridato.syncdrive.android.model.configuration.SncConfigManager syncConfiguration,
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
                               ServiceHelper serviceHelper, com.bridato.syncdrive.android.model.analytics.UsageEventSender analyticsTracker) {
        // Only stores the injected collaborators; nothing is read, created or started until a
        // method is called.
        this.context = context;
        this.contactNotifier = contactNotifier;
        this.logger = logger;
        this.syncConfiguration = syncConfiguration;
        this.statusStore = statusStore;
        this.featureFlags = featureFlags;
        this.uploadTransportFactory = uploadTransportFactory;
        this.syncStateHolder = syncStateHolder;
        this.nabUtil = nabUtil;
        this.backupStatusManager = backupStatusManager;
        this.preferenceStore = preferenceStore;
        this.usageAnalyticsTracker = usageAnalyticsTracker;
        this.contactAnalyticHandler = contactAnalyticHandler;
        this.activityManager = activityManager;
        this.permissionProvider = permissionProvider;
        this.usageStateFlags = usageStateFlags;
        this.notificationManager = notificationManager;
        this.appConfigs = appConfigs;
        this.syncApplication = syncApplication;
        this.syncAnalyticsMapper = syncAnalyticsMapper;
        this.analyticsHelper = analyticsHelper;
        this.syncStateManager = syncStateManager;
        this.configurationProvider = configurationProvider;
        this.contextProvider = contextProvider;
        this.serviceHelper = serviceHelper;
        this.analyticsTracker = analyticsTracker;
    }

    /**
     * Hook for sub-classes; does nothing by default.
     */
    public void onSyncStateChanged() {
        // By default do nothing.
    }

    /**
     * This method returns the next schedule sync time.
     *
     * @param preferenceStore
     * @param lastSyncIntervalTime
     * @param nextSyncIntervalTime
     * @return long-value
     */
    protected long getNextSyncIntervalTime(final PreferenceStore preferenceStore,
                                           final long lastSyncIntervalTime,
                                           final long nextSyncIntervalTime) {
        // The default ignores the last-sync time and returns the stored next time unchanged;
        // isTimeForScheduleSync calls through this hook, so a subclass override changes when
        // scheduled sync is due.
        return nextSyncIntervalTime;
    }

    /**
     * Returns true if sync flag 0x1 or 0x80 is set.
     */
    public static boolean hasForceSyncFlags(final int syncFlags) {
        // Example: 0x81, 0x01 or 0x80 give true, while 0x04 or 0x40 give false; each mask is a
        // single positive bit, so a result above 0 means the bit is set.
        return (syncFlags & 1) > 0 || (syncFlags & 0x80) > 0;
    }

    /**
     * Store information about contact backup finished.
     *
     * @param backupStatus the backup status
     * @param remindLater
     */
    public final void markContactBackupFinished(final int backupStatus, final boolean remindLater) {
        // The error path is reachable only when the stored contact status is 1, the running value,
        // and only there is the pending flag cleared.
        if (1 == backupStatusManager.getContactsBackupStatus(0)) {
            // Status 3, the error status, raises the contact backup error notification, unless
            // another contact backup is pending.
            if (3 == backupStatus && !contactSyncPending) {
                contactNotifier.showContactBackupError(remindLater);
                // The failure attributes come from the shared backup analytics model, mapped to
                // strings and recorded together with the status manager.
                final NotAvailableSizeCategory errorAnalytics = syncStateHolder.getBackupAnalytics();
                final HashMap<String, String> errorAttributes = syncAnalyticsMapper.toMap(errorAnalytics);
                statusStore.onContactsBackupFailed(backupStatusManager, errorAttributes);
            }
            // Cleared after any finish seen while running, error or not, so one pending mark
            // suppresses the error report of a single finish only.
            contactSyncPending = false;
        }
        // The new status is saved after the check, so the check sees the previous value. Example:
        // stored 1, then a call with 3 notifies; a second call with 3 finds 3 stored and only
        // saves again.
        backupStatusManager.saveContactsBackupStatus(backupStatus);
        logger.debug("a0", "markContactBackupFinished.called", new Object[0]);
    }

    public final void resetContactBackupStatus() {
        // Writes 1, which markContactBackupFinished and isBackupInProgress both treat as a running
        // contact backup.
        backupStatusManager.saveContactsBackupStatus(1);
    }

    /**
     * Mark that a media backup is in progress.
     */
    public final void setMmBackupRunning() {
        // The arguments are value first, then key; isBackupRunning reads mm_backup_status and
        // counts 1 as running.
        statusStore.preferences.putInt(1, "mm_backup_status");
    }

    /**
     * Mark that a backup is in progress.
     */
    public final void setContactBackupRunning() {
        // markMediaBackupError and isBackupRunning read the backup_status key and act only on the
        // value 1.
        statusStore.preferences.putInt(1, "backup_status");
    }

    /**
     * Set whether a contact backup is pending.
     */
    public final void setContactSyncPending(final boolean syncPending) {
        // Set before a contact run so that its finish with status 3 shows no error notification.
        contactSyncPending = syncPending;
    }

    /**
     * Set a mark that media sync was stopped. While set, markMediaBackupError does not refresh the usage state.
     */
    public final void markMediaSyncStopped() {
        mediaSyncStopped = true;
    }

    /**
     * Mark that an update operation is in progress.
     */
    public final void setUpdateCheckRunning() {
        // 1 marks the check as running; setUpdateCheckFinished later writes 3 under the same key.
        statusStore.preferences.putInt(1, "update_check_status");
    }


    public final void setSyncRunning(final Boolean syncRunning) {
        // The Boolean is unboxed on assignment, so passing null throws a NullPointerException.
        this.syncRunning = syncRunning;
    }

    public final void setUsageAllowed() {
        // Only refreshUsageAllowed turns this back off, and only when preventRepeatedUsageCall is
        // enabled.
        usageAllowed = true;
    }

    /**
     * Returns whether the sync service should be started for the given sync initiated flags
     */
    public final boolean shouldUseSyncService(final int sflag) {
        // Example: sflag 0x44 has both bits set and returns false; 0x04 alone, 0x40 alone or
        // neither returns true.
        final boolean fromAlarm = (sflag & 4) > 0;
        final boolean fromSyncAdapter = (sflag & 0x40) > 0;
        logger.debug("a0", "shouldUseSyncService called with sync initiated flags - fromAlarm: %b and fromSyncAdapter: %b", fromAlarm, fromSyncAdapter);
        if (fromAlarm && fromSyncAdapter) {
            return false;
        }
        return true;
    }

    /**
     * Sets the waiting flag and the masked flags before starting WaitForWifiService, so they are
     * stored even if the start fails. Example: sflag 0x45 is stored as 0x05.
     */
    public final void startWaitingForWifi2(final int sflag) {
        logger.debug("a0", "startWaitingForWifi(%d) #WFW", (sflag & ~0x40));
        statusStore.preferences.putBoolean("waiting_for_wifi", true);
        // The sync adapter flag (0x40) is removed before the flags are stored.
        statusStore.preferences.putInt(sflag & ~0x40, "waiting_for_wifi_flags");
        final Intent wifiService = new Intent(context, WaitForWifiService.class);
        try {
            // startService can throw on Android, for example when background starts are not
            // allowed; the catch only logs, so the waiting flag stays set and this method still
            // returns normally.
            context.startService(wifiService);
        } catch (Exception ex) {
            logger.debug("a0", "Exception at startService(WaitForWifiService.class): %s", ex.getMessage());
        }
    }

    public final void stopSyncService() {
        // The startSyncServiceInForeground flag chooses the stop path: serviceHelper for the
        // foreground variant, or Context.stopService with an explicit intent otherwise.
        if (configurationProvider.get().isFeatureEnabled("startSyncServiceInForeground")) {
            logger.debug("a0", "stop SyncService in foreground as configured from feature flag");
            serviceHelper.stopService(SyncService.class);
        } else {
            logger.debug("a0", "stop SyncService in background");
            context.stopService(new Intent(context, SyncService.class));
        }
    }

    public final void uploadContactAnalyticsIfNeeded() {
        // Runs once per install. contacts_analytics_uploaded blocks later calls, and the install
        // time plus 604,800,000 ms (7 days) must already be past. With no stored install time the
        // default 0 makes that check pass at once.
        if (!preferenceStore.getBoolean2("contacts_analytics_uploaded")
            && backupStatusManager.getGeneralPreferences().getLong("app_installed_time", 0) + 604800000L < System.currentTimeMillis()) {
            // Tracking runs on a new background thread, and the uploaded flag is written only
            // after trackContactDetails returns without throwing.
            new Thread(new Runnable() {
                public void run() {
                    contactAnalyticHandler.trackContactDetails();
                    preferenceStore.putBoolean("contacts_analytics_uploaded", true);

                }
            }).start();
        }
    }

    public final void sendBackupAnalytics() {
        // Fills the sync model from the current upload counters and the running flag, fills the
        // backup and scan models, then sends all three mapped models as cancelled-backup events.
        final UploadManager uploadTransport = getUploadTransport();
        final FileSizeCategory syncAnalytics = syncStateHolder.getSyncAnalytics();
        final long sizeUploadedTillNow = uploadTransport.getPendingItemCount();
        final int retryCount = uploadTransport.getSuccessCount();
        final int retryLimit = uploadTransport.getQueueSize();
        boolean localSyncRunning = syncRunning;
        analyticsHelper.fillSyncAttributeModel(syncAnalytics, sizeUploadedTillNow, retryCount, retryLimit, localSyncRunning);
        final NotAvailableSizeCategory errorAnalytics = syncStateHolder.getBackupAnalytics();
        final boolean localSyncRunning2 = syncRunning;
        final SyncAnalyticsRecorder analyticsHelper = this.analyticsHelper;
        // Zero is passed as the provider file count to both the backup and the scan model fills.
        int totalProviderFiles = 0;
        analyticsHelper.fillSyncModel(errorAnalytics, localSyncRunning2, totalProviderFiles);
        analyticsHelper.fillSyncModel(syncStateHolder.getScanAnalytics(), syncRunning, totalProviderFiles);
        final HashMap<String, String> syncAttributes = syncAnalyticsMapper.toMap(syncStateHolder.getSyncAnalytics());
        final HashMap<String, String> errorAttributes = syncAnalyticsMapper.toMap(syncStateHolder.getBackupAnalytics());
        final HashMap<String, String> scanAttributes = syncAnalyticsMapper.toMap(syncStateHolder.getScanAnalytics());
        usageAnalyticsTracker.sendCancelledBackupEvents(syncAttributes, errorAttributes, scanAttributes);
    }

    /**
     * Fills the sync model the same way onMediaBackupFinished does, but records it through
     * markMediaBackupError, so it is counted only while backup_status reads 1.
     */
    public final void onMediaBackupFinishedDirect() {
        final UploadManager uploadTransport = getUploadTransport();
        final FileSizeCategory syncAttributes = syncStateHolder.getSyncAnalytics();
        // The uploaded size (getSizeUploadedTillNow) is passed where sendBackupAnalytics passes the pending item count.
        final long sizeUploadedTillNow = uploadTransport.getSizeUploadedTillNow();
        final int retryCount = uploadTransport.getSuccessCount();
        // getRetryLimit is passed here where sendBackupAnalytics passes getQueueSize.
        final int retryLimit = uploadTransport.getRetryLimit();
        final boolean currentSyncRunning = syncRunning;
        analyticsHelper.fillSyncAttributeModel(syncAttributes, sizeUploadedTillNow, retryCount, retryLimit, currentSyncRunning);
        final FileSizeCategory errorAttributes = syncStateHolder.getSyncAnalytics();
        markMediaBackupError(errorAttributes);
    }

    /**
     * Collects the uploaded size, success count and retry limit with the running flag into the
     * sync model, then records that model as a success through markMediaBackupFinished.
     */
    public final void onMediaBackupFinished() {
        final UploadManager uploadTransport = getUploadTransport();
        final FileSizeCategory syncAttributes = syncStateHolder.getSyncAnalytics();
        final long sizeUploadedTillNow = uploadTransport.getSizeUploadedTillNow();
        final int retryCount = uploadTransport.getSuccessCount();
        final int retryLimit = uploadTransport.getRetryLimit();
        final boolean currentSyncRunning = syncRunning;
        analyticsHelper.fillSyncAttributeModel(syncAttributes, sizeUploadedTillNow, retryCount, retryLimit, currentSyncRunning);
        final FileSizeCategory errorAttributes = syncStateHolder.getSyncAnalytics();
        markMediaBackupFinished(errorAttributes);
    }

    public final void markMediaBackupFinished(final FileSizeCategory attributes) {
        logger.debug("a0", "markMediaBackupFinished.called", new Object[0]);
        // initial_sync_key stays 0 until the first finished or failed media backup stamps it with
        // the current time, so the nothing-selected flag is decided only at that first stamp.
        if (0 == preferenceStore.getLong2(0, "initial_sync_key")) {
            preferenceStore.putLong(System.currentTimeMillis(), "initial_sync_key");
            // If SyncSettings had no sync type selected at that first run, the flag is set to
            // true; no method in this class clears it.
            if (!((SyncSettings) featureFlags.get()).hasAnySyncSelected()) {
                preferenceStore.putBoolean("initial_backup_nothing_selected", true);
            }
        }
        final HashMap<String, String> syncAttributes = syncAnalyticsMapper.toMap(attributes);
        // Usage is sent only while the analytics tracker reports media backup as active; the
        // success record below is written either way.
        if (usageAnalyticsTracker.isMediaBackupActive()) {
            analyticsTracker.trackUsage(attributes.getUsage());
        }
        statusStore.onBackupSucceeded(syncAttributes);
        logger.debug("a0", "markMediaBackupFinished.called attributes : %s , isUsageAllowed : %b ", syncAttributes, usageAllowed);

        // With preventRepeatedUsageCall on, the listener is registered once per setUsageAllowed
        // call; with it off, usageAllowed stays true and every finished backup registers again.
        if (usageAllowed) {
            usageStateFlags.registerUsageListener(false);
            refreshUsageAllowed();
        }
    }

    private void refreshUsageAllowed() {
        // Example: with the flag on, usageAllowed becomes false, so later finishes skip the
        // listener until setUsageAllowed is called again.
        boolean preventRepeatedUsageCall = configurationProvider.get().isFeatureEnabled("preventRepeatedUsageCall");
        usageAllowed = !preventRepeatedUsageCall;
        logger.debug("a0", "preventRepeatedUsage  : %b", preventRepeatedUsageCall);
    }

    public final void trackSyncEvent(final NotAvailableCountCategory syncAttributes) {
        // Media success path: the count model is mapped to strings and stored through
        // onMmBackupSucceeded.
        final HashMap<String, String> syncModelAttributes = syncAnalyticsMapper.toMap(syncAttributes);
        statusStore.onMmBackupSucceeded(syncModelAttributes);
    }

    public final void trackSyncFailure(final NotAvailableCountCategory errorModelAttributes) {
        // Media failure path: the count model is mapped and stored through onMmBackupFailed.
        final HashMap<String, String> mediaSyncErrorAttributes = syncAnalyticsMapper.toMap(errorModelAttributes);
        statusStore.onMmBackupFailed(mediaSyncErrorAttributes);
    }

    public final void markMediaBackupError(final FileSizeCategory attributes) {
        // Uses the same first-run stamp as markMediaBackupFinished, so the first finish or
        // failure, whichever comes first, sets initial_sync_key.
        if (0 == preferenceStore.getLong2(0, "initial_sync_key")) {
            preferenceStore.putLong(System.currentTimeMillis(), "initial_sync_key");
            if (!((SyncSettings) featureFlags.get()).hasAnySyncSelected()) {
                preferenceStore.putBoolean("initial_backup_nothing_selected", true);
            }
        }
        // Only a stored 1 records the failure; any other status skips the record and all usage
        // handling below.
        if (1 == preferenceStore.getInt2("backup_status")) {
            final HashMap<String, String> errorAttributes = syncAnalyticsMapper.toMap(attributes);
            statusStore.onBackupFailedOrCancelled(errorAttributes);
            logger.debug("a0", "markMediaBackupError isUsageAllowed : %b", usageAllowed);
            // After markMediaSyncStopped this block never runs again, because the flag is never
            // cleared in this class.
            if (!mediaSyncStopped) {
                final SharedPreferences sp = backupStatusManager.getGeneralPreferences();
                // A pending reset uses up this call: the key is removed and the usage refresh is
                // skipped once, and the next error without the key refreshes normally. apply()
                // writes the removal asynchronously.
                if (sp.getBoolean("resetPending", false)) {
                    sp.edit().remove("resetPending").apply();
                } else {
                    if (usageAllowed) {
                        usageStateFlags.registerUsageListener(false);
                        refreshUsageAllowed();
                    }
                }
            }
        }
    }

    public final boolean isWaitingForWifi() {
        // Reads the flag that startWaitingForWifi2 sets and cancelWaitingForWifi clears.
        return statusStore.preferences.getBoolean2("waiting_for_wifi");
    }

    /**
     * Mark that an update operation finished.
     */
    public final void setUpdateCheckFinished() {
        // 3 is the finished value for update_check_status, replacing the 1 written by
        // setUpdateCheckRunning.
        statusStore.preferences.putInt(3, "update_check_status");
    }

    /**
     * @param backupStatus the current contact backup status
     */
    public final void cancelContactSync(final int backupStatus) {
        // Status 3 keeps the error notification; any other status cancels the contact
        // notification.
        if (3 != backupStatus) {
            contactNotifier.cancelContactBackupNotification();
        }
        // Runs for every status, so any cancel marks the update check as finished.
        setUpdateCheckFinished();
        // Only a running backup is moved to status 3, which markContactBackupFinished reports as
        // an error.
        if (1 == backupStatus) {
            // The nested call still needs the stored contact status to be 1 and no contact sync
            // pending before it shows the error with remindLater false; it then saves 3.
            markContactBackupFinished(3, false);
        }
        logger.debug("a0", "cancelContactSync", new Object[0]);
        // Called on every cancel, after the status updates above.
        syncStateManager.start();
    }

    public final void cancelWaitingForWifi() {
        // Only an active wait is cancelled: the flag is cleared before the service stop, and when
        // it is already false the service is not stopped.
        if (isWaitingForWifi()) {
            logger.debug("a0", "cancelWaitingForWifi: Canceling... #WFW");
            statusStore.preferences.putBoolean("waiting_for_wifi", false);
            final Intent wifiService = new Intent(context, WaitForWifiService.class);
            context.stopService(wifiService);
        } else {
            logger.debug("a0", "cancelWaitingForWifi: App is not waiting for WiFi. #WFW");
        }
    }

    public boolean isTimeForScheduleSync(PreferenceStore preferenceStore) {
        // Reads both times from the store passed in, not from the injected preferenceStore field.
        long lastSyncTime = preferenceStore.getLong("last_sync_interval_time");
        long nextSyncTime = preferenceStore.getLong("nextSyncIntervalTime");
        long nextSyncIntervalTime = getNextSyncIntervalTime(preferenceStore, lastSyncTime, nextSyncTime);
        // The comparison is strict. Example: next time 1,000 and now 1,001 give true, but equal
        // times give false.
        final boolean isTimeForSync = System.currentTimeMillis() > nextSyncIntervalTime;
        logger.debug("a0", "sync: isTimeForScheduleSync :" + isTimeForSync, new Object[0]);
        return isTimeForSync;
    }

    public final boolean checkPermissionBeforeStart() {
        // showNotifications starts from a resource bool. The telephony branch can switch it off,
        // which also silences the contact-permission notification below. These notifications never
        // change the return value.
        boolean showNotifications = context.getResources().getBoolean(R.bool.show_notification_permissions);
        final PermissionChecker permissionChecker = (PermissionChecker) permissionProvider.get();
        final String[] pendingTelephonyPermissions = permissionChecker.getTelephonyPermissions();
        // Tablets check only contactsPermissions; other devices also need the SMS permissions in
        // contactsAndSmsPermissions.
        final String[] contactPermissions =
            syncConfiguration.isTablet() ? PermissionSets.contactsPermissions : PermissionSets.contactsAndSmsPermissions;

        // If telephony permissions are missing, one notification id is shown and later ones are
        // suppressed when phone-number permission is also missing; otherwise the other id is
        // shown. With notifications off, only an error is logged.
        if (!permissionChecker.checkPermissions(context, pendingTelephonyPermissions)) {
            if (showNotifications) {
                if (!permissionChecker.hasPhoneNumbersPermission(context)) {
                    notificationManager.showNotification(0x640400);
                    showNotifications = false;
                } else {
                    notificationManager.showNotification(0x640300);
                }
            } else {
                logger.error("a0", "checkPermissionBeforeStart: missing permissions");
            }

        }

        // Notifies only when the contact permissions are missing and a permission request is still
        // pending.
        if (!permissionChecker.checkPermissions(context, contactPermissions) && permissionChecker.hasPendingPermissionRequest(context)) {
            if (showNotifications) {
                notificationManager.showNotification(0x640300);
            } else {
                logger.error("a0", "checkPermissionBeforeStart: missing permissions");
            }
        }

        // Start is allowed as soon as one enabled sync type has the permissions it needs
        if ((syncConfiguration.isPhotosEnabled() && ((SyncSettings) featureFlags.get()).isSyncEnabled("photos.sync")
             || syncConfiguration.isVideosEnabled() && ((SyncSettings) featureFlags.get()).isSyncEnabled("videos.sync"))
            && permissionChecker.checkPermissions(context, PermissionSets.mediaStoreFallbackPermissions)) {
            // Photos or videos, enabled in both config and settings, together with the media-store
            // fallback permissions, are enough to start.
            return true;
        }

        if (syncConfiguration.isMusicEnabled() && ((SyncSettings) featureFlags.get()).isSyncEnabled("music.sync")
            && permissionChecker.hasMediaPermission()) {
            // Music needs its config switch, the music.sync setting and media permission.
            return true;
        }

        if (isDocumentSyncEnabled() && permissionChecker.hasStorageAccess()) {
            // Documents need the document switches and storage access.
            return true;
        }

        if (isContactDcSupported() && permissionChecker.checkPermissions(context, PermissionSets.accountContactPermissions)) {
            // Contacts use isContactDcSupported, which also logs, plus the account contact
            // permissions.
            return true;
        }

        if (syncConfiguration.isMessagesEnabled() && ((SyncSettings) featureFlags.get()).isSyncEnabled("messages.sync")
            && permissionChecker.checkPermissions(context, PermissionSets.smsReceivePermissions)) {
            // Messages need the SMS receive permissions as well as both switches.
            return true;
        }

        // The last check is calls; the result is false when no type qualifies, even if
        // notifications were shown above.
        return syncConfiguration.isCallsEnabled() && ((SyncSettings) featureFlags.get()).isSyncEnabled("calllogs.sync")
               && permissionChecker.checkPermissions(context, PermissionSets.callLogPermissions);
    }

    private boolean isDocumentSyncEnabled() {
        // Both the configuration switch and the document.sync setting must be on.
        return syncConfiguration.isDocumentsEnabled() && ((SyncSettings) featureFlags.get()).isSyncEnabled("document.sync");
    }

    /**
     * Get preference store for account related information.
     */
    public final PreferenceStore getAccountPreferences() {
        // Opens the Account_props store on every call; nothing is cached here.
        return PreferenceStore.open(context, "Account_props");
    }

    public final @Nullable ErrorCallback getApplicationFrom(Context context) {
        // A context that itself implements ErrorCallback takes precedence over the injected
        // callback.
        if (context instanceof ErrorCallback) {
            return (ErrorCallback) context;
        }
        // A NoOpErrorCallback is reported as null, so callers must handle a null result.
        return syncApplication instanceof NoOpErrorCallback ? null : syncApplication;
    }

    public final boolean refreshUploadingState() {
        // Clears the uploading flag unless the battery is low, so a low-battery pause keeps it
        // set. The result ignores that flag and reports only running or backup in progress.
        if (!getUploadTransport().isBatteryLow()) {
            logger.debug("a0", "refreshUploadingState, reset uploading", new Object[0]);
            syncStateHolder.setUploading(false);
        }
        return syncStateHolder.isRunning()
               || syncStateHolder.isBackupInProgress();
    }

    public final UploadManager getUploadTransport() {
        // Created on the first call from the factory's uploader and reused afterwards; the factory
        // is not asked again.
        if (uploadTransport == null) {
            uploadTransport = uploadTransportFactory.getUploader();
        }
        return uploadTransport;
    }

    public final int getWaitingForWifiFlags() {
        // Returns 0 when nothing was stored; stored values never carry the 0x40 bit.
        return statusStore.preferences.getIntOrDefault(0, "waiting_for_wifi_flags");
    }

    /**
     * This method returns if the randomization time for first time contact sync has crosses or not; If there is no randomization time set by this updated
     * version of app or if it crosses the randomization time then it returns true. or else it returns false.
     *
     * @param recalculateRandomizationTime
     */

    public final boolean isFirstSyncRandomizeTimeOver(final boolean recalculateRandomizationTime) {
        // With false, the method only compares the current time with the stored time.
        if (recalculateRandomizationTime) {
            final Date dateFormat = new Date();
            dateFormat.setTime(nabUtil.getUpgradeFirstSyncRandomizeTime());
            logger.debug("a0", "recalculateRandomizationTime : Stored randomization time : " + dateFormat);
            // Recalculate the randomization time only if an initial randomization time has been set.
            if (0 != nabUtil.getUpgradeFirstSyncRandomizeTime()) {
                final int oldConfigDays = nabUtil.getCalculatedRandomizationConfigDays();
                final int currentConfigDays = syncConfiguration.getMaxUpgradeContactSyncRandomizeTime();
                logger.debug("a0", "recalculateRandomizationTime : oldConfigDays : " + oldConfigDays + " currentConfigDays : " + currentConfigDays);
                //If the config value has changed then we recalculate the randomization time
                if (oldConfigDays != currentConfigDays) {
                    // Both the recalculated time and the current config days are saved, so the
                    // next call finds matching days and keeps the time. Example: old 30 days,
                    // current 14, so the time is recalculated and 14 is stored.
                    final long recalculatedTime = nabUtil.calculateFirstSyncTimeOnUpgrade();
                    dateFormat.setTime(recalculatedTime);
                    logger.debug("a0", "randomization time recalculated : " + dateFormat);
                    nabUtil.setUpgradeFirstSyncRandomizeTime(recalculatedTime);
                    nabUtil.setCalculatedRandomizationConfigDays(syncConfiguration.getMaxUpgradeContactSyncRandomizeTime());
                }
            }
        }
        // If no time was ever stored, the value is 0, any current time is greater, and the result
        // is true.
        final boolean isTimeOver = System.currentTimeMillis() > nabUtil.getUpgradeFirstSyncRandomizeTime();
        logger.debug("a0", "randomization : " + "isFirstSyncRandomizeTimeOver : " + recalculateRandomizationTime);
        return isTimeOver;
    }

    /**
     * Return information if document, music, photo or video sync is enabled.
     *
     * @return if any of them is enabled
     */
    public final boolean isMediaSyncEnabled() {
        // Covers documents, music, photos and videos only; contacts, calls and messages are not
        // counted.
        if (isDocumentSyncEnabled()
            || (syncConfiguration.isMusicEnabled() && ((SyncSettings) featureFlags.get()).isSyncEnabled("music.sync"))
            || (syncConfiguration.isPhotosEnabled() && ((SyncSettings) featureFlags.get()).isSyncEnabled("photos.sync"))
            || (syncConfiguration.isVideosEnabled() && ((SyncSettings) featureFlags.get()).isSyncEnabled("videos.sync"))) {
            return true;
        }
        return false;
    }

    public final boolean isAnySyncEnabled() {
        // Covers documents, music, photos, videos, calls and messages; contacts are not part of
        // it.
        return hasLocalSyncEnabled() || isDocumentSyncEnabled();
    }

    /**
     * Return information if call, message or media sync is enabled.
     *
     * @return if any of them is enabled
     */
    public final boolean hasLocalSyncEnabled() {
        return isCallOrMessageSyncEnabled() || isMediaSyncEnabled();
    }

    /**
     * Return information if the calls or messages functionality is enabled.
     *
     * @return if functionality is enabled
     */
    public final boolean isCallOrMessageSyncEnabled() {
        // For each type, both the configuration switch and the SyncSettings entry must be on.
        return (syncConfiguration.isCallsEnabled() && ((SyncSettings) featureFlags.get()).isSyncEnabled("calllogs.sync"))
               || (syncConfiguration.isMessagesEnabled() && ((SyncSettings) featureFlags.get()).isSyncEnabled("messages.sync"));
    }

    /**
     * Return information if contacts sync is enabled in the sync settings and the configuration.
     *
     * @return if functionality is enabled
     */
    public final boolean isContactDcSupported() {
        // The settings entry and the configuration switch must both be on, and the result is
        // logged on every call.
        final boolean isContactEnabled = ((SyncSettings) featureFlags.get()).isSyncEnabled("contacts.sync") && syncConfiguration.isContactsEnabled();
        logger.debug("a0", "isContactDCSupported %b", isContactEnabled);
        return isContactEnabled;
    }

    /**
     * Return information if the contact backup was pending.
     *
     * @return is pending
     */
    public final boolean isContactSyncPendingFlag() {
        return contactSyncPending;
    }

    public final boolean isSyncRunning() {
        return syncRunning;
    }

    /**
     * Return true if media sync was stopped.
     *
     * @return isStopped
     */
    public final boolean isMediaSyncStopped() {
        return mediaSyncStopped;
    }

    public final boolean isContactSyncOnAnyConnection() {
        // parseBoolean returns true only for a case-insensitive "true"; null or any other value
        // gives false.
        return Boolean.parseBoolean(appConfigs.getConfigValue("contactsync_on_anyconnection"));
    }

    /**
     * This method returns whether the app is in foreground or not.
     */
    public final boolean isAppInForeground() {
        // getRunningAppProcesses can return null, which is treated as background.
        final List<ActivityManager.RunningAppProcessInfo> processInfoList = activityManager.getRunningAppProcesses();
        if (null == processInfoList) {
            return false;
        }
        final String packageName = context.getPackageName();
        for (final ActivityManager.RunningAppProcessInfo processInfo : processInfoList) {
            // Matches only a process named exactly like the package whose importance is exactly
            // IMPORTANCE_FOREGROUND, so other processes of the app do not count.
            if (ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND == processInfo.importance && processInfo.processName.equals(packageName)) {
                return true;
            }
        }
        return false;
    }

    /**
     * This method returns whether any backup in progress or no?
     */
    public final boolean isBackupInProgress() {
        // With contact sync off, -1 is passed, so the contact status can never count as running.
        if (isContactDcSupported()) {
            final int contactStatus = backupStatusManager.getContactsBackupStatus(-1);
            return isBackupRunning(contactStatus);
        } else {
            return isBackupRunning(-1);
        }
    }

    public final boolean isBackupRunning(final int contactStatus) {
        final PreferencesApi pm = preferenceStore;

        // Unset keys default to -1, and only the value 1 counts. Example: backup_status 3,
        // mm_backup_status 1 and contact -1 give true.
        final int mediaStatus = pm.getPreferences().getInt("backup_status", -1);
        final int mmStatus = pm.getPreferences().getInt("mm_backup_status", -1);

        return 1 == mediaStatus
               || 1 == mmStatus
               || 1 == contactStatus;
    }

    /**
     * This is used to release the wakelock in case its not already been released.
     *
     * @param wakeLock
     * @param classDetails
     */
    public final void releaseWakeLock(final PowerManager.WakeLock wakeLock, final String classDetails) {
        // A null lock or one that is not held is only logged, and a failing release is caught and
        // logged, so callers continue either way.
        logger.debug(classDetails, "releaseWakeLock #wlfs", new Object[0]);
        if (wakeLock != null) {
            if (wakeLock.isHeld()) {
                logger.debug(classDetails, "releaseWakeLock: releasing wakeLock #wlfs");
                try {
                    wakeLock.release();
                } catch (final Throwable th) {
                    logger.error(classDetails, "Exception releasing the wakelock: " + th);
                }
            } else {
                logger.debug(classDetails, "releaseWakeLock: wakeLock is not held. #wlfs");
            }
        } else {
            logger.debug(classDetails, "releaseWakeLock: wakeLock is null! #wlfs");
        }
    }

    /**
     * The lint check is suppressed because acquire() is called without a timeout; the lock stays
     * held until releaseWakeLock releases it.
     */
    @SuppressLint("WakelockTimeout")
    public final void acquireWakeLock(final PowerManager.WakeLock wakeLock, final String classDetails) {

        logger.debug(classDetails, "acquireWakeLock #wlfs", new Object[0]);
        if (wakeLock != null) {
            // Acquires only when the lock is not held, so with the platform's default reference
            // counting this path never stacks a second hold.
            if (!wakeLock.isHeld()) {
                logger.debug(classDetails, "acquireWakeLock: acquiring wakeLock #wlfs");
                wakeLock.acquire();
            } else {
                logger.debug(classDetails, "acquireWakeLock: wakeLock is already held. #wlfs");
            }
        } else {
            logger.debug(classDetails, "acquireWakeLock: wakeLock is null! #wlfs");
        }
    }

}
