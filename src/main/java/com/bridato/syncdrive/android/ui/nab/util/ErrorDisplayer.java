/*
 * Maps numeric error codes, SSL exceptions and plain messages to alert dialogs owned by one
 * Android activity. showErrorDialog(NabError) picks a title and message string for each code and
 * passes them to one of several builders. Each builder either fills a DialogDetails for the
 * DialogFactory or inflates a custom layout, then attaches click behaviour and ends by passing the
 * dialog to the factory's postDismissOnUiThread. The code-based builders first log an
 * event_app_error analytics event. Custom-layout dialogs are stored in spgErrorDialog and
 * listener-driven ones in alertDialog, and the static click methods later dismiss whatever those
 * fields hold, so each dismiss acts on the dialog stored last.
 */
package com.bridato.syncdrive.android.ui.nab.util;

import static com.minonia.mobilecomponents.android.common.ux.gui.dialogs.factory.DialogDetails.MessageType.ERROR;
import static com.minonia.mobilecomponents.android.common.ux.gui.dialogs.factory.DialogDetails.MessageType.WARNING;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.att.astb.lib.ui.ClickDispatcherE;
import com.att.astb.lib.ui.ClickDispatcherD;
import com.att.astb.lib.ui.ClickRouter;
import com.att.personalcloud.R;
import com.bridato.syncdrive.android.model.configuration.AppConfig;
import com.bridato.syncdrive.android.model.nab.Exceptions.NabError;
import com.bridato.syncdrive.android.model.nab.utils.CloudAppNabUtil;
import com.bridato.syncdrive.android.ui.actions.DialogActionHandler;
import com.bridato.syncdrive.android.ui.customViews.FontButtonView;
import com.bridato.syncdrive.android.ui.gui.dialogs.factory.DialogButtonClickListener;
import com.bridato.syncdrive.android.ui.nab.ErrorDialogButtonClickCallBack;
import com.bridato.syncdrive.android.ui.nab.NabSplashLogoActivity;
import com.bridato.syncdrive.android.ui.util.AlertDialogBuilderFactory;
import com.minonia.android.analytics.api.AnalyticsService;
import com.minonia.android.util.Logger2;
import com.minonia.mobilecomponents.android.common.ux.customViews.FontTextView;
import com.minonia.mobilecomponents.android.common.ux.gui.dialogs.factory.CommonAlertDialog;
import com.minonia.mobilecomponents.android.common.ux.gui.dialogs.factory.DialogDetails;
import com.minonia.mobilecomponents.android.common.ux.gui.dialogs.factory.DialogDetails.MessageType;
import com.minonia.mobilecomponents.android.common.ux.gui.dialogs.factory.DialogFactory;
import com.minonia.mobilecomponents.android.common.ux.util.ResourceFormatter;
import com.minonia.mobilecomponents.android.snc.exception.SncException;

/**
 * Class to handle the building of error dialogs and their display when needed
 */
public class ErrorDisplayer {

    /**
     * Builds every DialogDetails-based dialog through createDeprecatedDialog. Each show path in
     * this class ends with its postDismissOnUiThread, and the click handlers close dialogs through
     * its dismissOnUiThread.
     */
    private final DialogFactory mDialogFactory;

    /**
     * Formats string resources for getTextWithApplicationLabel and showSslErrorDialog, and fills
     * placeholders in the code 46 message. One instance serves every call for the lifetime of this
     * displayer.
     */
    private ResourceFormatter placeholderHelper;

    /**
     * Receives an event_app_error event from the logging builders. Its attributes are built from
     * the numeric code, the title and the message body as passed in, before any " (code:N)" suffix
     * is added.
     */
    final AnalyticsService analyticsService;

    /**
     * Used only in askForPermission, to record an ActivityNotFoundException when no installed
     * activity handles the call intent.
     */
    private final Logger2 log;

    /**
     * Owns every dialog and supplies every string. It may be null. showErrorDialog(NabError) and
     * showSslErrorDialog do nothing when it is null or finishing. The other public methods
     * dereference it directly, so callers must construct this displayer with a live activity
     * before calling them.
     */
    Activity activity;

    /**
     * The latest builder-made dialog. It is assigned by showErrorDialog(String) and by the two SPG
     * builders. The static click methods dismiss whatever this field holds when the click arrives,
     * not necessarily the dialog that was clicked.
     */
    AlertDialog spgErrorDialog;

    /**
     * Assigned only in createAndShowErrorMessage. Other builders declare a local Dialog with the
     * same name and leave this field alone. The listener from
     * provideSslSignatureMismatchDialogInterface therefore dismisses the last dialog made through
     * createAndShowErrorMessage.
     */
    CommonAlertDialog alertDialog;

    AlertDialogBuilderFactory alertDialogBuilderFactory;

    AlertDialog.Builder errorDailogBuilder;

    /**
     * Read only in the code 4600 branch, where isTablet decides which body text and button labels
     * the unrecoverable-error dialog shows.
     */
    AppConfig apiConfigManager;

    /**
     * Provides launchPlayStore for the SAML SSL dialog's OK click and isStateProvisioned for the
     * unverified SSL dialog's OK click.
     */
    CloudAppNabUtil nabUtil;

    /**
     * Opens the home screen from the unverified SSL dialog when the state is provisioned.
     * getActivityLauncher also exposes it to code in this package.
     */
    private final ActivityLauncher activityLauncher;

    /**
     * One-shot callback. onOkButtonClick calls it once and then clears it. While it is null, that
     * click does nothing at all, not even dismiss spgErrorDialog, so setButtonClickListener must
     * be called before each dialog whose OK button should react.
     */
    ErrorDialogButtonClickCallBack errorDialogButtonClickCallBack;

    /**
     * Plan name inserted into the messages for codes 4610, 4611 and 4602. While it is null, those
     * three codes show no dialog.
     */
    private String currentPlan;

    /**
     * Main constructor; the other two forward to it. The shared builder exists only when an
     * activity is given, which is why showErrorDialog(String) needs one.
     */
    public ErrorDisplayer(DialogFactory df,
                          AnalyticsService analyticsService,
                          Logger2 log,
                          @Nullable Activity activity,
                          AlertDialogBuilderFactory alertDialogBuilderFactory,
                          AppConfig apiConfigManager,
                          CloudAppNabUtil nabUtil,
                          ResourceFormatter placeholderHelper, ActivityLauncher activityLauncher,
                          @Nullable String currentPlan) {
        mDialogFactory = df;
        this.activity = activity;
        this.analyticsService = analyticsService;
        this.log = log;
        this.alertDialogBuilderFactory = alertDialogBuilderFactory;
        this.apiConfigManager = apiConfigManager;
        this.nabUtil = nabUtil;
        this.placeholderHelper = placeholderHelper;
        this.activityLauncher = activityLauncher;
        // Single builder shared by every showErrorDialog(String) call, so each dialog it builds
        // keeps the non-cancelable flag and key listener set below. It is built from the activity
        // only when an activity is given.
        if (activity != null) {
            errorDailogBuilder = new AlertDialog.Builder(activity);
            errorDailogBuilder.setCancelable(false);
            errorDailogBuilder.setOnKeyListener(new DialogsKeyListener());
        }
        this.currentPlan = currentPlan;
    }

