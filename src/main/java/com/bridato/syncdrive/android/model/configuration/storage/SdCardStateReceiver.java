/*
 * Tracks whether the SD card is mounted and, when storage goes away, reacts to interrupted
 * transfers by cleaning up or showing a notification. onReceive2 sends eject and unmount to
 * handleStorageRemoval under a shared lock, and handles mount by comparing the cached flag with
 * the live state. Two static flags are shared by all instances: removal closes the
 * mediaEventEnabled gate, and only onMediaScannerFinished opens it again. Subclasses react through
 * three hook methods that are empty here.
 */
package com.bridato.syncdrive.android.model.configuration.storage;

import android.content.Context;
import android.content.Intent;

import com.bridato.syncdrive.android.model.configuration.SncConfigManager;
import com.bridato.syncdrive.android.model.datalayer.store.preferences.PreferencesApi;
import com.bridato.syncdrive.android.model.util.DataStorage;
import com.bridato.syncdrive.android.model.util.sync.SyncStateController;
import com.minonia.android.notification.NotificationManager;
import com.minonia.android.util.Logger2;
import com.minonia.mobilecomponents.android.dvtransfer.download.transport.DownloadQueue;
import com.minonia.mobilecomponents.android.dvtransfer.upload.transport.UploadTaskProvider;
import com.minonia.mobilecomponents.android.storage.HandsetStorageHandler;
import com.minonia.mobilecomponents.android.storage.StorageManager2;
import com.minonia.mobilecomponents.android.storage.io.StreamCollectionCloser;
import com.minonia.mobilecomponents.android.storage.util.listeners.MediaScannerFinishedReceiver;

/**
 * Receiver notified about external storage events.
 */
@SuppressWarnings("PMD.TooManyMethods")
public class SdCardStateReceiver implements MediaScannerFinishedReceiver.Listener {
    private final SyncStateController syncStatus;
    private final PreferencesApi preferences;
    private final SncConfigManager settings;
    protected final DataStorage dataStorage;
    private final Logger2 logger;
    private final StorageManager2 handsetStorage;
    private final StreamCollectionCloser fileIo;
    private final DownloadQueue downloadTransport;
    private final UploadTaskProvider uploadTransport;
    private final NotificationManager notificationManager;

    /**
     * Starts true. Mount broadcasts set it, a confirmed removal clears it, and scanner completion
     * recomputes it.
     */
    static boolean sdCardMounted = true;
    /**
     * Lets a single removal through: handleStorageRemoval clears it, and only
     * onMediaScannerFinished sets it back, so further eject or unmount broadcasts in between stop
     * early.
     */
    static boolean mediaEventEnabled = true;

    /**
     * Static, so removal handling is serialized across all instances; the mount branch of
     * onReceive2 runs outside this lock.
     */
    private static final Object syncLock = new Object();

    public SdCardStateReceiver(Logger2 logger,
                               SyncStateController syncStatus,
                               DataStorage dataStorage,
                               StorageManager2 handsetStorage,
                               PreferencesApi preferences,
                               SncConfigManager settings,
                               StreamCollectionCloser fileIo,
                               DownloadQueue downloadTransport,
                               UploadTaskProvider uploadTransport,
                               NotificationManager notificationManager) {
        this.logger = logger;
        this.syncStatus = syncStatus;
        this.dataStorage = dataStorage;
        this.handsetStorage = handsetStorage;
        this.preferences = preferences;
        this.settings = settings;
        this.fileIo = fileIo;
        this.downloadTransport = downloadTransport;
        this.uploadTransport = uploadTransport;
        this.notificationManager = notificationManager;
    }

