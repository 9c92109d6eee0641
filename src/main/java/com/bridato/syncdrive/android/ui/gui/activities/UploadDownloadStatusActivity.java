/*
 * Shows the progress of one running upload, download or restore and lets the user cancel it, or
 * continue it when it is paused. onCreate picks one of two injected status helpers from the
 * launching intent's action and hands it this activity, its views and any saved state. The helper
 * then holds the shared progress state that onResume, the click handlers and onSaveInstanceState
 * read and write. Continue actions read a pause-reason bit mask from the upload manager or the
 * download queue. Each reason is either resumed directly, sent to a background re-sign-in, or sent
 * to RoamingActivity, whose result comes back through onActivityResult.
 */
package com.bridato.syncdrive.android.ui.gui.activities;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import javax.inject.Inject;

import com.att.personalcloud.R;
import com.bridato.syncdrive.android.model.ModelException;
import com.bridato.syncdrive.android.model.actions.ActionListener;
import com.bridato.syncdrive.android.model.configuration.ApplicationState;
import com.bridato.syncdrive.android.model.gui.description.dto.query.CloudAppQueryDto;
import com.bridato.syncdrive.android.model.NamedValues;
import com.bridato.syncdrive.android.model.transport.DownloadDescriptionItemHolder;
import com.bridato.syncdrive.android.model.util.DigitalVaultBackupTask;
import com.bridato.syncdrive.android.model.util.FormatUtils;
import com.bridato.syncdrive.android.model.util.MessageLooperThread;
import com.bridato.syncdrive.android.model.util.StoredBytesMatcher;
import com.bridato.syncdrive.android.ui.adapters.paging.PagingActivityCallbacks;
import com.bridato.syncdrive.android.ui.gui.dialogs.fileactions.UploadStatusUiUpdater;
import com.minonia.android.authentication.atp.AtpAuthSession;
import com.minonia.android.features.appfeedback.AppFeedbackManager;
import com.minonia.mobilecomponents.android.common.ux.gui.dialogs.factory.DialogDetails;
import com.minonia.mobilecomponents.android.dvtransfer.download.helper.DownloadHelper;
import com.minonia.mobilecomponents.android.dvtransfer.download.transport.CancelAllTask;
import com.minonia.mobilecomponents.android.dvtransfer.download.transport.DownloadQueue;
import com.minonia.mobilecomponents.android.dvtransfer.upload.transport.UploadManager;
import com.minonia.mobilecomponents.android.dvtransfer.upload.transport.UploadTaskProvider;
import com.minonia.mobilecomponents.android.restore.RestoreTaskListener;
import com.minonia.mockable.android.widget.ToastMaker;

/**
 * Has no adapter or query of its own, so most paging callbacks are no-ops or return null. The real
 * state lives in the helper chosen in onCreate.
 */
public class UploadDownloadStatusActivity extends BaseActivity implements View.OnClickListener, PagingActivityCallbacks
{
    /**
     * Tag passed to every log call in this class.
     */
    private static final String LOG_TAG = "gui.activities.UploadDownloadStatusActivity";

    /**
     * Key for the progress bar value, used both in the saved-instance Bundle and in the helper's
     * progress-values map.
     */
    public static final String PROGRESS_VALUE = "progress value";

    /**
     * Key for the file-progress text, shared by the saved-instance Bundle and the helper's
     * progress-values map in the same way as PROGRESS_VALUE.
     */
    public static final String FILE_CONTENT_PROGRESS_TEXT = "file content progress value";

    /**
     * Request code for RoamingActivity; onActivityResult resumes the transfer only for this code
     * with RESULT_OK.
     */
    protected static final int REQUEST_CODE_CONTINUE = 49182;

    /**
     * Helper for the current mode, set in onCreate to the upload helper or to the download helper.
     * Every view update goes through it, so it must be set before any other method uses it.
     */
    protected AbstractTransferStatus uploadDownloadStatusActivityUtils;

    /**
     * Helper used for both plain downloads and the restore action.
     */
    @Inject
    PausedTransferMessageProvider mDownloadStatusActivityUtils;

    @Inject
    WifiPausedStatusText mUploadStatusActivityUtils;

    /**
     * A new backup task is taken from this provider and executed on each upload cancel.
     */
    @Inject
    javax.inject.Provider<DigitalVaultBackupTask> mCancelAllUploadTaskProvider;

    @Inject
    DownloadQueue mDownloadQueue;

    @Inject
    DownloadDescriptionItemHolder mDownloadDescriptionItemHolder;

    @Inject
    AtpAuthSession mAuthenticationManager;

    /**
     * A fresh CancelAllTask is taken from this provider and executed each time a running download
     * is cancelled.
     */
    @Inject
    javax.inject.Provider<CancelAllTask> mCancelAllDownloadTaskProvider;

    /**
     * Compares the "cert_bytes" intent extra in hasValidSignature; a mismatch closes the screen.
     */
    @Inject
    StoredBytesMatcher mPackageSignatureHelper;

