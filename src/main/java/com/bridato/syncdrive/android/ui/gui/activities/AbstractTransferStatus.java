/*
 * Holds the state behind an upload or download status screen and pushes it to the views of an
 * attached UploadDownloadStatusActivity. Progress reports go first through saveProgressValues,
 * which publishes a new copy of the text-and-percentage map; the UI-thread runnables posted
 * afterwards read that map, set the text and progress bar, toggle the cancel and continue buttons,
 * and may finish the activity at 100 percent. Pause state comes from the upload manager when the
 * activity intent's action equals actionSource's tertiary label, otherwise from the download
 * queue. The activity and views arrive through setters, and UI work is skipped while the activity
 * is null; each runnable checks it again on the UI thread. Subclasses supply the pause description
 * and the battery text resource.
 */
package com.bridato.syncdrive.android.ui.gui.activities;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.att.personalcloud.R;
import com.bridato.syncdrive.android.model.NamedValues;
import com.bridato.syncdrive.android.model.configuration.SncConfigManager;
import com.bridato.syncdrive.android.model.transport.DownloadDescriptionItemHolder;
import com.minonia.android.features.accessibility.AccessibilityAnnouncer;
import com.minonia.android.util.Logger2;
import com.minonia.mobilecomponents.android.common.folderitems.FolderItem;
import com.minonia.mobilecomponents.android.dvtransfer.download.transport.DownloadQueue;
import com.minonia.mobilecomponents.android.dvtransfer.transport.TransferProgress;
import com.minonia.mobilecomponents.android.dvtransfer.upload.transport.UploadManager;
import com.minonia.mobilecomponents.android.dvtransfer.upload.transport.UploadTaskProvider;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.HashMap;
import java.util.List;

import unnamed.CollectionUtils;

public abstract class AbstractTransferStatus {
    /**
     * Its tertiary label picks the transport: an intent action equal to it selects the upload
     * manager, and any other action, null included, selects the download queue.
     */
    private final NamedValues actionSource;
    private final AccessibilityAnnouncer accessibilityHelper;
    private String operationName;
    /**
     * Package-visible together with pauseReason, so subclasses can read the values last stored by
     * getPauseReasonDescription2.
     */
    boolean paused;
    int pauseReason;
    private int progressState;
    /**
     * Called by getPauseReasonDescription2 only after pauseReason and paused have been stored;
     * updatePausedState does not show a null result.
     */
    protected abstract String getStatusDescription();

    /**
     * Used by updateBatteryText as a format string that receives a single argument, the battery
     * level as a whole percent.
     */
    protected abstract int getStatusTextResId();

    /**
     * Taken once from toString() in the constructor, which runs before any subclass fields are
     * initialised.
     */
    private final String logTag;
    /**
     * Filled from whatever thread reports progress and read inside UI-thread runnables. Each save
     * publishes a fresh copy through the volatile reference; a published map is not changed.
     */
    private volatile HashMap<String, Object> progressValues;
    protected final Resources resources;
    private Bundle savedState;
    protected final DownloadDescriptionItemHolder transferModel;
    /**
     * Set to true once showStatusMessage posts a message, and set back to false by
     * updateUploadProgress2 and updateMmRestoreProgress2 when they post progress.
     */
    private boolean warningShown;
    private UploadDownloadStatusActivity activity;
    private final Context context;
    /**
     * Its isEnabled() decides in finishIfDone whether reaching 100 percent closes the activity.
     */
    private final ActivityLayoutAndDialogHelper finishCheck;
    private final Logger2 logger;
    private Button cancelButton;
    private ProgressBar progressBar;
    private TextView progressText;
    /** Shows the file-content progress text the activity saves and restores. */
    private TextView fileContentProgressView;
    private final DownloadQueue downloadTransport;
    private final UploadManager transferManager;
    /**
     * Replaced by getRemainingTimeText on every call with the upload manager's current active
     * task.
     */
    private TransferProgress transferInfo;
    private TextView additionalText;
    private final SncConfigManager configuration;
    private RelativeLayout progressLayout;
    /**
     * Only stores collaborators; the activity and every view stay null until their setters run, so
     * the update methods do no UI work before then.
     */
    public AbstractTransferStatus(Logger2 logger, Context context, ActivityLayoutAndDialogHelper
            finishCheck, UploadTaskProvider transferTaskProvider, DownloadQueue
            downloadTransport, SncConfigManager configuration, Resources resources,
            DownloadDescriptionItemHolder dataSource, NamedValues actionSourceValues,
            AccessibilityAnnouncer accessibilityHelper2) {
        this.logTag = toString();
        this.progressValues = new HashMap<String, Object>();
        this.operationName = "";
        this.pauseReason = 0;
        this.logger = logger;
        this.context = context;
        this.finishCheck = finishCheck;
        // The uploader is fetched once here, so later calls always reach this same UploadManager
        // instance.
        this.transferManager = transferTaskProvider.getUploader();
        this.downloadTransport = downloadTransport;
        this.configuration = configuration;
        this.resources = resources;
        this.transferModel = dataSource;
        this.actionSource = actionSourceValues;
        this.accessibilityHelper = accessibilityHelper2;
    }

