package com.minonia.android.features.restore;

import com.bridato.syncdrive.android.model.configuration.AppConfig;
import com.bridato.syncdrive.android.model.datalayer.store.preferences.PreferencesEndPoint;
import com.bridato.syncdrive.android.model.util.PreferenceManager;
import com.bridato.syncdrive.android.model.util.sync.dv.SyncObserverRegistry;
import com.minonia.android.features.restore.model.MediaRestoreScanState;
import com.minonia.android.notification.NotificationManager;
import com.minonia.android.util.Logger;
import com.minonia.dependencyimpl.messageminder.MessageMinderService;
import com.minonia.mobilecomponents.android.clientsync.RequestSyncType;
import com.minonia.mobilecomponents.android.messageminder.model.MessageStat;
import com.minonia.mobilecomponents.android.messageminder.model.MessageStatsResponse;
import com.minonia.mobilecomponents.android.messageminder.model.RestoreItemGroup;

public class RestoreScannerManager implements SyncObserverRegistry.SyncDvListener {

    private RestoreItemGroup messageStats;
    private MessageStatsResponse messageStatsResponse;
    private MediaRestoreScanState scanResult;
    private MODE_SCAN scanMode;
    private boolean scanDataReady, cancelled;
    boolean messageStatsReady;

    private final PreferenceManager mediaSettings;
    private MessageMinderService messageMinderService;
    private CopyFileAndMonitorJobOperationFactory taskFactory;
    private PreferencesEndPoint preferences;
    private NotificationManager notificationManager;
    private AppConfig configuration;
    private Logger logger;
    MessageStatsCallback syncCallback = new MessageStatsCallback(this);
    private CopyOperationListener mediaScanTask;
    protected RestoreScanListener scanListener;
    private final SyncObserverRegistry syncManager;
    private final ScanResultBuilder scanResultBuilder;

    protected FamilyShareOnUserProfileExist scanResultStore;

    public RestoreScannerManager(final CopyFileAndMonitorJobOperationFactory taskFactory,
                                 final PreferencesEndPoint preferences,
                                 final NotificationManager notificationManager,
                                 final AppConfig configuration,
                                 final Logger logger,
                                 final SyncObserverRegistry syncManager,
                                 final PreferenceManager mediaSettings,
                                 final ScanResultBuilder scanResultBuilder,
        final MessageMinderService messageMinderService) {
        this.taskFactory = taskFactory;
        this.preferences = preferences;
        this.configuration = configuration;
        this.logger = logger;
        this.syncManager = syncManager;
        this.notificationManager = notificationManager;
        this.mediaSettings = mediaSettings;
        this.scanResultBuilder = scanResultBuilder;
        this.messageMinderService = messageMinderService;
    }

    /** Completion block of the message stats request. */
    public static kotlin.Unit handleMessageStats(RestoreScannerManager manager, MessageStatsResponse stats,
            Throwable error) {
        // An error with a null message falls through to the stats branch; if stats is also null,
        // neither flag is set and the scan never completes.
        if (error != null && error.getMessage() != null) {
            manager.logger.d("RestoreScannerManager", "error in executing message stats completion block is %s",
                    error.getMessage());
            manager.messageStatsReady = true;
            manager.notifyScanIfReady();
        } else if (stats != null) {
            manager.messageStatsResponse = stats;
            manager.messageStats = new RestoreItemGroup();
            int smsCount = 0;
            if (stats.getSmsStats() != null && stats.getSmsStats().size() > 0) {
                // Only the first stat entry of each kind is used, and its long count is narrowed
                // to int.
                smsCount = (int) ((MessageStat) stats.getSmsStats().get(0)).getCount();
                manager.messageStats.setSmsCount(smsCount);
            }
            int mmsCount = 0;
            if (stats.getMmsStats() != null && stats.getMmsStats().size() > 0) {
                mmsCount = (int) ((MessageStat) stats.getMmsStats().get(0)).getCount();
                manager.messageStats.setMmsCount(mmsCount);
            }
            int callLogCount = 0;
            if (stats.getCallLogStats() != null && stats.getCallLogStats().size() > 0) {
                callLogCount = (int) ((MessageStat) stats.getCallLogStats().get(0)).getCount();
                manager.messageStats.setCallLogCount(callLogCount);
            }
            int rcsCount = 0;
            if (stats.getRcsStats() != null && stats.getRcsStats().size() > 0) {
                rcsCount = (int) ((MessageStat) stats.getRcsStats().get(0)).getCount();
                manager.messageStats.setRcsCount(rcsCount);
            }
            // Kinds with no stats add zero to the total and leave their own count unset.
            manager.messageStats.setTotalCount(smsCount + mmsCount + callLogCount + rcsCount);
            manager.messageStatsReady = true;
            manager.notifyScanIfReady();
        }
        return kotlin.Unit.INSTANCE;
    }