    @Inject
    RestoreTaskListener mRestoreTaskListener;

    @Inject
    AppFeedbackManager appFeedbackManager;

    @Inject
    DownloadHelper mDownloadHelper;

    @Inject
    MessageLooperThread mMessageLooperThread;

    @Inject
    FormatUtils mConverter;

    @Inject
    NamedValues intentStrings;

    @Inject
    UploadStatusUiUpdater mUploadStatusUiUpdater;

    @Inject
    ToastMaker mToastFactory;


    /**
     * Set by onActivityResult and read and cleared by the next onResume. That onResume then skips
     * rebuilding progress from the upload manager or queue exactly once, but it still resets
     * progress and refreshes the views.
     */
    private boolean mSkipProgressUpdateOnce;

    /**
     * Cached upload manager; read it only through getUploadManager, which fills it on first use.
     */
    private UploadManager uploadManager;

    @Inject
    UploadTaskProvider uploadManagerFactory;

    /**
     * Paging callback with nothing to freeze on this screen.
     */
    public void freezeActivity()
    {
        // nothing to do.
    }

    @Override
    public void unfreezeActivity()
    {
        // nothing to do.
    }

    /**
     * Always reports itself as in the foreground to the paging callbacks.
     */
    @Override
    public boolean isPagingActivityForeground()
    {
        return true;
    }

    @Override
    public String getContentType()
    {
        return null; // There is no ContentType
    }

    @Override
    public CloudAppQueryDto getQueryDto(String tagName)
    {
        return null; // There is no QueryDto
    }

    @Override
    public void onDataContentChanged(boolean firstReload)
    {
    }

    @Override
    public String getCollectionName()
    {
        return null; // There is no CollectionName
    }

    public ActionListener getFileActionListener()
    {
        return null;
    }

    @Override
    public void finishActivity()
    {
        UploadDownloadStatusActivity.this.finish();
    }

    /**
     * Delegates to the helper, so it returns whatever the helper was last given through
     * setActivity2. onCreate gives it null on the splash path and onDestroy clears it, and several
     * methods treat a null result as "no status views are bound".
     */
    @Override
    public Activity getActivity()
    {
        return uploadDownloadStatusActivityUtils.getActivity();
    }