    /**
     * Same as the main constructor with no plan name, so codes 4610, 4611 and 4602 show nothing
     * with an instance built here.
     */
    public ErrorDisplayer(DialogFactory df,
                          AnalyticsService analyticsService,
                          Logger2 log,
                          @Nullable Activity activity,
                          AlertDialogBuilderFactory alertDialogBuilderFactory,
                          AppConfig apiConfigManager,
                          CloudAppNabUtil nabUtil,
                          ResourceFormatter placeholderHelper, ActivityLauncher activityLauncher) {
        this(df, analyticsService, log, activity, alertDialogBuilderFactory, apiConfigManager, nabUtil,
                placeholderHelper, activityLauncher, null);
    }

    /**
     * Takes the same values in a different order, with nabUtil, activity and currentPlan ahead of
     * the builder factory, and forwards them unchanged to the main constructor.
     */
    public ErrorDisplayer(DialogFactory df,
                          AnalyticsService analyticsService,
                          Logger2 log,
                          CloudAppNabUtil nabUtil,
                          @Nullable Activity activity,
                          @Nullable String currentPlan,
                          AlertDialogBuilderFactory alertDialogBuilderFactory,
                          AppConfig apiConfigManager,
                          ResourceFormatter placeholderHelper, ActivityLauncher activityLauncher) {
        this(df, analyticsService, log, activity, alertDialogBuilderFactory, apiConfigManager, nabUtil,
                placeholderHelper, activityLauncher, currentPlan);
    }

    /**
     * Shows a caller-supplied message in a dialog created from the shared non-cancelable builder,
     * with a single OK button. It logs no analytics event and adds no code suffix.
     */
    public void showErrorDialog(String errorMessage) {
        // Replaces spgErrorDialog, so a later static click handler dismisses this dialog rather
        // than any earlier one stored there.
        spgErrorDialog = getSpgErrorDialog(errorDailogBuilder);
        spgErrorDialog.setMessage(errorMessage);
        // -1 is the value of DialogInterface.BUTTON_POSITIVE. The handler receives this displayer
        // so it can reach the stored dialog.
        spgErrorDialog.setButton(-1, activity.getString(R.string.ok), new DialogActionHandler(this, 2));

        // getOwnerActivity is non-null here because getSpgErrorDialog set the owner to the
        // activity.
        mDialogFactory.postDismissOnUiThread(spgErrorDialog.getOwnerActivity(), spgErrorDialog);
    }