    /**
     * Reports only when every source the current mode waits for is ready: SCAN_ALL needs both
     * message stats and media data, SCAN_INITIAL only message stats, and SCAN_MEDIA (or any other
     * mode) only media data.
     */
    private void notifyScanIfReady() {
        boolean notify = false;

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
                    scanResultStore = scanResultBuilder.build(messageStats, messageStatsResponse, scanResult);
                    // The cast assumes the builder always returns a RestoreScanResult; anything
                    // else throws ClassCastException here.
                    RestoreScanResult result = (RestoreScanResult) scanResultStore;
                    if (scanListener != null) {
                        scanListener.onScanComplete(result);
                        logger.d("RestoreScannerManager", "onScanComplete. Mode: %s.", scanMode.name());
                    }
                    break;
                case SCAN_MEDIA:
                    // Records the back-off time only when media was found, so isCheckReminderDue
                    // stays true until a notification is actually shown.
                    if (scanResult != null && scanResult.getTotalCount() > 0) {
                        preferences.putLong(System.currentTimeMillis(), "preferencesBackOff");
                        notificationManager.showNotification(6559520);
                    }
                    break;
            }
        }
    }

    private void startMediaScan() {
        mediaScanTask = taskFactory.createMediaScanTask(new androidx.compose.ui.text.android.selection.b() {
            @Override
            public boolean a(Exception exception) {
                logger.d("RestoreScannerManager", "mAllMediaScanTask error");
                // On failure an empty result stands in so later readers do not see null, but
                // notifyScanIfReady is not called from this path.
                scanResult = new MediaRestoreScanState();

                scanDataReady = true;
                return false;
            }
            @Override
            public void onSuccess(Object result) {
                scanResult = (MediaRestoreScanState) result;
                scanDataReady = true;
                logger.d("RestoreScannerManager", "Mode: %s. Results Scan Media: %d photos, %d videos, %d music, %d documents", scanMode.name(), scanResult.getPhotos().size(),
                        scanResult.getVideos().size(), scanResult.getMusic().size(), scanResult.getDocuments().size());
                notifyScanIfReady();
            }
        });
        // The task is still created when cancelled, so cancelScan can reach it, but it is not
        // started.
        if (!cancelled) {
            logger.d("RestoreScannerManager", "scanMedia execute");
            mediaScanTask.execute();
        }
    }

    /** Forgets the listener of the last scan, so its results go nowhere. */
    public final void clearListener() {
        scanListener = null;
    }

    public final void cancelScan() {
        logger.d("RestoreScannerManager", "scanner manager cancel");
        cancelled = true;
        if (mediaScanTask != null) {
            mediaScanTask.cancelTask();
        }
        messageMinderService.cancel();
    }

    public final void startScan(RestoreScanListener listener, MODE_SCAN scanMode) {
        if (configuration.isInitRestoreEnabled()) {
            // Resets all readiness flags so results from an earlier scan cannot complete this one.
            cancelled = false;
            scanDataReady = false;
            messageStatsReady = false;
            scanListener = listener;
            this.scanMode = scanMode;
            if (MODE_SCAN.SCAN_ALL == scanMode || MODE_SCAN.SCAN_INITIAL == scanMode) {
                // Message stats are requested at the same time as the sync or media scan; the two
                // results arrive in either order.
                messageMinderService.requestMessageStats(syncCallback,  true);
                // Media is scanned right away only when a sync has finished and none is running;
                // otherwise it waits for onSyncSucceed.
                if (syncManager.isSyncCompleted() && !syncManager.isSyncInProgress()) {
                    logger.d("RestoreScannerManager", "don't request sync");
                    startMediaScan();

                } else {
                    logger.d("RestoreScannerManager", "do request sync");
                    syncManager.addListener(this);
                    // If a sync is already running, this only listens for it and does not start
                    // another.
                    if (!syncManager.isSyncInProgress()) {
                        if (MODE_SCAN.SCAN_INITIAL == scanMode) {
                            syncManager.requestSync(RequestSyncType.INITIAL);
                        } else {
                            // A full scan clears the sync state before requesting a full sync,
                            // whereas an initial scan asks only for an initial sync.
                            syncManager.resetSyncState();
                            syncManager.requestFullSync(null);
                        }
                    }
                }
            } else {
                boolean notificationAttemptsReached = preferences.getBoolean("restore_notif_chk_attempted");
                boolean scheduleRestoreMediaScan = scheduleRestoreMediaScan(notificationAttemptsReached);
                if (scheduleRestoreMediaScan) {
                    // Rereads the same flag that scheduleRestoreMediaScan already required to be
                    // true, so this branch only runs if the flag changed in between.
                    if (!preferences.getBoolean("restore_notif_chk_attempted")) {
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
        // 86400000 ms is 24 hours; with no stored value the default of 0 makes it due at once.
        return preferences.getLong(0L, "preferencesBackOff") + 86400000L < System.currentTimeMillis();
    }

    @Override
    public final void onSyncFailed() {
        logger.d("RestoreScannerManager", "onSyncFailed");
        // Marks media data as ready without a scan or a notify call, so a waiting SCAN_ALL
        // completes only when the message stats arrive.
        scanDataReady = true;
        syncManager.removeListener(this);
    }

    @Override
    public final void onSyncStarted() {
        logger.d("RestoreScannerManager", "onSyncStarted");
    }

    @Override
    public final void onSyncSucceed(boolean photoPulled, String serverId) {
        logger.d("RestoreScannerManager", "onSyncSucceed(toRefreshUi)");
        // Returns without removing the listener, so later sync events still reach this manager.
        if (!mediaSettings.isMediaScanEnabled()) {
            return;
        }
        startMediaScan();
        syncManager.removeListener(this);
    }

    public enum MODE_SCAN {
        SCAN_INITIAL,
        SCAN_ALL,
        SCAN_MEDIA
    }

}
