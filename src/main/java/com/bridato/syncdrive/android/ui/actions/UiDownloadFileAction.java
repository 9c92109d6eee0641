/*
 * Presents the progress and outcome of a file download or restore by overriding the protected
 * hooks of PrivateFolderTransferAction and the ReachabilityListener callbacks. Each hook turns a
 * transfer event into notifications, toasts, the duplicates alert or calls on the
 * PausedTransferMessageProvider screen. Throughout, isConnected() picks between restore and
 * download wording and notification ids. The shared DownloadQueue's pause reason and the
 * BatteryState level decide which pause text is shown. The DownloadDescriptionItemHolder's active
 * flag is cleared before the duplicates alert and set on the all-files-access error path; while it
 * is set, onFinish and onResult skip their cancel and success notices.
 */
package com.bridato.syncdrive.android.ui.actions;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import com.att.personalcloud.R;
import com.bridato.syncdrive.android.model.actions.PrivateFolderTransferAction;
import com.bridato.syncdrive.android.model.configuration.SncConfigManager;
import com.bridato.syncdrive.android.model.datalayer.store.preferences.PreferencesApi;
import com.bridato.syncdrive.android.model.gui.description.dto.DescriptionItem;
import com.bridato.syncdrive.android.model.permission.PermissionRequestManager;
import com.bridato.syncdrive.android.model.thumbnails.ThumbnailRepository;
import com.bridato.syncdrive.android.model.transport.DownloadDescriptionItemHolder;
import com.bridato.syncdrive.android.model.util.DataStorage;
import com.bridato.syncdrive.android.model.util.FormatUtils;
import com.bridato.syncdrive.android.model.util.MediaTypeResolver;
import com.bridato.syncdrive.android.model.workers.FileStatusChecker;
import com.bridato.syncdrive.android.ui.gui.activities.PausedTransferMessageProvider;
import com.bridato.syncdrive.android.ui.gui.dialogs.factory.AlertActivity;
import com.minonia.android.common.service.ServiceHelper;
import com.minonia.android.features.privatefolder.PrivateFolderComponentFactory;
import com.minonia.android.features.restore.RestoreForeGroundService;
import com.minonia.android.networkmanager.reachability.ReachabilityListener;
import com.minonia.android.networkmanager.reachability.ReachabilityMonitor;
import com.minonia.android.networkmanager.transport.listeners.BatteryState;
import com.minonia.android.notification.NotificationManager;
import com.minonia.android.util.Logger2;
import com.minonia.mobilecomponents.android.common.restore.manager.RestoreController;
import com.minonia.mobilecomponents.android.dvtransfer.download.DownloadFolderItems;
import com.minonia.mobilecomponents.android.dvtransfer.download.transport.DownloadQueue;
import com.minonia.mobilecomponents.android.dvtransfer.exception.DvtException;
import com.minonia.mobilecomponents.android.dvtransfer.impl.DigitalVaultRestoreService;
import com.minonia.mobilecomponents.android.thumbnailmanager.ThumbnailCacheManager;
import com.minonia.mockable.android.widget.ToastMaker;

import java.util.List;

import unnamed.CollectionUtils;
import unnamed.OpcodeAdapterTwo;

public final class UiDownloadFileAction extends PrivateFolderTransferAction implements ReachabilityListener {

    /**
     * Screen-side sink for status text, progress, dialogs and the finished or cancelled layouts;
     * most hooks report to it as well as to notifications.
     */
    private final PausedTransferMessageProvider activity;
    private final NotificationManager notificationManager;
    private final ToastMaker toaster;
    private final FormatUtils sizeFormatter;
    /**
     * The Context as passed in. It is used for the restore service intent and the cancelled text,
     * while appContext serves the other strings and the alert launch.
     */
    private final Context context;
    /**
     * Application context taken once in the constructor. It is used for resources and for starting
     * AlertActivity outside any activity.
     */
    private final Context appContext;
    private final PermissionRequestManager permissionManager;
    /**
     * Queried with the "Any" and "WiFi" keys to decide which pause text applies and what
     * isCancelled reports.
     */
    private final ReachabilityMonitor reachabilityChecker;
    private final ServiceHelper serviceHelper;
    private final BatteryState batteryState;