    /**
     * Returns "" when nothing is pending. With a network it names the first pending item; without
     * one it shows a file count, which is the not-yet-succeeded count when isRemainingTime is true
     * and the succeeded count otherwise.
     */
    private String buildStatusText(boolean isRemainingTime) {
        String statusText = "";
        List<FolderItem> fileList = this.transferManager.getPendingItems();
        // Locks the pending list itself so the empty check and the read of item 0 see one
        // consistent state.
        synchronized (fileList) {
            if (!fileList.isEmpty()) {
                if (this.transferManager.isNetworkAvailable()) {
                    // Shows the last path segment of the first pending item.
                    Uri uri = fileList.get(0).getUri();
                    if (uri != null) {
                        String uriText = uri.toString();
                        if (uriText != null) {
                            statusText = uriText.substring(uriText.lastIndexOf('/') + 1);
                        }
                    }
                } else {
                    // The subtraction happens before the string concatenation; for example 5 sent
                    // and 3 succeeded gives "2 " followed by the files string.
                    statusText = isRemainingTime ? this.transferManager.getSentCount() - this.transferManager.getSuccessCount() + " " + this.context.getString(
                            R.string.uploaddownload_files) : this.transferManager.getSuccessCount() + " " + this.context.getString(
                            R.string.uploaddownload_files);
                }
                return statusText;
            }
        }
        return "";
    }

    /**
     * These static accessors let the runnable classes in this package read and write private
     * fields through a status instance.
     */
    static String getLogTagOf(AbstractTransferStatus status) {
        return status.logTag;
    }

    static AccessibilityAnnouncer getAccessibilityHelperOf(AbstractTransferStatus status) {
        return status.accessibilityHelper;
    }

    static Activity getActivityOf(AbstractTransferStatus status) {
        return status.activity;
    }

    static TextView getAdditionalTextOf(AbstractTransferStatus status) {
        return status.additionalText;
    }

    static SncConfigManager getConfigurationOf(AbstractTransferStatus status) {
        return status.configuration;
    }

    static Button getCancelButtonOf(AbstractTransferStatus status) {
        return status.cancelButton;
    }

    static DownloadQueue getDownloadTransportOf(AbstractTransferStatus status) {
        return status.downloadTransport;
    }

    static TextView getProgressTextOf(AbstractTransferStatus status) {
        return status.progressText;
    }

    static NamedValues getActionSourceOf(AbstractTransferStatus status) {
        return status.actionSource;
    }

    static Logger2 getLoggerOf(AbstractTransferStatus status) {
        return status.logger;
    }

    static ProgressBar getProgressBarOf(AbstractTransferStatus status) {
        return status.progressBar;
    }

    static HashMap getProgressValuesOf(AbstractTransferStatus status) {
        return status.progressValues;
    }

    static UploadManager getTransferManagerOf(AbstractTransferStatus status) {
        return status.transferManager;
    }

    static void setAdditionalTextOf(AbstractTransferStatus status, TextView additionalText) {
        status.additionalText = additionalText;
    }

