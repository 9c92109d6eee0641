/*
 * Runs one restore of messages, call logs and media in the background and reports each stage to a
 * MessageRestoreCallback. onPreExecute starts a foreground service. doInBackground then holds a
 * wake lock, marks the transport state as restoring, and queues each requested type in
 * pendingRestoreTypes. After that it starts the message and call log services with their inner
 * listeners and hands the media list to the download helper. Each completion or failure removes
 * its type from that shared list and stops the foreground service once the list is empty. Media
 * results arrive through this task's own RestoreListener methods, which also send completion
 * analytics.
 */
package com.minonia.mobilecomponents.android.restore;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.PowerManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.auto.factory.AutoFactory;
import com.google.auto.factory.Provided;
import com.bridato.syncdrive.android.model.analytics.RestoreAnalyticsBase;
import com.bridato.syncdrive.android.model.gui.description.dto.DescriptionItem;
import com.bridato.syncdrive.android.model.transport.DownloadDescriptionItemHolder;
import com.bridato.syncdrive.android.model.util.MessageLooperThread;
import com.bridato.syncdrive.android.model.util.SyncEventManager;
import com.bridato.syncdrive.android.model.util.sync.SyncStateController;
import com.minonia.android.common.service.ServiceHelper;
import com.minonia.android.coroutines.DispatcherProvider;
import com.minonia.android.features.restore.RestoreForeGroundService;
import com.minonia.android.tasks.BackgroundTask;
import com.minonia.android.util.Logger;
import com.minonia.mobilecomponents.android.common.dataclasses.DataClass2;
import com.minonia.mobilecomponents.android.common.folderitems.folderitemtransfer.FolderItemTransferListener;
import com.minonia.mobilecomponents.android.common.restore.RestoreListener;
import com.minonia.mobilecomponents.android.common.restore.RestoreManager;
import com.minonia.mobilecomponents.android.common.restore.manager.RestoreController;
import com.minonia.mobilecomponents.android.dvtransfer.download.helper.BaseDownloadHelper;
import com.minonia.mobilecomponents.android.dvtransfer.impl.DigitalVaultRestoreService;
import com.minonia.mobilecomponents.android.messageminder.MessagesService;
import com.minonia.mobilecomponents.android.messageminder.MessagesService.MessagesServiceFactory;
import com.minonia.mobilecomponents.android.messageminder.callback.MessageRestoreCallbackBase;
import com.minonia.mobilecomponents.android.messageminder.mmapi.MmApiClient;
import com.minonia.mobilecomponents.android.messageminder.model.CountSummary;
import com.minonia.mobilecomponents.android.messageminder.restore.RestoreBucket;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

@AutoFactory(
        allowSubclasses = true,
        className = "ModelRestoreTaskFactory",
        implementing = RestoreTaskFactory.class
)
public class RestoreTask extends BackgroundTask implements SyncEventManager.SyncEventListener, RestoreListener {

    public static final int DEFAULT_CODE = 0;

    /**
     * Values held in pendingRestoreTypes; each type is added at most once per run.
     */
    public enum RestoreType {
        MSG,
        CALL_LOGS,
        MEDIA
    };

    /**
     * Hooks a restore listener gets while a restore runs.
     */
    public interface Listener {
        void onError();

        void onRestore(RestoreType restoreType);

        void setCancelling();

        void onRestorePreparing();

        void onCallsProgress(long restored, long pending, long total);

        void onPaused(int pauseReason);

        boolean isMmRestoreRunning();

        void setRemainingTypes(ArrayList remainingTypes);

        void onMessagesRestoredDate(Date messageDate, Date rangeStart, Date rangeEnd);

        void onCanceled();

        void onSuccess();
    }