    /**
     * Eject and unmount are handled as one removal case under syncLock, and mount is checked
     * afterwards; an intent carries one action, so it reaches at most one branch.
     */
    public final void onReceive2(Context context, Intent intent) {
        logger.debug("f", "> onReceive");
        logger.debug("f", intent.getAction());
        logger.debug("f", intent.getDataString());
        logger.debug("f", "onReceive zephyr dataStorage.isAppAlive?: %b",
            dataStorage.ready);
        synchronized (syncLock) {
            if (Intent.ACTION_MEDIA_EJECT.equals(intent.getAction())
                || Intent.ACTION_MEDIA_UNMOUNTED.equals(intent.getAction())) {
                handleStorageRemoval(context);
            }
        }

        // A card thought absent that now reads "mounted" is flagged and onStorageRemounted runs.
        // Any non-mounted reading clears the flag. A card already flagged and still mounted
        // changes nothing.
        if (Intent.ACTION_MEDIA_MOUNTED.equals(intent.getAction())) {
            if (!sdCardMounted && "mounted".equals(
                handsetStorage.getSdCardState(HandsetStorageHandler.DetectionReason.READ_WRITE_ACCESS))) {
                sdCardMounted = true;
                onStorageRemounted();
            } else if (!"mounted".equals(
                handsetStorage.getSdCardState(HandsetStorageHandler.DetectionReason.READ_WRITE_ACCESS))) {
                sdCardMounted = false;
            }
        }
        logger.debug("f", "< onReceive");
    }

    private void handleStorageRemoval(Context context) {
        // A read-only check that still finds the card returns here and leaves both static flags
        // untouched.
        if (dataStorage.isSdcardConnected(HandsetStorageHandler.DetectionReason.READ_ONLY_ACCESS)) {
            logger.debug("f", "zephyr SD card is in fact mounted - returning.");
            return;
        }
        // Cleared before the gate check, so a removal that the gate stops still records the card
        // as unmounted.
        sdCardMounted = false;
        if (!mediaEventEnabled) {
            logger.debug("f", "zephyr Entry not allowed, returning");
            return;
        }
        // Closed before any work, so the eject and unmount pair sent for one removal is handled
        // only once.
        mediaEventEnabled = false;

        logger.debug("f", "media out");
        if (dataStorage.ready) {
            logger.debug("f", "onReceive app is alive - sending CANCEL_UPLOAD_ACTION intent");
        }
        // Snapshot passed to the hook below. The uploader is asked about external-storage uploads
        // only when settings report initialized; otherwise that flag is false.
        boolean isDownloadInProgress =
            preferences.getBoolean2("is_download_in_progress_key");
        boolean isUploadInProgress =
            preferences.getBoolean2("is_upload_in_progress_key");
        final boolean isUploadWorkerInProgress = syncStatus.refreshUploadingState();
        boolean isAppInForeground = settings.isInitialized();
        boolean isUploadFromExternalStorage = isAppInForeground
            && uploadTransport.getUploader().isUploadingFromExternalStorage();
        logger.debug("f", "Upload in progress = %b, Download in progress = %b, " +
                "Backup in progress = %b," + "App alive = %b, App in foreground = %b," +
                " Upload from ext storage = %b, Ext storage locked = %b",
            isUploadInProgress, isDownloadInProgress, isUploadWorkerInProgress,
            dataStorage.ready, isAppInForeground, isUploadFromExternalStorage,
            dataStorage.isExternalStorageLocked2());
        onStorageStateChanged(context, isDownloadInProgress, isUploadInProgress,
            isUploadWorkerInProgress, isUploadFromExternalStorage, isAppInForeground);
        // Ready with locked external storage: close streams, cancel all downloads, and call
        // onStorageLocked if the external card no longer reads "mounted". Not ready: set ready and
        // notify. Ready and unlocked: notify, except in the case checked below.
        if (dataStorage.ready && dataStorage.isExternalStorageLocked2()) {
            logger.debug("f", "onReceive isExternalStorageLocked true");
            fileIo.closeAndRemove();
            downloadTransport.cancelAll();
            String statusExt = handsetStorage.getExternalSdCardState(
                HandsetStorageHandler.DetectionReason.READ_WRITE_ACCESS);
            if (!"mounted".equals(statusExt)) {
                logger.debug("f", "onReceive Sd Card is locked and unavailable");
                onStorageLocked(context);
            }
        } else if (!dataStorage.ready) {
            // Setting ready here sends a later removal with the same lock state into the ready
            // branches instead.
            logger.debug("f", "onReceive zephyr app is dead - notification action");
            // app is not alive - show the notification
            //CHECKSTYLE:OFF
            dataStorage.ready = true;
            //CHECKSTYLE:ON
            showProgressNotification();
        } else if (dataStorage.ready
            && !dataStorage.isExternalStorageLocked2()) {
            // With an upload or worker running, a card that is still connected and reads "mounted"
            // returns without a notification. With no upload running, the notification is shown
            // directly.
            if (isUploadInProgress || isUploadWorkerInProgress) {
                // If upload is in progress double check the sdcard state
                boolean sdcardConnected =
                    handsetStorage.isSdCardConnected(HandsetStorageHandler.DetectionReason.READ_ONLY_ACCESS);
                String sdCardState = handsetStorage.getExternalSdCardState(
                    HandsetStorageHandler.DetectionReason.READ_ONLY_ACCESS);
                // So if the state is actually writable then we should not show
                // the notification
                if (sdcardConnected && "mounted".equals(sdCardState)) {
                    return;
                }
            }
            showProgressNotification();
        }
    }

