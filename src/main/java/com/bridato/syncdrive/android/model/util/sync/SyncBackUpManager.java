/*
 * Drives one backup run of call logs, messages and media. startBackUp turns the session's flag
 * bits into the mode fields, decides whether the remind-me-later silence applies, and hands this
 * manager to a MediaSyncTask worker. runSyncPipeline starts the message service through
 * syncMessages and then the media scan through makeSyncNow, whose batches return through a
 * callback; makeSecondPartOfSynchronization turns scanned folders into upload parameters that
 * startBackUpWithItems passes to an upload action. The mode flags, the session and the wake lock
 * are mutable state shared by these methods, and startBackUp sets them (through initializeBackUp)
 * before the rest reads them. The message service reports back through the BackupListener methods,
 * which write last-sync timestamps, update notifications and record analytics, while finishBackUp
 * limits sync analytics to one report per run.
 */
package com.bridato.syncdrive.android.model.util.sync;

import android.content.Context;
import android.content.Intent;
import android.os.PowerManager;

import androidx.annotation.NonNull;

import com.bridato.syncdrive.android.model.ModelException;
import com.bridato.syncdrive.android.model.actions.UploadFileAction;
import com.bridato.syncdrive.android.model.analytics.BackupAnalytics;
import com.bridato.syncdrive.android.model.application.ErrorCallback;
import com.bridato.syncdrive.android.model.configuration.SncConfigManager;
import com.bridato.syncdrive.android.model.datalayer.store.preferences.PreferencesApi;
import com.bridato.syncdrive.android.model.permission.PermissionChecker;
import com.bridato.syncdrive.android.model.permission.PermissionSets;
import com.bridato.syncdrive.android.model.util.MessageLooperThread;
import com.minonia.android.assetscanner.integration.AssetScannerSdkManager;
import com.minonia.android.authentication.atp.AtpAuthSession;
import com.minonia.android.backupskip.BackUpSkipAnalyticsProvider;
import com.minonia.android.networkmanager.reachability.ReachabilityMonitor;
import com.minonia.android.notification.NotificationController;
import com.minonia.android.snc.SncConfigRequest;
import com.minonia.android.util.Logger2;
import com.minonia.mobilecomponents.android.backgroundanalytics.BackgroundAnalyticsTracker;
import com.minonia.mobilecomponents.android.backup.BackupCompletionListener;
import com.minonia.mobilecomponents.android.common.backup.BackupListener;
import com.minonia.mobilecomponents.android.common.backup.BackupManager;
import com.minonia.mobilecomponents.android.common.dataclasses.DataClass2;
import com.minonia.mobilecomponents.android.common.feature.FeatureChecker;
import com.minonia.mobilecomponents.android.common.feature.FeatureIdentifier;
import com.minonia.mobilecomponents.android.common.folderitems.FolderItem;
import com.minonia.mobilecomponents.android.dvtransfer.impl.DigitalVaultBackUpService;
import com.minonia.mobilecomponents.android.dvtransfer.upload.action.BaseUploadAction;
import com.minonia.mobilecomponents.android.dvtransfer.upload.transport.UploadTaskProvider;
import com.minonia.mobilecomponents.android.messageminder.MessageType;
import com.minonia.mobilecomponents.android.messageminder.MessagesService;
import com.minonia.mobilecomponents.android.messageminder.exception.AuthNotReadyException;
import com.minonia.mobilecomponents.android.messageminder.exception.MessageException;
import com.minonia.mobilecomponents.android.messageminder.exception.NetworkNotAllowedException;
import com.minonia.mobilecomponents.android.messageminder.exception.NotEnoughSpaceException;
import com.minonia.mobilecomponents.android.messageminder.mmapi.MessageMinderApi;
import com.minonia.mobilecomponents.android.messageminder.rcs.RcsFeatureChecker;
import com.minonia.mobilecomponents.android.storage.HandsetStorageHandler;
import com.minonia.mobilecomponents.android.storage.StorageManager2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import kotlin.jvm.functions.Function2;

/**
 * Implements BackupListener so that syncMessages can register this manager as an observer on the
 * message service it starts, and receive that service's started, completed and failed callbacks.
 */
public final class SyncBackUpManager implements BackupListener {
    private final UploadTaskProvider uploadTransport;
    private final DigitalVaultBackUpService backUpService;
    private final PreferencesApi preferencesStore;
    private final SncConfigManager configuration;
    private final AtpAuthSession authManager;
    private final SyncStateController backUpStatus;
    private final StorageManager2 storageHandler;
    private final NotificationController notificationManager;
    private final SyncConfigurationPrefHelper taskSettings;
    private final Logger2 logger;
    private final SyncState syncState;
    private final PowerManager powerManager;
    private final MessageLooperThread handlerProvider;
    private final BackupAnalytics analytics;
    private final RcsFeatureChecker rcsSettings;
    private final BaseUploadAction actionFactory;
    private final SyncAnalyticsRecorder syncEventReporter;
    private final AssetScannerSdkManager assetScanner;
    private final MessageMinderApi mmApi;
    private final BackUpSkipAnalyticsProvider backUpSkip;
    private final BackupListener backUpListener;
    private final Context context;
    private final MessagesService.MessagesServiceFactory messagesServiceFactory;
    private final dagger.internal.Provider lazyProvider;
    private final ReachabilityMonitor reachability;
    private final SncConfigRequest configRequest;
    private final FeatureChecker featureToggles;
    /**
     * Set when a precondition, a network check or a battery or connection failure stops the run.
     * While it is set, makeSecondPartOfSynchronization skips its "nothing to back up" reporting
     * and onBackUpFailed skips the failure notification.
     */
    private boolean isBackUpAborted;
    private final MediaSyncTask.MediaSyncTaskFactory backUpWorkerFactory;
    /**
     * The session passed to startBackUp. startBackUpWithItems sets it back to null, so completion
     * or failure callbacks that arrive after that point skip every session call.
     */
    protected BackupCompletionListener backUpSession;
    /**
     * The worker for the current run. startBackUp creates a new worker only when this is null or
     * the previous worker reports that it is no longer active, which keeps overlapping starts from
     * launching a second worker.
     */
    private MediaSyncTask backUpWorker;
    private final javax.inject.Provider<BackgroundAnalyticsTracker> backgroundAnalytics;
    /**
     * Bit 0x8 of the session flags. It is only passed on to the worker factory.
     */
    private boolean isScheduledFlag;
    /**
     * A partial wake lock that each initializeBackUp call creates fresh, replacing the previous
     * one. That method only creates it; releasing always goes through
     * backUpStatus.releaseWakeLock.
     */
    private PowerManager.WakeLock wakeLock;
    // The backup's progress, reported when the first scanned batch goes to backup, reaches the backup's listener.
    private final com.minonia.android.ProgressListener progressListener = new com.minonia.android.ProgressListener() {
        @Override
        public void onSuccess() {
        }

        @Override
        public void onProgress(int value) {
            // The int progress value is widened to the float parameter of the outer listener's
            // onBackUpProgress, with the backup service given as the source.
            backUpListener.onBackUpProgress(backUpService, value);
        }
    };

