/*
 * Shows a blocking-style alert for a failed share request, choosing its header and text from the
 * error code carried by a ModelException. showShareError maps the code to string resources and
 * hands them to showErrorDialog. showErrorDialog logs an analytics app-error event and then shows
 * a one-button dialog owned by the stored activity. All state is the constructor's injected
 * collaborators.
 */
package com.bridato.syncdrive.android.ui.gui.views;

import android.app.Activity;
import android.app.Dialog;
import android.view.WindowManager;

import com.att.personalcloud.R;
import com.bridato.syncdrive.android.model.ModelException;
import com.bridato.syncdrive.android.ui.nab.util.DialogsKeyListener;
import com.minonia.android.analytics.api.AnalyticsService;
import com.minonia.android.util.Logger2;
import com.minonia.mobilecomponents.android.common.ux.gui.dialogs.factory.DialogDetails;
import com.minonia.mobilecomponents.android.common.ux.gui.dialogs.factory.DialogFactory;
import com.minonia.mobilecomponents.android.common.ux.util.ResourceFormatter;

public final class ShareErrorDialogs {
    private final DialogFactory dialogFactory;
    /**
     * showShareError checks this for null and finishing before any dialog is built.
     */
    private final Activity activity;
    private final Logger2 logger;
    private final AnalyticsService analytics;
    private final ResourceFormatter uxUtil;

    public ShareErrorDialogs(Logger2 logger, AnalyticsService analytics, DialogFactory dialogFactory, Activity activity, ResourceFormatter uxUtil) {
        this.logger = logger;
        this.analytics = analytics;
        this.dialogFactory = dialogFactory;
        this.activity = activity;
        this.uxUtil = uxUtil;
        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(activity);
        builder.setCancelable(false);
        builder.setOnKeyListener(new DialogsKeyListener());
    }

    /**
     * Builds an OK-only alert from title and text, records the error for analytics, then shows the
     * dialog.
     */
    private void showErrorDialog(String title, String text, String errorCode) {
        int code;
        DialogDetails details = new DialogDetails(activity, title, text, activity.getString(R.string.ok), null, null, null);
        // Analytics needs an int code. A null code or one that is not numeric, such as "err_io",
        // becomes 0, while "4003005" becomes 4003005.
        try {
            code = errorCode != null ? Integer.parseInt(errorCode) : 0;
        } catch (NumberFormatException ex) {
            code = 0;
        }
        // The event is logged before show is tried, so it is recorded even when the dialog cannot
        // appear.
        analytics.logEventWithAttributes(R.string.event_app_error, analytics.buildAttributes(code, title, text));
        Dialog dialog = dialogFactory.createAlertDialogFromDetails(details);
        dialog.setOwnerActivity(activity);
        // show throws BadTokenException when the activity's window token is no longer valid. The
        // error is only logged and no dialog is shown.
        try {
            dialog.show();
        } catch (WindowManager.BadTokenException e) {
            String simpleName = ShareErrorDialogs.class.getSimpleName();
            Object[] objArr = new Object[0];
            logger.log(simpleName, "Activity is not there ", e, objArr);
        }
    }

    /**
     * Does nothing when the activity is null or finishing. Otherwise exactly one dialog is shown
     * per call, picked by the exception code.
     */
    public final void showShareError(ModelException exception) {
        Activity currentActivity = activity;
        if (currentActivity != null && !currentActivity.isFinishing()) {
            // String.valueOf turns a null code into "null", which lands in default instead of
            // throwing in the switch.
            switch (String.valueOf(exception.getCode())) {
                // The two limit codes have their own headers. Every other branch uses the generic
                // share error header.
                case "4003003":
                    showErrorDialog(currentActivity.getString(R.string.recipients_limit_err_header),
                            currentActivity.getString(R.string.recipients_limit_err_text),
                            exception.getCode());
                    return;
                case "4003005":
                    showErrorDialog(currentActivity.getString(R.string.resources_limit_err_header),
                            currentActivity.getString(R.string.resources_limit_err_text),
                            exception.getCode());
                    return;
                case "4003022":
                    showErrorDialog(currentActivity.getString(R.string.share_err_error_header),
                            currentActivity.getString(R.string.share_err_duplicate_res),
                            exception.getCode());
                    return;
                // All six of these codes show the same server-unavailable message.
                case "5031000":
                case "5031001":
                case "5031002":
                case "5031003":
                case "5039000":
                case "5039001":
                    showErrorDialog(currentActivity.getString(R.string.share_err_error_header),
                            currentActivity.getString(R.string.share_err_server_unavailable),
                            exception.getCode());
                    return;
                case "4009000":
                    showErrorDialog(currentActivity.getString(R.string.share_err_error_header),
                            currentActivity.getString(R.string.share_err_invalid_pin),
                            exception.getCode());
                    return;
                case "4031001":
                    showErrorDialog(currentActivity.getString(R.string.share_err_error_header),
                            currentActivity.getString(R.string.share_err_member_no_accepted),
                            exception.getCode());
                    return;
                case "4031002":
                    showErrorDialog(currentActivity.getString(R.string.share_err_error_header),
                            currentActivity.getString(R.string.share_err_user_not_member),
                            exception.getCode());
                    return;
                case "4031003":
                    showErrorDialog(currentActivity.getString(R.string.share_err_error_header),
                            currentActivity.getString(R.string.share_err_member_not_invited),
                            exception.getCode());
                    return;
                case "4031004":
                    showErrorDialog(currentActivity.getString(R.string.share_err_error_header),
                            currentActivity.getString(R.string.share_err_invite_exp_or_deleted),
                            exception.getCode());
                    return;
                case "4031005":
                    showErrorDialog(currentActivity.getString(R.string.share_err_error_header),
                            currentActivity.getString(R.string.share_err_share_exp_or_deleted),
                            exception.getCode());
                    return;
                // This text is built through ResourceFormatter, not getString. Its code is not
                // numeric, so the analytics event carries 0.
                case "err_io":
                    showErrorDialog(currentActivity.getString(R.string.share_err_error_header),
                            uxUtil.formatResource(R.string.share_err_io_error),
                            exception.getCode());
                    return;
                // Any code not listed above, including "null", gets the unknown-error text.
                default:
                    showErrorDialog(currentActivity.getString(R.string.share_err_error_header),
                            currentActivity.getString(R.string.share_err_unknown_error),
                            exception.getCode());
                    break;
            }
        }
    }
}