    /**
     * Returns null for negative input and for values of 31536000000 seconds or more; otherwise it
     * picks one of three templates by magnitude and fills each unit with a plural string that
     * matches its count.
     */
    private String formatRemainingTime(long remainingSeconds) {
        String resultText = null;
        Resources resources2 = this.context.getResources();
        if (0 <= remainingSeconds) {
            // Under one hour it shows minutes and seconds: 125 gives 2 minutes and 5 seconds.
            if (3600 > remainingSeconds) {
                int minutesRemaining = (int) (remainingSeconds / 60);
                int secondsRemaining = (int) (remainingSeconds % 60);
                resultText = resources2.getString(R.string
                        .upload_download_remaining_time_mins, resources2.getQuantityString(R.plurals
                        .minutes, minutesRemaining, minutesRemaining), resources2
                        .getQuantityString(R.plurals
                        .seconds, secondsRemaining, secondsRemaining));
            } else if (86400 > remainingSeconds) {

                // From one hour up to one day it shows hours and minutes, dropping the seconds:
                // 3725 gives 1 hour and 2 minutes.
                int hoursRemaining = (int) (remainingSeconds / 3600);
                int minutesRemaining = (int) ((remainingSeconds % 3600) / 60);
                resultText = resources2.getString(R.string
                        .upload_download_remaining_time_hrs, resources2.getQuantityString(R.plurals
                        .hours, hoursRemaining, hoursRemaining), resources2
                        .getQuantityString(R.plurals
                        .minutes, minutesRemaining, minutesRemaining));
            } else if (31536000000l > remainingSeconds) {
                // From one day upward it shows days, hours and minutes: 90061 gives 1 day, 1 hour
                // and 1 minute.
                int daysRemaining = (int) (remainingSeconds / 86400);
                long remainingSecondsAfterDays = (remainingSeconds % 86400);
                int hoursRemaining = (int) (remainingSecondsAfterDays / 3600);
                remainingSecondsAfterDays = remainingSecondsAfterDays % 3600;
                int minutesRemaining = (int) (remainingSecondsAfterDays / 60);
                resultText = resources2.getString(R.string
                        .upload_download_remaining_time_days, resources2.getQuantityString(R.plurals
                        .days, daysRemaining, daysRemaining), resources2
                        .getQuantityString(R.plurals
                        .hours, hoursRemaining, hoursRemaining), resources2
                        .getQuantityString(R.plurals
                        .minutes, minutesRemaining, minutesRemaining));

            }
        }

        return resultText;
    }

    /**
     * Stores the reason and the paused flag before calling getStatusDescription, so an
     * implementation that reads those fields sees the new values. A reason of 0 with an activity
     * attached also clears the displayed text through TextClearRunnable.
     */
    public final String getPauseReasonDescription2(int pauseReason2, boolean paused2) {
        this.pauseReason = pauseReason2;
        this.paused = paused2;
        String text = getStatusDescription();
        if (this.pauseReason == 0 && this.activity != null) {
            this.activity.runOnUiThread(new TextClearRunnable(this));
        }

        this.logger.debug(this.logTag, "getPauseReasonDescription(0x%x): text: %s", Integer.valueOf(this
                .pauseReason), text);

        return text;
    }

    final ProgressBar getProgressBar() {
        return this.progressBar;
    }

    public final RelativeLayout getProgressLayout() {
        return this.progressLayout;
    }

    final HashMap<String, Object> getProgressValues() {
        return this.progressValues;
    }

    final Bundle getSavedState() {
        return this.savedState;
    }

    /** Whether the transfer is paused, as last set by getPauseReasonDescription2. */
    final boolean isPaused() {
        return this.paused;
    }

    /**
     * Returns null when the active task's estimate is invalid or formatRemainingTime rejects the
     * value. Synchronized with the other status-text getters on this instance.
     */
    public final synchronized String getRemainingTimeText() {
        String str;
        this.transferInfo = this.transferManager.getActiveTask();
        if (this.transferInfo.isEstimateValid()) {
            str = formatRemainingTime(this.transferInfo.getRemainingTime());
        } else {
            str = null;
        }
        return str;
    }

    public final synchronized String getStatusText() {
        return buildStatusText(false);
    }

    /**
     * Unlike showCancelButton and HideCancelButtonRunnable, this sets visibility directly on the
     * calling thread.
     */
    final void hideCancelButton() {
        this.logger.debug(this.logTag, "hideCancelButton.called, mCancelButton: %s", this.cancelButton);
        if (this.activity != null && this.cancelButton != null) {
            this.cancelButton.setVisibility(View.GONE);
        }
    }