    /**
     * Used by onPreExecute to build the Intent that starts the foreground service.
     */
    Context context;
    /**
     * Raw list of RestoreType values still running. An empty list is the signal for
     * stopServiceIfIdle to stop the foreground service.
     */
    ArrayList pendingRestoreTypes;
    final MessageRestoreCallback callback;
    private final List<DescriptionItem> mediaItems;
    private final CountSummary restoreItems;
    private final boolean restoreMessages;
    private final boolean restoreCallLogs;
    final boolean resumeMedia;
    /**
     * Holds the restore-in-progress flag and the media items inspected when media completes.
     */
    private final DownloadDescriptionItemHolder transportState;
    private final SyncStateController wakeLockHelper;
    private final PowerManager.WakeLock wakeLock;
    /**
     * This task is a listener on it only while message and call log restores are being started.
     */
    private final MessageLooperThread syncEventManager;
    /**
     * May be null, in which case message progress is not reported.
     */
    private final RestoreBucket messageRestoreRequest;

    /**
     * Null until the matching start method runs; cancelRestore checks for that.
     */
    MessagesService callLogsService;
    MessagesService messagesService;

    MessagesServiceFactory callLogsServiceFactory;
    MessagesServiceFactory messagesServiceFactory;
    MmApiClient mmApi;

    final MessagesRestoreListener messagesListener = new MessagesRestoreListener();
    final CallLogsRestoreListener callLogsListener = new CallLogsRestoreListener();

    private BaseDownloadHelper downloadHelper;
    DigitalVaultRestoreService digitalVaultRestoreService;
    ServiceHelper serviceHelper;
    FolderItemTransferListener folderItemTransferer;
    RestoreController restoreManager;
    RestoreAnalyticsBase analyticsTracker;
    /**
     * Started in onPreExecute and stopped by stopServiceIfIdle when nothing is pending.
     */
    private final Class<? extends RestoreForeGroundService> foregroundServiceClass;
    protected final Logger logger;

    @SuppressLint("InvalidWakeLockTag")
    public RestoreTask(@Provided Logger logger,
                       @Provided Context context,
                       @Provided SyncStateController wakeLockHelper,
                       @Provided android.os.PowerManager powerManager,
                       @Provided BaseDownloadHelper downloadHelper,
                       @Provided DownloadDescriptionItemHolder transportState,
                       @Provided MessageLooperThread syncEventManager,
                       @Provided final MessageRestoreCallback callback,
                       @Provided MessagesServiceFactory callLogsServiceFactory,
                       @Provided MessagesServiceFactory messagesServiceFactory,
                       @Provided MmApiClient mmApi,
                       @Provided RestoreController restoreManager,
                       @Provided RestoreAnalyticsBase analyticsTracker,
                       @Provided DigitalVaultRestoreService digitalVaultRestoreService,
                       @Provided FolderItemTransferListener folderItemTransferer,
                       @Provided ServiceHelper serviceHelper,
                       @Provided Class foregroundServiceClass, /* a RestoreForeGroundService subclass */
                       @Provided DispatcherProvider coroutinesPool,
                       @Nullable ArrayList<DescriptionItem> photos,
                       @Nullable com.minonia.mobilecomponents.android.messageminder.model.CountSummary messages,
                       boolean messageRestore,
                       boolean callLogsRestore,
                       boolean resumeRestoreMedia,
                       @Nullable com.minonia.mobilecomponents.android.messageminder.restore.RestoreBucket restoreRequest) {
        super(coroutinesPool);
        // Non-null from construction, so removeRestoreType and stopServiceIfIdle work even before
        // doInBackground replaces the list.
        pendingRestoreTypes = new ArrayList();
        this.context = context;
        this.wakeLockHelper = wakeLockHelper;
        this.transportState = transportState;
        this.syncEventManager = syncEventManager;
        this.callback = callback;
        this.restoreItems = messages;
        this.restoreMessages = messageRestore;
        this.restoreCallLogs = callLogsRestore;
        this.mediaItems = photos;
        this.resumeMedia = resumeRestoreMedia;
        this.messageRestoreRequest = restoreRequest;
        this.callLogsServiceFactory = callLogsServiceFactory;
        this.messagesServiceFactory = messagesServiceFactory;
        this.mmApi = mmApi;
        this.downloadHelper = downloadHelper;
        this.digitalVaultRestoreService = digitalVaultRestoreService;
        this.serviceHelper = serviceHelper;
        this.folderItemTransferer = folderItemTransferer;
        this.restoreManager = restoreManager;
        this.analyticsTracker = analyticsTracker;
        this.foregroundServiceClass = foregroundServiceClass;
        this.logger = logger;
        @SuppressLint(value = {"InvalidWakeLockTag"})
        PowerManager.WakeLock wakeLock = powerManager.newWakeLock(1, "RESTORE");
        this.wakeLock = wakeLock;
    }