    /**
     * Controls user-facing notifications: reportBackUpStatus, onBackUpStarted and
     * onBackUpCompleted touch notificationManager only when this is true. It also makes
     * startBackUpWithItems create a backup action instead of a plain upload action.
     */
    public boolean isAutoBackUp;

    /**
     * Loaded from the "is.wifi.on" setting in initializeBackUp. The network-error path in
     * syncMessages may clear it, and manual backups ignore it when choosing the allowed network.
     */
    boolean isWifiOnly;
    /**
     * Set in startBackUp only for starts that are neither manual nor forced, and only while the
     * remind-me-later interval has not yet passed.
     */
    boolean isInSilentMode;
    /**
     * Bit 0x1 of the session flags.
     */
    boolean isManualStart;
    /**
     * Bit 0x80 of the session flags.
     */
    boolean isForcedStart;
    /**
     * Bit 0x10 of the session flags. When set, runSyncPipeline skips the message sync, and the
     * value is passed to the upload as "restore_last_fp".
     */
    protected boolean isRestoreFlag;
    /**
     * Bit 0x2 of the session flags. When set, the run is not held to Wi-Fi: message sync passes
     * false to setWifiOnly, and uploads are allowed on any network.
     */
    protected boolean isManualBackUp;
    boolean isSyncRunning = false;
    /**
     * Guard that makes finishBackUp report analytics only once. syncMessages clears it when it
     * starts a message service, so that run gets its own report.
     */
    public boolean isBackUpFinished;

    /**
     * Receives each scanned batch together with the scanner state it came with.
     */
    interface SyncDataCallback extends Function2<Object, Object, Object> {
    }

    /**
     * These static accessors expose private fields to classes in this package that are handed this
     * manager, such as the scan helpers constructed in makeSyncNow.
     */
    static SyncState getSyncStatus(SyncBackUpManager manager) {
        return manager.syncState;
    }

    static Logger2 getLogger(SyncBackUpManager manager) {
        return manager.logger;
    }

    static SyncStateController getSyncHandler(SyncBackUpManager manager) {
        return manager.backUpStatus;
    }

    static com.minonia.android.ProgressListener getProgressListener(SyncBackUpManager manager) {
        return manager.progressListener;
    }
    /**
     * Created again on every syncMessages call that has at least one message type enabled. The
     * completion and failure callbacks unregister this manager from whichever instance was created
     * last.
     */
    private MessagesService messagesService;

