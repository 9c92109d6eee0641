/*
 * Coordinates a restore scan built from two asynchronous results: usage statistics from the
 * message service and a media scan from a RestoreScanTask. startScan resets the readiness flags
 * and records the listener and mode. It then either starts the stats service plus a media scan,
 * or, for SCAN_MEDIA, runs the media scan alone if a daily reminder is due. In the first case the
 * media scan starts directly or waits for the vault sync callbacks. Each completion sets its ready
 * flag and calls notifyScanIfReady, which decides by mode whether to hand a planner to the
 * listener or post a notification.
 */
package com.minonia.android.features.restore;

import com.bridato.syncdrive.android.model.configuration.AppConfig;
import com.bridato.syncdrive.android.model.configuration.SncConfigManager;
import com.bridato.syncdrive.android.model.datalayer.gui.callback.ErrorAwareCallback;
import com.bridato.syncdrive.android.model.datalayer.store.preferences.PreferencesApi;
import com.bridato.syncdrive.android.model.util.PreferenceManager;
import com.bridato.syncdrive.android.model.util.sync.clientsync.VaultSyncManager;
import com.minonia.android.features.restore.model.MediaRestoreScanState;
import com.minonia.android.notification.NotificationManager;
import com.minonia.android.util.Logger2;
import com.minonia.dependencyimpl.messageminder.MessageMinder;
import com.minonia.mobilecomponents.android.clientsync.RequestSyncType;
import com.minonia.mobilecomponents.android.messageminder.model.CountSummary;
import com.minonia.mobilecomponents.android.messageminder.model.UsageCount;
import com.minonia.mobilecomponents.android.messageminder.model.UsageStatistics;

public class RestoreScannerManager implements VaultSyncManager.SyncStateListener {

    private CountSummary messageStats;
    private UsageStatistics messageStatsResponse;
    private MediaRestoreScanState scanResult;
    private MODE_SCAN scanMode;
    /**
     * Both ready flags and cancelled are cleared by startScan. Later, each ready flag is set when
     * its result or failure arrives, and cancelled is read live by the scan callback.
     */
    private boolean scanDataReady, cancelled;
    boolean messageStatsReady;

    private final PreferenceManager mediaSettings;
    private MessageMinder messageMinderService;
    private RestoreScanTask.RestoreScanTaskFactory taskFactory;
    private PreferencesApi preferences;
    private NotificationManager notificationManager;
    private AppConfig configuration;
    private Logger2 logger;
    /**
     * Handed to the message stats service in startScan; it is built holding this manager.
     */
    ScanResultHandler syncCallback = new ScanResultHandler(this);
    protected RestoreScanTask scanTask;
    protected RestoreScanListener scanListener;
    private final VaultSyncManager syncManager;
    private final RestoreMessageMinderFactory scanResultBuilder;

    protected RestoreTimeRangePlanner timeRangePlanner;

    public RestoreScannerManager(final RestoreScanTask.RestoreScanTaskFactory taskFactory,
                                 final PreferencesApi preferences,
                                 final NotificationManager notificationManager,
                                 final SncConfigManager configuration,
                                 final Logger2 logger,
                                 final VaultSyncManager syncManager,
                                 final PreferenceManager mediaSettings,
                                 final RestoreMessageMinderFactory scanResultBuilder,
        final MessageMinder messageMinderService) {
        this.taskFactory = taskFactory;
        this.preferences = preferences;
        // The restore switches are read from the app configuration, the concrete config manager.
        this.configuration = (AppConfig) configuration;
        this.logger = logger;
        this.syncManager = syncManager;
        this.notificationManager = notificationManager;
        this.mediaSettings = mediaSettings;
        this.scanResultBuilder = scanResultBuilder;
        this.messageMinderService = messageMinderService;
    }