    /**
     * Forwards the transfer dependencies to the base class and keeps the UI-facing ones. context
     * must be non-null, because getApplicationContext is called on it here.
     */
    public UiDownloadFileAction(Logger2 logger2, FormatUtils formatUtils, MediaTypeResolver mediaTypeResolver,
                         DownloadDescriptionItemHolder downloadDescriptionItemHolder, SncConfigManager sncConfigManager,
                         DownloadQueue downloadQueue, DataStorage dataStorage, FileStatusChecker
                                                 fileStatusChecker, ThumbnailCacheManager thumbnailCacheManager, ToastMaker toaster,
                         PausedTransferMessageProvider activity, Context context, WindowManager windowManager,
                         NotificationManager notificationManager, PreferencesApi preferencesApi, ThumbnailRepository thumbnailRepository,
                         PrivateFolderComponentFactory privateFolderComponentFactory, DigitalVaultRestoreService restoreService,
                         RestoreController restoreController, PermissionRequestManager permissionRequestManager,
                         DownloadFolderItems.Factory dvDownloadService, ReachabilityMonitor reachabilityMonitor,
                         ServiceHelper serviceHelper, BatteryState batteryState) {

        super(thumbnailRepository, logger2, mediaTypeResolver, downloadDescriptionItemHolder,
                sncConfigManager, downloadQueue, dataStorage, fileStatusChecker, thumbnailCacheManager,
                context, windowManager, preferencesApi, restoreService, restoreController, dvDownloadService,
                privateFolderComponentFactory);
        this.toaster = toaster;
        this.activity  = activity;
        this.notificationManager = notificationManager;
        this.reachabilityChecker = reachabilityMonitor;
        this.serviceHelper = serviceHelper;
        this.batteryState  = batteryState;
        this.context = context;
        this.appContext = context.getApplicationContext();
        this.permissionManager = permissionRequestManager;
        this.sizeFormatter = formatUtils;
    }

    /**
     * Shows the message in notification 6559536, the same id onError uses for non-connection
     * errors. It is static so the lambda posted from triggerDownloadFailError can call it with the
     * captured instance.
     */
    public static void showErrorNotification(UiDownloadFileAction action, String message) {
        action.notificationManager.showNotification(6559536, null, message);
    }

    /**
     * Shows a toast with the given text; onPrepare calls it through postToMainThread.
     */
    public static void showToast(UiDownloadFileAction action, String message) {
        action.toaster.makeToastFromText(0, message).show();
    }

    /** Handles the cancel button of the duplicates warning. */
    public static void onCancelClicked(UiDownloadFileAction action) {
        action.logger.debug("UiDownloadFileAction", "onClick(Cancel)");
        action.downloadQueue.cancel();
    }

    public static void resetProgress(UiDownloadFileAction action) {
        action.activity.updateProgress3(0, "");
    }

    /** Handles the confirm button of the duplicates warning. */
    public static void onOkClicked(UiDownloadFileAction action) {
        action.logger.debug("UiDownloadFileAction", "onClick(OK)");
        // Restore mode (isConnected true) picks the preparing-restore text, otherwise the
        // preparing-download text; either format receives the application label as its argument.
        int messageId = action.isConnected() ? R.string.preparing_restore_toast
                : R.string.preparing_download_toast;
        Context appContext = action.appContext;
        String text = String.format(appContext.getString(messageId),
                appContext.getString(R.string.application_label));
        action.toaster.makeToastFromText(0, text).show();
        // Resumes the queue with code 8, the same value that hasSpaceFor treats as a pause reason
        // that skips all network and battery checks.
        action.downloadQueue.resume3(8);
    }

    public static void showDownloadedToast(UiDownloadFileAction action) {
        Context appContext = action.appContext;
        String text = appContext.getString(R.string.downloaded_toast,
                appContext.getString(R.string.application_label));
        action.toaster.makeToastFromText(0, text).show();
    }

    /**
     * Sends the same pause text to the screen and to notification 6559553, attaching the action
     * the screen supplies. onProgressUpdated also uses id 6559553 for download progress.
     */
    private void notifyPaused(String text) {
        activity.showStatusMessage(text);
        notificationManager.showNotification(6559553, null, 0, text, activity.getNotificationAction());
    }