    /**
     * Chooses the helper before any check that can end the activity. Permission, exit and
     * signature checks come before views are bound, and the saved Bundle reaches the helper before
     * onResume reads it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        // BaseActivity's onCreate must run first; getExited below and the shared fields it sets up
        // are used right after.
        superOnCreateUploadDownload(savedInstanceState);

        // The intent action picks the helper. The upload action uses the Wi-Fi helper; download
        // and restore share the paused-transfer helper.
        if (isCalledFromUpload())
        {
            uploadDownloadStatusActivityUtils = mUploadStatusActivityUtils;
        }
        else if (isCalledFromDownload() || isCalledFromMmRestore())
        {
            uploadDownloadStatusActivityUtils = mDownloadStatusActivityUtils;
        }
        // With a mandatory permission missing, the permission screen is launched and this one is
        // asked to finish; the code below still runs.
        if (!isMandatoryPermissionGranted())
        {
            launchPermissionActivity(true);
            finish();
        }

        if (getExited())
        {
            return;
        }
        // The caller must pass a matching "cert_bytes" extra; otherwise the activity ends before
        // any view is created.
        if (!hasValidSignature())
        {
            log.d(LOG_TAG, "not valid signature, finishing");
            finish();
            return;
        }

        uploadDownloadStatusActivityUtils.setSavedState(savedInstanceState);

        // When the network-switching dialogs ask to finish on close, only the splash layout is
        // shown. The helper gets a null activity, so getActivity returns null and onResume and
        // onSaveInstanceState skip their view work.
        if (mNetworkSwitchingDialogs.finishOnClose(this))
        {
            setContentView(R.layout.splashscreen);
            uploadDownloadStatusActivityUtils.setActivity2(null);
        }
        else
        {
            // An invalid state only requests finish; the status layout is still built, so the view
            // code below never sees missing views.
            if (!validState())
            {
                log.d(LOG_TAG, "invalid state, finishing");
                finish();
            }

            log.d(LOG_TAG, ".called");
            // The helper gets this activity before the view setters below, since getActivity on
            // the continue-button line reads it back through the helper.
            uploadDownloadStatusActivityUtils.setActivity2(this);
            setContentView(R.layout.upload_download_status);

            ((TextView) findViewById(R.id.upload_download_status_topheader)).setText(R.string.notification_heading);
            setActionBarTitle(R.string.notification_heading);

            ((TextView) findViewById(R.id.upload_download_status_second_header)).setText(R.string.notification_subheading);
            uploadDownloadStatusActivityUtils.setFileContentProgressView((TextView) findViewById(R.id.upload_download_status_file_content_progess));
            uploadDownloadStatusActivityUtils.setProgressBar((ProgressBar) findViewById(R.id.upload_download_status_progress));
            uploadDownloadStatusActivityUtils.setProgressLayout((RelativeLayout) findViewById(R.id.progress_layout_content));
            // Only upload mode makes the progress area clickable; onClick's progress-layout branch
            // depends on this.
            if (isCalledFromUpload())
            {
                uploadDownloadStatusActivityUtils.getProgressLayout().setOnClickListener(this);
            }
            uploadDownloadStatusActivityUtils.setCancelButton((Button) findViewById(R.id.upload_download_status_cancel_button));
            uploadDownloadStatusActivityUtils.getCancelButton().setOnClickListener(this);

            getActivity().findViewById(R.id.upload_download_status_continue_button).setOnClickListener(this);
            uploadDownloadStatusActivityUtils.setAdditionalText((TextView) findViewById(R.id.additional_text));

            // The battery text is refreshed only when the helper's pause reason is exactly 256
            // (bit 0x100 alone).
            if (256 == uploadDownloadStatusActivityUtils.pauseReason)
            {
                uploadDownloadStatusActivityUtils.updateBatteryText();
            }
            // After recreation, the saved text and progress are first put on the views and then
            // copied into the helper's progress-values map. updateViewContentsFromSavedContent
            // then reapplies them from that map.
            if (uploadDownloadStatusActivityUtils.getSavedState() != null)
            {
                uploadDownloadStatusActivityUtils.getFileContentProgressView().setText(
                        uploadDownloadStatusActivityUtils.getSavedState().getCharSequence(FILE_CONTENT_PROGRESS_TEXT));
                uploadDownloadStatusActivityUtils.getProgressBar().setProgress(
                        uploadDownloadStatusActivityUtils.getSavedState().getInt(PROGRESS_VALUE));
                updateSavedContentIfNeeded();
            }
            updateViewContentsFromSavedContent();
        }
    }


    /**
     * Copies the saved Bundle values into the helper's map. A missing progress value becomes -1
     * and missing text becomes null before the call.
     */
    private void updateSavedContentIfNeeded()
    {
        CharSequence currentFileContent =
                uploadDownloadStatusActivityUtils.getSavedState().getCharSequence(FILE_CONTENT_PROGRESS_TEXT);
        int progressValue = uploadDownloadStatusActivityUtils.getSavedState().getInt(PROGRESS_VALUE, -1);
        // Goes through saveProgressValues, which skips blank text and -1 like the checks here did.
        uploadDownloadStatusActivityUtils.saveProgressValues(progressValue,
                currentFileContent != null ? currentFileContent.toString() : null, null);
    }

    /**
     * Reads the byte-array extra from the launching intent and returns whatever the injected
     * matcher decides for it.
     */
    private boolean hasValidSignature()
    {
        byte[] calledFrom = getIntent().getByteArrayExtra("cert_bytes");
        return mPackageSignatureHelper.matches(calledFrom);
    }

    /**
     * Puts the helper's stored text and progress on the views. Each value is applied only if
     * present in the map, so a missing entry leaves the view as it is.
     */
    private void updateViewContentsFromSavedContent()
    {
        CharSequence savedFileContent =
                (CharSequence) uploadDownloadStatusActivityUtils.getProgressValues().get(FILE_CONTENT_PROGRESS_TEXT);
        if (savedFileContent != null)
        {
            uploadDownloadStatusActivityUtils.getFileContentProgressView().setText(savedFileContent);
        }

        Integer savedProgressValue = (Integer) uploadDownloadStatusActivityUtils.getProgressValues().get(PROGRESS_VALUE);
        if (savedProgressValue != null)
        {
            uploadDownloadStatusActivityUtils.getProgressBar().setProgress(savedProgressValue);
        }
        log.d(LOG_TAG, "updateViewContentsFromSavedContent, fileContent: %s, progressValue: %s", uploadDownloadStatusActivityUtils.getFileContentProgressView().getText(), uploadDownloadStatusActivityUtils
                .getProgressBar().getProgress());
    }