    /**
     *
     * @param uploadTaskProvider The class to determine when we are uploading items.
     * @param backUpService The module that is used to back up items.
     * @param preferencesStore The cache this is used to store all prefrences.
     * @param configuration Provides access to configuration settings.
     * @param authManager The local auth manager.
     * @param syncStateController The object of this class is use to get and set back up state.
     * @param storageHandler The module used to read and store items on the local device
     * @param notificationManager The manager used to display notifications to the user on the state
     *                            of a current or prev upload operations
     * @param taskSettings The settings for which synchronized items have been selected
     * @param logger The logging object
     * @param syncState Common MM state holder.
     * @param powerManager The system service that manage and control power for the local device
     * @param handlerProvider Used to report the start and the end of scanning.
     * @param analytics The object used to report analytics
     * @param rcsSettings The provider of access to common RCS settings.
     * @param actionFactory The factory used to create upload and backup actions.
     * @param syncEventReporter The object the is used to send sync analytics
     * @param assetScanner The object that is used to execute scan.
     * @param messagesServiceFactory is Messages Service Factory to create message service object
     * @param mmApi The API
     * @param lazyProvider {@link PermissionChecker} interface lazy provider
     */
    public SyncBackUpManager(@NonNull UploadTaskProvider uploadTaskProvider,
                           @NonNull DigitalVaultBackUpService backUpService,
                           @NonNull PreferencesApi preferencesStore,
                           @NonNull SncConfigManager configuration,
                           @NonNull AtpAuthSession authManager,
                           @NonNull SyncStateController syncStateController,
                           @NonNull StorageManager2 storageHandler,
                           @NonNull NotificationController notificationManager,
                           @NonNull SyncConfigurationPrefHelper taskSettings,
                           @NonNull Logger2 logger,
                           @NonNull SyncState syncState,
                           @NonNull PowerManager powerManager,
                           @NonNull MessageLooperThread handlerProvider,
                           @NonNull BackupAnalytics analytics,
                           @NonNull RcsFeatureChecker rcsSettings,
                           @NonNull BaseUploadAction actionFactory,
                           @NonNull SyncAnalyticsRecorder syncEventReporter,
                           @NonNull AssetScannerSdkManager assetScanner,
                           @NonNull MessagesService.MessagesServiceFactory messagesServiceFactory,
                           @NonNull MessageMinderApi mmApi,
                           @NonNull BackUpSkipAnalyticsProvider backUpSkip,
                           @NonNull dagger.internal.Provider lazyProvider,
                           @NonNull ReachabilityMonitor reachability,
                           @NonNull SncConfigRequest configRequest,
                           @NonNull BackupListener backUpListener,
                           @NonNull Context context,
                           @NonNull javax.inject.Provider<BackgroundAnalyticsTracker> backgroundAnalytics,
                           @NonNull FeatureChecker featureToggles,
                           @NonNull MediaSyncTask.MediaSyncTaskFactory backUpWorkerFactory) {
        // The constructor only stores its collaborators; no wake lock, registration or scan exists
        // until startBackUp runs.
        this.uploadTransport = uploadTaskProvider;
        this.backUpService = backUpService;
        this.preferencesStore = preferencesStore;
        this.configuration = configuration;
        this.authManager = authManager;
        this.backUpStatus = syncStateController;
        this.storageHandler = storageHandler;
        this.notificationManager = notificationManager;
        this.taskSettings = taskSettings;
        this.logger = logger;
        this.syncState = syncState;
        this.powerManager = powerManager;
        this.handlerProvider = handlerProvider;
        this.analytics = analytics;
        this.rcsSettings = rcsSettings;
        this.actionFactory = actionFactory;
        this.syncEventReporter = syncEventReporter;
        this.assetScanner = assetScanner;
        this.messagesServiceFactory = messagesServiceFactory;
        this.mmApi = mmApi;
        this.backUpSkip = backUpSkip;
        this.lazyProvider = lazyProvider;
        this.reachability = reachability;
        this.configRequest = configRequest;
        this.backUpListener = backUpListener;
        this.context = context;
        this.backgroundAnalytics = backgroundAnalytics;
        this.featureToggles = featureToggles;
        this.backUpWorkerFactory = backUpWorkerFactory;
    }

    /**
     * Gets the count of the last data class with the given id.
     * @param pwBackupManager The backup items
     * @param id The dataclass id
     * @return Returns the count of the matching data class, or 0.
     */
    static int countItemsOfType(@NonNull BackupManager pwBackupManager, final long id) {
        // The loop overwrites totalCount on each match, so the result is the retry count of the
        // last matching item, not a sum. For example, items with id 1 and retry 2, id 8 and retry
        // 0, then id 1 and retry 3 give 3 for id 1. When nothing matches, the result is 0.
        int totalCount = 0;
        List<DataClass2> dataClassList;
        dataClassList = pwBackupManager.getItems();
        for (DataClass2 dataClass : dataClassList) {
            if (dataClass.getDataClassId() == id) {
                totalCount = dataClass.getRetryCount();
            }
        }
        return totalCount;
    }