    /**
     * Entry point for coded errors. When the activity is null or already finishing, it builds no
     * dialog and logs no event, so nothing is attached to an activity that is going away.
     */
    public void showErrorDialog(NabError error) {

        if (activity != null && !activity.isFinishing()) {
            // Many codes go to constructErrorMessageWithCode, which logs the event and shows the
            // message with the code appended. For example, code 404 gives header nab_error_header
            // and text EMSG_ACCOUNT_NOT_EXISTS followed by " (code:404)". Branches that use
            // constructErrorMessage show the message without a suffix.
            switch (error.getErrorCode()) {

                case 404: {
                    constructErrorMessageWithCode(activity.getString(R.string.nab_error_header),
                            activity.getString(R.string.EMSG_ACCOUNT_NOT_EXISTS),
                            WARNING, error.getErrorCode());
                    break;
                }

                // Codes 1, 2 and 3 share the internal error header and differ only in message.
                // Their messages come straight from getString, with no placeholder formatting.
                case 1: {
                    constructErrorMessageWithCode(activity.getString(R.string.nab_internal_error_header),
                            activity.getString(R.string.EMSG_INVALID_SERVICE), WARNING,
                            error.getErrorCode());
                    break;
                }

                case 2: {
                    constructErrorMessageWithCode(activity.getString(R.string.nab_internal_error_header),
                            activity.getString(R.string.EMSG_PARAM_MISSING), WARNING,
                            error.getErrorCode());
                    break;
                }

                case 3: {
                    constructErrorMessageWithCode(activity.getString(R.string.nab_internal_error_header),
                            activity.getString(R.string.EMSG_INVALID_PARAM), WARNING,
                            error.getErrorCode());
                    break;
                }

                case 4: {

                    // constructErrorMessageWithCode already posts its own dialog, so this case
                    // shows one dialog through that call.
                    constructErrorMessageWithCode(activity.getString(R.string.nab_internal_error_header),
                            getTextWithApplicationLabel(R.string.EMSG_UNSUPPORTED_DC), WARNING,
                            error.getErrorCode());
                    break;
                }

                case 5: {
                    // The only branch that passes its own listener to the code-suffixed builder.
                    // That overload logs the event, then goes through createAndShowErrorMessage,
                    // so the dialog cannot be cancelled and OK finishes the activity.
                    constructErrorMessageWithCode(activity.getString(R.string.nab_internal_error_header),
                            getTextWithApplicationLabel(R.string.EMSG_COMM_ERROR), WARNING,
                            error.getErrorCode(), new DialogInterface.OnClickListener() {
                                @Override
                                public final void onClick(DialogInterface dialog, int which) {
                                    activity.finish();
                                }
                            });
                    break;
                }

                case 6: {
                    constructErrorMessageWithCode(activity.getString(R.string.nab_internal_error_header),
                            activity.getString(R.string.EMSG_USER_AUTH_ERROR), WARNING,
                            error.getErrorCode());
                    break;
                }

                case 8: {
                    constructErrorMessageWithCode(activity.getString(R.string.nab_error_header),
                            activity.getString(R.string.EMSG_SERVER_BUSY), WARNING,
                            error.getErrorCode());
                    break;
                }

                // Messages fetched through getTextWithApplicationLabel, as here, are formatted by
                // placeholderHelper; plain getString messages are shown as stored.
                case 9: {
                    constructErrorMessageWithCode(activity.getString(R.string.nab_error_header),
                            getTextWithApplicationLabel(R.string.EMSG_SECURITY_ERROR), WARNING,
                            error.getErrorCode());
                    break;
                }
                // Uses the boolean overload, so no analytics event is logged and the dialog is
                // non-cancelable. Because the flag is true, OK calls onBackPressed. Codes 49, 50,
                // 51 and 52 take the same route.
                case 47: {
                    constructErrorMessage(activity.getString(R.string.error_dialog_title),
                            activity.getString(R.string.mdn_mismatch), ERROR, true);
                    break;
                }

                case 56: {
                    // Code 56 shows the SSL dialog whose OK either finishes the task or opens the
                    // home screen. Code 58 below shows the same title and message through the
                    // logging overload with a fixed OK listener.
                    constructSslUnverifiedDialog();
                    break;
                }
                case 58: {
                    constructErrorMessage(activity.getString(R.string.ssl_error_title),
                            getTextWithApplicationLabel(R.string.ssl_error_msg), ERROR,
                            error.getErrorCode());
                    break;
                }

                case 10: {
                    constructErrorMessageWithCode(activity.getString(R.string.nab_error_header),
                            getTextWithApplicationLabel(R.string.EMSG_DATABASE_ERROR), WARNING,
                            error.getErrorCode());
                    break;
                }

                case 11: {
                    constructErrorMessageWithCode(activity.getString(R.string.nab_internal_error_header),
                            getUnknownErrorMessage(), WARNING, error.getErrorCode());
                    break;
                }

                // Codes 10050 and 4547 show the same suspended-account title and message, without
                // a code suffix.
                case 10050: {
                    constructErrorMessage(activity.getString(R.string.account_suspended_title),
                            getTextWithApplicationLabel(R.string.account_suspended_message), WARNING,
                            error.getErrorCode());
                    break;
                }

                // Codes 10051 and 4551 share one merge-in-progress dialog, with no suffix showing
                // which code occurred.
                case 10051:
                case 4551: {
                    constructErrorMessage(activity.getString(R.string.merge_in_progress_header),
                            getTextWithApplicationLabel(R.string.account_suspended_during_merge), WARNING,
                            error.getErrorCode());
                    break;
                }

                case 36: {
                    constructErrorMessageWithCode(activity.getString(R.string.nab_internal_error_header),
                            activity.getString(R.string.SMS_PIN_NOT_RECEIVED), WARNING,
                            error.getErrorCode());
                    break;
                }

                // Seven codes share the invalid-account message. Only the suffix tells them apart;
                // for example, 401 ends in " (code:401)" and 10007 ends in " (code:10007)".
                case 27:
                case 401:
                case 403:
                case 4086:
                case 4177:
                case 4178:
                case 10007: {
                    constructErrorMessageWithCode(activity.getString(R.string.nab_error_header),
                            activity.getString(R.string.EMSG_INVALID_ACCOUNT_ERROR), WARNING,
                            error.getErrorCode());
                    break;
                }

                // Codes 11, 422 and 7500 and the default branch show the unknown-error text under
                // the internal header. Code 500 uses nab_error_header instead.
                case 422: {
                    constructErrorMessageWithCode(activity.getString(R.string.nab_internal_error_header),
                            getUnknownErrorMessage(), WARNING, error.getErrorCode());
                    break;
                }

                case 19: {
                    constructErrorMessageWithCode(activity.getString(R.string.nab_internal_error_header),
                            activity.getString(R.string.EMSG_USER_NOT_ELIGIBLE), WARNING,
                            error.getErrorCode());
                    break;
                }

                case 13:
                case 14: {
                    constructErrorMessageWithCode(activity.getString(R.string.nab_error_header),
                            activity.getString(R.string.EMSG_UPDATE_REQUIRED), WARNING,
                            error.getErrorCode());
                    break;
                }

                case 15: {
                    constructErrorMessageWithCode(activity.getString(R.string.mdn_change_title),
                            activity.getString(R.string.EMSG_MDNCHANGE), WARNING,
                            error.getErrorCode());
                    break;
                }

                case 16: {
                    constructErrorMessageWithCode(activity.getString(R.string.nab_error_header),
                            activity.getString(R.string.EMSG_ACCOUNT_EXISTS), WARNING,
                            error.getErrorCode());
                    break;
                }

                case 20: {
                    constructErrorMessageWithCode(activity.getString(R.string.nab_internal_error_header),
                            activity.getString(R.string.EMSG_DEVICE_LOCKED), WARNING,
                            error.getErrorCode());
                    break;
                }

                case 21: {
                    constructErrorMessageWithCode(activity.getString(R.string.nab_error_header),
                            activity.getString(R.string.EMSG_ACCOUNT_LOCKED), WARNING,
                            error.getErrorCode());
                    break;
                }

                case 22: {
                    constructErrorMessageWithCode(activity.getString(R.string.nab_error_header),
                            activity.getString(R.string.EMSG_FMS_CONNECTION_FAILED), WARNING,
                            error.getErrorCode());
                    break;
                }

                case 4544:
                case 4545: {
                    constructErrorMessageWithCode(activity.getString(R.string.nab_error_header),
                            activity.getString(R.string.EMSG_ACCOUNT_NOT_PROVISIONED), WARNING,
                            error.getErrorCode());
                    break;
                }
                case 350: {
                    constructErrorMessageWithCode(activity.getString(R.string.nab_error_header),
                            activity.getString(R.string.EMSG_LDAP_CONNECTION_ERROR), WARNING,
                            error.getErrorCode());
                    break;
                }
                case 4549:
                case 4550: {
                    constructErrorMessageWithCode(activity.getString(R.string.unable_to_provision),
                            activity.getString(R.string.dv_rpg_account_error), WARNING,
                            error.getErrorCode());
                    break;
                }

                case 351: {
                    constructErrorMessageWithCode(activity.getString(R.string.nab_error_header),
                            activity.getString(R.string.EMSG_LDAP_TOKEN_INVALID), WARNING,
                            error.getErrorCode());
                    break;
                }
                case 433: {
                    constructErrorMessageWithCode(activity.getString(R.string.nab_error_header),
                            activity.getString(R.string.EMSG_NAB_TOKEN_EXPIRED), WARNING,
                            error.getErrorCode());
                    break;
                }
                case 434: {
                    constructErrorMessageWithCode(activity.getString(R.string.nab_error_header),
                            activity.getString(R.string.EMSG_NAB_TOKEN_INVALID), WARNING,
                            error.getErrorCode());
                    break;
                }

                case 4005: {
                    constructErrorMessageWithCode(activity.getString(R.string.nab_error_header),
                            activity.getString(R.string.share_contact_not_found), WARNING,
                            error.getErrorCode());
                    break;
                }

                case 25: {
                    constructErrorMessageWithCode(activity.getString(R.string.nab_error_header),
                            activity.getString(R.string.EMSG_SYNC_UNAUTHORIZED_ERROR), WARNING,
                            error.getErrorCode());
                    break;
                }

                case 31:
                case 29: {
                    constructErrorMessageWithCode(activity.getString(R.string.nab_error_header),
                            activity.getString(R.string.EMSG_SERVER_FORBIDDEN), WARNING,
                            error.getErrorCode());
                    break;
                }

                case 30: {
                    constructErrorMessageWithCode(activity.getString(R.string.nab_internal_error_header),
                            activity.getString(R.string.EMSG_CONTACT_SYNC_DISABLED), WARNING,
                            error.getErrorCode());
                    break;
                }
                case 10001:
                case 10026: {
                    constructErrorMessageWithCode(activity.getString(R.string.sam_invalid_login_header),
                            activity.getString(R.string.sam_invalid_login), WARNING,
                            error.getErrorCode());
                    break;
                }
                case 10009: {
                    constructErrorMessageWithCode(activity.getString(R.string.sam_account_locked_header),
                            activity.getString(R.string.sam_account_locked), WARNING,
                            error.getErrorCode());
                    break;
                }
                case 10024: {
                    constructErrorMessageWithCode(activity.getString(R.string.sam_incomplete_profile_setup_header),
                            activity.getString(R.string.sam_incomplete_profile_setup), WARNING,
                            error.getErrorCode());
                    break;
                }
                case 10025: {
                    constructErrorMessageWithCode(activity.getString(R.string.sam_invalid_external_configuration_header),
                            activity.getString(R.string.sam_invalid_external_configuration), WARNING,
                            error.getErrorCode());
                    break;
                }
                case 38: {
                    constructErrorMessage(activity.getString(R.string.warning_generic_title),
                            activity.getString(R.string.error_please_try_again_later), WARNING,
                            error.getErrorCode());
                    break;
                }
                case 32: {
                    constructErrorMessageWithCode(activity.getString(R.string.nab_internal_error_header),
                            activity.getString(R.string.EMSG_SYNC_TEMPORARILY_DISABLED), WARNING,
                            error.getErrorCode());
                    break;
                }
                case 33: {
                    constructErrorMessage(activity.getString(R.string.nab_internal_error_header),
                            activity.getString(R.string.EMSG_DEVICE_MDN_NOT_FOUND), WARNING,
                            error.getErrorCode());
                    break;
                }
                case 7: {
                    constructErrorMessageWithCode(activity.getString(R.string.nab_internal_error_header),
                            getTextWithApplicationLabel(R.string.EMSG_CONFIG_ERROR), WARNING,
                            error.getErrorCode());
                    break;
                }
                case 42: {
                    constructErrorMessageWithCode(activity.getString(R.string.SYNCML_ENDPOINT_NOT_EXIST_TITLE),
                            getTextWithApplicationLabel(R.string.SYNCML_ENDPOINT_NOT_EXIST), WARNING,
                            error.getErrorCode());
                    break;
                }
                case 23: {
                    constructErrorMessageWithCode(activity.getString(R.string.nab_internal_error_header),
                            activity.getString(R.string.EMSG_OPERATION_NOT_ALLOWED), WARNING,
                            error.getErrorCode());
                    break;
                }
                case 24: {
                    constructErrorMessageWithCode(activity.getString(R.string.nab_internal_error_header),
                            activity.getString(R.string.EMSG_OPERATION_FAILED), WARNING,
                            error.getErrorCode());
                    break;
                }
                case 4106: {
                    constructErrorMessageWithCode(activity.getString(R.string.unable_to_provision),
                            activity.getString(R.string.EMSG_ENDPOINT_EXCEEDS_IMITATION), WARNING,
                            error.getErrorCode());
                    break;
                }
                // Fifteen codes share the endpoint-name-exists message, each with its own code
                // suffix.
                case 4052:
                case 4053:
                case 4105:
                case 4010:
                case 4061:
                case 4065:
                case 4090:
                case 4092:
                case 4096:
                case 4098:
                case 4135:
                case 4148:
                case 4154:
                case 4158:
                case 4168: {
                    constructErrorMessageWithCode(activity.getString(R.string.nab_error_header),
                            activity.getString(R.string.EMSG_ENDPOINT_NAME_ALREADY_EXISTS), WARNING,
                            error.getErrorCode());
                    break;
                }
                case 3006: {
                    constructErrorMessageWithCode(activity.getString(R.string.nab_error_header),
                            activity.getString(R.string.EMSG_CANNOT_UNDO_ROLLBACK), WARNING,
                            error.getErrorCode());
                    break;
                }
                case 3001:
                case 3002:
                case 3003: {
                    // Uses the server's own text when present. For example, a NabError with code
                    // 3002 and message "X" shows "X (code:3002)". Otherwise the plain
                    // EMSG_UNKNOW_ERROR string is used, while code 3004 below formats the same
                    // resource through placeholderHelper.
                    String message = activity.getString(R.string.EMSG_UNKNOW_ERROR);
                    if (error.getErrorMessage() != null) {
                        message = error.getErrorMessage();
                    }
                    constructErrorMessageWithCode(activity.getString(R.string.nab_error_header), message,
                            WARNING, error.getErrorCode());
                    break;
                }
                case 3004: {
                    constructErrorMessageWithCode(activity.getString(R.string.nab_error_header),
                            getTextWithApplicationLabel(R.string.EMSG_UNKNOW_ERROR), WARNING,
                            error.getErrorCode());
                    break;
                }
                case 7800:
                case 7801: {
                    constructErrorMessageWithCode(activity.getString(R.string.nab_internal_error_header),
                            activity.getString(R.string.link_account_error), WARNING,
                            error.getErrorCode());
                    break;
                }
                case 7802: {
                    constructErrorMessageWithCode(activity.getString(R.string.nab_internal_error_header),
                            activity.getString(R.string.link_already_exist_error), WARNING,
                            error.getErrorCode());
                    break;
                }
                // Codes 51, 49 and 50 use the same non-logging back-press dialog under
                // error_dialog_title; only the message resource differs.
                case 51: {
                    constructErrorMessage(activity.getString(R.string.error_dialog_title),
                            activity.getString(R.string.invalid_vzt_credentials), ERROR, true);
                    break;
                }
                case 49:
                case 50: {
                    constructErrorMessage(activity.getString(R.string.error_dialog_title),
                            activity.getString(R.string.saml_error_message), ERROR, true);

                    break;
                }
                // Code 54 has an empty branch, so it produces no dialog and no analytics event.
                case 54: {
                    break;
                }
                case 4542: {
                    constructErrorMessageWithCode(activity.getString(R.string.nab_error_header),
                            activity.getString(R.string.EMSG_ACCOUNT_WITH_MDN_ALREADY_EXIST),
                            WARNING,
                            error.getErrorCode());
                    break;
                }
                case 52: {
                    constructErrorMessage(activity.getString(R.string.warning_generic_title),
                            activity.getString(R.string.link_account_error), ERROR, true);
                    break;
                }

                case 4546: {
                    constructErrorMessage(activity.getString(R.string.account_deactivated_dialog_header),
                            getTextWithApplicationLabel(R.string.account_deactivated_dialog_message), WARNING,
                            error.getErrorCode());
                    break;
                }

                case 4547: {
                    constructErrorMessage(activity.getString(R.string.account_suspended_title),
                            getTextWithApplicationLabel(R.string.account_suspended_message), WARNING,
                            error.getErrorCode());
                    break;
                }

                case 4611: {
                    /* insufficient funds:retryable */
                    if (currentPlan != null) {
                        constructErrorMessageForSPGAccountCreationError(
                                activity.getString(R.string.insufficient_funds_error_title),
                                activity.getString(R.string.insufficient_funds_retryable_error_message, currentPlan),
                                error.getErrorCode(), true);
                    }
                    break;
                }
                case 4610: {
                    /* insufficient funds:non retryable */
                    if (currentPlan != null) {
                        constructErrorMessage(
                                activity.getString(R.string.insufficient_funds_error_title),
                                activity.getString(R.string.insufficient_funds_non_retryable_error_message, currentPlan),
                                WARNING,
                                error.getErrorCode());
                    }
                    break;
                }

                case 4609: {
                    constructErrorMessage(
                            activity.getString(R.string.account_member_quota_upgrade_header),
                            activity.getString(R.string.account_member_quota_upgrade_failed_text),
                            WARNING,
                            error.getErrorCode());
                    break;
                }

                case 4608: {
                    // Uses the same custom layout as 4611 but passes logError false, so no
                    // analytics event is sent for code 4608.
                    constructErrorMessageForSPGAccountCreationError(
                            activity.getString(R.string.account_member_quota_upgrade_header),
                            activity.getString(R.string.account_member_text),
                            error.getErrorCode(), false);
                    break;
                }

                case 4601: {
                    constructErrorMessageWithCode(activity.getString(R.string.spg_invalid_subscriber_header),
                            activity.getString(R.string.spg_invalid_subscriber),
                            WARNING, error.getErrorCode());
                    break;
                }
                case 4600: {
                    /* SPG unrecoverable error */
                    AppConfig apiConfigManager = this.apiConfigManager;
                    boolean isTablet = apiConfigManager.isTablet();
                    if (isTablet) {
                        constructErrorMessageForSPGUnrecoverable(activity.getString(R.string.spg_error_dialog_title),
                                activity.getString(R.string.spg_error_dialog_tablet_body),
                                activity.getString(R.string.ok), isTablet);
                        break;
                    }
                    constructErrorMessageForSPGUnrecoverable(activity.getString(R.string.spg_error_dialog_title),
                            activity.getString(R.string.spg_error_dialog_body),
                            activity.getString(R.string.no_thanks_button), isTablet);
                    break;
                }

                case 425: {
                    /* SPG Business corporate account */
                    constructErrorMessageWithCode(activity.getString(R.string.spg_corporate_plan_header),
                            activity.getString(R.string.spg_corporate_plan),
                            WARNING, error.getErrorCode());
                    break;
                }

                case 4602: {
                    /* SPG Error: Duplicate request */
                    if (currentPlan != null) {
                        constructErrorMessageWithCode(activity.getString(R.string.spg_duplicate_request_header),
                            activity.getString(R.string.spg_duplicate_request, currentPlan),
                            WARNING, error.getErrorCode());
                    }
                    break;
                }

                case 500: {
                    constructErrorMessageWithCode(activity.getString(R.string.nab_error_header),
                            getUnknownErrorMessage(), WARNING, error.getErrorCode());
                    break;
                }
                case 46: {
                    // The unknown-error text is the fallback when the error has no text. Text
                    // equal to "business" in any letter case, such as "BUSINESS", picks
                    // business_customer; any other non-null text picks residential_customer. The
                    // chosen string is inserted into authenticate_dialog and then passed through
                    // replacePlaceholders.
                    String message = getUnknownErrorMessage();
                    if (error.getErrorMessage() != null) {
                        if (error.getErrorMessage().equalsIgnoreCase("business")) {
                            message = placeholderHelper.replacePlaceholders(activity.getString(R.string.authenticate_dialog,
                                    activity.getResources().getString(R.string.business_customer)));
                        } else {
                            message = placeholderHelper.replacePlaceholders(activity.getString(R.string.authenticate_dialog,
                                    activity.getResources().getString(R.string.residential_customer)));
                        }
                    }

                    constructErrorMessage(activity.getString(R.string.application_label_notification),
                            message, WARNING, error.getErrorCode());
                    break;
                }
                case 53: {
                    // The SAML SSL dialog's OK hands off to launchPlayStore and then finishes the
                    // activity with RESULT_CANCELED; see constructErrorMessageForSamlSSl.
                    constructErrorMessageForSamlSSl(activity.getString(R.string.error_dialog_title),
                            activity.getString(R.string.saml_ssl_error), ERROR);
                    break;
                }
                case 352:
                case 353: {
                    constructErrorMessageWithCode(activity.getString(R.string.nab_error_header),
                            activity.getString(R.string.EMSG_USER_SPC_AUTH_ERROR), WARNING,
                            error.getErrorCode());
                    break;
                }

                case 4019: {
                    constructErrorMessageWithCode(activity.getString(R.string.nab_error_header),
                            getTextWithApplicationLabel(R.string.EMSG_DATABASE_OPERATION_ERROR),
                            WARNING, error.getErrorCode());
                    break;
                }

                case 4001:
                case 4002:
                case 4003:
                case 4004: {
                    constructErrorMessageWithCode(activity.getString(R.string.nab_error_header),
                            getTextWithApplicationLabel(R.string.EMSG_DEDUPE_LOGIN_FAILED),
                            WARNING, error.getErrorCode());
                    break;
                }

                case 417: {
                    constructErrorMessageWithCode(activity.getString(R.string.spg_prepaid_mdn_header),
                            activity.getString(R.string.spg_prepaid_mdn),
                            WARNING, error.getErrorCode());
                    break;
                }
                case 416: {
                    constructErrorMessageWithCode(activity.getString(R.string.spg_duplicate_order_header),
                            activity.getString(R.string.spg_duplicate_order),
                            WARNING, error.getErrorCode());
                    break;
                }
                // Placing default before case 7500 does not change matching. A 7500 still reaches
                // its own branch, and default catches only codes with no case label.
                default: {
                    constructErrorMessageWithCode(activity.getString(R.string.nab_internal_error_header),
                            getUnknownErrorMessage(), WARNING, error.getErrorCode());
                    break;
                }

                case 7500: {
                    // Code 7500 shows the unknown-error text with a code suffix and no analytics
                    // event; OK calls onBackPressed.
                    tokensUnavailableErrorMessage(activity.getString(R.string.nab_internal_error_header),
                            getUnknownErrorMessage(), WARNING, error.getErrorCode());
                    break;
                }

            }
        }
    }