    /**
     * Builds the "download paused" text plus one appended reason and hands it to notifyPaused; it
     * opens no dialog itself. If the pause reason is not 256 and the battery level is sufficient,
     * the to-Wi-Fi reason is used, in the autosync wording when the queue is empty; otherwise the
     * battery reason is used. Example: reason 1, sufficient battery and a non-empty queue give
     * download_paused followed by wifi_dialog_paused_towifi.
     */
    private void showPausedDialog() {
        Resources resources = appContext.getResources();
        DownloadQueue queue = downloadQueue;
        String text;
        if (queue.isQueueEmpty()) {
            text = resources.getString(R.string.download_paused);
            if (256 != queue.getPauseReason() && batteryState.isLevelSufficient()) {
                text = OpcodeAdapterTwo.appendResourceString(resources, R.string.autosync_dialog_paused_towifi,
                        CollectionUtils.toBuilder(text));
            } else {
                text = OpcodeAdapterTwo.appendResourceString(resources, R.string.wifi_dialog_paused_battery, CollectionUtils.toBuilder(text));
            }
        } else {
            text = resources.getString(R.string.download_paused);
            if (256 != queue.getPauseReason() && batteryState.isLevelSufficient()) {
                text = OpcodeAdapterTwo.appendResourceString(resources, R.string.wifi_dialog_paused_towifi, CollectionUtils.toBuilder(text));
            } else {
                text = OpcodeAdapterTwo.appendResourceString(resources, R.string.wifi_dialog_paused_battery, CollectionUtils.toBuilder(text));
            }
        }
        notifyPaused(text);
    }

    @Override
    protected void onProgressUpdated(int progressPercents, String progressString) {
        int notificationId = isConnected() ?
                6559524 : 6559553;
        notificationManager.showNotification(notificationId, null, progressPercents, progressString);
    }

    @Override
    protected void onPrepare() {
        // Only the first item of a batch in download mode (isConnected false) starts the
        // foreground restore service and shows the preparing toast, so later items in the batch
        // add nothing.
        if (isFirstInBatch() && !isConnected()) {
            serviceHelper.startService(new Intent(context, RestoreForeGroundService.class),
                    RestoreForeGroundService.class);
            // The text is built on the calling thread and captured by the lambda, which only shows
            // it through postToMainThread.
            String text = String.format(appContext.getString(R.string.preparing_download_toast),
                    appContext.getString(R.string.application_label));
            postToMainThread(() -> showToast(this, text));
        }
    }

    @Override
    protected void buildItemQuery() {
        // Posts the downloaded toast when the first item of a batch finds the queue already empty;
        // no query is built here.
        if (isFirstInBatch() && downloadQueue.isQueueEmpty()) {
            postToMainThread(() -> showDownloadedToast(this));
        }
    }


    @Override
    protected String triggerDownloadFailError(DvtException dvtException) {
        logger.error("UiDownloadFileAction", "triggerDownloadFailError(): dvtException = %s", dvtException.getCode(), dvtException);
        // Any dialog open on the screen is dismissed before the base class maps the exception to a
        // title string.
        if (activity.isDialogShowing()) {
            activity.dismissDialog();
        }
        String title = super.triggerDownloadFailError(dvtException);
        // The title decides the reaction. "err_no_permission_granted" shows notification 6567172
        // with no text. "no_all_files_access" marks the holder active and opens the permission
        // settings dialog. Any other non-empty title becomes an error notification on the main
        // thread, and a null or empty title shows nothing. The title is returned unchanged in
        // every case.
        if ("err_no_permission_granted".equals(title)) {
            notificationManager.showNotification(6567172);
        } else if ("no_all_files_access".equals(title)) {
            logger.debug("UiDownloadFileAction", "triggerAllFilesAccessPermissionWarning()");
            // Setting the holder active makes onFinish and onResult skip their cancel and success
            // notices for this run.
            downloadDescriptionItemHolder.setActive(true);
            permissionManager.showPermissionSettingsDialog();
        } else if (!TextUtils.isEmpty(title)) {
            postToMainThread(() -> showErrorNotification(this, title));
        }
        return title;
    }

    @Override
    protected void onStart() {
        logger.debug("UiDownloadFileAction", "triggerReplaceWarning()");
        // Clearing the active flag lets the cancel and success notices show again, unless the
        // permission path sets it later.
        downloadDescriptionItemHolder.setActive(false);
        Intent i = new Intent(appContext, AlertActivity.class);
        // FLAG_ACTIVITY_NEW_TASK is required because the activity is started from an application
        // context rather than from an activity.
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The extras carry string resource ids, not text. The "id" value is the instance id as a
        // string, the same key the listeners are registered under below.
        i.putExtra("id", String.valueOf(getInstanceId()));
        i.putExtra("title", R.string.warning_duplicates);
        i.putExtra("message", isConnected() ?
                R.string.warning_duplicates_details_restore :
                R.string.warning_duplicates_details);
        i.putExtra("actionbuttontext", R.string.yes);
        i.putExtra("cancelbuttontext", R.string.no);
        // The listeners are registered under that key before startActivity, so they are in place
        // before the alert can appear.
        AlertActivity.addListeners(String.valueOf(getInstanceId()),
                new DialogActionHandler(this, 0),
                new DialogClickHandler(this, 0));
        appContext.startActivity(i);
    }