    final void hideContinueButton() {
        if (this.activity != null) {
            this.activity.findViewById(R.id.upload_download_status_continue_button).setVisibility(View.GONE);
        }
    }

    final boolean isWarningShown() {
        return this.warningShown;
    }

    public final boolean hasActivity() {
        return this.activity != null;
    }

    /**
     * Sets the pause reason to 0 without touching paused, then posts the same text clear that
     * getPauseReasonDescription2 uses for reason 0.
     */
    public final void resetProgress() {
        this.pauseReason = 0;
        if (this.activity != null) {
            this.activity.runOnUiThread(new TextClearRunnable(this));
        }
    }

    final void setOperationName(String operationName2) {
        this.operationName = operationName2;
    }

    final void setProgressState(int newProgressState) {
        this.progressState = newProgressState;
    }

    /**
     * The action is logged only when both the activity and its intent exist; passing null detaches
     * the activity, after which the UI updates are skipped.
     */
    final void setActivity2(UploadDownloadStatusActivity newActivity) {
        Object[] objArr = new Object[2];
        objArr[0] = newActivity;
        objArr[1] = newActivity != null && newActivity.getIntent() != null ? newActivity.getIntent().getAction() : null;
        this.logger.debug(this.logTag, "setActivity(%s), action=%s", objArr);
        this.activity = newActivity;
    }

    final void setAdditionalText(TextView additionalText2) {
        this.additionalText = additionalText2;
    }