    /** Completion block of the message stats request. */
    public static kotlin.Unit handleScanResult(RestoreScannerManager manager, UsageStatistics stats,
            Throwable error) {
        // An error with a null message falls through to the stats branch only when stats is
        // present; otherwise it is handled as an error.
        if (error != null && (error.getMessage() != null || stats == null)) {
            manager.logger.d("RestoreScannerManager", "error in executing message stats completion block is %s",
                    error.getMessage());
            // The error path still marks stats ready so the scan can finish, leaving messageStats
            // and messageStatsResponse at their previous values.
            manager.messageStatsReady = true;
            manager.notifyScanIfReady();
        } else if (stats != null) {
            manager.messageStatsResponse = stats;
            manager.messageStats = new CountSummary();
            // Only the first entry of each list is read, narrowed to int. A null or empty list
            // leaves that field unset and adds 0, e.g. sms 5, mms empty, calls 2, rcs 1 give a
            // total of 8.
            int smsCount = 0;
            if (stats.getSmsList() != null && stats.getSmsList().size() > 0) {
                smsCount = (int) ((UsageCount) stats.getSmsList().get(0)).getCount();
                manager.messageStats.setSms(smsCount);
            }
            int mmsCount = 0;
            if (stats.getMmsList() != null && stats.getMmsList().size() > 0) {
                mmsCount = (int) ((UsageCount) stats.getMmsList().get(0)).getCount();
                manager.messageStats.setMms(mmsCount);
            }
            int callLogCount = 0;
            if (stats.getCallsList() != null && stats.getCallsList().size() > 0) {
                callLogCount = (int) ((UsageCount) stats.getCallsList().get(0)).getCount();
                manager.messageStats.setCall(callLogCount);
            }
            int rcsCount = 0;
            if (stats.getRcsList() != null && stats.getRcsList().size() > 0) {
                rcsCount = (int) ((UsageCount) stats.getRcsList().get(0)).getCount();
                manager.messageStats.setRcs(rcsCount);
            }
            manager.messageStats.setTotal(smsCount + mmsCount + callLogCount + rcsCount);
            manager.messageStatsReady = true;
            manager.notifyScanIfReady();
        }
        return kotlin.Unit.INSTANCE;
    }

    /**
     * scanMode must already be set by startScan, since switching on a null enum throws
     * NullPointerException.
     */
    private void notifyScanIfReady() {
        boolean notify = false;

        // SCAN_ALL waits for both results. SCAN_INITIAL completes as soon as stats arrive, even
        // with the media scan unfinished, and SCAN_MEDIA needs only the media result.
        switch (scanMode) {
            case SCAN_ALL:
                notify = messageStatsReady && scanDataReady;
                break;
            case SCAN_INITIAL:
                notify = messageStatsReady;
                break;
            case SCAN_MEDIA:
            default:
                notify = scanDataReady;
                break;
        }

        if (notify) {
            switch (scanMode) {
                case SCAN_ALL:
                case SCAN_INITIAL:
                    // Update scanResultStore with the latest scan results.
                    timeRangePlanner = scanResultBuilder.createRestore(messageStats, messageStatsResponse, scanResult);
                    RestoreTimeRangePlanner result = timeRangePlanner;
                    // After clearListener the planner is still built and kept in timeRangePlanner,
                    // but no one is told.
                    if (scanListener != null) {
                        scanListener.onScanComplete(result);
                        logger.d("RestoreScannerManager", "onScanComplete. Mode: %s.", scanMode.name());
                    }
                    break;
                case SCAN_MEDIA:
                    // Only a non-empty media result stores the current time under the back-off key
                    // and shows the notification. isCheckReminderDue compares against that time,
                    // so the next SCAN_MEDIA check waits another day.
                    if (scanResult != null && scanResult.getTotalCount() > 0) {
                        preferences.putLong(System.currentTimeMillis(), "preferencesBackOff");
                        notificationManager.showNotification(6559520);
                    }
                    break;
            }
        }
    }

    /**
     * Each call creates a new task and replaces scanTask, so cancelScan reaches only the latest
     * one. Execution is skipped when a cancel came first.
     */
    private void startMediaScan() {
        scanTask = taskFactory.create(new ErrorAwareCallback<MediaRestoreScanState>() {
            @Override
            public boolean isCancelled() {
                return cancelled;
            }
            @Override
            public boolean handleError(Exception exception) {
                logger.d("RestoreScannerManager", "mAllMediaScanTask error");
                // On failure an empty result stands in so later readers do not see null.
                scanResult = new MediaRestoreScanState();

                scanDataReady = true;
                notifyScanIfReady();
                return false;
            }
            @Override
            public void onSuccess(MediaRestoreScanState result) {
                scanResult = result;
                scanDataReady = true;
                logger.d("RestoreScannerManager", "Mode: %s. Results Scan Media: %d photos, %d videos, %d music, %d documents", scanMode.name(), scanResult.getPhotos().size(),
                        scanResult.getVideos().size(), scanResult.getMusic().size(), scanResult.getDocuments().size());
                notifyScanIfReady();
            }
        });
        if (!cancelled) {
            logger.d("RestoreScannerManager", "scanMedia execute");
            scanTask.execute();
        }
    }