    private void syncMessages(ArrayList<FolderItem> items) throws ModelException, MessageException {
        final Context context = this.context;
        final dagger.internal.Provider lazyProvider = this.lazyProvider;
        final SyncState syncState = this.syncState;
        final SyncConfigurationPrefHelper taskSettings = this.taskSettings;
        final Object[] noArgs = new Object[0];
        final Logger2 logger = this.logger;
        logger.trace("a", "> syncMessages()", noArgs);
        try {
            // Call logs count as enabled only when three things hold: the call-log permission set
            // is granted (the lazily provided object is cast to PermissionChecker), the
            // "calllogs.sync" setting is on, and the configuration allows calls. Messages are
            // tested the same way with their own permissions, setting and configuration switch.
            final boolean isCallLogsEnabled = ((PermissionChecker) lazyProvider.get()).checkPermissions(context, PermissionSets.callLogPermissions)
                    && taskSettings.isSettingEnabled("calllogs.sync")
                    && configuration.isCallsEnabled();

            final boolean isMessagesEnabled = ((PermissionChecker) lazyProvider.get()).checkPermissions(context, PermissionSets.smsReceivePermissions)
                    && taskSettings.isSettingEnabled("messages.sync")
                    && configuration.isMessagesEnabled();

            // When neither type is enabled, the method logs and returns before creating a service.
            // No message callbacks arrive for this run, and the closing trace is not logged.
            if (isCallLogsEnabled || isMessagesEnabled) {
                messagesService = messagesServiceFactory.create(null, null);
                // Whatever mmApi.setWifiOnly means, a manual backup always passes false, and
                // any other run passes the Wi-Fi-only setting.
                if (isManualBackUp) {
                    mmApi.setWifiOnly(false);
                } else {
                    mmApi.setWifiOnly(isWifiOnly);
                }
                // Each data class gets a code in its transferred-bytes slot, which getMessageTypes
                // later reads back: 9 for both types, 1 for call logs only, 8 for messages only.
                // Items already "PENDING" keep that status; any other status becomes "UNKNOWN".
                for (DataClass2 dataClass : messagesService.getItems()) {
                    if (isCallLogsEnabled && isMessagesEnabled) {
                        dataClass.setTransferredBytes(9L);
                    } else if (isCallLogsEnabled) {
                        dataClass.setTransferredBytes(1L);
                    } else if (isMessagesEnabled) {
                        dataClass.setTransferredBytes(8L);
                    } else {
                        dataClass.setTransferredBytes(-1L);
                    }
                    if (!dataClass.getStatus().equals("PENDING")) {
                        dataClass.setStatus("UNKNOWN");
                    }
                }
                // Clearing the guard here lets finishBackUp report once more when this message run
                // completes or fails.
                isBackUpFinished = false;
                syncEventReporter.fillSyncDetails(syncState.getScanAnalytics());
                syncState.messageOperation = messagesService;
                // Three observers are added: this manager, the skip-analytics provider and the
                // outer listener. Only this manager is removed again, in onBackUpCompleted and
                // onBackUpFailed.
                messagesService.addBackUpObserver(this);
                messagesService.addBackUpObserver(backUpSkip);
                messagesService.addBackUpObserver(backUpListener);
                // The data classes are pushed to the service after their codes and statuses are
                // set, and before start() begins the transfer.
                messagesService.updateDataClasses();
                messagesService.start();
            } else {
                logger.debug("a", "Either No permission given or dataclasses not selected for messages and call logs");
                return;
            }
        } catch (Exception e) {
            // Any exception from the block above ends up here. The run is marked as failed through
            // finishBackUp(false), and for auto backups the items go to the notification manager
            // before the exception is classified.
            logger.error("a", e.getMessage(), e);
            finishBackUp(false);
            if (isAutoBackUp) {
                notificationManager.onItemsAdded(items);
            }
            // Only a MessageException that is the cause of the caught exception is classified. A
            // MessageException caught directly takes the else branch, is only logged, and the
            // method then returns normally.
            if (e.getCause() instanceof MessageException) {
                MessageException messageException = (MessageException) e.getCause();
                if (notificationManager != null) {
                    // A lack-of-space error clears notifications unless the run is silent and
                    // neither manual nor forced. In either case the error is rethrown.
                    if (messageException instanceof NotEnoughSpaceException ||
                            messageException.getCause() instanceof NotEnoughSpaceException) {
                        if (!isInSilentMode || isInSilentModeOrManual()) {
                            notificationManager.onClear();
                        } else {
                            logger.debug("a", "in silent mode, no pop up!");
                        }
                        throw messageException;
                    } else if (messageException instanceof NetworkNotAllowedException ||
                            messageException.getCause() instanceof NetworkNotAllowedException) {
                        // the WiFi only setting may have been turned off meanwhile
                        if (!taskSettings.isSettingEnabled("is.wifi.on")) {
                            isWifiOnly = false;
                        }
                        // A non-manual Wi-Fi-only run with Wi-Fi not allowed is aborted. The
                        // status is reported only for manual or forced starts, using the forced
                        // code when isForcedStart is set; either way the error is rethrown.
                        if ((isWifiOnly &&
                                !reachability.isNetworkAllowed("WiFi") &&
                                !isManualBackUp)) {
                            isBackUpAborted = true;
                            logger.info("a", "Error! Can't make backup without WiFi connected. Turn on WiFi or change settings to WiFi " +
                                    "and Mobile Network");
                            if (isInSilentModeOrManual())
                            {
                                backUpStatus.trackSyncEvent(syncState.getScanAnalytics());
                                reportBackUpStatus(isForcedStart ?
                                        6558042 :
                                        6558033);
                            } else {
                                logger.info("a", "MMS & SMS backup no waiting for wifi!");
                            }
                            throw messageException;
                        }
                        // With neither Wi-Fi nor cellular allowed, the run aborts in every mode. A
                        // network error that passes both checks is not rethrown, and execution
                        // continues to the closing trace.
                        if ((!reachability.isNetworkAllowed("WiFi") && !reachability.isNetworkAllowed("Cellular"))) {
                            isBackUpAborted = true;
                            logger.info("a", "Error! Can't make backup without WiFi or Mobile Network connected. Turn on WiFi " +
                                    "or Mobile Network");
                            backUpStatus.trackSyncEvent(syncState.getScanAnalytics());
                            reportBackUpStatus(6558034);
                            throw messageException;
                        }
                    } else if (messageException instanceof AuthNotReadyException ||
                            messageException.getCause() instanceof AuthNotReadyException) {
                        // An authentication-not-ready error is rethrown without changing status or
                        // notifications.
                        logger.debug("a", "handleMessageException: AuthNotReadyException, aborting backup");
                        throw messageException;
                    } else {
                        logger.warn("a", "just log unhandled MessageException: %s", messageException);
                    }
                }
            } else {
                logger.error("a", e.getMessage(), e);
            }
        }
        logger.trace("a", "< syncMessages()");
    }

    private void reportBackUpResult(final String result)
    {
        // Builds a single "Result" property per call. The tracker is fetched from its provider on
        // each call, not held in a field.
        final HashMap<String, String> properties = new HashMap<>();
        properties.put("Result", result);
        backgroundAnalytics.get().tagBackgroundUploadTaskExecuted(properties);
    }

    /**
     * Releases the backup's wake lock through the controller.
     */
    public final void releaseWakeLock() {
        backUpStatus.releaseWakeLock(wakeLock,"a");
    }

    /**
     * Adds the items back up list.
     * @param backUpList The items to back up.
     */
    protected final void addToUploadingQueue(List<FolderItem> backUpList) {
        logger.trace("a", "addToUploadingQueue (%b)", false);
        // A null list is ignored and nothing is queued.
        if (backUpList != null) {
            backUpService.add(backUpList);
        }
    }