    /**
     * Unknown-error text formatted through placeholderHelper. It is shared by codes 11, 422, 500
     * and 7500, the default branch and the no-text fallback of code 46.
     */
    private String getUnknownErrorMessage() {
        return getTextWithApplicationLabel(R.string.EMSG_UNKNOW_ERROR);
    }

    /**
     * Builds an error message and displays it
     */
    protected void constructErrorMessage(String header, String msgBody, MessageType type,
                                         int errorCode) {
        // we first sent out app error events
        analyticsService.logEventWithAttributes(R.string.event_app_error, analyticsService.buildAttributes(errorCode, header, msgBody));
        // then send dialog error.
        DialogDetails details = new DialogDetails(activity, header, msgBody, activity.getString(R.string.ok),
                null, null, null);
        // Each dialog from this overload gets a DialogButtonClickListener built with this
        // displayer. The event above records msgBody exactly as the dialog shows it, since this
        // overload adds no suffix.
        details.setPositiveListener(new DialogButtonClickListener(this, 2));
        Dialog alertDialog = mDialogFactory.createDeprecatedDialog(details);
        mDialogFactory.postDismissOnUiThread(alertDialog.getOwnerActivity(), alertDialog);
    }

    /**
     * Builds an error message with the error code appended and displays it
     */
    void constructErrorMessageWithCode(String header, String msgBody, MessageType type,
                                       int errorCode) {
        // we first sent out app error events
        analyticsService.logEventWithAttributes(R.string.event_app_error, analyticsService.buildAttributes(errorCode, header, msgBody));
        // then send dialog error.
        DialogDetails details = new DialogDetails(activity, header,
                msgBody + " (code:" + errorCode + ")", activity.getString(R.string.ok), null, null,
                null);
        // The suffix goes only into the shown text; the event above received the bare message.
        // Only a NabSplashLogoActivity gets a positive listener, which finishes it. For any other
        // activity, the DialogDetails keeps the null listener it was built with.
        if (activity instanceof NabSplashLogoActivity) {
            details.setPositiveListener(new FinishActivityListener(activity));
        }
        // This local variable shadows the alertDialog field, so
        // provideSslSignatureMismatchDialogInterface never dismisses a dialog made here.
        Dialog alertDialog = mDialogFactory.createDeprecatedDialog(details);
        mDialogFactory.postDismissOnUiThread(alertDialog.getOwnerActivity(), alertDialog);
    }