    /** Forgets the listener of the last scan, so its results go nowhere. */
    public final void clearListener() {
        scanListener = null;
    }

    /**
     * Ready flags are left as they are; the next startScan resets them along with cancelled.
     */
    public final void cancelScan() {
        logger.d("RestoreScannerManager", "scanner manager cancel");
        cancelled = true;
        if (scanTask != null) {
            scanTask.cancelTask();
        }
        messageMinderService.stopService();
    }

    public final void startScan(RestoreScanListener listener, MODE_SCAN scanMode) {
        // With initial restore disabled in the configuration, nothing is reset or started and only
        // a log line is written.
        if (configuration.isInitRestoreEnabled()) {
            cancelled = false;
            scanDataReady = false;
            messageStatsReady = false;
            scanListener = listener;
            this.scanMode = scanMode;
            if (MODE_SCAN.SCAN_ALL == scanMode || MODE_SCAN.SCAN_INITIAL == scanMode) {
                messageMinderService.startService(syncCallback,  true);
                // A media scan starts at once only when the initial sync is done and none is
                // running. Otherwise this registers for sync callbacks and requests a sync only if
                // none is in progress. If one is already running, it waits for that one.
                // SCAN_INITIAL requests an initial account sync, while SCAN_ALL clears sync state
                // and requests a general sync.
                if (syncManager.isInitialSyncDone() && !syncManager.isSyncInProgress()) {
                    logger.d("RestoreScannerManager", "don't request sync");
                    startMediaScan();

                } else {
                    logger.d("RestoreScannerManager", "do request sync");
                    syncManager.addSyncListener(this);
                    if (!syncManager.isSyncInProgress()) {
                        if (MODE_SCAN.SCAN_INITIAL == scanMode) {
                            syncManager.syncWithAccounts(RequestSyncType.INITIAL);
                        } else {
                            syncManager.clearSyncState();
                            syncManager.requestSync(null);
                        }
                    }
                }
            } else {
                // SCAN_MEDIA never starts the stats service. The media scan runs only when the
                // attempted flag is false, the reminder is enabled in configuration and a day has
                // passed since the last back-off.
                boolean notificationAttemptsReached = preferences.getBoolean2("restore_notif_chk_attempted");
                boolean scheduleRestoreMediaScan = scheduleRestoreMediaScan(!notificationAttemptsReached);
                if (scheduleRestoreMediaScan) {
                    // Rereads the same flag, so this branch does not run if the flag changed in
                    // between.
                    if (!preferences.getBoolean2("restore_notif_chk_attempted")) {
                        startMediaScan();
                    }
                }
            }
        } else {
            logger.d("RestoreScannerManager", "init Restore is disabled so not starting scanning");
        }
    }

    private boolean scheduleRestoreMediaScan(boolean notificationReminder) {
        boolean reminderEnabled = configuration.isRestoreReminderEnabled();
        boolean checkReminderDue = isCheckReminderDue();
        return notificationReminder && reminderEnabled && checkReminderDue;
    }

    // Due once a day has passed since the last back-off time.
    private boolean isCheckReminderDue() {
        // With the last back-off at T, the check is due once now exceeds T plus 86,400,000 ms (24
        // hours). The default 0 makes a never-stored value due at once.
        return preferences.getLong2(0L, "preferencesBackOff") + 86400000L < System.currentTimeMillis();
    }

    @Override
    public final void onSyncFailed() {
        logger.d("RestoreScannerManager", "onSyncFailed");
        // Marks media data as ready without a scan, so a waiting SCAN_ALL completes once the
        // message stats have arrived.
        scanDataReady = true;
        // Unregistering here means later sync events no longer reach this manager for this scan.
        syncManager.removeSyncListener(this);
        notifyScanIfReady();
    }

    @Override
    public final void onSyncStarted() {
        logger.d("RestoreScannerManager", "onSyncStarted");
    }

    @Override
    public final void onSyncSucceed(boolean photoPulled, String serverId) {
        logger.d("RestoreScannerManager", "onSyncSucceed(toRefreshUi)");
        // With media scanning disabled, this returns before scanning or unregistering, so
        // scanDataReady stays as it was and the listener stays registered.
        if (!mediaSettings.isMediaScanEnabled()) {
            return;
        }
        startMediaScan();
        syncManager.removeSyncListener(this);
    }

    /**
     * Selects which results notifyScanIfReady waits for and what it does once they are ready.
     */
    public enum MODE_SCAN {
        SCAN_INITIAL,
        SCAN_ALL,
        SCAN_MEDIA
    }

}