    /**
     * The flag is set for every result, even a cancelled one, so the following onResume keeps the
     * progress just shown. The flag is set before continueUpload or continueDownload runs.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        mSkipProgressUpdateOnce = true;
        // The resume call passes true, so the Wi-Fi-only check in continueUpload and
        // continueDownload is skipped. Restore-action intents are not resumed here.
        if (REQUEST_CODE_CONTINUE == requestCode && RESULT_OK == resultCode)
        {
            if (isCalledFromUpload())
            {
                continueUpload(true);
            }
            else if (isCalledFromDownload())
            {
                continueDownload(true);
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Handles the three clickable views: the progress area closes the screen, the cancel button
     * cancels for the current mode, and the continue button resumes.
     */
    @Override
    public void onClick(View view)
    {
        log.d(LOG_TAG, "onClick()");

        if (view.getId() == R.id.progress_layout_content)
        {
            // The whole test needs the upload action; the download-state half of the OR can only
            // pass when the upload action is also set. In practice the screen closes, and its
            // notification is removed, only while an upload in state 3 is running and not
            // completed.
            if ((isCalledFromUpload() && ((3 == uploadDownloadStatusActivityUtils.getProgressState()
                            && !mUploadStatusUiUpdater.isCompleted() && getUploadManager().isUploading()) || (2 == uploadDownloadStatusActivityUtils.getProgressState()
                    && !uploadDownloadStatusActivityUtils.isPaused() && mDownloadQueue.isActive()))))
            {
                notificationManager.cancel(6558720);
                finish();
            }
        }
        else if (view.getId() == R.id.upload_download_status_cancel_button)
        {
            // Upload cancel goes through a confirmation dialog. Download and restore cancel at
            // once.
            if (isCalledFromUpload())
            {
                String cancelBackupTitle = getString(R.string.cancel_backup);
                String cancelBackupPrompt = getString(R.string.cancel_backup_question);
                cancelBackupDialog(cancelBackupTitle, cancelBackupPrompt);
            }
            else if (isCalledFromDownload())
            {
                // For restore downloads a long toast is shown before cancelling. Its text depends
                // on the "settingsMoreCogEnabled" feature flag and takes the application label as
                // an argument.
                if (isCalledFromDownloadForRestore())
                {
                    String myfilesName = featureManagerProvider.get().isFeatureEnabled("settingsMoreCogEnabled") ? getString(R.string.settings_you_can_restore_anytime, getString(
                            R.string.application_label)) : getString(R.string.you_can_restore_anytime, getString(
                            R.string.application_label));
                    mToastFactory.makeToastFromText(Toast.LENGTH_LONG,
                                myfilesName).show();
                }
                // Cancel work runs only if the queue is still active, but finishIfDone is called
                // either way.
                if (mDownloadQueue.isActive())
                {
                    mCancelAllDownloadTaskProvider.get().execute();
                    appFeedbackManager.onEvent("CANCEL_DOWNLOAD");
                    uploadDownloadStatusActivityUtils.updateProgressText2(getString(R.string.file_action_cancelled));
                    uploadDownloadStatusActivityUtils.resetProgress();
                    uploadDownloadStatusActivityUtils.updateContinueButton();
                }

                uploadDownloadStatusActivityUtils.finishIfDone(this);
            }
            else if (isCalledFromMmRestore())
            {
                mDownloadQueue.cancelAll();
                // Besides cancelling the queue, message 3 goes to the looper thread's handler;
                // what it triggers is handled on that thread.
                mMessageLooperThread.getHandler().sendEmptyMessage(3);
                uploadDownloadStatusActivityUtils.resetProgress();
                uploadDownloadStatusActivityUtils.updateProgressText2(getString(R.string.file_action_cancelled));

                uploadDownloadStatusActivityUtils.finishIfDone(this);
            }
        }
        else if (view.getId() == R.id.upload_download_status_continue_button)
        {
            if (isCalledFromUpload())
            {
                continueUpload(false);
            }
            else if (isCalledFromDownload())
            {
                continueDownload(false);
            }
        }
    }

    /**
     * Uses action.equals, so an intent with a null action simply returns false instead of
     * throwing.
     */
    boolean isCalledFrom(String action, Intent intent){
        return action.equals(intent.getAction());
    }

    /**
     * Upload mode is marked by the tertiary label from the injected NamedValues as the intent
     * action; download uses the primary label and restore the secondary one.
     */
    protected boolean isCalledFromUpload()
    {
        return isCalledFrom(intentStrings.getTertiaryLabel(), getIntent());
    }

    protected boolean isCalledFromDownload()
    {
        return isCalledFrom(intentStrings.getPrimaryLabel(),
                getIntent());
    }

    /**
     * A download is for restore only when the boolean extra "is_restore" is true; it defaults to
     * false.
     */
    protected boolean isCalledFromDownloadForRestore()
    {
        return getIntent().getBooleanExtra("is_restore", false);
    }

    protected boolean isCalledFromMmRestore()
    {
        return isCalledFrom(intentStrings.getSecondaryLabel(), getIntent());
    }

