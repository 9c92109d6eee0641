/*
 * Shows a blocking error dialog chosen by the nab_reset_code and errorCode intent extras, and for
 * some codes resets the login state before showing it. initView() maps the reset code to a title
 * and message, calls resetApp() unless the code is 5 or 6 or the RESET_APP preference is already
 * true, then builds a non-cancelable dialog. dialogOnOkClickListener(), reached through
 * onOkClick(), removes RESET_APP, clears the preference flags and notification matching the reset
 * code, and for code 1 relaunches the app. The back key is not handed to the superclass.
 */
package com.bridato.syncdrive.android.ui.nab.util;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.Toast;

import com.att.personalcloud.R;
import com.torsavio.android.systeminfo.SubscriptionManager2;
import com.bridato.syncdrive.android.model.util.AuthTokenStorage;
import com.bridato.syncdrive.android.ui.dialogs.DialogClickListener;
import com.bridato.syncdrive.android.ui.gui.widget.ThemedDialog;
import com.bridato.syncdrive.android.ui.nab.NabBaseActivity;
import com.minonia.android.notification.NotificationManager;
import com.minonia.mobilecomponents.android.common.ux.gui.dialogs.factory.DialogDetails;
import com.minonia.mobilecomponents.android.common.ux.gui.dialogs.factory.DialogFactory;
import com.minonia.mobilecomponents.android.common.ux.util.ResourceFormatter;
import com.minonia.mobilecomponents.android.common.ux.util.TypefaceLoader;
import com.minonia.mockable.android.content.IntentFactory;
import com.minonia.mockable.android.widget.ToastMaker;

import java.util.Map;

import javax.inject.Inject;

public class ErrorDialogActivity extends NabBaseActivity {
    /**
     * Stays 0 when the extra is missing; only 15 triggers the MDN-change analytics event, and code
     * 5 shows it inside the message.
     */
    private int errorCode;

    /**
     * Also stays 0 when the extra is absent, which initView() and the OK handling both treat as
     * the deactivation case.
     */
    int nabResetCode;

    @Inject
    NotificationManager notificationManager;

    @Inject
    TypefaceLoader mFontUtil;

    @Inject
    ToastMaker mToastFactory;

    @Inject
    DialogFactory mDialogFactory;

    @Inject
    ResourceFormatter placeholderHelper;

    @Inject
    AuthTokenStorage mAuthenticationStorage;

    @Inject
    com.minonia.mockable.java.lang.ThreadUtils mThreadUtils;

    @Inject
    IntentFactory intentFactory;

    @Inject
    SubscriptionManager2 subscriptionManager;

    /**
     * Set only for reset codes 5 and 6, which skip resetApp() and keep the current login state.
     */
    private boolean resetNotRequired;

    private static final String LOG_TAG = ErrorDialogActivity.class.getSimpleName();

    /**
     * Static entry that forwards to the instance handler; the which button index is not used on
     * the way.
     */
    public static void onOkClick(ErrorDialogActivity activity, DialogInterface di, int which) {
        activity.handleOkClick(di, which);
    }

    private void handleOkClick(DialogInterface di, int which) {
        dialogOnOkClickListener(di);
    }

    protected Dialog buildMaterialAlertDialog(String errorMessage, String newLine) {
        DialogDetails details = createDialogDetails(errorMessage, newLine);
        final Dialog errorDialog = mDialogFactory.createAlertDialogFromDetails(details);
        // Non-cancelable, so touching outside or pressing back cannot close the dialog without
        // going through the OK handling.
        errorDialog.setCancelable(false);
        errorDialog.setOwnerActivity(this);
        return errorDialog;
    }

    DialogDetails createDialogDetails(String errorMessage, String newLine) {
        // initView() passes its title as errorMessage and its message as newLine, so the two
        // strings reach DialogDetails in that title-then-body order despite the parameter names.
        return new DialogDetails(this, null, errorMessage, newLine, getString(
                R.string.ok),
                new DialogClickListener(this, 2));
    }