    /**
     * The visible update happens in a posted runnable, which looks up additional_text again each
     * time and stores it in additionalText.
     */
    final void updateBatteryText() {
        this.logger.verbose(this.logTag, "setAdditionalTextBattery()", new Object[0]);
        if (this.activity != null) {
            this.logger.verbose(this.logTag, "setAdditionalTextBattery::mActivity");
            this.activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    if (AbstractTransferStatus.this.activity == null) {
                        return;
                    }

                    // The field is replaced even when the lookup returns null, and the null check
                    // then skips the text update.
                    AbstractTransferStatus.this.additionalText = (TextView) AbstractTransferStatus.this
                            .activity.findViewById(R.id.additional_text);
                    if (AbstractTransferStatus.this.additionalText != null) {
                        AbstractTransferStatus.this.logger.verbose(AbstractTransferStatus.this.logTag, "setAdditionalTextBattery::mAdditionalText");
                        // The battery level is scaled by 100 and rounded, so 0.456 becomes "46"
                        // before it is placed into the subclass's format string.
                        Object[] objArr = {Integer.toString(Math.round(AbstractTransferStatus.this
                                .configuration.getBatteryLevel() * 100.0f))};
                        AbstractTransferStatus.this.additionalText.setText(String.format(AbstractTransferStatus
                                .this.resources.getString(AbstractTransferStatus.this.getStatusTextResId()), objArr));
                    }
                }
            });
            return;
        }
        this.logger.verbose(this.logTag, "setAdditionalTextBattery::mActivity is NULL");
    }

    final void setCancelButton(Button cancelButton2) {
        this.cancelButton = cancelButton2;
    }

    final TextView getFileContentProgressView() {
        return this.fileContentProgressView;
    }

    final void setFileContentProgressView(TextView fileContentProgressView2) {
        this.fileContentProgressView = fileContentProgressView2;
    }

    final void setProgressText(TextView progressText2) {
        this.progressText = progressText2;
    }

    final void setProgressBar(ProgressBar progressBar2) {
        this.progressBar = progressBar2;
    }

    final void setProgressLayout(RelativeLayout progressLayout2) {
        this.progressLayout = progressLayout2;
    }

    final void setSavedState(Bundle savedState2) {
        this.savedState = savedState2;
    }

    final void showCancelButton() {
        if (this.activity != null && this.cancelButton != null) {
            this.cancelButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Defaults to GONE and turns VISIBLE only when an activity exists, the cancel button is
     * visible, and the transport value passes the bit test; with no activity the view is left
     * unchanged.
     */
    protected final void updateContinueButton() {
        int visibility = View.GONE;
        if (this.activity != null) {
            if (this.cancelButton != null && this.cancelButton.getVisibility() == View.VISIBLE) {
                // getIntent().getAction() may be null, and equals then returns false, which
                // selects the download queue.
                int progress = this.actionSource.getTertiaryLabel().equals
                        (this.activity.getIntent().getAction()) ? this.transferManager.getProgress() :
                        this.downloadTransport.getPauseReason();
                // Visible only when some state bit is set and all set bits are within 0xb84.
                if (progress != 0 && (progress & ~0xb84) == 0) {
                    // For example 0x4 has a bit set and no bit outside the mask, so the button
                    // shows; 0x1 falls outside the mask, so it stays GONE.
                    visibility = View.VISIBLE;
                }
            }
            this.activity.findViewById(R.id.upload_download_status_continue_button).setVisibility(visibility);
        }
    }

    /**
     * Reads the pause reason of the selected transport (upload for the tertiary-label action, else
     * download), shows its description while paused, and updates the continue button.
     */
    final void updatePausedState() {
        if (this.activity != null) {
            int reason = this.actionSource.getTertiaryLabel().equals
                    (this.activity.getIntent().getAction()) ? this.transferManager.getProgress() :
                    this.downloadTransport.getPauseReason();
            // The paused flag is derived as reason != 0, so a zero reason both unpauses and
            // triggers the text clear.
            String text = getPauseReasonDescription2(reason, reason != 0);
            // A message is posted only for a non-zero reason with a non-null description; the
            // continue button is updated in every case.
            if (reason != 0 && text != null) {
                showStatusMessage(text);
            }
            updateContinueButton();
        }
    }

    /**
     * Follows the same save-then-post pattern as updateUploadProgress2, but saves even when
     * context is null and hands the UI work to RestoreProgressRunnable.
     */
    public final synchronized void updateMmRestoreProgress2(int totalPercentagePercent, String
            statusText) {
        this.logger.debug(this.logTag, "updateMmRestoreProgress()");
        // The percent string goes only to the debug log in saveProgressValues; only the number and
        // the text are stored.
        saveProgressValues(totalPercentagePercent, statusText, totalPercentagePercent + "%");
        if (!(this.activity == null || this.progressBar == null || this.progressText == null)) {
            this.warningShown = false;
            // The cast requires this method to be called only on a PausedTransferMessageProvider instance;
            // any other subclass fails with ClassCastException.
            this.activity.runOnUiThread(new RestoreProgressRunnable((PausedTransferMessageProvider) this));
        }
    }

    /**
     * Not synchronized, unlike the upload and restore variants. The posted runnable reads the map
     * when it runs, so it shows the latest saved snapshot rather than these arguments.
     */
    public final void updateProgress3(int percent, final String statusText) {
        this.logger.verbose(this.logTag, "updateProgress()", new Object[0]);
        if (this.context != null) {
            // Nothing is saved when context is null, so the runnable then shows whatever an
            // earlier save left in the map.
            saveProgressValues(percent, statusText, CollectionUtils.toPercentText(percent, "%"));
        }
        if (!(this.activity == null || this.progressBar == null || this.progressText == null)) {
            this.activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    if (AbstractTransferStatus.this.activity == null) {
                        return;
                    }

                    // A missing text entry yields null, which clears the view.
                    AbstractTransferStatus.this.progressText.setText((CharSequence) AbstractTransferStatus
                            .this
                            .progressValues.get("file content progress value"));
                    Integer percent = (Integer) AbstractTransferStatus.this.progressValues.get("progress value");
                    if (percent != null) {
                        AbstractTransferStatus.this.progressBar.setProgress(percent.intValue());
                        if (AbstractTransferStatus.this.progressText != null) {
                            AbstractTransferStatus.this.progressText.
                                    announceForAccessibility(statusText);
                            // Haptic feedback is added only while the helper reports an audible
                            // accessibility service; the spoken announcement is made either way.
                            if (AbstractTransferStatus.this.accessibilityHelper.isAudibleServiceEnabled()) {
                                AbstractTransferStatus.this.progressText.performHapticFeedback(0);
                            }
                        }
                        // Only exactly 100 asks finishIfDone to close the screen;
                        // updateUploadProgress2 accepts 100 or more.
                        if (100 == percent.intValue()) {
                            AbstractTransferStatus.this.finishIfDone(AbstractTransferStatus.this.activity);
                        }
                    }
                }
            });
        }
    }

    /**
     * Passing -1 keeps the saved percentage, and blank text is not stored, although the view still
     * shows the text that was passed.
     */
    public final void updateProgressText2(final String text) {
        this.logger.debug(this.logTag, "updateProgressText(%s)", text);
        // Saved before posting so that a later refresh from the map shows this text.
        saveProgressValues(-1, text, null);
        if (!(this.activity == null || this.progressText == null)) {
            this.activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    if (AbstractTransferStatus.this.activity == null) {
                        return;
                    }

                    AbstractTransferStatus.this.progressText.setText(text);
                    AbstractTransferStatus.this.updateContinueButton();
                }
            });
        }
    }

    /**
     * Like updateProgressText2 it keeps the saved percentage; ProgressTextRunnable also hides the
     * continue button.
     */
    public final void showStatusMessage(final String progressText2) {
        saveProgressValues(-1, progressText2, null);
        if (!(this.activity == null || this.progressText == null)) {
            this.activity.runOnUiThread(new ProgressTextRunnable(this, progressText2));
            // Set only when a runnable was actually posted; with no activity or text view the flag
            // is left unchanged.
            this.warningShown = true;
        }
    }

    /**
     * Copy-on-write: builds a new map from the current snapshot, changes the copy, then swaps the
     * volatile reference. Readers on the UI thread therefore never see a half-written map.
     * Synchronized so that two concurrent saves cannot both copy the same old map and lose one of
     * the changes.
     */
    final synchronized void saveProgressValues(int percent, String progressTextContent, String percentString) {
        this.logger.debug(this.logTag, "updateSavedContentValues, fileContent: %s, progressText: %s, progressValue: %d", progressTextContent, percentString, Integer.valueOf(percent));
        HashMap<String, Object> updated = new HashMap<String, Object>(this.progressValues);
        // Null or blank text leaves the previous text entry in place instead of erasing it.
        if (progressTextContent != null && !progressTextContent.trim().isEmpty()) {
            updated.put("file content progress value", progressTextContent);
        }
        // -1 means keep the previous percentage.
        if (-1 != percent) {
            updated.put("progress value", Integer.valueOf(percent));
        }
        this.progressValues = updated;
    }

    /**
     * Computes the percentage and MB text only when context is non-null and totalBytes is
     * non-zero; a zero total skips the save but still posts a refresh of the existing snapshot.
     */
    public final void updateDownloadProgress(final long downloadedBytes, final long totalBytes) {
        this.logger.verbose(this.logTag, "updateProgress()", new Object[0]);
        if (!(this.context == null || 0 == totalBytes)) {
            // Integer division truncates: 5242880 of 10485760 bytes gives 50, and 999 of 1000
            // gives 99, not 100.
            int percent2 = (int) ((downloadedBytes * 100) / totalBytes);
            NumberFormat df = new DecimalFormat("#.#");
            // Bytes are shown as MB with at most one decimal place, so 1572864 of 10485760 becomes
            // the operation name, then "1.5 MB", the "of" string and "10 MB".
            saveProgressValues(percent2, this.operationName + " " + df.format(
                    ((double) downloadedBytes) / 1048576.0d) + " MB " + this.context.getString(
                    R.string.of) + " " + df.format(((double) totalBytes) / 1048576.0d) + " MB", CollectionUtils
                    .toPercentText(percent2, "%"));
        }
        if (!(this.activity == null || this.progressBar == null || this.progressText == null)) {
            this.activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    if (AbstractTransferStatus.this.activity == null) {
                        return;
                    }

                    AbstractTransferStatus.this.progressText.setText((CharSequence) AbstractTransferStatus.this
                            .progressValues.get("file content progress value"));
                    Integer progressPercentage = (Integer) AbstractTransferStatus.this.progressValues.get
                            ("progress value");
                    if (progressPercentage != null) {
                        AbstractTransferStatus.this.progressBar.setProgress(progressPercentage.intValue());
                        if (100 == progressPercentage.intValue()) {
                            AbstractTransferStatus.this.finishIfDone(AbstractTransferStatus.this.activity);
                        }
                    }
                }
            });
        }
    }

    /**
     * Posts a runnable that shows the snapshot and then decides the button states: the screen ends
     * only when the percentage is at least 100 and the selected transport reports 0.
     */
    public final synchronized void updateUploadProgress2(int totalPercentagePercent, String
            statusText) {
        this.logger.debug(this.logTag, "updateUploadProgress()");
        if (this.context != null) {
            saveProgressValues(totalPercentagePercent, statusText, totalPercentagePercent + "%");
        }
        if (!(this.activity == null || this.progressBar == null || this.progressText == null)) {
            this.warningShown = false;
            this.activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    if (AbstractTransferStatus.this.activity == null) {
                        return;
                    }

                    AbstractTransferStatus.this.progressText.setText((CharSequence) AbstractTransferStatus.this
                            .progressValues.get("file content progress value"));
                    Integer progressPercentage = (Integer) AbstractTransferStatus.this.progressValues.get
                            ("progress value");
                    if (progressPercentage != null) {
                        AbstractTransferStatus.this.progressBar.setProgress(progressPercentage.intValue());
                    }


                    // Uses the same transport choice as updateContinueButton; a zero value counts
                    // as idle.
                    boolean allIdle = (AbstractTransferStatus.this.actionSource.getTertiaryLabel()
                            .equals(AbstractTransferStatus.this.activity.getIntent().getAction()) ?
                            AbstractTransferStatus.this.transferManager.getProgress() :
                            AbstractTransferStatus.this.downloadTransport
                                    .getPauseReason()) == 0;

                    if (progressPercentage != null) {
                        // For example 100 percent with a non-zero pause value does not finish; it
                        // shows the cancel button instead.
                        if (100 <= progressPercentage.intValue() && allIdle) {
                            if (View.GONE != AbstractTransferStatus.this.cancelButton.getVisibility()) {
                                AbstractTransferStatus.this.cancelButton.setVisibility(View.GONE);
                            }
                            AbstractTransferStatus.this.hideContinueButton();
                            AbstractTransferStatus.this.finishIfDone(AbstractTransferStatus.this.activity);
                        } else if (AbstractTransferStatus.this.cancelButton.getVisibility() != View.VISIBLE) {
                            AbstractTransferStatus.this.cancelButton.setVisibility(View.VISIBLE);
                        }
                    }
                    // Runs last so the continue button follows the cancel state just set; once
                    // cancel is GONE, updateContinueButton keeps continue GONE.
                    AbstractTransferStatus.this.updateContinueButton();
                }
            });
        }
    }

    /**
     * Posts only when the button exists, is not already GONE and an activity is attached, so
     * calling it again has no further effect.
     */
    public final void changeCancelButtonVisibility2() {
        this.logger.debug(this.logTag, "changeCancelButtonVisibility(%b)", Boolean.valueOf(false));
        if (this.cancelButton != null && View.GONE != this.cancelButton.getVisibility() && this.activity != null) {
            this.activity.runOnUiThread(new HideCancelButtonRunnable(this));
        }
    }

    /**
     * Without the enabled check the screen stays open at completion, showing the final state.
     */
    final void finishIfDone(Activity activity2) {
        if (this.finishCheck.isEnabled()) {
            activity2.finish();
        }
    }

    /**
     * The texts fill the finished layout's title views, and the progress content is hidden on the
     * UI thread.
     */
    public final void showOperationFinishedLayout(final String statusText, final String fileText) {
        this.logger.debug(this.logTag, "displayOperationFinishedLayout.called", new Object[0]);
        if (this.activity != null) {
            this.activity.runOnUiThread(new ShowOperationFinishedRunnable(this, statusText, fileText));
        }
    }

    public final void finishActivity() {
        this.logger.debug(this.logTag, "finishIfActivityRunning()", new Object[0]);
        if (this.activity != null) {
            this.activity.finish();
        }
    }

    final int getProgressState() {
        return this.progressState;
    }

    public final Activity getActivity() {
        return this.activity;
    }

    final Button getCancelButton() {
        return this.cancelButton;
    }

    /**
     * Same as getStatusText except that, without a network, the count shown is sent minus
     * succeeded.
     */
    public final synchronized String getRemainingStatusText() {
        return buildStatusText(true);
    }

    /**
     * Converts the configured KB size to MB rounded to the nearest whole number: 51200 gives 50
     * and 1536 gives 2.
     */
    final int getMemoryMb() {
        return Math.round(this.configuration.getConfirmAfterMobileUploadSizeKb() / 1024.0f);
    }

    final TextView getProgressText() {
        return this.progressText;
    }
}