    protected void onStorageLocked(Context context) {
    }

    /**
     * Gets the flags gathered after the gate in handleStorageRemoval; the empty body leaves the
     * reaction to subclasses.
     */
    protected void onStorageStateChanged(Context context,
                                         boolean isDownloadInProgress,
                                         boolean isUploadInProgress,
                                         boolean isUploadWorkerInProgress,
                                         boolean isUploadFromExternalStorage,
                                         boolean isAppInForeground) {
    }

    protected void onStorageRemounted() {
    }

    /**
     * Later checks overwrite earlier ones, so a worker upload wins over a plain upload, which wins
     * over a download; a plain upload counts only when no worker runs. Example: download and
     * worker both set gives 6558041 with the upload name, while download alone gives 6559538 with
     * the download name. With no flag set the id stays 0 and nothing is shown.
     */
    final void showProgressNotification() {

        final boolean isWorkerTask = syncStatus.refreshUploadingState();
        final boolean isDownloadTask =
            preferences.getBoolean2("is_download_in_progress_key");
        final boolean isUploadTask =
            preferences.getBoolean2("is_upload_in_progress_key");
        String taskName = null;
        // notification ids of the interrupted download, backup and upload
        int notificatoinId = 0;
        if (isDownloadTask) {
            taskName =
                preferences.getString2("download_in_progress_name_key");
            notificatoinId = 6559538;
        }
        if (isWorkerTask) {
            taskName =
                preferences.getString2("upload_in_progress_name_key");
            notificatoinId = 6558041;
        }
        if (isUploadTask && !isWorkerTask) {
            taskName =
                preferences.getString2("upload_in_progress_name_key");
            notificatoinId = 6558737;
        }

        if (notificatoinId > 0) {
            logger.debug("f", "filename: %s", taskName);
            notificationManager.showNotification(notificatoinId, taskName);
        }
    }

    @Override
    public final boolean isListening() {
        return true;
    }

    /**
     * Resynchronizes after a scan. sdCardMounted comes from a read-write connection check and the
     * removal gate reopens. Public files are marked as being on the external SD card when the SD
     * state reads "mounted" but the external state does not.
     */
    @Override
    public final void onMediaScannerFinished() {
        logger.debug("f", "MEDIA_SCANNER_FINISHED");
        sdCardMounted = dataStorage.isSdcardConnected(
            HandsetStorageHandler.DetectionReason.READ_WRITE_ACCESS);
        mediaEventEnabled = true;
        String SDCardState = handsetStorage.getSdCardState(
            HandsetStorageHandler.DetectionReason.READ_WRITE_ACCESS);
        String externalSDCardState = handsetStorage.getExternalSdCardState(
            HandsetStorageHandler.DetectionReason.READ_WRITE_ACCESS);
        if ("mounted".equals(SDCardState) && !"mounted"
            .equals(externalSDCardState)) {
            dataStorage.setPublicFilesOnExternalSdCard2(true);
        }
    }
}