    /**
     * Static accessor used by the inner listener classes.
     */
    static RestoreBucket getMessageRestoreRequest(RestoreTask restoreTask) {
        return restoreTask.messageRestoreRequest;
    }

    /**
     * Returns 0 when no count summary was supplied.
     */
    static int getRestoreItemCount(RestoreTask restoreTask) {
        return restoreTask.restoreItems != null ? restoreTask.restoreItems.getTotal() : 0;
    }

    /**
     * Maps the progress item's status to a callback: "PAUSED" gives onPaused with the error code,
     * "FAILED" gives onError, and any other status gives onCanceled.
     */
    static void handleRestoreError(RestoreTask restoreTask, RestoreManager restoreProgressInfo, int num) {
        DataClass2 restoreProgressData = restoreProgressInfo.getItem();
        if (restoreProgressData.getStatus() == "PAUSED") {
            restoreTask.callback.onPaused(num);
            return;
        }
        if (restoreProgressData.getStatus() == "FAILED") {
            Exception exception = new Exception("restore failed error code " + num);
            restoreTask.callback.onError();
            return;
        }
        restoreTask.callback.onCanceled();
    }

    /**
     * Called after every completion or failure, so the last type to finish is the one that stops
     * the service.
     */
    static void stopServiceIfIdle(RestoreTask restoreTask) {
        if (restoreTask.pendingRestoreTypes.isEmpty()) {
            restoreTask.serviceHelper.stopService(restoreTask.foregroundServiceClass);
        }
    }

    /**
     * Built from the same counts and bucket as the messages service, with the media resume flag
     * passed to the API client. The listener is added before startRestore so callbacks fired once
     * the restore starts reach callLogsListener.
     */
    private void startCallLogsRestore() {
        callLogsService = callLogsServiceFactory.create(restoreItems, messageRestoreRequest);
        mmApi.setResumeRestore(resumeMedia);
        DataClass2 restoreProgressData = callLogsService.getItem();
        restoreProgressData.setTransferredBytes(1L);
        callLogsService.addListener(callLogsListener);
        callLogsService.startRestore();
    }

    @Override
    public final void onRestoreCompleted() {
        Logger logger = this.logger;
        logger.d("RestoreTask", "onRestoreCompleted.called", new Object[0]);
        // Only clears the in-progress flag; the pending list and service are left to the typed
        // callbacks.
        transportState.setRestoreInProgress(false);
    }

    @Override
    public final void onRestoreStarted(@NonNull RestoreManager restoreProgressInfo) {
        Logger logger = this.logger;
        logger.d("RestoreTask", "restoreStarted", new Object[0]);
    }

    @Override
    public final void onRestoreFailed(@NonNull RestoreManager restoreProgressInfo, int error) {
        // Media is removed from the pending list here, and like the message and call log
        // listeners this stops the service once no type is pending.
        removeRestoreType(RestoreType.MEDIA);
        stopServiceIfIdle(this);
        // Example: 7 processed and 3 failed give trackRestoreError(10, 7).
        DataClass2 restoreProgressData = restoreProgressInfo.getItem();
        int success = restoreProgressData.getProcessedCount();
        int failure = restoreProgressData.getFailureCount();
        int total = success + failure;
        analyticsTracker.trackRestoreError(total, success);
    }