    final void onDownloadSuccess(final String successString) {
        logger.debug("UiDownloadFileAction", "onSuccess(successString=%s)", successString);
        // isConnected is read once on the calling thread, and the posted lambda uses that captured
        // value rather than reading it again later.
        final boolean isConnected = isConnected();
        postToMainThread(() -> {
            notificationManager.showNotification(isConnected ? 6559525 : 6559554, successString);
            downloadDescriptionItemHolder.setRestoreInProgress(false);
        });
        // The finished layout is shown directly on the calling thread, while the notification and
        // the restore-in-progress reset wait for the main thread.
        activity.showOperationFinishedLayout(successString, "");
    }

    @Override
    public void onPauseChanged(int reason, boolean paused) {
        super.onPauseChanged(reason, paused);
        // After the base handling, nothing more is shown when the queue is inactive and the
        // battery level is sufficient. In any other case the screen shows the reason's name.
        if (!downloadQueue.isActive() && batteryState.isLevelSufficient()) {
            return;
        }
        String reasonName = getPauseReasonName(reason);
        activity.showStatusMessage(reasonName);
    }


    @Override
    @NonNull
    public String getReachableNetworkType() {
        return "WiFi";
    }

    @Override
    public void networkIsReachable(@NonNull ReachabilityMonitor reachabilityMonitor) {
        hasSpaceFor(false);
    }

    @Override
    public void networkIsUnreachable(@NonNull ReachabilityMonitor reachabilityMonitor) {
        hasSpaceFor(false);
    }

    @Override
    public boolean hasSpaceFor(boolean update) {
        if (8 == downloadQueue.getPauseReason()) {
            return false;
        }
        logger.debug("UiDownloadFileAction", "download in progress - checking connection");
        Resources resources;
        if (reachabilityChecker.isNetworkAllowed("Any")) {
            if (!update) {
                DownloadQueue queue = downloadQueue;
                int state = queue.getPauseReason();
                // With update false, pause reasons 1 and 2 show the Wi-Fi or to-mobile text. This
                // step never returns, so the battery check below still runs for these reasons.
                if (1 == state ||
                        2 == state) {
                    if (reachabilityChecker.isNetworkAllowed("WiFi")) {
                        showPausedDialog();
                        logger.debug("UiDownloadFileAction", "wi-fi connection is on");
                    } else {
                        resources = appContext.getResources();
                        String text = resources.getString(R.string.download_paused);
                        text = OpcodeAdapterTwo.appendResourceString(resources, R.string.wifi_dialog_paused_tomobile,
                                CollectionUtils.toBuilder(text));
                        notifyPaused(text);
                        logger.debug("UiDownloadFileAction", "wi-fi connection is off");
                    }
                }
            }
            // Any one of sufficient battery, a later item in the batch or a non-empty queue keeps
            // the result false, unless the reason is 256.
            if (256 != downloadQueue.getPauseReason() &&
                    (batteryState.isLevelSufficient() || !isFirstInBatch()
                            || !downloadQueue.isQueueEmpty())) {
                return false;
            }
            showPausedDialog();
            logger.debug("UiDownloadFileAction", "battery is below 15 percentage");
            return true;
        }
        // Reached only when isNetworkAllowed("Any") is false.
        resources = appContext.getResources();
        String text = resources.getString(R.string.download_paused);
        text = OpcodeAdapterTwo.appendResourceString(resources, R.string.wifi_dialog_paused_noconnection,
                CollectionUtils.toBuilder(text));
        notifyPaused(text);
        logger.debug("UiDownloadFileAction", "wi-fi and mobile connection are off");
        return true;
    }


    @Override
    protected void buildQueryFromBundle() {
        // The share uid is set after the base class has built the query from the bundle, so the
        // "share_uid" argument is layered on top of what the base populated.
        super.buildQueryFromBundle();
        itemQuery.setShareUid(arguments.getString("share_uid"));
    }

    @Override
    protected String getPauseReasonName(int pause) {
        // The screen's description takes priority; if it is null, the base class's name for the
        // same reason code is used.
        String name = activity.getPauseReasonDescription2(pause, false);
        return (null == name) ? super.getPauseReasonName(pause) : name;
    }

    @Override
    protected void onError(String reason) {
        // Notification 6559522 is cancelled for every error. "err_conn" shows nothing further, and
        // any other reason is shown in notification 6559536.
        notificationManager.cancelNotification(6559522);
        if (!"err_conn".equals(reason)) {
            notificationManager.showNotification(6559536, null, reason);
        }
    }

