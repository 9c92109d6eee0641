/*
 * Turns upload and backup events from the base upload action into on-screen progress, toasts,
 * system notifications and warning screens. Progress, pause, cancel, failure and finish callbacks
 * pick a text, send it to the in-app status view, and post a notification unless the upload is
 * silent. Feature flag "vzBackupNotificationEnabled" decides which texts and argument shapes the
 * notifications get. Fields shared across callbacks are the lazily created uploader, the progress
 * throttle time, the last progress text, the one-time toast flag and the duplicate confirmation
 * flag. A duplicate-file pause opens a yes/no dialog whose answers go to confirmDuplicateUpload or
 * cancelDuplicateUpload. Network changes rebuild the pause text until setUploadActive is called,
 * which detaches this action from the reachability monitor.
 */
package com.bridato.syncdrive.android.ui.actions;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.icu.text.DecimalFormat;
import android.os.Bundle;

import androidx.annotation.NonNull;

import com.att.personalcloud.R;
import com.bridato.syncdrive.android.model.actions.CloudAppUploadFileAction;
import com.bridato.syncdrive.android.model.configuration.SncConfigManager;
import com.bridato.syncdrive.android.model.datalayer.store.preferences.PreferencesApi;
import com.bridato.syncdrive.android.model.gui.description.dto.DescriptionItem;
import com.bridato.syncdrive.android.model.util.PreferenceManager;
import com.bridato.syncdrive.android.model.util.sync.SyncState;
import com.bridato.syncdrive.android.model.util.sync.SyncStateController;
import com.bridato.syncdrive.android.ui.gui.activities.WifiPausedStatusText;
import com.bridato.syncdrive.android.ui.gui.dialogs.factory.AlertActivity;
import com.bridato.syncdrive.android.ui.gui.dialogs.factory.WarningActivity;
import com.bridato.syncdrive.android.ui.gui.dialogs.factory.WarningDialogFactory;
import com.bridato.syncdrive.android.ui.gui.dialogs.fileactions.UploadStatusUiUpdater;
import com.bridato.syncdrive.android.ui.nab.util.ActivityLauncher;
import com.minonia.android.assetscanner.integration.util.MediaQueryHelper;
import com.minonia.android.backupskip.BackUpSkipAnalyticsProvider;
import com.minonia.android.features.appfeedback.AppFeedbackManager;
import com.minonia.android.features.backup.BackUpController;
import com.minonia.android.model.usage.UsageHelper;
import com.minonia.android.networkmanager.reachability.ReachabilityListener;
import com.minonia.android.networkmanager.reachability.ReachabilityMonitor;
import com.minonia.android.notification.NotificationManager;
import com.minonia.android.util.Converter;
import com.minonia.android.util.Logger2;
import com.minonia.mobilecomponents.android.common.backup.BackupManager;
import com.minonia.mobilecomponents.android.common.backup.manager.BackUpManagerProxy;
import com.minonia.mobilecomponents.android.common.folderitems.folderitemtransfer.FolderItemTransferListener;
import com.minonia.mobilecomponents.android.dvtransfer.exception.DvtException;
import com.minonia.mobilecomponents.android.dvtransfer.impl.DigitalVaultBackUpService;
import com.minonia.mobilecomponents.android.dvtransfer.upload.UploadTransferListener;
import com.minonia.mobilecomponents.android.dvtransfer.upload.transport.UploadManager;
import com.minonia.mobilecomponents.android.dvtransfer.upload.transport.UploadTaskProvider;
import com.minonia.mobilecomponents.android.dvtransfer.workers.DownloadController;
import com.minonia.mobilecomponents.android.thumbnailmanager.ThumbnailCacheManager;
import com.minonia.mockable.android.widget.ToastMaker;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.inject.Provider;

import unnamed.CollectionUtils;
import unnamed.MultiFunctionAdapter;
import unnamed.OpcodeAdapterTwo;

/**
 * Upload action that adds UI feedback on top of CloudAppUploadFileAction and listens for network
 * reachability changes so the paused-upload text can follow the current connection.
 */