    /**
     * Cancels whichever services exist. The finally block reports onRestoreStopped and clears the
     * flag even if a cancelScan throws.
     */
    @Override
    public final void cancelRestore() {
        DownloadDescriptionItemHolder transport = transportState;
        MessageRestoreCallback currentCallback = callback;
        try {
            MessagesService cl = callLogsService;
            if (cl != null) {
                cl.cancelScan();
            }
            MessagesService m = messagesService;
            if (m != null) {
                m.cancelScan();
            }
        } finally {
            currentCallback.onRestoreStopped();
            transport.setRestoreInProgress(false);
        }
    }

    @Override
    public final void onRestoreProgress(@NonNull RestoreManager restoreProgressInfo, float progress) {
        Logger logger = this.logger;
        logger.d("RestoreTask", "restoreProgress", new Object[0]);
    }

    /**
     * Handles media completion: MEDIA leaves the queue, success is reported and the service may
     * stop before analytics are computed.
     */
    @Override
    public void onRestoreCompleted(@NonNull RestoreManager restoreProgressInfo) {
        removeRestoreType(RestoreType.MEDIA);
        callback.onSuccess();
        stopServiceIfIdle(this);
        DataClass2 restoreProgressData = restoreProgressInfo.getItem();
        int success = restoreProgressData.getProcessedCount();
        int failure = restoreProgressData.getFailureCount();
        int total = success + failure;
        DownloadDescriptionItemHolder transport = transportState;
        List<DescriptionItem> list = transport.getItems();
        // Starts at processed plus failed and drops one for each transport item whose state is
        // neither 3 nor 4. Example: total 10 with 2 such items gives 8, so Status is Failed with 2
        // failed files.
        int success2 = total;
        for (DescriptionItem descriptionItem : list) {
            int v1 = descriptionItem.getDvtFolderItemState();
            if (3 != v1 && 4 != v1) {
                success2--;
            }
        }
        // Analytics are sent only while the transport flag is still set and at least one file was
        // counted.
        if (transport.isRestoreInProgress() && total > 0) {
            HashMap<String, String> analyticsMap = new HashMap<>();
            if (success2 != total) {
                analyticsMap.put("Status", "Failed");
                analyticsMap.put("Failed Files", String.valueOf(total - success2));
            } else {
                analyticsMap.put("Failed Files", String.valueOf(0));
                analyticsMap.put("Status", "Succeeded");
                // Only reached when no failed files were counted.
                onRestoreSucceeded();
            }
            analyticsMap.put("Total Files", String.valueOf(total));
            analyticsTracker.sendRestoreComplete(analyticsMap);
        }
        Logger logger = this.logger;
        logger.d("RestoreTask", "restoreCompleted", new Object[0]);
    }