    /**
     * Builds a non-cancellable confirm dialog. The negative button only closes the screen. The
     * positive one stops and cancels the upload when allowed, then marks it cancelled by the user,
     * changes the cancel button's visibility and finishes.
     */
    protected void cancelBackupDialog(String title, String message)
    {
        DialogDetails details = getDialogDetails(title, message);
        details.setNegativeListener(new DialogInterface.OnClickListener()
        {
            @Override
            public void onClick(DialogInterface dialog, int whichButton)
            {
                dialog.dismiss();
                UploadDownloadStatusActivity.this.finishActivity();
            }
        });
        details.setPositiveListener(new DialogInterface.OnClickListener()
        {
            @Override
            public void onClick(DialogInterface dialog, int whichButton)
            {
                UploadManager uploadTask = getUploadManager();
                // In single-file mode, cancelling also requires the upload not to be completed,
                // and the manager is stopped before progress is reset. In multi-file mode the
                // views are reset first and the completed check is skipped.
                if (canCancelUpload() && !mUploadStatusUiUpdater.isCompleted() && uploadTask.isInSingleFileMode())
                {
                    uploadTask.stop();
                    mCancelAllUploadTaskProvider.get().execute();
                    uploadDownloadStatusActivityUtils.resetProgress();
                    uploadDownloadStatusActivityUtils.updateContinueButton();
                }
                else if (canCancelUpload() && !uploadTask.isInSingleFileMode())
                {
                    uploadDownloadStatusActivityUtils.resetProgress();
                    uploadDownloadStatusActivityUtils.updateContinueButton();
                    uploadTask.stop();
                    mCancelAllUploadTaskProvider.get().execute();
                }
                // Runs after either branch, or neither, so pressing the positive button always
                // marks the backup as cancelled by the user.
                mNabUtil.setCancelledByUser(true);
                uploadDownloadStatusActivityUtils.changeCancelButtonVisibility2();
                dialog.dismiss();
                finishActivity();
            }
        });

        // setCancelable(false) means back or an outside tap cannot dismiss it; one of the two
        // buttons must be pressed.
        Dialog dialog = dialogFactory.createAlertDialogFromDetails(details);
        dialog.setCancelable(false);
        dialog.setOwnerActivity(this);
        dialog.show();
    }

    /**
     * The confirm text comes from R.string.backup_cancel and the decline text from R.string.no;
     * both listeners are set by the caller.
     */
    protected DialogDetails getDialogDetails(String title, String message)
    {
        return new DialogDetails(this, title, message, getString(R.string.backup_cancel), null, getString(R.string.no), null);
    }

    /**
     * Clears the activity and every view reference from the helper before calling BaseActivity, so
     * the helper no longer points at this destroyed screen.
     */
    @Override
    protected void onDestroy()
    {
        log.d(LOG_TAG, "onDestroy()");
        if (uploadDownloadStatusActivityUtils != null)
        {
            uploadDownloadStatusActivityUtils.setActivity2(null);
            uploadDownloadStatusActivityUtils.setCancelButton(null);
            uploadDownloadStatusActivityUtils.setAdditionalText(null);
            uploadDownloadStatusActivityUtils.setFileContentProgressView(null);
            uploadDownloadStatusActivityUtils.setProgressBar(null);
            uploadDownloadStatusActivityUtils.setProgressLayout(null);
        }
        superOnDestroyUploadDownloadStatusActivity();
    }

    /**
     * Only CRASHED is rejected; any other ApplicationState is accepted.
     */
    @Override
    protected boolean isApplicationStateValidForActivity(ApplicationState applicationState)
    {
        if (ApplicationState.CRASHED == applicationState)
        {
            return false;
        }
        return true;
    }

    /**
     * Stops the analytics session that onResume starts.
     */
    @Override
    protected void onPause()
    {
        super.onPause();
        analyticsSessionStop();
    }