    /**
     * Starts the upload of the given items unless the app is in silent mode.
     * @param params the back up items
     */
    public final void startBackUpWithItems(HashMap<String, Object> params) {
        // Null params is the "nothing to upload" value returned by
        // makeSecondPartOfSynchronization. A silent auto run also skips the upload; both paths end
        // the session with onMediaBackupFinished when a session is set.
        if (params != null) {
            if (isInSilentMode && !isInSilentModeOrManual()) {
                logger.debug("a", "in silent mode & is auto backup, do nothing");
                reportBackUpResult("App In Silent Mode");
                if (backUpSession != null) {
                    backUpSession.onMediaBackupFinished();
                }
            } else {
                // Auto backups get a backup action that also receives the manual flag; all other
                // runs get a plain upload action.
                UploadFileAction uploadAction = isAutoBackUp
                        ? actionFactory.createBackupAction(context, isWifiOnly, isManualBackUp)
                        : actionFactory.createUploadAction(context, isWifiOnly);
                backUpService.setBackground(isAutoBackUp);
                params.put("restore_last_fp", isRestoreFlag);
                // The listener captures the current session before the field is cleared below. The
                // next line reads flags from backUpSession without a null check, so this branch
                // requires a live session. For example, flags 0x41 give "isScheduleBackup" = true,
                // and flags 0x01 give false.
                final BackupActionListener listener = new BackupActionListener(backUpSession);
                params.put("isScheduleBackup", (backUpSession.getFlags() & 0x40) > 0);
                uploadAction.performUpload(params, listener);
            }
        } else {
            reportBackUpResult("No Items For Backup");
            if (backUpSession != null) {
                backUpSession.onMediaBackupFinished();
            }
        }
        // Both branches clear the session and release the wake lock. As a result, completion or
        // failure callbacks that arrive later do not call the session again.
        backUpSession = null;
        backUpStatus.releaseWakeLock(wakeLock, "a");
    }

    /**
     * Gets list of {@link MessageType} based on the items to be backed up
     * @return List of MessageType
     */
    @NonNull
    final ArrayList<MessageType> getMessageTypes(MessagesService messagesService) {
        // Reads back the codes written in syncMessages. Code 9 adds CALL, SMS and MMS; code 8 adds
        // SMS and MMS; RCS is added to either when the RCS feature is enabled; code 1 adds CALL;
        // any other value adds nothing. The list is not deduplicated, so two data classes coded 8
        // with RCS off give [SMS, MMS, SMS, MMS].
        ArrayList<MessageType> messageTypes = new ArrayList<>();

        for (DataClass2 dataClass : messagesService.getItems()) {
            long id = dataClass.getTransferredBytes();
            final RcsFeatureChecker currentRcsSettings = rcsSettings;
            if (id == 9L) {
                messageTypes.add(MessageType.CALL);
                messageTypes.add(MessageType.SMS);
                messageTypes.add(MessageType.MMS);
                if (currentRcsSettings.isRcsFeatureEnabled()) {
                    messageTypes.add(MessageType.RCS);
                }
            } else if (id == 8L) {
                messageTypes.add(MessageType.SMS);
                messageTypes.add(MessageType.MMS);
                if (currentRcsSettings.isRcsFeatureEnabled()) {
                    messageTypes.add(MessageType.RCS);
                }
            } else if (id == 1L) {
                messageTypes.add(MessageType.CALL);
            }
        }
        return  messageTypes;
    }

