/*
 * Builds the text shown for a paused download or restore, on top of a superclass that supplies the
 * transfer model, resources, pause-reason mask and the attached screen. getStatusDescription picks
 * a base string by restore or download, tests pause bits in a fixed order, and wraps the base
 * string in the message for the first matching bit. The other public methods act on the attached
 * screen: they read its intent action and check or dismiss a BaseActivity progress dialog.
 */
package com.bridato.syncdrive.android.ui.gui.activities;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.res.Resources;

import com.att.personalcloud.R;
import com.bridato.syncdrive.android.model.NamedValues;
import com.bridato.syncdrive.android.model.configuration.SncConfigManager;
import com.bridato.syncdrive.android.model.transport.DownloadDescriptionItemHolder;
import com.minonia.android.features.accessibility.AccessibilityAnnouncer;
import com.minonia.android.util.Logger2;
import com.minonia.mobilecomponents.android.dvtransfer.download.transport.DownloadQueue;
import com.minonia.mobilecomponents.android.dvtransfer.upload.transport.UploadTaskProvider;
import unnamed.CollectionUtils;
import unnamed.OpcodeAdapterTwo;

public final class PausedTransferMessageProvider extends AbstractTransferStatus {

    @Override
    protected final String getStatusDescription() {
        // Restore or download chooses only the base string. The pause-reason tests below do not
        // depend on it.
        boolean isRestore = this.transferModel.isRestoreInProgress();
        String result = null;
        String statusDescription;
        if (isRestore) {
            statusDescription = this.resources.getString(R.string.restore_paused);
        } else {
            statusDescription = this.resources.getString(R.string.download_paused);
        }
        // pauseReason is a bit mask of pause causes
        if ((this.pauseReason & 0x11) != 0) {
            // Each message is built by passing the base string through
            // CollectionUtils.formatArgument and then, together with the message resource id, to
            // OpcodeAdapterTwo.appendResourceString.
            result = OpcodeAdapterTwo.appendResourceString(this.resources,
                    R.string.wifi_dialog_paused_noconnection, CollectionUtils.formatArgument(statusDescription));
        } else if ((this.pauseReason & 0x800) != 0) {
            result =
                    OpcodeAdapterTwo.appendResourceString(this.resources,
                            R.string.wifi_dialog_paused_connection_not_allowed,
                            CollectionUtils.formatArgument(statusDescription));
        } else if ((this.pauseReason & 2) != 0) {
            result = OpcodeAdapterTwo.appendResourceString(this.resources,
                    R.string.wifi_dialog_paused_tomobile_question,
                    CollectionUtils.formatArgument(statusDescription));
        } else if ((this.pauseReason & 4) != 0) {
            result = OpcodeAdapterTwo.appendResourceString(this.resources,
                    R.string.wifi_dialog_wait_for_sign_in, CollectionUtils.formatArgument(statusDescription));
        } else if ((this.pauseReason & 0x100) != 0) {
            result = OpcodeAdapterTwo.appendResourceString(this.resources,
                    R.string.wifi_dialog_paused_battery, CollectionUtils.formatArgument(statusDescription));
            // Only this branch refreshes the battery text, and it does so after the message has
            // been built.
            updateBatteryText();
        } else if ((this.pauseReason & 0x80) != 0) {
            result = OpcodeAdapterTwo.appendResourceString(this.resources,
                    R.string.wifi_dialog_paused_roaming, CollectionUtils.formatArgument(statusDescription));
        } else if ((this.pauseReason & 0x400) != 0) {
            result = OpcodeAdapterTwo.appendResourceString(this.resources,
                    R.string.wifi_dialog_paused_service_unavailable,
                    CollectionUtils.formatArgument(statusDescription));
        } else if (this.pauseReason == 0) {
            result = this.resources.getString(R.string.wifi_notification_connecting);
        }
        return result;
    }

    @Override
    protected final int getStatusTextResId() {
        boolean isRestore = this.transferModel.isRestoreInProgress();
        if (isRestore) {
            return R.string.low_battery_body_resume_restore;
        }
        return R.string.low_battery_body_resume_download;
    }

    /**
     * Adds no state of its own: all ten arguments go to the superclass constructor in the order
     * received.
     */
    public PausedTransferMessageProvider(Logger2 logger,
            Context context,
            ActivityLayoutAndDialogHelper baseActivityUtils,
            UploadTaskProvider uploadFileTaskProvider,
            DownloadQueue downloadTaskQueue,
            SncConfigManager configManager,
            Resources resources,
            DownloadDescriptionItemHolder downloadDescriptionItemHolder,
            NamedValues namedValues,
            AccessibilityAnnouncer accessibilityAnnouncer) {

        super(logger,
                context,
                baseActivityUtils,
                uploadFileTaskProvider,
                downloadTaskQueue,
                configManager,
                resources,
                downloadDescriptionItemHolder,
                namedValues,
                accessibilityAnnouncer);
    }

    /**
     * Shows the cancelled text in the finished layout of the status screen (UiDownloadFileAction).
     */
    public final void showCancelled(String cancelledText) {
        // Passes an empty string as the second text.
        showOperationFinishedLayout(cancelledText, "");
    }

    /**
     * The intent action of the status screen shown now (as setActivity2 logs it), handed with the
     * paused notification (UiDownloadFileAction); null while no screen is attached.
     */
    public final String getNotificationAction() {
        Activity screen = getActivity();
        // Both the screen and its Intent are checked, so either being absent yields null instead
        // of an exception.
        if (screen == null || screen.getIntent() == null) {
            return null;
        }
        return screen.getIntent().getAction();
    }

    /**
     * Whether the status screen's progress dialog (BaseActivity.progressDialog) is showing.
     */
    public final boolean isDialogShowing() {
        ProgressDialog dialog = getScreenDialog();
        // Returns false when no screen is attached, when the screen is not a BaseActivity, or when
        // its progressDialog is null.
        return dialog != null && dialog.isShowing();
    }

    /**
     * Dismisses the status screen's progress dialog, as UiDownloadFileAction does before a
     * failure is reported.
     */
    public final void dismissDialog() {
        ProgressDialog dialog = getScreenDialog();
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    /**
     * Shared lookup for the two dialog methods. The progressDialog field is read only when the
     * attached screen is a BaseActivity; otherwise the result is null.
     */
    private ProgressDialog getScreenDialog() {
        Activity screen = getActivity();
        return screen instanceof BaseActivity ? ((BaseActivity) screen).progressDialog : null;
    }

    /**
     * Called by UiDownloadFileAction once a transfer is over: nothing is left to cancel.
     */
    public final void onTransferFinished() {
        changeCancelButtonVisibility2();
    }

}