    /**
     * Non-logging overload for dialogs that must end the screen. OK calls onBackPressed when
     * useBackPress is true and finish otherwise.
     */
    public void constructErrorMessage(String header, String msgBody, MessageType type,
                                      final boolean useBackPress) {
        DialogDetails details = new DialogDetails(activity, header, msgBody, activity
                .getString(R.string.ok), null, null, null);
        details.setPositiveListener(new DialogInterface.OnClickListener() {
            @Override
            public final void onClick(DialogInterface dialog, int which) {
                if (useBackPress) {
                    activity.onBackPressed();
                } else {
                    activity.finish();
                }
            }
        });
        Dialog alertDialog = mDialogFactory.createDeprecatedDialog(details);
        // Both flags block closing by the back key or by tapping outside, so the OK listener is
        // the only way to leave the dialog.
        alertDialog.setCancelable(false);
        alertDialog.setCanceledOnTouchOutside(false);
        mDialogFactory.postDismissOnUiThread(alertDialog.getOwnerActivity(), alertDialog);
    }

    /**
     * Builds an error message and displays it with onclick listener
     */
    protected void constructErrorMessage(String header, String msgBody, MessageType type,
                                         DialogInterface.OnClickListener listner) {
        // Shows the message unchanged and logs no analytics event. createAndShowErrorMessage
        // attaches the caller's listener and stores the dialog in the alertDialog field.
        DialogDetails details = new DialogDetails(activity, header, msgBody, activity.getString(R
                .string.ok), null, null, null);

        createAndShowErrorMessage(details, listner);
    }