    @Override
    public boolean isCancelled() {
        return reachabilityChecker.isNetworkAllowed("Any");
    }

    @Override
    protected void onFinish() {
        logger.debug("UiDownloadFileAction", "notifyDownloadCancelled()");
        // An active holder suppresses the cancel summary entirely; neither the screen nor the
        // notification is updated.
        if (downloadDescriptionItemHolder.isActive()) {
            return;
        }
        String cancelledText = context.getString(R.string.file_action_cancelled);
        activity.showCancelled(cancelledText);
        List<DescriptionItem> items = downloadDescriptionItemHolder.getItems();
        String text;
        int success;
        int fail;
        // A single item reports its file name. Otherwise, items in state 3 or 4 count as successes
        // and the rest as failures. Example: with 5 items, 2 of them in state 3 or 4, fail is 3,
        // and the plural for 3 is formatted with 3 and 5. An empty list also takes this branch,
        // with fail 0.
        if (1 == items.size()) {
            text = fileName;
        } else {
            success = 0;
            for (DescriptionItem item : items) {
                int dvtFolderItemState = item.getDvtFolderItemState();
                if (3 == dvtFolderItemState ||
                        4 == dvtFolderItemState) {
                    success++;
                }
            }
            fail = items.size() - success;
            if (isConnected()) {
                text = appContext.getResources().getQuantityString(R.plurals.
                        file_action_restore_canceled_details_multiple, fail, fail, items.size());
            } else {
                text = appContext.getResources().getQuantityString(R.plurals.
                        file_action_download_canceled_details_multiple, fail, fail, items.size());
            }
        }
        // The cancel summary uses notification 6559537 in both modes.
        notificationManager.showNotification(6559537, text);
    }

    @Override
    protected void onBytesTransferred(long totalBytesTransferred, long bytesTotal) {
        activity.updateDownloadProgress(totalBytesTransferred, bytesTotal);
    }

    @Override
    protected void onResult(boolean cancelled, int successCount, int itemCount, long totalBytes) {
        logger.debug("UiDownloadFileAction", "notifyDownloadFinished()");
        // The details format receives itemCount, successCount as a string and the formatted total
        // size. For example, itemCount 4 and successCount 3 fill the first two slots with 4 and
        // "3".
        String details = appContext.getResources().getString((isConnected()) ?
                R.string.file_action_restore_sucess_details_multiple :
                R.string.file_action_download_sucess_details_multiple);
        String size = Integer.toString(successCount);
        String text = String.format(details, itemCount, size,
                sizeFormatter.formatFileSize(totalBytes));
        // The success notice requires the holder to be neither active nor failed. With exactly one
        // success it names the file instead of using the summary.
        if (!downloadDescriptionItemHolder.isActive() && !downloadDescriptionItemHolder.isFailed()) {
            onDownloadSuccess((1 == successCount) ? fileName : text);
        }
        PausedTransferMessageProvider activity = this.activity;
        // A cancelled or active run skips the 100 percent update and the toast. The downloaded
        // toast also requires an empty queue, download mode and no failure.
        if (!cancelled && !downloadDescriptionItemHolder.isActive()) {
            logger.debug("UiDownloadFileAction", "onFinished: not cancelled - update progress");
            activity.updateProgress3(100, text);
            if (downloadQueue.isQueueEmpty() && !isConnected() && !downloadDescriptionItemHolder.isFailed()) {
                postToMainThread(() -> showDownloadedToast(this));
            }
        }
        // onTransferFinished runs in every case, cancelled or not.
        activity.onTransferFinished();
    }

    @Override
    protected String formatProgress(long downloadSpeed, long remaining, long downloadedBytes,
            long itemSize, int itemPosition, long totalItems) {
        Resources res = appContext.getResources();
        // The multiplication is done in long before dividing, so large byte counts do not overflow
        // int. Example: downloadedBytes 50 and totalItems 200 give 5000 / 200 = 25.
        int progress = (int) ((downloadedBytes * 100L) / (totalItems));
        int totalItemsTransferred = isConnected() ?
                R.string.file_action_restore_in_progress_multiple :
                R.string.file_action_download_in_progress_multiple;
        String text = String.format(res.getString(totalItemsTransferred),
                downloadSpeed + 1, itemPosition,
                sizeFormatter.formatFileSize(remaining).toString(),
                sizeFormatter.formatFileSize(itemSize));
        // The screen gets both the percentage and the text, and the same text is returned to the
        // caller.
        activity.updateProgress3(progress, text);
        return text;
    }
}