    /**
     * Rebuilds the controls and progress each time the screen comes back. It reads the one-shot
     * skip flag first and clears it so it affects only this call.
     */
    @Override
    protected void onResume()
    {
        log.d(LOG_TAG, "> onResume()");
        analyticsSessionStart();
        // Copied to a local and cleared before super.onResume so any later resume recomputes
        // progress again.
        boolean skipProgressSetup = mSkipProgressUpdateOnce;
        mSkipProgressUpdateOnce = false;

        superOnResumeUploadDownloadStatus();
        if (getActivity() != null)
        {
            boolean myCalledFromDownload = isCalledFromDownload();
            boolean myCalledFromUpload = isCalledFromUpload();
            boolean myCalledFromMmRestore = isCalledFromMmRestore();
            log.d(LOG_TAG, "onResume calledFromUpload: %b, calledFromDownload: %b, calledFromMmRestore: %b", myCalledFromUpload, myCalledFromDownload, myCalledFromMmRestore);
            // Progress is reset every time; the branches below then refill it from the live upload
            // or download state.
            uploadDownloadStatusActivityUtils.resetProgress();
            if (myCalledFromUpload)
            {
                log.d(LOG_TAG, "onResume calledFromUpload");
                // The cancel button is shown whenever the upload is active or has any pause
                // reason; that also sets progress state 3, which onClick checks.
                if (canCancelUpload())
                {
                    uploadDownloadStatusActivityUtils.showCancelButton();
                    uploadDownloadStatusActivityUtils.getCancelButton().setText(R.string.upload_download_status_cancel);
                    uploadDownloadStatusActivityUtils.setProgressState(3);
                }
                UploadManager uploadTask = getUploadManager();
                int reason = uploadTask.getProgress();

                // For uploads, getProgress is used as the pause reason. Numbers are filled in only
                // when it is 0 (not paused), this resume is not skipped and the total size is not
                // zero, which avoids showing a meaningless ratio.
                if (0 == reason && !skipProgressSetup)
                {
                    if (canCancelUpload() && !mUploadStatusUiUpdater.isCompleted() && 0 != uploadTask.getTotalBytes())
                    {
                        boolean isSingle = uploadTask.isInSingleFileMode();
                        log.d(LOG_TAG, "onCreate, uploadManager.isInSingleFileMode = %b", isSingle);

                        // Multi-file uploads show the overall percentage with the details string.
                        // Single-file uploads show the current file's progress with the helper's
                        // status text.
                        if (!isSingle)
                        {
                            int overallProgress = uploadTask.getOverallProgress();
                            String progressString = mUploadStatusUiUpdater.getUploadProgressDetails(this);
                            log.d(LOG_TAG, "onCreate: updating progress with: overallProgress = %d, progressString = %s", overallProgress, progressString);
                            uploadDownloadStatusActivityUtils.updateUploadProgress2(overallProgress, progressString);
                        }
                        else
                        {
                            int currentProgress = uploadTask.getCurrentProgress();
                            String uploadTitle = uploadDownloadStatusActivityUtils.getStatusText();
                            log.d(LOG_TAG, "onCreate: updating progress with: currentProgress = %d, uploadTitle = %s", currentProgress, uploadTitle);
                            uploadDownloadStatusActivityUtils.updateUploadProgress2(currentProgress, uploadTitle);
                        }
                    }
                }
                uploadDownloadStatusActivityUtils.updatePausedState();
            }
            else if (myCalledFromDownload)
            {
                log.d(LOG_TAG, "onResume calledFromDownload");
                DownloadQueue downloadQueue = mDownloadQueue;
                if (downloadQueue.isActive())
                {
                    uploadDownloadStatusActivityUtils.showCancelButton();
                    uploadDownloadStatusActivityUtils.getCancelButton().setText(R.string.upload_download_status_cancel);
                    uploadDownloadStatusActivityUtils.setOperationName(
                                isRestoring() ? getString(R.string.file_action_restore_in_progress_file) : getString(
                                        R.string.file_action_download_in_progress_file));
                    uploadDownloadStatusActivityUtils.setProgressState(2);

                    // Progress is recomputed only for an active, unpaused queue; a paused queue
                    // keeps the reset values, and updatePausedState then shows the pause.
                    if (this.mDownloadQueue.isActive() && downloadQueue.getPauseReason() == 0)
                    {
                        if (!skipProgressSetup)
                        {
                            if (0 != downloadQueue.getTotalBytes())
                            {
                                // One queued file uses the byte counts directly. With more than
                                // one, a percentage and a position text are built.
                                if (1 == downloadQueue.getQueueSize())
                                {
                                    uploadDownloadStatusActivityUtils.updateDownloadProgress(downloadQueue.getDownloadedBytes(),
                                                downloadQueue.getTotalBytes());

                                }
                                else if (1 < downloadQueue.getQueueSize())
                                {
                                    // The float math keeps the fraction before rounding: 30 MB
                                    // done of 120 MB gives 100.0 * 30 / 120 = 25.
                                    int overallProgress = Math.round(100.0f * downloadQueue.getDownloadedBytes() / downloadQueue.getTotalBytes());
                                    int stringId = isRestoring() ? R.string.file_action_restore_in_progress_multiple
                                            : R.string.file_action_download_in_progress_multiple;
                                    // The file position is size minus pending plus one: with 5
                                    // queued and 3 pending the text reads file 3 of 5, followed by
                                    // the formatted downloaded and total sizes.
                                    String progressString = String.format(getString(stringId),
                                            String.valueOf(downloadQueue.getQueueSize() 
                                                    - downloadQueue.getPendingCount() + 1),
                                                    String.valueOf(
                                                        downloadQueue.getQueueSize()),
                                                mConverter.formatSize(
                                                    downloadQueue.getDownloadedBytes()).toString(), mConverter.formatSize(
                                                    downloadQueue.getTotalBytes()));
                                    log.d(LOG_TAG, "onCreate: updating progress with: overallProgress = %d, progressString = %s", overallProgress, progressString);
                                    uploadDownloadStatusActivityUtils.updateProgress3(overallProgress, progressString);
                                }
                            }
                            else
                            {
                                log.d(LOG_TAG, "DownloadQueue.getTotalSize(): 0");
                            }
                        }
                    }
                }
                uploadDownloadStatusActivityUtils.updatePausedState();
            }
            else if (myCalledFromMmRestore)
            {
                // The restore action shows the cancel button only while the restore task reports
                // running, and it does not fill in progress numbers.
                if (mRestoreTaskListener.isMmRestoreRunning())
                {
                    uploadDownloadStatusActivityUtils.showCancelButton();
                    uploadDownloadStatusActivityUtils.getCancelButton().setText(R.string.upload_download_status_cancel);
                    uploadDownloadStatusActivityUtils.setProgressState(2);
                }
                uploadDownloadStatusActivityUtils.updateContinueButton();
            }
            // The view can be null after onDestroy cleared it from the helper, so saved content is
            // reapplied only when it is bound.
            if (uploadDownloadStatusActivityUtils.getFileContentProgressView() != null)
            {
                updateViewContentsFromSavedContent();
            }
        }

        log.d(LOG_TAG, "< onResume()");
    }