    /**
     * Five-argument variant: it logs the bare message, appends the code suffix and lets the
     * caller's listener handle OK. Unlike the four-argument version, it never checks for
     * NabSplashLogoActivity.
     */
    protected void constructErrorMessageWithCode(String header, String msgBody, MessageType type,
                                                 int errorCode, DialogInterface.OnClickListener listner) {
        // we first sent out app error events
        analyticsService.logEventWithAttributes(R.string.event_app_error, analyticsService.buildAttributes(errorCode, header, msgBody));
        // then send dialog error.
        DialogDetails details = new DialogDetails(activity, header,
                msgBody + " (code:" + errorCode + ")", activity.getString(R.string.ok), null, null,
                null);

        createAndShowErrorMessage(details, listner);
    }

    /**
     * Custom-layout dialog with a title, a message and one button. The analytics event is sent
     * only when logError is true. The result replaces spgErrorDialog, so the static click handlers
     * dismiss it.
     */
    private void constructErrorMessageForSPGAccountCreationError(String header,
                                                                 String msgBody,
                                                                 int errorCode, boolean logError) {

        if (logError) {
            // we first sent out app error events
            analyticsService.logEventWithAttributes(R.string.event_app_error, analyticsService.buildAttributes(errorCode, header, msgBody));
        }

        // This is a new themed builder, separate from errorDailogBuilder, so these dialogs do not
        // take the shared builder's non-cancelable flag or key listener.
        AlertDialog.Builder generalError = new AlertDialog.Builder(activity, R.style.commonux_theme_auth_dialog);
        LayoutInflater get = activity.getLayoutInflater();
        View spgAccountMemberContainerForErrorDialog = get.inflate(R.layout.spg_account_member_account_creation_errordialog, null);
        generalError.setView(spgAccountMemberContainerForErrorDialog);
        // Title, message and button are filled on the inflated view before getSpgErrorDialog
        // creates the dialog and sets its owner.
        setSPGAccountCreationViews(header, msgBody, spgAccountMemberContainerForErrorDialog);
        spgErrorDialog = getSpgErrorDialog(generalError);
        mDialogFactory.postDismissOnUiThread(spgErrorDialog.getOwnerActivity(), spgErrorDialog);
    }

    /**
     * Two-button variant of the custom layout. The second button's label comes from the caller,
     * and isTablet decides whether the first button is shown.
     */
    private void constructErrorMessageForSPGUnrecoverable(String header, String msgBody,
                                                          String negtiveButtonLabel, boolean isTablet) {
        AlertDialog.Builder generalError = new AlertDialog.Builder(activity,
                R.style.commonux_theme_auth_dialog);
        LayoutInflater get = activity.getLayoutInflater();
        View spgContainerForErrorDialog = get.inflate(R.layout.spgunrecoverableserviceerrordialog,
                null);
        generalError.setView(spgContainerForErrorDialog);
        setViews(header, msgBody, negtiveButtonLabel, isTablet, spgContainerForErrorDialog);
        spgErrorDialog = getSpgErrorDialog(generalError);
        mDialogFactory.postDismissOnUiThread(spgErrorDialog.getOwnerActivity(), spgErrorDialog);
    }

    /**
     * OK calls launchPlayStore with the webview_playstore_url string, then sets RESULT_CANCELED
     * with a back_key_action extra and finishes the activity. Both cancel flags are off, so OK is
     * the only exit.
     */
    private void constructErrorMessageForSamlSSl(String header, String msgBody, MessageType type) {
        DialogDetails details = new DialogDetails(activity, header, msgBody, activity.getString(R
                .string.ok), null, null, null);
        details.setPositiveListener(new DialogInterface.OnClickListener() {
            @Override
            public final void onClick(DialogInterface dialog, int which) {
                nabUtil.launchPlayStore(activity.getString(R.string.webview_playstore_url), activity);
                Intent intent = new Intent();
                intent.putExtra("back_key_action", 1);
                activity.setResult(Activity.RESULT_CANCELED, intent);
                activity.finish();
            }
        });
        Dialog alertDialog = mDialogFactory.createDeprecatedDialog(details);
        alertDialog.setCancelable(false);
        alertDialog.setCanceledOnTouchOutside(false);
        mDialogFactory.postDismissOnUiThread(alertDialog.getOwnerActivity(), alertDialog);
    }