    @Override
    public final Object doInBackground() {
        MessageLooperThread bus = syncEventManager;
        PowerManager.WakeLock wl = wakeLock;
        SyncStateController sync = wakeLockHelper;
        DownloadDescriptionItemHolder cancel = transportState;
        List<DescriptionItem> media = mediaItems;
        Boolean result;
        try {
            // Held for the whole method and released in finally, whatever the outcome.
            sync.acquireWakeLock(wl, "RestoreTask");
            cancel.setRestoreInProgress(true);
            bus.addTaskListener(this);
            // A fresh list each run, so types from an earlier run cannot linger.
            pendingRestoreTypes = new ArrayList();
            boolean isMessagesQueued = restoreMessages;
            if (isMessagesQueued) {
                pendingRestoreTypes.add(RestoreType.MSG);
            }
            boolean isCallLogsQueued = restoreCallLogs;
            if (isCallLogsQueued) {
                pendingRestoreTypes.add(RestoreType.CALL_LOGS);
            }
            // Media is queued only when the list is non-null and non-empty; the same test decides
            // below whether downloads start and whether the flag is cleared.
            if (media != null && !media.isEmpty()) {
                pendingRestoreTypes.add(RestoreType.MEDIA);
            }
            boolean isQueueEmpty = pendingRestoreTypes.isEmpty();
            MessageRestoreCallback currentCallback = callback;
            // Exactly one of skipped or started is reported, and the queued list is sent either
            // way, even when empty.
            if (isQueueEmpty) {
                currentCallback.onRestoreSkipped();
            } else {
                currentCallback.onRestoreStarted();
            }
            currentCallback.onRestoreTypesQueued(pendingRestoreTypes);
            if (isMessagesQueued) {
                currentCallback.onRestoreTypeStarted(RestoreType.MSG);
                logger.d("RestoreTask", "to restore messages", new Object[0]);
                startMessagesRestore();
            }
            if (isCallLogsQueued) {
                currentCallback.onRestoreTypeStarted(RestoreType.CALL_LOGS);
                logger.d("RestoreTask", "to restore call logs", new Object[0]);
                startCallLogsRestore();
            }
            // Removed after the message and call log starts and before media, so sync events reach
            // this task only in that window.
            bus.removeTaskListener(this);
            if (media != null && !media.isEmpty()) {
                logger.d("RestoreTask", "to restore media", new Object[0]);
                digitalVaultRestoreService.registerTransferObservable(folderItemTransferer);
                restoreManager.addRestoreListener(digitalVaultRestoreService);
                // This task's RestoreListener methods handle media completion and failure.
                restoreManager.registerTask(this);
                downloadHelper.startDownloads(media, true, resumeMedia);
            }
            result = Boolean.TRUE;
        } catch (Throwable throwable) {
            logger.e("RestoreTask", "ERROR in Messages restore task", throwable, new Object[0]);
            cancel.setRestoreInProgress(false);
            result = Boolean.FALSE;
        } finally {
            logger.d("RestoreTask", "restore task finally reached", new Object[0]);
            sync.releaseWakeLock(wl, "RestoreTask");
            // With media queued, the flag stays set after this method so the media completion
            // callback can still send analytics.
            if (media == null || media.isEmpty()) {
                cancel.setRestoreInProgress(false);
            }
        }
        return result;
    }

    /**
     * Same sequence as startCallLogsRestore, with messagesListener attached before startRestore.
     */
    void startMessagesRestore() {
        messagesService = messagesServiceFactory.create(restoreItems, messageRestoreRequest);
        mmApi.setResumeRestore(resumeMedia);
        DataClass2 restoreProgressData = messagesService.getItem();
        restoreProgressData.setTransferredBytes((long) 8);
        messagesService.addListener(messagesListener);
        messagesService.startRestore();
    }

    /**
     * Does nothing on a null or empty list; otherwise removes the one entry equal to the type, if
     * present.
     */
    final void removeRestoreType(RestoreType restoreType) {
        if (pendingRestoreTypes != null && pendingRestoreTypes.size() > 0) {
            pendingRestoreTypes.remove(restoreType);
        }
    }

    @Override
    public final void onPostExecute(Object object) {
        // The result is only cast; nothing else uses it besides the log line.
        Boolean retVal = (Boolean) object;
        Logger logger = this.logger;
        logger.d("RestoreTask", "onPostExecute.called", new Object[0]);
    }

    @Override
    public final void onPreExecute() {
        // Starts the foreground service before the background work, so it is running while
        // restores proceed.
        Intent intent = new Intent(context, foregroundServiceClass);
        serviceHelper.startService(intent, foregroundServiceClass);
    }

    /**
     * Called only when media completion counts no failed files. The body here throws a
     * NullPointerException (throw null), so a subclass must override it for that path to finish.
     */
    protected void onRestoreSucceeded() {
        throw null;
    }