    /**
     * Starts a background re-authentication only when the current pause reason has bit 4 set. The
     * reason is taken from the upload manager or the download queue, and only while that one is
     * active.
     */
    private void doReauthIfNecessary(final boolean isCalledFromUpload, final boolean isCalledFromDownload)
    {
        log.d(LOG_TAG, "doReauthIfNecessary(isCalledFromUpload=%b, isCalledFromDownload=%b)", isCalledFromUpload, isCalledFromDownload);
        // Starts at 0 so that an inactive transfer, or neither flag, falls through to the "do
        // nothing" branch.
        int reason = 0;
        if (isCalledFromUpload)
        {
            UploadManager uploadTask = getUploadManager();
            if (uploadTask.isActive())
            {
                reason = uploadTask.getProgress();
            }
        }
        else if (isCalledFromDownload && mDownloadQueue.isActive())
        {
            reason = mDownloadQueue.getPauseReason();
        }
        if ((reason & 4) != 0)
        {
            log.d(LOG_TAG, "doReauthIfNecessary: isPausedDueToSignIn==true => do reauth");
            // getAuthResponse runs on a new thread, off the UI thread. A ModelException is only
            // logged, and nothing is reported back to the screen.
            new Thread(new Runnable()
            {
                @Override
                public void run()
                {
                    try
                    {
                        mAuthenticationManager.getAuthResponse();
                    }
                    catch (ModelException e)
                    {
                        log.e(LOG_TAG, "Failed to getAuthenticationToken", e);
                    }
                }
            }).start();
        }
        else
        {
            log.d(LOG_TAG, "doReauthIfNecessary: isPausedDueToSignIn==false => do nothing");
        }
    }

    /**
     * True when the upload is active or has any non-zero pause reason; onResume and the cancel
     * dialog use it to decide if there is something to cancel.
     */
    private boolean canCancelUpload()
    {
        UploadManager uploadTask = getUploadManager();
        int reason = uploadTask.getProgress();
        return uploadTask.isActive() || reason != 0;
    }

    /**
     * Lazily fetches the uploader from the factory once; later calls return the cached instance
     * for this activity's life.
     */
    private UploadManager getUploadManager()
    {
        if (uploadManager == null)
        {
            uploadManager = uploadManagerFactory.getUploader();
        }
        return uploadManager;
    }