    public void dialogOnOkClickListener(DialogInterface di) {
        // Removed for every code, so a later error dialog is again free to run resetApp().
        mNabUiUtils.getNabPreferences().edit().remove("RESET_APP").apply();
        switch (nabResetCode) {
        case 0:
            // NAB deactivated
            mNabUiUtils.getNabPreferences().edit().remove("nab_deactivated_reset_app")
                    .apply();
            notificationManager.cancel(6562304);
            break;
        case 1:
            // MDN changed
            try {
                // Blocks the calling thread for 1000 ms before the toast; an interrupt is only
                // logged and the remaining steps still run.
                mThreadUtils.sleep(1000);
            } catch (InterruptedException e) {
                mLog.error(LOG_TAG, "Sleep was interrupted", e);
            }
            mToastFactory.makeToastFromResource(R.string.mdn_changed, Toast.LENGTH_SHORT).show();
            mNabUiUtils.getNabPreferences().edit().remove("MDN_CHANGED_RESET_APP")
                    .apply();
            mNabUiUtils.getNabPreferences().edit()
                    .remove("SIMSTATE_MDNCHANGE_RESETAPP").apply();
            mNabUiUtils.getNabPreferences().edit()
                    .remove("MDN_CHANGED_IGNORE_PROVISIONED_STATE_FOR_DIALOG").apply();
            // The selected subscription is cleared before the app is relaunched from the
            // application context.
            subscriptionManager.clearSelectedSubscription();
            mActivityLauncher.launchApp(getApplicationContext());
            notificationManager.cancel(6554112);
            break;
        // Codes 2, 5, 6 and any other value only log this warning before the dialog is dismissed.
        default:
            mLog.warn(LOG_TAG, "Unknown nabReset Code", nabResetCode);
            break;
        }
        di.dismiss();
    }

    String getTextWithApplicationLabel(int label) {
        return placeholderHelper.formatResource(label);
    }

    String getUnknownErrorMessage() {
        return getTextWithApplicationLabel(R.string.EMSG_UNKNOW_ERROR);
    }

    @Override
    public void initView() {
        // Without an intent neither the extras nor the dialog are set up, so nothing is shown.
        if (getIntent() == null) {
            return;
        }

        String title = null;
        String errorMessage = null;

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            if (extras.containsKey("nab_reset_code")) {
                nabResetCode = extras.getInt("nab_reset_code");
            }
            if (extras.containsKey("errorCode")) {
                errorCode = extras.getInt("errorCode");
            }
        }

        switch (nabResetCode) {
        case 0:
            title = getString(R.string.screen_title_home);
            errorMessage = getString(R.string.nab_deactivate_message);
            break;
        case 1:
            title = getString(R.string.mdn_change_title);
            final String newMdn = mNabUtil.getDeviceMdn();
            // With no device MDN a message without a number is used; otherwise the format string
            // receives the form returned by getDisplayMdn().
            if (newMdn == null) {
                errorMessage = getTextWithApplicationLabel(R.string.mdn_change_message_no_mdn);
            } else {
                errorMessage = String.format(getTextWithApplicationLabel(
                            R.string.mdn_change_message),
                            mNabUtil.getDisplayMdn(newMdn));
            }
            break;
        case 2:
            title = getString(R.string.merge_in_progress_header);
            errorMessage = getTextWithApplicationLabel(R.string.account_suspended_during_merge);
            break;
        case 5:
            resetNotRequired = true;
            title = getString(R.string.nab_error_header);
            // Example: an errorCode of 403 yields the suspended-user text followed by "
            // (code:403)".
            errorMessage = getString(R.string.EMSG_SPC_USER_SUSPENDED) + " (code:" + errorCode
                    + ")";
            break;
        case 6:
            resetNotRequired = true;
            title = getString(R.string.account_suspended_title);
            errorMessage = getTextWithApplicationLabel(R.string.account_suspended_message);
            break;
        default:
            title = getString(R.string.error_dialog_title);
            errorMessage = getUnknownErrorMessage();
            // Unknown codes are also logged as an app error event, with error code attribute 0 and
            // the same title and unknown-error text the user sees.
            final Map<String, String> flurryParams = analytics.buildAttributes(0,
                    getString(R.string.error_dialog_title), getUnknownErrorMessage());
            analytics.logEventWithAttributes(R.string.event_app_error, flurryParams);
            break;
        }