    public final void initializeBackUp() {
        // A new partial wake lock is created on every call. This method itself does not acquire
        // it.
        wakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "SYNCSD");
        logger.debug("a", "wakeLock created");
        logger.debug("a", "initializeBackUp");
        isWifiOnly = taskSettings.isSettingEnabled("is.wifi.on");
        // Clearing the cancel flag here lets a new run start, because makeSyncNow and
        // makeSecondPartOfSynchronization both check this flag.
        syncState.setCancelledByUser(false);
    }

    final boolean isInSilentModeOrManual() {
        // True for a manual (0x1) or forced (0x80) start. This is the test that lets a run bypass
        // silent mode, and that keeps reportBackUpStatus from replacing status codes.
        return isManualStart || isForcedStart;
    }

    /**
     * Makes second part of synchronization how is it needed when folders completed
     * @param folders list of folders for upload
     * @return the upload parameters, or null when there is nothing to upload
     */
    protected final HashMap<String, Object> makeSecondPartOfSynchronization(List<FolderItem> folders) {
        // The result is null when the shared state reports a run in progress, or when folders is
        // null or empty. Only a non-empty list yields parameters.
        HashMap<String, Object> params = null;
        if (!syncState.isRunning()) {
            logger.debug("a", "makeSecondPartOfSynchronization - proceeding");
            if (folders != null && folders.isEmpty() == false) {
                logger.trace("a", "makeSecondPartOfSynchronization - starting backup");
                logger.trace("a", ">> makeSynchronisation");
                if (!folders.isEmpty()) {
                    params = new HashMap<>();
                    // The parameter map holds "sync_bundle" = true and the folder list under
                    // "folder_items". startBackUpWithItems later adds the restore and schedule
                    // entries to it.
                    params.put("sync_bundle", true);
                    params.put("folder_items", folders);

                    // A non-manual Wi-Fi-only run is limited to Wi-Fi; every other run may use any
                    // network.
                    if (isWifiOnly && !isManualBackUp) {
                        backUpService.setAllowedNetwork("WiFi");
                    } else {
                        backUpService.setAllowedNetwork("Any");
                    }

                }
                logger.trace("a", "<< makeSynchronisation");
            } else {

                // With no folders: unless the user cancelled, the controller is told the media
                // backup finished; then the uploader's state is cleared. When the run was not
                // aborted, the "no data" outcome is reported, or the cancel status when the user
                // cancelled.
                if(!syncState.isCancelledByUser()) {
                    backUpStatus.onMediaBackupFinished();
                }

                logger.verbose("a", "clearing progress db");
                uploadTransport.getUploader().clearState();
                if (!isBackUpAborted) {
                    //notify the user that there is nothing to back up
                    if(!syncState.isCancelledByUser()) {
                        logger.info("a", "No data found for synchronization! Synchronization aborted");
                        reportNoItemsForBackUp();
                        ErrorCallback errorCallback =
                                backUpStatus.getApplicationFrom(context);
                        // When the controller finds no ErrorCallback for the context, the error
                        // message is skipped and the analytics and status reports above still
                        // happen.
                        if (errorCallback != null) {
                            errorCallback.onError("err_backup_aborted_no_data");
                        }
                    } else {
                        //user have cancelled, report interrupt
                        reportBackUpStatus(6558040);
                        backUpStatus.onMediaBackupFinishedDirect();
                    }
                }

            }
        }
        return params;
    }

    /**
     * Checks the preconditions and starts the scan of the media items
     * @param callback receives the scanned items and the scanner state
     */
    protected final void makeSyncNow( final Function2<List<? extends FolderItem>, AssetScannerSdkManager.ScannerState, kotlin.Unit> callback) {
        final SyncState localSyncState = syncState;
        // A user cancel is checked here and again just before the scan. Each abort path ends by
        // calling the callback with null and ScannerState.None, so the caller's chain still
        // completes.
        if (localSyncState.isCancelledByUser()) {
            backUpStatus.onMediaBackupFinishedDirect();
            callback.invoke(null, AssetScannerSdkManager.ScannerState.None);
        } else {
            final Object[] noArgs = new Object[0];
            logger.debug("a", "makeSyncNow start", noArgs);
            // The run stops only when neither the SD card nor phone storage reports "mounted";
            // either one being mounted is enough to continue.
            if (!"mounted".equals(this.storageHandler.getSdCardState(HandsetStorageHandler.DetectionReason.READ_ONLY_ACCESS)) && !"mounted".equals(this.storageHandler.getPhoneStorageState(HandsetStorageHandler.DetectionReason.READ_ONLY_ACCESS))) {
                this.isBackUpAborted = true;
                this.logger.verbose("a", "Error! Neither SD Card nor Phone Storage available. Backup cancelled.");
                reportBackUpStatus(6558037);
                reportBackUpResult("No Storage");
                callback.invoke(null, AssetScannerSdkManager.ScannerState.None);
                return;
            }
            // This repeats the media check made in runSyncPipeline, so a direct call still stops
            // when no media type is selected.
            if (!this.taskSettings.isAnyMediaSyncEnabled()) {
                this.isBackUpAborted = true;
                this.logger.info("a", "No media data types selected! Backup aborted.");
                reportBackUpStatus(6558038);
                reportBackUpResult("Background Tasks Backup Not Enabled");
                callback.invoke(null, AssetScannerSdkManager.ScannerState.None);
                return;
            }
            // The run stops only when the configuration is not initialized and no fetch is in
            // progress. A fetch still in progress lets the scan start.
            if (!this.configuration.isConfigInitialized() && !this.configRequest.isConfigFetchInProgress(false)) {
                final Object[] configArgs = new Object[2];
                configArgs[0] = Boolean.valueOf(this.configuration.isConfigInitialized());
                configArgs[1] = Boolean.valueOf(this.configRequest.isConfigFetchInProgress(false));
                this.logger.debug("a", "makeSyncNow - isConfigInitialized = %b, isFetchConfigInProgress = %b, Configuration is not initialized, Backup aborted.", configArgs);
                reportBackUpStatus(6558040);
                reportBackUpResult("Configuration Not Initialized");
                callback.invoke(null, AssetScannerSdkManager.ScannerState.None);
                return;
            }
            //notify user that we're about to start sync
            reportBackUpStatus(6558721);
            //report that we are about to start scan
            this.handlerProvider.getHandler().sendEmptyMessage(1);
            // Authentication is requested before the scan is handed to the asset scanner.
            this.authManager.authenticate(false, false);
            //handle scan complete callback
            Function2 complCb = new SyncDataCallback() {
                @Override
                public Object invoke(Object resultsArg, Object stateArg) {
                    List<FolderItem> scanResults = (List<FolderItem>) resultsArg;
                    AssetScannerSdkManager.ScannerState scannerState = (AssetScannerSdkManager.ScannerState) stateArg;
                    if (scannerState.isLast()) {
                        //Let's report that this is the last chunk
                        handlerProvider.getHandler().sendEmptyMessage(2);
                    }
                    callback.invoke(scanResults, scannerState);
                    return null;
                }
            };
            logger.debug("a", "prepareSyncData");
            // A cancel arriving between the checks above and this point stops the run before
            // scanning; the wrapper is invoked with ScannerState.None.
            if (localSyncState.isCancelledByUser()) {
                backUpStatus.onMediaBackupFinishedDirect();
                complCb.invoke(null, AssetScannerSdkManager.ScannerState.None);
            } else {
                isSyncRunning = false;
                // The shared state is marked as scanning before the scan starts.
                localSyncState.setScanning(true);
                logger.debug("a", "prepareSyncData, scanning started");
                // When the "asyncUploadEnabled" feature is not supported, true is passed as the
                // scanner's first argument.
                boolean isAsyncScanDisabled = !featureToggles.isSupported(new FeatureIdentifier("asyncUploadEnabled"));
                ScanCancelledCheck cancelledCheck = new ScanCancelledCheck(this);
                // The cancel check and the completion action both receive this manager, so they
                // can reach its state through the static accessors above.
                PrepareSyncDataAction scanComplCb = new PrepareSyncDataAction(this, complCb);
                assetScanner.scan(isAsyncScanDisabled, cancelledCheck, scanComplCb);
            }
        }
    }

    /**
     * Called when finished the back up process. Reports the sync analytics only once.
     * @param isCompleted Whether the back up completed.
     */
    final void finishBackUp(boolean isCompleted) {
        // Only the first call after the guard is cleared reports. A later call, for example the
        // completion that follows a caught error, does nothing.
        if (!isBackUpFinished) {
            isBackUpFinished = true;
            // The sync model is filled from the scan analytics and the controller's running state,
            // with 0 as the third argument, before the success or failure event is tracked.
            syncEventReporter.fillSyncModel(syncState.getScanAnalytics(),
                    backUpStatus.isSyncRunning(), 0);
            // A completed run is passed to trackSyncEvent and a failed run to trackSyncFailure.
            if (isCompleted) {
                backUpStatus.trackSyncEvent(syncState.getScanAnalytics());
            } else {
                backUpStatus.trackSyncFailure(syncState.getScanAnalytics());
            }
        }
    }

    @Override
    public final void onBackUpCompleted(@NonNull BackupManager backupManager) {
        logger.debug("a", "onBackUpCompleted");
        // Unlike syncMessages, these checks do not look at permissions, only at the settings and
        // the configuration switches.
        boolean isCallLogsEnabled = taskSettings.isSettingEnabled("calllogs.sync")
                && configuration.isCallsEnabled();

        boolean isMessagesEnabled = taskSettings.isSettingEnabled("messages.sync")
                && configuration.isMessagesEnabled();

        final long currentTime = System.currentTimeMillis();

        if (isCallLogsEnabled) {
            // A timestamp is written only when countItemsOfType returns a positive value, which is
            // the retry count of the last matching item. So a call-log data class with id 1 and
            // retry count 0 leaves "call_logs_last_sync_key" unchanged.
            if (countItemsOfType(backupManager, 1L) > 0) {
                preferencesStore.putLong(currentTime, "call_logs_last_sync_key");
            }
        }

        if (isMessagesEnabled) {
            if (countItemsOfType(backupManager, 8L) > 0) {
                preferencesStore.putLong(currentTime, "message_last_sync_key");
            }
        }

        if (isAutoBackUp) {
            // The cast requires the reporting manager to be a MessagesService whenever
            // isAutoBackUp is set.
            ArrayList<MessageType> messageTypes = getMessageTypes((MessagesService) backupManager);
            notificationManager.onItemsRemoved(messageTypes);
        }
        // Order on completion: analytics through finishBackUp(true), then this observer is
        // removed, then the session, if one is still set, receives onBackupAborted.
        finishBackUp(true);
        if (messagesService != null) {
            messagesService.removeBackUpObserver(this);
        }
        if (backUpSession != null) {
            backUpSession.onBackupAborted();
        }
    }

    @Override
    public final void onBackUpFailed(@NonNull BackupManager backupManager, int errorCode) {
        logger.debug("a", "onBackUpFailed");
        String result;
        // Error 306 is mapped to the "Battery Below Limit" result and 302 to "No Suitable
        // Connection Available". Both mark the run as aborted and store 3 under
        // "mm_backup_status", without calling finishBackUp.
        if (306 == errorCode) {
            isBackUpAborted = true;
            preferencesStore.putInt(3, "mm_backup_status");
            reportBackUpStatus(6558035);
            result = "Battery Below Limit";
        } else if (302 == errorCode) {
            isBackUpAborted = true;
            preferencesStore.putInt(3, "mm_backup_status");
            // For the connection failure, a status is reported only when the controller says local
            // sync is enabled. The forced-start code is used when isForcedStart is set.
            if (backUpStatus.hasLocalSyncEnabled()) {
                reportBackUpStatus(isForcedStart ?
                        6558042 :
                        6558033);
            }
            result = "No Suitable Connection Available";
        } else {
            // Any other error code counts as an upload failure. Analytics are reported as a
            // failure, and auto backups that were not aborted show the failure notification.
            finishBackUp(false);
            if (isAutoBackUp && !isBackUpAborted) {
                getMessageTypes((MessagesService) backupManager);
                notificationManager.onFailed();
            }
            result = "Files Failed To Upload";
        }
        if (messagesService != null) {
            messagesService.removeBackUpObserver(this);
        }

        // The result string is reported only while a session is still set; the session then gets
        // onBackupAborted followed by onMediaBackupFinished.
        if (backUpSession != null) {
            reportBackUpResult(result);
            backUpSession.onBackupAborted();
            backUpSession.onMediaBackupFinished();
        }
    }

    @Override
    public final void onBackUpProgress(@NonNull BackupManager backupManager, float progress) {
        logger.debug("a", "onBackUpProgress");
    }

    @Override
    public final void onBackUpStarted(@NonNull BackupManager backupManager) {
        // Only auto backups update the notification. The message types come from the codes
        // syncMessages stored on the service's data classes.
        if (isAutoBackUp) {
            logger.debug("a", "onBackUpStarted");
            ArrayList<MessageType> messageTypes = getMessageTypes((MessagesService) backupManager);
            notificationManager.onItemsUpdated(messageTypes);
        }
    }

    @Override
    public final void onContentTransferCompleted(@NonNull BackupManager backupManager) {
        logger.debug("a", "onContentTransferCompleted");
    }

    /**
     * Reports that there are no items to be backed up
     */
    protected final void reportNoItemsForBackUp() {
        reportBackUpStatus(6558728);
        // The scanner's local-changes flag chooses between the two result strings: "No Eligible
        // Items For Backup" when it is set, "No Items For Backup" otherwise.
        if(assetScanner.getLocalChangesFlag().get()) {
            reportBackUpResult("No Eligible Items For Backup");
        } else {
            reportBackUpResult("No Items For Backup");
        }
    }

    /**
     * Reports the progress state of the back up.
     * @param action The progress state.
     */
    protected final void reportBackUpStatus(int action) {
        // Every code except the one sent when a sync is about to start is treated as the end of
        // the run: the wake lock is released and the wrapper service is stopped. For a run that is
        // neither manual nor forced, the code is then replaced by 6558018. For example, an auto
        // scheduled run reporting 6558037 shows 6558018 in its notification.
        if (6558721 != action) {
            backUpStatus.releaseWakeLock(wakeLock, "a");
            uploadTransport.getUploader().stopWrapperService(SyncService.class.getName());
            if (!isInSilentModeOrManual()) {
                action = 6558018;
            }
        }
        // Notifications are updated only for auto backups; other runs change only the wake lock
        // and the wrapper service above.
        if (isAutoBackUp) {
            notificationManager.onProgressUpdated(action);
        }
    }

    /**
     * Start back up process from an intent.
     * @param intent Provides back up session information.
     *
     */
    protected final synchronized void startBackUpFromIntent(Intent intent) {
        logger.debug("a", "startBackUp, intent");
        // The session is read from the intent extra named below. A missing extra gives a null
        // session, which startBackUp ignores.
        if (intent != null) {
            startBackUp((BackupCompletionListener)(intent.getParcelableExtra("com.bridato.syncdrive.android.model.util.sync.extra.BACKUP_SESSION")));
        } else {
            logger.info("a", "intent is null, sync can not start");
        }
    }

    /**
     *
     * @param session The back up session.
     *
     */
    public final synchronized void startBackUp(BackupCompletionListener session) {
        logger.debug("a", "startBackUp, session");
        // A null session returns without initializing anything, so no wake lock is created and no
        // flags change.
        if (session != null) {
            initializeBackUp();
            backUpSession = session;
            int flags = backUpSession.getFlags();
            isManualStart = (flags & 1) > 0;
            isForcedStart = (flags & 0x80) > 0;
            isInSilentMode = false;

            // The silent window applies only to starts that are neither manual nor forced. The
            // elapsed time is taken as an absolute value, so a stored stamp in the future also
            // counts. For example, with a one-day interval and a stamp set 3 hours ago, 10,800,000
            // ms is less than 86,400,000 ms, so the run is silent and the log shows 0.13 days.
            if (!isInSilentModeOrManual()) {
                final long now = System.currentTimeMillis();
                long remindmeLaterCycleTime = preferencesStore
                        .getLong2(0, "remind_me_later_time_stamp");
                long silentIntervalInThisCycle = Math.abs(now - remindmeLaterCycleTime);
                if (silentIntervalInThisCycle <
                        configuration.getRemindMeLaterIntervalMillis()) {
                    isInSilentMode = true;
                    logger.debug("a", "still in silent mode for remind me later, do nothing for media, past day: %.2fdays",
                            (double) silentIntervalInThisCycle / (1000 * 60 * 60 * 24));
                }
            }

            isManualBackUp = (flags & 2) > 0;
            isScheduledFlag = (flags & 8) > 0;
            isRestoreFlag = (flags & 0x10) > 0;

            // When the controller reports an upload already in progress, the session is finished
            // at once and no worker is created.
            if (backUpStatus.refreshUploadingState()) {
                logger.info("a", "already running");
                reportBackUpResult("Already Backup In Progress");
                backUpSession.onMediaBackupFinished();
            } else {
                logger.info("a", "startBackUp, running in thread = %s",
                        Thread.currentThread().getName());
                if (backUpWorker == null || !backUpWorker.isActive()) {
                    // This condition holds exactly when the start is manual or forced, or the run
                    // is not silent. Because isInSilentMode is set only for non-manual, non-forced
                    // starts, the else branch is reached only by a silent run.
                    if (isInSilentModeOrManual() || (!isInSilentMode && !isInSilentModeOrManual())) {
                        // The shared state is marked running before the worker is created.
                        // makeSecondPartOfSynchronization returns null while this state reports a
                        // run in progress.
                        syncState.setRunning(true);
                        logger.debug("a", "start service thread");
                        backUpWorker = backUpWorkerFactory.create(
                                this,
                                isInSilentModeOrManual(),
                                isManualStart,
                                isRestoreFlag,
                                isInSilentMode,
                                isScheduledFlag
                        );
                        backUpWorker.execute();
                    } else {
                        reportBackUpResult("App In Silent Mode");
                        logger.debug("a", "mIsInSilentMode: %b, mManualStart: %b", isInSilentMode,
                                isManualStart);
                        backUpSession.onMediaBackupFinished();
                    }
                } else {
                    logger.info("a", "serviceWorker.isActive(): " + backUpWorker.isActive());
                    reportBackUpResult("Already Backup In Progress");
                    backUpSession.onMediaBackupFinished();
                }
            }
        }
    }

    /**
     * Syncs call logs and SMS messages if needed, then starts the media scan.
     * @param items items passed on to the notifications when the message sync fails
     * @param scanResultsCallBack scan (media) results callback
     */
    protected final void runSyncPipeline(ArrayList<FolderItem> items, Function2 scanResultsCallBack) {
        try {
            SyncConfigurationPrefHelper pref = taskSettings;


            try {
                // Message sync runs only when items is non-empty and this is not a restore.
                if (!items.isEmpty() && !isRestoreFlag) {
                    syncMessages(items);
                }

                // When media sync is enabled, makeSyncNow takes over the callback and this method
                // returns; each of its paths invokes the callback.
                if (pref.isAnyMediaSyncEnabled()) {
                    makeSyncNow(scanResultsCallBack);
                    return;
                }

                logger.debug("a", "No media data types selected, skipping makeSyncNow");
                // The "nothing selected" status is reported only when no sync type of any kind is
                // enabled.
                if (!pref.isAnySyncEnabled()) {
                    reportBackUpStatus(6558038);
                }
            } catch (ModelException ex) {
                logger.error("a", "ModelException detected", ex);
            } catch (MessageException messageEx) {
                throw messageEx;
            } catch (Exception ex) {
                logger.error("a", "Exception detected", ex);
            }

            //return empty items and scanner status to complete workers chain
            scanResultsCallBack.invoke(null, AssetScannerSdkManager.ScannerState.None);
        } catch (Throwable thrown) {
            // rethrow returns a RuntimeException type only so this line can be written as a throw.
            // The original throwable, checked or not, escapes unchanged even though the method
            // declares no checked exceptions.
            throw rethrow(thrown);
        }
    }

    // rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is erased at run time, so no ClassCastException occurs and the compiler
        // treats the throw as unchecked.
        throw (T) thrown;
    }
}