    /**
     * Builds a task for one restore: the media items, the message counts, which of messages and
     * call logs to restore, whether media resumes, and the message time bucket.
     */
    public interface Factory {
        RestoreTask create(ArrayList photos, CountSummary messages, boolean messageRestore, boolean callLogsRestore,
                           boolean resumeRestoreMedia, RestoreBucket restoreRequest);
    }

    /**
     * In doInBackground, onRestoreStarted or onRestoreSkipped comes first, then
     * onRestoreTypesQueued, then onRestoreTypeStarted for messages and call logs. cancelRestore
     * sends onRestoreStopped.
     */
    public interface MessageRestoreCallback extends MessageRestoreCallbackBase {
        void onRestoreTypesQueued(List<RestoreType> restoreQueue);
        void onRestoreTypeStarted(RestoreType restoreType);
        void onRestoreStarted();
        void onRestoreSkipped();
        void onRestoreStopped();
    }

    /**
     * Links the messages service to the callback. On completion or failure it drops MSG from the
     * queue and stops the service once nothing is pending.
     */
    public final class MessagesRestoreListener implements RestoreListener {

        @Override
        public final void onRestoreStarted(@NonNull RestoreManager restoreProgressInfo) {
            callback.onRestoreStarted();
        }

        @Override
        public final void onRestoreFailed(@NonNull RestoreManager restoreProgressInfo, int error) {
            removeRestoreType(RestoreType.MSG);
            handleRestoreError(RestoreTask.this, restoreProgressInfo, error);
            stopServiceIfIdle(RestoreTask.this);
        }

        @Override
        public final void onRestoreProgress(@NonNull RestoreManager restoreProgressInfo, float progress) {
            // Reports the bucket's restored and total counts with the current time as the date.
            if (getMessageRestoreRequest(RestoreTask.this) != null) {
                callback.onMessageProgress(getMessageRestoreRequest(RestoreTask.this).getRestoredCount(), new Date(),
                        getMessageRestoreRequest(RestoreTask.this).getTotalCount());
            }
        }

        @Override
        public final void onRestoreCompleted(@NonNull RestoreManager restoreProgressInfo) {
            logger.d("RestoreTask", "restoreCompleted for Messages", new Object[0]);
            removeRestoreType(RestoreType.MSG);
            callback.onSuccess();
            stopServiceIfIdle(RestoreTask.this);
        }
    }

    /**
     * Same role as MessagesRestoreListener for call logs, with progress taken from the service's
     * progress item.
     */
    public final class CallLogsRestoreListener implements RestoreListener {

        @Override
        public final void onRestoreStarted(@NonNull RestoreManager restoreProgressInfo) {
            callback.onRestoreStarted();
        }

        @Override
        public final void onRestoreFailed(@NonNull RestoreManager restoreProgressInfo, int error) {
            removeRestoreType(RestoreType.CALL_LOGS);
            handleRestoreError(RestoreTask.this, restoreProgressInfo, error);
            stopServiceIfIdle(RestoreTask.this);
        }

        @Override
        public final void onRestoreProgress(@NonNull RestoreManager restoreProgressInfo, float progress) {
            int success;
            int failure;
            DataClass2 restoreProgressData = restoreProgressInfo.getItem();
            failure = restoreProgressData.getFailureCount();
            success = restoreProgressData.getProcessedCount();

            // Example: 2 failed, 40 processed and a summary total of 100 give onCallLogProgress(2,
            // 40, 100); the total is 0 without a summary.
            callback.onCallLogProgress(failure, success, getRestoreItemCount(RestoreTask.this));
        }

        @Override
        public final void onRestoreCompleted(@NonNull RestoreManager restoreProgressInfo) {
            logger.d("RestoreTask", "restoreCompleted for Call Logs", new Object[0]);
            removeRestoreType(RestoreType.CALL_LOGS);
            callback.onSuccess();
            stopServiceIfIdle(RestoreTask.this);
        }
    }
}