        // A true RESET_APP preference skips the reset; the flag is removed again when OK is
        // handled.
        if (!resetNotRequired && !mNabUiUtils.getNabPreferences()
                .getBoolean("RESET_APP", false)) {
            tagMdnChangeError();
            mLog.debug(LOG_TAG, "***Reset called");
            resetApp();
        }

        // Built only after any reset, so the progress dialog from resetApp() has already been
        // shown and handed to dismissOnUiThread().
        Dialog errorDialog = buildMaterialAlertDialog(title, errorMessage);
        mDialogFactory.postDismissOnUiThread(ErrorDialogActivity.this, errorDialog);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        superErrDialogOnCreate(savedInstanceState);
        this.initView();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is reported as unhandled without calling super, so the activity's own back handling
        // is not started from this key press.
        if(KeyEvent.KEYCODE_BACK == keyCode){
            return false;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public void onPause() {
        superErrDialogOnPause();
        analyticsSessionStop();
    }

    @Override
    protected void onResume() {
        superErrDialogOnResume();
        analyticsSessionStart();
    }

    /**
     * Runs synchronously on the calling thread: shows a transparent progress dialog, turns off
     * stay-logged-in, calls setLoggedOutFalse(), removes the reset key for the code, then asks the
     * dialog factory to dismiss the progress dialog on the UI thread.
     */
    protected void resetApp() {
        Dialog dialog = new ThemedDialog(this, R.style.TransparentProgressDialog);
        dialog.setOwnerActivity(this);
        dialog.getWindow().setBackgroundDrawableResource(R.color.commonux_transparent);
        dialog.setContentView(R.layout.commonux_transparent_progress_dialog);
        dialog.show();

        mAuthenticationStorage.setStayLoggedIn(false);
        mNabUtil.setLoggedOutFalse();

        setAppStatusAfterReset(nabResetCode);

        mDialogFactory.dismissOnUiThread(ErrorDialogActivity.this, dialog);
    }

    /**
     * Only codes 0, 1 and 2 name a reset key to remove; unknown codes, which also reach
     * resetApp(), change nothing here.
     */
    void setAppStatusAfterReset(int nabResetCode) {
        switch (nabResetCode) {
        case 0:
            mNabUtil.removeCloudAccountReset("nab_deactivated_reset_app");
            break;
        case 1:
            mNabUtil.removeCloudAccountReset("MDN_CHANGED_RESET_APP");
            break;
        case 2:
            mNabUtil.removeCloudAccountReset("NAB_RESET_VOBS_SUSPENDED");
            break;
        }
    }

    /**
     * These wrappers call the superclass lifecycle methods directly, so the overrides above can
     * run their extra steps around them.
     */
    protected void superErrDialogOnCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    void superErrDialogOnPause() {
        super.onPause();
    }

    void superErrDialogOnResume() {
        super.onResume();
    }

    protected void tagMdnChangeError() {
        // Only errorCode 15 is logged as the MDN-change analytics event, and this runs just before
        // resetApp().
        if (15 == errorCode) {
            mLog.debug(LOG_TAG, "tagMDNChangeLocalytics error foreGround");
            final Map<String, String> flurryParams = analytics.buildAttributes(errorCode,
                    getString(R.string.mdn_change_title),
                        getString(R.string.mdn_change_localytics_message));
            analytics.logEventWithAttributes(R.string.event_app_error, flurryParams);
        }
    }
}