    /**
     * Public so callers can show it directly, as code 56 does. OK depends on provisioning: when
     * not provisioned, finishAffinity closes this activity and those below it in the task that
     * share its affinity; otherwise activityLauncher opens the home screen. No analytics event is
     * sent.
     */
    public void constructSslUnverifiedDialog() {
        constructErrorMessage(
                activity.getString(R.string.ssl_error_title), getTextWithApplicationLabel(R
                        .string.ssl_error_msg),
                ERROR, new DialogInterface.OnClickListener() {
                    @Override
                    public final void onClick(DialogInterface dialog, int which) {
                        if (!nabUtil.isStateProvisioned()) {
                            activity.finishAffinity();
                        } else {
                            activityLauncher.launchHomeScreen(activity);
                        }
                    }
                });
    }

    /**
     * Shared tail for the listener-based builders. It attaches the listener, stores the dialog in
     * the field before handing it over, and makes it non-cancelable.
     */
    private void createAndShowErrorMessage(DialogDetails details,
                                           DialogInterface.OnClickListener listner) {
        details.setPositiveListener(listner);
        alertDialog = mDialogFactory.createDeprecatedDialog(details);
        alertDialog.setCancelable(false);
        alertDialog.setCanceledOnTouchOutside(false);
        mDialogFactory.postDismissOnUiThread(alertDialog.getOwnerActivity(), alertDialog);
    }

    /**
     * The field is read at click time, not when the listener is made. When shouldFinish is false,
     * OK dismisses whatever alertDialog holds then: the SSL dialog itself, unless another
     * createAndShowErrorMessage call has replaced the field since.
     */
    protected DialogInterface.OnClickListener provideSslSignatureMismatchDialogInterface(final boolean shouldFinish) {
        return (dialog, which) -> {
            if (shouldFinish) {
                activity.finish();
            } else {
                mDialogFactory.dismissOnUiThread(alertDialog.getOwnerActivity(), alertDialog);
            }
        };
    }

    /**
     * The first button is the customer-care button and the second the dismiss button. Each gets a
     * dispatcher built with this displayer, so its click can reach the stored dialog and the
     * static handlers.
     */
    private void handleButtonClicks(final FontButtonView first, final FontButtonView second) {
        first.setOnClickListener(new ClickDispatcherE(this, 3));
        second.setOnClickListener(new ClickRouter(this, 2));
    }

    /**
     * The account-creation dialog has a single button, which gets a dispatcher built with this
     * displayer.
     */
    private void handleOKButtonClicks(final FontButtonView first) {
        first.setOnClickListener(new ClickDispatcherD(this, 4));
    }

    /**
     * Reuses the back_up_contact_btn view as the dialog's only button and relabels it with
     * account_member_button_text.
     */
    private void setSPGAccountCreationViews(String header, String msgBody, View containerView) {
        FontTextView textView = containerView.findViewById(R.id.dialogTitle);
        textView.setText(header);
        textView = containerView.findViewById(R.id.dialog_message);
        textView.setText(msgBody);
        FontButtonView dialogOKButton = containerView.findViewById(R.id.back_up_contact_btn);
        dialogOKButton.setText(activity.getString(R.string.account_member_button_text));
        handleOKButtonClicks(dialogOKButton);
    }

    /**
     * Fills the unrecoverable-error layout. The first button always reads
     * spg_error_dialog_positive, and on tablets it is set to GONE, leaving only the
     * caller-labelled second button.
     */
    private void setViews(String header, String msgBody, String negtiveButtonLabel, boolean isTablet,
                          View containerView) {
        FontTextView textView = containerView.findViewById(R.id.dialogTitle);
        textView.setText(header);
        textView = containerView.findViewById(R.id.dialog_message);
        textView.setText(msgBody);
        FontButtonView dialogOKButton = containerView.findViewById(R.id.contact_customer_care_btn);
        dialogOKButton.setText(activity.getString(R.string.spg_error_dialog_positive));
        FontButtonView dialogCancelButton = containerView.findViewById(R.id.no_thanks_btn);
        dialogCancelButton.setText(negtiveButtonLabel);
        if (isTablet) {
            dialogOKButton.setVisibility(View.GONE);
        }
        handleButtonClicks(dialogOKButton, dialogCancelButton);
    }

    /**
     * Builds an ACTION_CALL intent whose data URI is parsed from the customer_care_number string,
     * then hands it to askForPermission with CALL_PHONE.
     */
    protected void handlePermissionForCallPhone() {
        Intent callIntent = new Intent(Intent.ACTION_CALL);
        callIntent.setData(Uri.parse(activity.getString(R.string.customer_care_number)));
        askForPermission(callIntent, Manifest.permission.CALL_PHONE);
    }

    /**
     * Without the permission, it requests it with request code 10 and returns without starting the
     * call. The result goes to the activity's onRequestPermissionsResult, and nothing here keeps
     * the intent. With the permission, it starts the intent, and a missing handler is logged
     * instead of thrown.
     */
    protected void askForPermission(Intent callIntent, String manifestPermitionString) {
        if (ContextCompat.checkSelfPermission(activity,
                manifestPermitionString)
                != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(activity, new String[]{
                    manifestPermitionString}, 10);
        } else {
            try {
                activity.startActivity(callIntent);
            } catch (final ActivityNotFoundException activityException) {
                log.error("ErrorDisplayer", "Activity is not there ", activityException);
            }
        }
    }

    /**
     * Used by all three builder-made paths. Setting the owner gives postDismissOnUiThread and the
     * later dismissOnUiThread calls a non-null getOwnerActivity.
     */
    protected AlertDialog getSpgErrorDialog(AlertDialog.Builder builder) {
        AlertDialog alertDialog = builder.create();
        alertDialog.setOwnerActivity(activity);
        return alertDialog;
    }

    /**
     * Delegates to placeholderHelper.getFormattedString; showSslErrorDialog calls that method
     * directly for the 552 message.
     */
    protected String getTextWithApplicationLabel(int stringId) {
        return placeholderHelper.getFormattedString(stringId);
    }

    /**
     * Replaces any earlier callback, since only one is held. It is cleared again after its first
     * use in onOkButtonClick.
     */
    public void setButtonClickListener(ErrorDialogButtonClickCallBack listener) {
        errorDialogButtonClickCallBack = listener;
    }