public final class UiUploadFileAction
        extends CloudAppUploadFileAction
        implements ReachabilityListener {

    private final ToastMaker toaster;
    /**
     * Source of success and progress detail strings; it also holds the cancelled flag that
     * isCanceled returns and that showCancelNotification checks.
     */
    private final UploadStatusUiUpdater fileActionHelper;
    /**
     * In-app status view that receives progress values, status lines and finished layouts, and
     * also supplies the status, remaining and pause-reason texts used in notifications.
     */
    private final WifiPausedStatusText uploadNotifier;
    private final WarningDialogFactory errorDialogHelper;
    private final NotificationManager notificationManager;
    private final UploadTaskProvider transportFactory;
    private final ReachabilityMonitor reachabilityMonitor;
    private final Resources resources;
    private final DigitalVaultBackUpService backUpService;
    private final ActivityLauncher activityLauncher;
    /**
     * Created on first use by getUploadTransport and then reused for the life of this action; read
     * it only through that method.
     */
    private UploadManager uploadTransport;
    /**
     * Time of the last progress update that got through the throttle in onProgressUpdate; zero
     * lets the next update through.
     */
    private long lastProgressTime = 0;
    /**
     * Copied from syncStatus.isBackupInProgress() in onUploadResumed; it chooses the progress text
     * source in onProgressUpdate and the notification id in showCancelNotification.
     */
    boolean isWifiOnlySetting = false;
    /**
     * Whether the user accepted uploading a duplicate. Reset to false by onPrepareUpload, by the
     * duplicate dialog path and by cancelDuplicateUpload; set to true by confirmDuplicateUpload
     * and onUploadReset. onUploadResumed reads it to decide whether to show the preparing toast.
     */
    AtomicBoolean uploadConfirmed = new AtomicBoolean();
    /** The progress text last shown, reused for the duplicate-file notification. */
    private String defaultProgressDescription;
    /** Set once the preparing-upload toast was shown for this action. */
    private boolean toastShown;

    /**
     * Passes the shared upload dependencies to the base class and keeps the UI collaborators. It
     * registers this object with the reachability monitor before construction finishes, so network
     * callbacks can arrive at once.
     */
    public UiUploadFileAction(Logger2 log, SyncStateController asyncstateController,
                                  BackUpController backUpController, PreferencesApi preferencesEndPoint,
                                  Converter converter, PreferenceManager preferenceManager,
                                  SncConfigManager sncConfigManager, SyncState syncState,
                                  UploadTaskProvider transportFactory, DigitalVaultBackUpService digitalVaultBackUpService,
                                  NotificationManager notificationManager, MediaQueryHelper mediaQueryHelper,
                                  UploadStatusUiUpdater uploadStatusUiUpdater,
                                  UsageHelper usageHelper, DownloadController downloadController,
                                  ReachabilityMonitor reachabilityMonitor, ToastMaker toaster,
                                  WarningDialogFactory errorDialogHelper, WifiPausedStatusText uploadNotifier,
                                  AppFeedbackManager appfeedbackManager,
                                  UploadTransferListener uploadTransferListener, Resources resources,
                                  FolderItemTransferListener folderItemTransferListener,
                                  BackUpManagerProxy backUpManagerProxy, ThumbnailCacheManager thumbnailCacheManager,
                                  BackUpSkipAnalyticsProvider backUpSkipAnalyticsProvider,
                                  Provider backupProvider,
                                  Provider backupSyncStateManagerProvider,
                                  @NonNull Context context,
                                  boolean isBackgroundEnabled, boolean isManualSyncEnabled,
                                  boolean isSilentUploadEnabled, ActivityLauncher activityLauncher) {

        super(log, asyncstateController, backUpController, preferencesEndPoint, converter, preferenceManager,
                sncConfigManager, syncState, digitalVaultBackUpService, mediaQueryHelper, usageHelper,
                downloadController, appfeedbackManager, uploadTransferListener, folderItemTransferListener,
                backUpManagerProxy, thumbnailCacheManager, backUpSkipAnalyticsProvider, backupProvider,
                backupSyncStateManagerProvider, context, isBackgroundEnabled, isManualSyncEnabled, isSilentUploadEnabled);

        this.toaster = toaster;
        this.fileActionHelper = uploadStatusUiUpdater;
        this.uploadNotifier = uploadNotifier;
        this.errorDialogHelper = errorDialogHelper;
        this.notificationManager = notificationManager;
        this.transportFactory = transportFactory;
        this.reachabilityMonitor = reachabilityMonitor;
        this.resources = resources;
        this.backUpService = digitalVaultBackUpService;
        this.activityLauncher = activityLauncher;
        // Unregistered again in setUploadActive, so network changes only update the pause text
        // until that call.
        reachabilityMonitor.registerListener(this);
    }

    /**
     * Lazily asks the transport factory for the uploader, then returns the cached one on each
     * later call. This lets every callback share a single UploadManager and its counters.
     */
    private UploadManager getUploadTransport() {
        if (this.uploadTransport == null) {
            this.uploadTransport = this.transportFactory.getUploader();
        }
        return this.uploadTransport;
    }

    @Override
    protected final void setUploadActive(boolean active) {
        if (active) {
            this.uploadNotifier.changeCancelButtonVisibility2();
        }
        // Runs for both true and false, so after any call this action stops getting
        // networkIsReachable and networkIsUnreachable callbacks.
        this.reachabilityMonitor.unregisterListener(this);
    }

    @Override
    protected final void onProgressUpdate(long percentage, long transferredUnits, long totalUnits, boolean updateNow) {
        // Percentage from the caller, capped at 100. For example, 130 becomes 100.
        int unitProgress = ((int) percentage);
        if (100 < unitProgress) {
            unitProgress = 100;
        }
        // Progress computed from the units. For example, 3 of 4 units gives 300 / 4 = 75, capped
        // at 100 like the caller's value.
        int currentProgress = (int) (transferredUnits * 100L / totalUnits);
        if (100 < currentProgress) {
            currentProgress = 100;
        }
        // A forced update sets the throttle time to zero, so the one-second check below lets it
        // through.
        if (updateNow) {
            this.lastProgressTime = 0;
        }
        long currentTime = System.currentTimeMillis();
        // Throttle updates to one per second, except at the start and near the end
        if (0 != currentProgress &&
                99 > currentProgress &&
                this.lastProgressTime + 1000 > currentTime) {
            return;
        }
        this.lastProgressTime = currentTime;
        UploadManager uploader = getUploadTransport();
        // This amounts to "uploading and not a backup". In that case the status view's own text is
        // kept along with the caller's percentage. Otherwise the remaining-items text and the
        // unit-based percentage are used.
        if (uploader.isUploading() &&
                (!uploader.isUploading() ||
                !this.isWifiOnlySetting)) {
            // Saved in defaultProgressDescription so onPauseChanged can fall back to it when there
            // is no pause-reason text.
            this.defaultProgressDescription = this.uploadNotifier.getStatusText();
        } else {
            this.defaultProgressDescription = getNotificationText();
            unitProgress = currentProgress;
        }
        this.lastUpdatePercentage = unitProgress;
        this.uploadNotifier.updateUploadProgress2(unitProgress, this.defaultProgressDescription);
        boolean isServiceInForeground = this.backUpService.isMobileUploadAllowed();
        this.logger.debug("UiUploadFileAction", "notifyUploadProgress, isUsingWrapperServiceInForegroundMode %b, lastUpdatePercentage %d defaultProgressDescription %s",
                new Object[]{Boolean.valueOf(isServiceInForeground),
                        Integer.valueOf(this.lastUpdatePercentage),
                        this.defaultProgressDescription});
        if (isServiceInForeground) {
            // One notification id is used once some progress has been reported and another while
            // the percentage is still zero.
            int notificationID = 0 < this.lastUpdatePercentage ? 6558725 : 6558724;
            // With the flag on, the notification gets the progress text alone. With it off, it
            // also gets the "upload in progress" title, so the two branches pass different
            // argument lists.
            if (this.configurationProvider.get().isFeatureEnabled("vzBackupNotificationEnabled")) {
                createNotificationIfNotInSilentMode2(notificationID, null,
                        this.lastUpdatePercentage, this.defaultProgressDescription);
            } else {
                String notificationTitle = this.resources.getString(R.string.file_action_upload_in_progress);
                createNotificationIfNotInSilentMode2(notificationID, null,
                        this.lastUpdatePercentage, notificationTitle, this.defaultProgressDescription);
            }
        }
        this.logger.debug("UiUploadFileAction", "Progress notification displayed, lastUpdatePercentage: %d", Integer.valueOf(this.lastUpdatePercentage));
    }

    @Override
    protected final void onUploadReset() {
        // A reset counts as confirmed, so a later onUploadResumed can show the preparing toast
        // even when duplicates are checked.
        this.uploadConfirmed.set(true);
        // The double negation is just isUploading(): uploading keeps the status view's text,
        // otherwise the remaining-items text is shown.
        if (!(!getUploadTransport().isUploading())) {
            this.uploadNotifier.updateProgressText2(this.uploadNotifier.getStatusText());
        } else {
            this.uploadNotifier.updateProgressText2(getNotificationText());
        }
    }

    @Override
    public final void cancelUpload() {
        // Shows a cancel notification first, with the remaining-status text, unless silent. The id
        // depends on refreshUploadingState(). The base cancellation runs after this in both cases.
        if (!this.silentUpload) {
            int notificationID = this.syncStateManager.refreshUploadingState() ? 6558032 : 6558755;
            Object[] notificationTitleArgs = new Object[]{this.uploadNotifier.getRemainingStatusText()};
            this.notificationManager.show(notificationID, notificationTitleArgs);
        }
        super.cancelUpload();
    }

    @Override
    public final void onUploadFinished(boolean success, boolean isFinal) {
        String notificationText;
        this.logger.debug("UiUploadFileAction", "notifyUploadSuccess(%b, %b)", new Object[]{Boolean.valueOf(success), Boolean.valueOf(isFinal)});
        UploadManager uploader = getUploadTransport();
        // On success the status view shows 100 percent with the success details. The first item
        // that is not a backup item shows one "uploaded" toast, unless silent. The loop stops
        // there, so several such items still give a single toast.
        if (success) {
            this.uploadNotifier.updateUploadProgress2(100,
                          this.fileActionHelper.getUploadSuccessDetails(this.context));
            List<DescriptionItem> items = this.descriptionItems;
            if (items != null) {
                for (DescriptionItem item : items) {
                    if (!com.minonia.mobilecomponents.android.dvtransfer.upload.transport.UploadQueue.isBackupItem(item)) {
                        String snackbarTitle = this.context.getString(R.string.uploaded_toast,
                                this.context.getString(R.string.application_label, new Object[0]));
                        if (!this.silentUpload) {
                            this.toaster.makeToastFromText(0, snackbarTitle).show();
                        }
                        break;
                    }
                }
            }
            // If any item is a backup item, the finished text is the backup-finished string;
            // otherwise it is the plain "uploaded" string.
            boolean anyMatching = false;
            List<DescriptionItem> checkedItems = this.descriptionItems;
            if (checkedItems != null) {
                for (DescriptionItem item : checkedItems) {
                    if (com.minonia.mobilecomponents.android.dvtransfer.upload.transport.UploadQueue.isBackupItem(item)) {
                        anyMatching = true;
                        break;
                    }
                }
            }
            notificationText = anyMatching ?
                    this.context.getString(R.string.autosync_notification_backup_finished, new Object[0]) :
                    this.context.getString(R.string.uploaded, new Object[0]);

            // The last successful sync time is saved only when every counted file was sent. For
            // example, 5 of 5 saves it and 4 of 5 does not.
            if (uploader.getSentCount() == uploader.getTotalCount()) {
                long currentTime = System.currentTimeMillis();
                this.preferences.putLong(currentTime, "last_schedule_sync_sucess_time");
            }
        } else {
            // On failure the same single "uploaded" toast is shown for a non-backup item, and the
            // finished text becomes the backup progress count.
            List<DescriptionItem> items = this.descriptionItems;
            if (items != null) {
                for (DescriptionItem item : items) {
                    if (!com.minonia.mobilecomponents.android.dvtransfer.upload.transport.UploadQueue.isBackupItem(item)) {
                        String snackbarTitle = this.context.getString(R.string.uploaded_toast,
                                this.context.getString(R.string.application_label, new Object[0]));
                        if (!this.silentUpload) {
                            this.toaster.makeToastFromText(0, snackbarTitle).show();
                        }
                        break;
                    }
                }
            }
            notificationText = this.fileActionHelper.getBackupProgressCount(this.context);
        }
        this.uploadNotifier.showOperationFinishedLayout(notificationText, this.uploadNotifier.getStatusText());
        // A notification is posted only when at least one file succeeded. A final run uses the
        // progress count and its own id, while a non-final run uses the success details. With no
        // successes, both ongoing notifications are removed instead.
        if (0 < uploader.getSuccessCount()) {
            int notificationID;
            String notificationTitle;
            if (isFinal) {
                notificationTitle = this.fileActionHelper.getBackupProgressCount(this.context);
                notificationID = 6558754;
            } else {
                notificationTitle = this.fileActionHelper.getUploadSuccessDetails(this.context);
                notificationID = 6558727;
            }
            if (this.configurationProvider.get().isFeatureEnabled("vzBackupNotificationEnabled")) {
                createNotificationIfNotInSilentMode2(notificationID, notificationTitle);
            } else {
                createNotificationIfNotInSilentMode2(notificationID);
            }
            this.logger.debug("UiUploadFileAction", "Success notification displayed");
        } else {
            this.notificationManager.cancel(6558720);
            this.notificationManager.cancel(6558752);
            this.logger.debug("UiUploadFileAction", "Success notification skipped, canceling notifications instead");
        }
        // Clears the uploader state on every path, success or failure, once the finished UI is
        // shown.
        uploader.clearState();
    }

    /**
     * "No" handler for the duplicate dialog. It clears the confirmation. During an active upload
     * it cancels everything; otherwise it removes only the queued duplicate item from the
     * uploader.
     */
    public static void cancelDuplicateUpload(UiUploadFileAction action, DescriptionItem fileDescription) {
        action.logger.debug("UiUploadFileAction", "onClick(Cancel)", new Object[0]);
        action.uploadConfirmed.set(false);
        UploadManager uploadManager = action.getUploadTransport();
        if (uploadManager.isUploading()) {
            uploadManager.cancelAll();
        } else {
            uploadManager.cancelQueuedItem(fileDescription);
        }
    }

    /**
     * "Yes" handler for the duplicate dialog. The confirmation is set before onUploadResumed so
     * that its toast check passes. The service pause reason is then set to 8, the same value
     * onPauseChanged treats as the duplicate case and updatePauseNotification skips.
     */
    public static void confirmDuplicateUpload(UiUploadFileAction action) {
        action.logger.debug("UiUploadFileAction", "onClick(OK)", new Object[0]);
        action.uploadConfirmed.set(true);
        action.onUploadResumed();
        action.backUpService.setPauseReason(8);
    }

    @Override
    protected final void onUploadResumed() {
        // Saved here for later use by onProgressUpdate and showCancelNotification.
        this.isWifiOnlySetting = this.syncStatus.isBackupInProgress();
        // The preparing toast may show when duplicates are not checked, when nothing is uploading
        // yet, or when the duplicate was confirmed.
        boolean bool = !this.checkDuplicates ||
                !this.getUploadTransport().isUploading() ||
                this.uploadConfirmed.get();
        if (!this.silentUpload &&
                !this.toastShown &&
                bool) {
            // Set before showing, so each action shows the toast at most once, however often
            // uploads resume.
            this.toastShown = true;
            String toastMsg = this.context.getString(R.string.preparing_upload_toast,
                    new Object[]{this.context.getString(R.string.application_label, new Object[0])});
            this.toaster.makeToastFromText(0, toastMsg).show();
        }
    }

    @Override
    protected final void onCancelAllNotified() {
        // Text depends on refreshUploadingState(): the backup-canceled text when true, the plain
        // cancelled text otherwise. If backup state is true and the user did not cancel, it
        // becomes the wifi-lost text, a space, and the backup-canceled text.
        int text = this.syncStateManager.refreshUploadingState() ?
                R.string.autosync_notification_backup_canceled :
                R.string.file_action_cancelled;
        String notificationText = this.context.getString(text, new Object[0]);
        if (this.syncStateManager.refreshUploadingState() &&
                !this.syncStatus.isCancelledByUser()) {
            String wifiLost = this.context.getString(R.string.autosync_notification_wifi_lost, new Object[0]);
            String backupCancelText = this.context.getString(R.string.autosync_notification_backup_canceled, new Object[0]);
            notificationText = wifiLost.concat(" ".concat(backupCancelText));
        }
        this.uploadNotifier.showStatusMessage(notificationText);
    }

    /**
     * Always updates the in-app progress text. A notification follows only when mobile upload is
     * allowed. With the flag off, it uses the remaining-items text and the last percentage; with
     * it on, it uses the remaining-time text and zero progress.
     */
    private void showNotificationText(String statusText) {
        this.uploadNotifier.updateProgressText2(statusText);
        if (this.backUpService.isMobileUploadAllowed()) {
            String textForProgressPercent = this.uploadNotifier.getRemainingTimeText();
            int progressPercent = 0;
            if (!this.configurationProvider.get().isFeatureEnabled("vzBackupNotificationEnabled")) {
                textForProgressPercent = getNotificationText();
                progressPercent = this.lastUpdatePercentage;
            }
            this.notificationManager.show(6558724, null, progressPercent, statusText, textForProgressPercent);
        }
    }

    /**
     * Recomputes the paused text after a network change, but only while the service is uploading
     * and the pause reason is not 8. Branches are checked in order: no allowed network gives the
     * no-connection text; an allowed WiFi gives the to-WiFi text (or the battery text for pause
     * reason 256 during a backup); otherwise, if mobile upload is allowed, it gives the to-mobile
     * text. If none match, nothing changes. Each text uses the plain or the backup wording
     * depending on isBackupInProgress().
     */
    final void updatePauseNotification() {
        if (this.backUpService.isUploading() &&
                this.backUpService.getPauseReason() != 8) {
            this.logger.debug("UiUploadFileAction", "upload/download in progress - change notification text", new Object[0]);
            if (!this.reachabilityMonitor.isNetworkAllowed("Any")) {
                String wifiPausedText = !this.syncStatus.isBackupInProgress() ?
                        OpcodeAdapterTwo.appendResourceString(this.resources,
                                R.string.wifi_dialog_paused_noconnection,
                                CollectionUtils.wrapArg(this.resources.getString(R.string.paused))) :
                        OpcodeAdapterTwo.appendResourceString(this.resources,
                                R.string.autosync_dialog_paused_noconnection,
                                CollectionUtils.wrapArg(this.resources.getString(R.string.backup_paused)));
                showNotificationText(wifiPausedText);
            } else if (this.reachabilityMonitor.isNetworkAllowed("WiFi")) {
                String wifiPausedText = null;
                if (!this.syncStatus.isBackupInProgress()) {
                    String pausedText = this.resources.getString(R.string.paused);
                    wifiPausedText = OpcodeAdapterTwo.appendResourceString(this.resources,
                            R.string.wifi_dialog_paused_towifi,
                            CollectionUtils.wrapArg(pausedText));
                } else {
                    String pausedText = this.resources.getString(R.string.backup_paused);
                    if (256 == this.backUpService.getPauseReason()) {
                        wifiPausedText = OpcodeAdapterTwo.appendResourceString(this.resources,
                                R.string.wifi_dialog_paused_battery,
                                CollectionUtils.wrapArg(pausedText));
                    } else {
                        wifiPausedText = OpcodeAdapterTwo.appendResourceString(this.resources,
                                R.string.autosync_dialog_paused_towifi,
                                CollectionUtils.wrapArg(pausedText));
                    }
                }
                showNotificationText(wifiPausedText);
            } else if (this.backUpService.isMobileUploadAllowed()) {
                String cellularPausedText = null;
                if (!this.syncStatus.isBackupInProgress()) {
                    String pausedText = this.resources.getString(R.string.paused);
                    cellularPausedText = OpcodeAdapterTwo.appendResourceString(this.resources,
                            R.string.wifi_dialog_paused_tomobile,
                            CollectionUtils.wrapArg(pausedText));
                } else {
                    String backupPausedText = this.resources.getString(R.string.backup_paused);
                    cellularPausedText = OpcodeAdapterTwo.appendResourceString(this.resources,
                            R.string.autosync_dialog_paused_tomobile,
                            CollectionUtils.wrapArg(backupPausedText));
                }
                showNotificationText(cellularPausedText);
            }
        }
    }

    /**
     * Removes the progress notification only when the helper already marks the action cancelled.
     * It then always posts the cancel text, using one id when isWifiOnlySetting is set and another
     * when it is not.
     */
    private void showCancelNotification(String requestedStatusText) {
        this.logger.debug("UiUploadFileAction", "notifyBackupNotification cancel: %s", new Object[]{requestedStatusText});
        if (this.fileActionHelper.isCancelled()) {
            this.notificationManager.cancel(6558724);
        }
        int notificationResId = this.isWifiOnlySetting ? 6558738 : 6558755;
        this.notificationManager.show(notificationResId, requestedStatusText);
    }

    @Override
    protected final void onStartUpload() {
        Intent intent = this.activityLauncher.createIntentForWarningActivity(this.context);
        this.logger.debug("UiUploadFileAction", "triggerAvailableSpaceError()", new Object[0]);
        if (this.syncStateManager.refreshUploadingState() &&
                !this.silentUpload) {
            this.notificationManager.cancel(6558720);
            this.notificationManager.cancel(6558752);
        }
        if (this.syncStatus.isCancelledByUser()) {
            // Warning screen with the no-storage title and body and an OK button, passed as
            // resource ids under the keys "TITLE", "BODY" and "BUTTON".
            Bundle bundle = CollectionUtils.createBundle(R.string.warning_no_storage_qst_title,
                    R.string.warning_no_storage_qst_selected_fail_body, "TITLE", "BODY");
            bundle.putInt("BUTTON", R.string.ok);
            intent.putExtras(bundle);
            startActivityWithFlags(intent);
        }
    }

    /**
     * Android needs FLAG_ACTIVITY_NEW_TASK to start an activity from a non-Activity context.
     * SINGLE_TOP together with CLEAR_TOP brings an existing instance of the target forward instead
     * of stacking a new copy.
     */
    final void startActivityWithFlags(Intent intent) {
        if (!(this.context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        this.context.startActivity(intent);
    }

    @Override
    @SuppressLint("NewApi")
    protected final void onFileSizeError() {
        Bundle packedParams = OpcodeAdapterTwo.logAndCreateBundle(this.logger, "UiUploadFileAction", "triggerFileSizeError()", new Object[0]);
        packedParams.putInt("TITLE", R.string.warning);
        packedParams.putInt("HEAD", R.string.warning_too_large_upload_head);
        String bodyText = this.context.getString(R.string.warning_too_large_body, new Object[0]);
        // The limit is stored in kilobytes and shown in megabytes with one decimal. For example,
        // 51200 KB / 1024 = 50.0, so the body reads the warning text, a space, "50.0 MB ", then
        // the second body part.
        long valueKiloBytes = this.appSettings.getUploadMaxFileSizeKb();
        DecimalFormat df = new DecimalFormat("0.0");
        StringBuilder body = MultiFunctionAdapter.concatTwo(bodyText, " ");
        double val = (double) valueKiloBytes / 1024.0;
        body.append(df.format(val))
            .append(" MB ");
        packedParams.putString("BODY_FULL", CollectionUtils.wrapArg(body.toString())
                .append(this.context.getString(R.string.warning_too_large_upload_body_part2, new Object[0]))
                .toString());

        Intent errorIntent = new Intent(this.context, WarningActivity.class);
        errorIntent.putExtras(packedParams);
        startActivityWithFlags(errorIntent);
    }

    @Override
    public final void triggerUploadFail(Exception exception) {
        // Plain exceptions, or any exception during a silent upload, only remove the ongoing
        // notifications before the base handling runs.
        if (!(exception instanceof DvtException) ||
                this.silentUpload) {
            this.notificationManager.cancel(6558720);
            this.notificationManager.cancel(6558752);
        } else {
            String code = ((DvtException) exception).getCode();
            // An unmounted SD card returns early and skips super.triggerUploadFail.
            if ("err_sdcard_unmounted".equals(code)) {
                return;
            } else if (!"err_no_tmp_space_on_device".equals(code) && !"err_card_not_inserted".equals(code) && !"err_file_could_not_be_uploaded_need_to_log_in".equals(code) && !"err_filenotfound".equals(code)) {
                code = "err_file_could_not_be_uploaded";
            }
            // The failure notification is posted only when refreshUploadingState() is false, with
            // the status text and the chosen code.
            if (!this.syncStateManager.refreshUploadingState()) {
                createNotificationIfNotInSilentMode2(6558736, this.uploadNotifier.getStatusText(), code);
            }
        }
        super.triggerUploadFail(exception);
    }

    @Override
    protected final void onUploadBlocked(Context context) {
        if (context instanceof Activity) {
            this.errorDialogHelper.showWarning2((Activity) context,
                    "err_uploading_in_progress");
        } else {
            this.errorDialogHelper.showWarningNewTask2(context,
                    "err_uploading_in_progress");
        }
    }

    /**
     * With the flag on, returns the helper's progress details. Otherwise it returns a plural
     * string for the items left. For example, 10 total and 7 uploaded gives a count of 3.
     */
    public final String getNotificationText() {
        if (this.configurationProvider.get().isFeatureEnabled("vzBackupNotificationEnabled")) {
            return this.fileActionHelper.getUploadProgressDetails(this.context);
        }
        int remainingItems = this.backUpService.getTotalCount() - this.backUpService.getUploadedCount();
        return this.resources.getQuantityString(R.plurals.remaining_items, remainingItems, remainingItems);
    }

    /**
     * The first argument is passed as the notification id to notificationManager.show, along with
     * the varargs. Nothing is shown during a silent upload. Callers pass different argument counts
     * for the same id depending on the feature flag.
     */
    protected final void createNotificationIfNotInSilentMode2(int imageResourceId,
                                                              Object... args) {
        this.logger.debug("UiUploadFileAction", "createNotificationIfNotInSilentMode(%b)",
                new Object[]{this.silentUpload});
        if (!this.silentUpload) {
            this.notificationManager.show(imageResourceId, args);
        }
    }

    @Override
    public final boolean isCanceled() {
        return this.fileActionHelper.isCancelled();
    }

    @Override
    public final void onPauseChanged(int uploadPauseState, boolean isUploadPauseAllowed) {
        // The base class handles the pause first; the UI below reacts to the new state.
        super.onPauseChanged(uploadPauseState, isUploadPauseAllowed);
        UploadManager uploader = getUploadTransport();
        // State 8 with a DescriptionItem duplicate asks the user what to do; any other
        // duplicateFolderItem type gets no prompt. While uploading, a yes/no AlertActivity is
        // opened at once. Otherwise a notification carries the status text and dialog id. In both
        // cases the answer handlers are registered under the instanceId string, so the dialog can
        // find them.
        if (8 == uploadPauseState) {
            if (this.duplicateFolderItem instanceof DescriptionItem) {
                if (uploader.isUploading()) {
                    DescriptionItem fileDescription = (DescriptionItem) this.duplicateFolderItem;
                    this.uploadConfirmed.set(false);
                    // Ask the user whether the duplicate file should be uploaded
                    Intent intent = new Intent(this.context, AlertActivity.class);
                    int dialogId = this.instanceId;
                    intent.putExtra("id", String.valueOf(dialogId));
                    intent.putExtra("title", R.string.warning_duplicates);
                    intent.putExtra("message", R.string.warning_duplicates_upload_details);
                    intent.putExtra("actionbuttontext", R.string.yes);
                    intent.putExtra("cancelbuttontext", R.string.no);
                    // setFlags replaces any earlier flags; startActivityWithFlags then adds
                    // SINGLE_TOP and CLEAR_TOP on top of these.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                    AlertActivity.addListeners(String.valueOf(dialogId),
                            (dialog, which) -> confirmDuplicateUpload(this),
                            (dialog, which) -> cancelDuplicateUpload(this, fileDescription));
                    startActivityWithFlags(intent);
                } else {
                    DescriptionItem fileDescription = (DescriptionItem) this.duplicateFolderItem;
                    this.logger.debug("UiUploadFileAction", "showDuplicateFileWarning()", new Object[0]);
                    Object[] notificationArgs = new Object[2];
                    int dialogId = this.instanceId;
                    AlertActivity.addListeners(String.valueOf(dialogId),
                            (dialog, which) -> confirmDuplicateUpload(this),
                            (dialog, which) -> cancelDuplicateUpload(this, fileDescription));
                    notificationArgs[0] = this.uploadNotifier.getStatusText();
                    notificationArgs[1] = dialogId;
                    createNotificationIfNotInSilentMode2(6558739, notificationArgs);
                }
            }
        } else {
            // Falls back to the last progress text when the status view has no description for
            // this pause state.
            String duplicateText = this.uploadNotifier.getPauseReasonDescription2(uploadPauseState,
                    this.syncStatus.isBackupInProgress());
            if (duplicateText == null) {
                duplicateText = this.defaultProgressDescription;
            }
            if (!this.silentUpload) {
                String statusText = this.resources.getString(R.string.file_action_upload_in_progress);
                String remainingTimeText;
                // With the flag on, the pause text becomes the notification title, and the
                // remaining time is included only when pausing is allowed. With the flag off, the
                // fixed "in progress" title is kept and the pause text goes in the detail slot.
                if (this.configurationProvider.get().isFeatureEnabled("vzBackupNotificationEnabled")) {
                    remainingTimeText = isUploadPauseAllowed ? this.uploadNotifier.getRemainingTimeText() : null;
                    this.logger.debug("UiUploadFileAction", "onPauseReasonChange, mNotification");
                    statusText = duplicateText;
                } else {
                    remainingTimeText = duplicateText;
                }
                createNotificationIfNotInSilentMode2(6558724, null,
                        this.lastUpdatePercentage, statusText, remainingTimeText);
                this.logger.debug("UiUploadFileAction", "onPauseReasonChange, mNotification");
            }
            this.uploadNotifier.updateUploadProgress2(this.lastUpdatePercentage, duplicateText);
            // The listener is told about the pause only when one is set.
            if (this.fileActionListener != null) {
                this.fileActionListener.actionPause(uploadPauseState);
            }
        }
    }

    @Override
    @NonNull
    public final String getReachableNetworkType() {
        // Always reports WiFi, whatever the current connection.
        return "WiFi";
    }

    @Override
    protected final void onRemainingCountChanged(int remainingCount, boolean suspended) {
        this.logger.debug("UiUploadFileAction", "updateUploadProgress(%d, %b)", new Object[]{remainingCount, suspended});
        // Ignores counts below the last shown percentage. For example, 40 after 55 returns here,
        // while 60 updates the view.
        if (remainingCount < this.lastUpdatePercentage) {
            return;
        }
        String remainingTimeText = getNotificationText();
        this.uploadNotifier.updateUploadProgress2(remainingCount, remainingTimeText);
        if (this.backUpService.isMobileUploadAllowed()) {
            int notificationID = 6558724;
            // A suspended update uses a different notification id, but only when the sync status
            // is not running.
            if (suspended && !this.syncStatus.isRunning()) {
                notificationID = 6558753;
            }
            if (this.configurationProvider.get().isFeatureEnabled("vzBackupNotificationEnabled")) {
                createNotificationIfNotInSilentMode2(notificationID, null,
                        remainingCount, remainingTimeText);
            } else {
                String notificationTitle = this.resources.getString(R.string.file_action_upload_in_progress);
                createNotificationIfNotInSilentMode2(notificationID, null,
                        remainingCount, notificationTitle, remainingTimeText);
            }
        }
    }

    @Override
    public final void networkIsReachable(@NonNull ReachabilityMonitor monitor) {
        updatePauseNotification();
    }

    @Override
    public final void networkIsUnreachable(@NonNull ReachabilityMonitor reachabilityMonitor) {
        updatePauseNotification();
    }

    @Override
    protected final void onCancelStateChanged(boolean isCanceled) {
        if (isCanceled) {
            String statusText;
            if (!getUploadTransport().isCanceled() &&
                    !this.silentUpload) {
                if (!this.syncStatus.isBackupInProgress() ||
                        this.syncStatus.isCancelledByUser()) {
                    statusText = this.uploadNotifier.getRemainingStatusText();
                } else if (0 >= this.activeUploads.get()) {
                    String remainingText = this.uploadNotifier.getRemainingStatusText();
                    statusText = "(" + remainingText + ")";
                } else {
                    String remainingText = this.uploadNotifier.getRemainingStatusText();
                    Object[] args = new Object[0];
                    String lostWifiText = this.context.getString(R.string.autosync_notification_wifi_lost, args);
                    statusText = "(" + remainingText + ") " + lostWifiText;
                }
                showCancelNotification(statusText);
            } else {
                this.logger.debug("UiUploadFileAction", "silent cancel", new Object[0]);
                this.notificationManager.cancel(6558720);
                this.notificationManager.cancel(6558752);
            }
        }
        this.fileActionHelper.setCancelled(isCanceled);
    }

    @Override
    public final void onBackUpFailed(@NonNull BackupManager backupManager, int errorCode) {
        this.logger.debug("UiUploadFileAction", "onBackUpFailed error: %d", new Object[]{errorCode});
        // All uploads are cancelled before any notification. Error 306 shows the battery-low
        // cancel text. Error 307 shows a network-failure notification only when
        // refreshUploadingState() is false. The listener is told about the error in every case.
        getUploadTransport().cancelAll();
        if (!this.silentUpload) {
            Context context = this.context;
            if (306 == errorCode) {
                String batteryLowText = context.getString(R.string.autosync_notification_battery_low, new Object[0]);
                showCancelNotification(batteryLowText);
            } else if (307 == errorCode && !this.syncStateManager.refreshUploadingState()) {
                String noNetworkText = context.getString(R.string.notification_backup_failed_network_error, new Object[0]);
                this.notificationManager.show(6558736, noNetworkText, "err_file_could_not_be_uploaded");
            }
        }
        this.fileActionListener.actionError(this, errorCode);
    }

    @Override
    public final void onBackUpProgress(@NonNull BackupManager backupManager, float uploadProgress) {
        super.onBackUpProgress(backupManager, uploadProgress);
        int totalCount = this.backUpService.getTotalCount();
        int uploadedCount = this.backUpService.getUploadedCount();
        // Only runs with the flag off and a nonzero total, which also avoids dividing by zero. For
        // example, 2 of 8 uploaded gives 25 percent, passed as a forced update so the throttle
        // does not drop it.
        if (!this.configurationProvider.get().isFeatureEnabled("vzBackupNotificationEnabled") &&
                0 < totalCount) {
            Object[] logContent = new Object[]{totalCount,
                    uploadedCount, Long.valueOf(100L * uploadedCount / totalCount)};
            this.logger.debug("UiUploadFileAction", "onBackUpProgress - total count :: %d transferred count :: %d progress percent :: %d",
                    logContent);
            this.onProgressUpdate(100L * uploadedCount / totalCount, uploadedCount, totalCount, true);
        }
    }

    @Override
    public final void onPrepareUpload() {
        this.logger.debug("UiUploadFileAction", "notifyPreUploadStarted()", new Object[0]);
        // Each new upload starts unconfirmed, so a duplicate must be confirmed again.
        this.uploadConfirmed.set(false);
        // Records the in-progress name only when the service is idle and not paused.
        if (!this.backUpService.isUploading() && this.backUpService.getPauseReason() == 0) {
            String fileTitle = "";
            // For a single file the title is the name after the last '/'. For example,
            // "/a/b/c.jpg" gives "c.jpg", and a path with no '/' is used whole. For any other
            // count, including zero, the title is the count and the localized "files" word.
            if (1 == this.descriptionItems.size()) {
                String transcodedPath = this.descriptionItems.get(0).getTranscodedPath();
                if (transcodedPath != null) {
                    fileTitle = transcodedPath.substring(transcodedPath.lastIndexOf('/') + 1);
                }
            } else {
                String filesText = this.context.getResources().getString(R.string.files);
                fileTitle = this.descriptionItems.size() + " " + filesText;
            }
            if (!this.silentUpload) {
                createNotificationIfNotInSilentMode2(6558726);
            }
            this.logger.debug("UiUploadFileAction", "mConnectingNotification get invoked");
            // Saves the in-progress flag and title only when a preferences store is present.
            if (this.preferences != null) {
                this.preferences.putBoolean("is_upload_in_progress_key", true);
                this.preferences.putString("upload_in_progress_name_key", fileTitle);
                Object[] logContent = new Object[]{fileTitle};
                this.logger.debug("UiUploadFileAction",
                        "notifyPreUploadStarted state=true, title: %s", logContent);
            }
        }
    }
}