    /**
     * Resumes a paused upload or routes it to re-sign-in or to RoamingActivity. It does nothing
     * unless the continue button is visible and a pause reason is set.
     */
    void continueUpload(boolean ignoreWiFi)
    {
        // The visible continue button is required, so a result arriving after the helper hid it
        // does not resume anything.
        if (getActivity() != null && getActivity().findViewById(R.id.upload_download_status_continue_button).getVisibility() == View.VISIBLE)
        {
            UploadManager uploadTask = getUploadManager();
            int reason = uploadTask.getProgress();

            // 0xb84 covers bits 0x4, 0x80, 0x100, 0x200 and 0x800; for example 0x204 passes and
            // 0x1 does not, and any other bit only refreshes the continue button.
            if (0 != reason)
            {
                // resumable here only if every pause reason is within this mask
                if ((reason & ~0xb84) == 0)
                {
                    // With ignoreWiFi false, only a reason of exactly 0x100 resumes directly; a
                    // result from RoamingActivity passes true and resumes any masked reason.
                    if (ignoreWiFi || (reason & ~0x100) == 0)
                    {
                        uploadTask.resume3(reason);
                        uploadDownloadStatusActivityUtils.updateContinueButton();
                    }
                    else
                    {
                        // Bit 4 takes priority over the dialog: 0x204 triggers re-authentication
                        // and does not open RoamingActivity.
                        if ((reason & 4) != 0)
                        {
                            doReauthIfNecessary(true, false);
                        }
                        else
                        {
                            // Opens as single-top with no history, and its result returns through
                            // REQUEST_CODE_CONTINUE to onActivityResult.
                            final Intent intent = new Intent(this, RoamingActivity.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                            // Custom texts are added only without bit 0x80, with 0x200 checked
                            // before 0x800. For 0x900 the second branch applies and the switching
                            // messages are joined by a newline. With 0x80 set the activity opens
                            // with its own texts.
                            if ((reason & 0x80) == 0)
                            {
                                if ((reason & 0x200) != 0)
                                {
                                    intent.putExtra("CUSTOM_TITLE", getString(R.string.mobile_upload_limit_dialog_title));
                                    intent.putExtra("CUSTOM_MESSAGE", getString(R.string.mobile_upload_limit_dialog_text,
                                                uploadDownloadStatusActivityUtils.getMemoryMb()));
                                }
                                else if ((reason & 0x800) != 0)
                                {
                                    intent.putExtra("CUSTOM_TITLE", getString(R.string.wifi_dialog_title));
                                    intent.putExtra("CUSTOM_MESSAGE",
                                            getString(R.string.autosync_switching_message1) + "\n"
                                                    + getString(R.string.autosync_switching_message2));
                                }
                            }
                            startActivityForResult(intent, REQUEST_CODE_CONTINUE);
                        }
                    }
                }
                else
                {
                    // A reason with bits outside the mask is not resumed here; only the continue
                    // button is refreshed.
                    uploadDownloadStatusActivityUtils.updateContinueButton();
                }

            }
        }

    }


    /**
     * Same decision chain as continueUpload but reads the queue's pause reason. When the
     * RoamingActivity texts apply, only bit 0x800 sets them, and they depend on whether a restore
     * is in progress.
     */
    private void continueDownload(boolean ignoreWiFi)
    {
        if (getActivity() != null && getActivity().findViewById(R.id.upload_download_status_continue_button).getVisibility() == View.VISIBLE)
        {
            DownloadQueue downloadQueue = mDownloadQueue;
            int reason = downloadQueue.getPauseReason();
            if (0 != reason)
            {
                // resumable here only if every pause reason is within this mask
                if ((reason & ~0xb84) == 0)
                {
                    if (ignoreWiFi || (reason & ~0x100) == 0)
                    {
                        downloadQueue.resume3(reason);
                        uploadDownloadStatusActivityUtils.updateContinueButton();
                    }
                    else
                    {
                        if ((reason & 4) != 0)
                        {
                            doReauthIfNecessary(false, true);
                        }
                        else
                        {
                            final Intent intent = new Intent(this, RoamingActivity.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_SINGLE_TOP);

                            // Without 0x80 and without 0x800, RoamingActivity opens with no custom
                            // texts.
                            if ((reason & 0x80) == 0)
                            {
                                if ((reason & 0x800) != 0)
                                {
                                    intent.putExtra("CUSTOM_TITLE", getString(R.string.download_mobile_data_dialog_title));
                                    intent.putExtra("CUSTOM_MESSAGE", isRestoring()
                                            ? getString(R.string.restore_mobile_data_dialog_text) : getString(
                                                    R.string.download_mobile_data_dialog_text));
                                }
                            }
                            startActivityForResult(intent, REQUEST_CODE_CONTINUE);
                        }
                    }
                }
                else
                {
                    uploadDownloadStatusActivityUtils.updateContinueButton();
                }
            }
        }
    }

    /**
     * Valid when the intent action matches live work: download needs an active queue and upload
     * needs an active or started upload. The restore action is always accepted.
     */
    boolean validState()
    {
        UploadManager uploadTask = getUploadManager();
        boolean uploadActive = uploadTask.isActive();
        boolean downloadRunning = mDownloadQueue.isActive();
        boolean uploadStarted = uploadTask.isStarted();

        return (isCalledFromDownload() && downloadRunning)
                || (isCalledFromUpload() && (uploadActive || uploadStarted))
                || isCalledFromMmRestore();
    }

    /**
     * Saves the shown text and progress only when views are bound, which getActivity shows. The
     * splash path and a destroyed helper both skip to the default save.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState)
    {
        // Both values go under the same keys onCreate reads back and updateSavedContentIfNeeded
        // passes to the helper.
        if (getActivity() != null)
        {
            log.d(LOG_TAG, "onSaveInstanceState()");
            outState.putCharSequence(FILE_CONTENT_PROGRESS_TEXT, uploadDownloadStatusActivityUtils.getFileContentProgressView().getText());
            outState.putInt(PROGRESS_VALUE, uploadDownloadStatusActivityUtils.getProgressBar().getProgress());
        }
        else
        {
            log.d(LOG_TAG, "onSaveInstanceState(): default");
        }
        superOnSaveInstanceState(outState);
    }

    /**
     * Forwards to BaseActivity's onSaveInstanceState; the other super* methods below do the same
     * for onDestroy, onResume and onCreate.
     */
    void superOnSaveInstanceState(Bundle outState)
    {
        super.onSaveInstanceState(outState);
    }

    /**
     * Asks the injected item holder whether a restore is running; this picks the restore or
     * download texts.
     */
    private boolean isRestoring()
    {
        return mDownloadDescriptionItemHolder.isRestoreInProgress();
    }

    void superOnDestroyUploadDownloadStatusActivity()
    {
        super.onDestroy();
    }

    void superOnResumeUploadDownloadStatus()
    {
        super.onResume();
    }

    void superOnCreateUploadDownload(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
    }
}