    /**
     * Chooses the title and text from the exception's string code. "552" selects the retry title
     * with connectivity_error_msg, and "57" selects the no-internet strings. Anything else,
     * including a null exception or a null code, falls to the SSL text. The match is exact string
     * equality, so "0552" also falls to SSL.
     */
    public void showSslErrorDialog(SncException e, boolean isSignatureError) {
        if (activity != null && !activity.isFinishing()) {
            String errorMessage = null;
            String errorCode;
            String errorTitle;
            if (e != null) {
                errorCode = e.getCode();
            } else {
                errorCode = null;
            }
            if ((errorCode != null) && errorCode.equals(String.valueOf(552))) {
                errorTitle = activity.getString(R.string.atp_auth_retry_dialog_title);
                errorMessage = placeholderHelper.getFormattedString(R.string.connectivity_error_msg);
            } else if ((errorCode != null) && errorCode.equals(String
                    .valueOf(57))) {
                errorTitle = activity.getString(R.string.no_internet_connectivity);
                errorMessage = activity.getString(R.string.no_internet_connectivity_message);
            } else {
                errorTitle = activity.getString(R.string.ssl_error_title);
                errorMessage = getTextWithApplicationLabel(R
                        .string.ssl_error_msg);
            }
            // Goes through the listener overload, so the dialog is stored in alertDialog before
            // its OK can run. When isSignatureError is true, OK finishes the activity; otherwise
            // it only dismisses the dialog.
            constructErrorMessage(errorTitle, errorMessage,
                    ERROR, provideSslSignatureMismatchDialogInterface(isSignatureError));
        }
    }

    /**
     * The caller's listener goes straight into DialogDetails as the OK action. No cancel flags are
     * set and no analytics event is sent here.
     */
    public void showSncConfigDownloadFailureDialog(DialogInterface.OnClickListener listner) {
        DialogDetails details =
                new DialogDetails(
                        activity, activity
                        .getString(R.string.error_dialog_title),
                        activity.getString(R.string
                                .dialog_error_downloading_configuration), activity.getString(R
                        .string.ok), listner, null, null
                );
        Dialog alertDialog = mDialogFactory.createDeprecatedDialog(details);
        mDialogFactory.postDismissOnUiThread(alertDialog.getOwnerActivity(), alertDialog);
    }

    /**
     * Logs an app error event for a dialog built elsewhere, converting the string code to a
     * number. For example, "552" becomes 552, while null or "abc" makes parseInt throw
     * NumberFormatException and leaves the value at 0.
     */
    protected void tagErrorDialogTitleAndMessage(String errorTitle, String errorMessage,
                                                 String errorCode) {
        int value = 0;
        try {
            value = Integer.parseInt(errorCode);
        } catch (final NumberFormatException e) {
            // missing or non-numeric code is reported as 0
        }
        // send out the app error event
        analyticsService.logEventWithAttributes(R.string.event_app_error, analyticsService.buildAttributes(value, errorTitle, errorMessage));
    }

    /**
     * Shows the message with a code suffix and no analytics event. The dialog cannot be cancelled,
     * and OK calls onBackPressed; code 7500 reaches this method.
     */
    public void tokensUnavailableErrorMessage(String header, String msgBody, MessageType type,
                                              int errorCode) {

        DialogDetails details = new DialogDetails(activity, header,
                msgBody + " (code:" + errorCode + ")", activity.getString(R.string.ok), null, null,
                null);
        details.setPositiveListener(new DialogInterface.OnClickListener() {
            @Override
            public final void onClick(DialogInterface dialog, int which) {
                activity.onBackPressed();
            }
        });
        Dialog alertDialog = mDialogFactory.createDeprecatedDialog(details);
        alertDialog.setCancelable(false);
        alertDialog.setCanceledOnTouchOutside(false);
        mDialogFactory.postDismissOnUiThread(alertDialog.getOwnerActivity(), alertDialog);
    }

    /**
     * Static click target that takes the displayer explicitly. It ignores the dialog and id it
     * receives and dismisses spgErrorDialog, so that field must already be set by an earlier show
     * call.
     */
    public static void onShowErrorDialogClick(ErrorDisplayer displayer, DialogInterface dialog, int id) {
        displayer.mDialogFactory.dismissOnUiThread(displayer.spgErrorDialog.getOwnerActivity(), displayer.spgErrorDialog);
    }

    /**
     * Dismisses the stored dialog first, then starts the call flow, so the dialog is gone before
     * either the permission prompt or the dialer appears.
     */
    public static void onHandleButtonsClick(ErrorDisplayer displayer, View view) {
        displayer.mDialogFactory.dismissOnUiThread(displayer.spgErrorDialog.getOwnerActivity(), displayer.spgErrorDialog);
        displayer.handlePermissionForCallPhone();
    }

    /**
     * Acts only when a callback is set: it dismisses the stored dialog, runs the callback and
     * clears it. A second click does nothing until setButtonClickListener is called again.
     */
    public static void onOkButtonClick(ErrorDisplayer displayer, View v) {
        if (displayer.errorDialogButtonClickCallBack != null) {
            displayer.mDialogFactory.dismissOnUiThread(displayer.spgErrorDialog.getOwnerActivity(), displayer.spgErrorDialog);
            displayer.errorDialogButtonClickCallBack.onPositiveButtonClick();
            displayer.errorDialogButtonClickCallBack = null;
        }
    }

    /**
     * Only dismisses the stored dialog; the view argument is ignored.
     */
    public static void onSecondaryButtonClick(ErrorDisplayer displayer, View v) {
        displayer.mDialogFactory.dismissOnUiThread(displayer.spgErrorDialog.getOwnerActivity(), displayer.spgErrorDialog);
    }

    /**
     * Finishes the activity no matter which dialog or button fired.
     */
    public static void onConstructErrorMessageClick(ErrorDisplayer displayer, DialogInterface dialog, int which) {
        displayer.activity.finish();
    }

    /**
     * Gives code in this package access to the private launcher field.
     */
    static ActivityLauncher getActivityLauncher(ErrorDisplayer displayer) {
        return displayer.activityLauncher;
    }

    /**
     * Simple class to handle button click in the error message dialog
     */
    static final class FinishActivityListener implements DialogInterface.OnClickListener {

        /**
         * May be null; onClick checks before finishing. The only caller shown passes an activity
         * that passed an instanceof check, which is never null.
         */
        private final Activity activity;

        FinishActivityListener(Activity activity) {
            this.activity = activity;
        }

        @Override
        public final void onClick(DialogInterface dialog, int which) {
            if (activity != null) {
                activity.finish();
            }
        }
    }

    /**
     * Creates displayers bound to an activity. The one-argument form passes a null plan, so codes
     * 4610, 4611 and 4602 stay silent unless a plan is given through the abstract two-argument
     * form.
     */
    public static abstract class Factory {
        public ErrorDisplayer create(@Nullable Activity activity) {
            return create(activity, null);
        }

        public abstract ErrorDisplayer create(@Nullable Activity activity, @Nullable String currentPlan);
    }

}
