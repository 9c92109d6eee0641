/*
 * Asks the user, before messages are restored, whether to make an app the default SMS app, and
 * then opens the system chooser built by DefaultSmsAppManager. The
 * EXTRA_SETTING_APP_BEFORE_RESTORE extra picks between two paths. When it is true or missing, a
 * question dialog with skip and restore buttons is shown, and the chooser outcome is reported to
 * the caller as RESULT_OK or RESULT_CANCELED. When it is false, the chooser opens at once for the
 * package in EXTRA_DEFAULT_SMS_APP, and a granted role disables this app's messaging components.
 * The collaborator fields are not assigned in this class, so they must be filled before onCreate
 * runs.
 */
package com.bridato.syncdrive.android.ui.gui.activities;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.os.Bundle;
import android.provider.Telephony;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.att.personalcloud.R;
import com.minonia.android.messaging.DefaultSmsAppManager;
import com.bridato.syncdrive.android.model.util.sync.BackupSyncTask;
import com.bridato.syncdrive.android.ui.messaging.NoConfirmationSendService;
import com.bridato.syncdrive.android.ui.messaging.PushReceiver;
import com.bridato.syncdrive.android.ui.messaging.SmsReceiver;
import com.minonia.mobilecomponents.android.common.ux.util.ResourceFormatter;
import com.minonia.android.analytics.api.AnalyticsSessionManager;
import com.minonia.mobilecomponents.android.common.ux.gui.widget.DialogButtons;
import com.minonia.mobilecomponents.android.common.ux.gui.widget.DialogTitle;
import com.minonia.mockable.android.widget.ToastFactory;

public class RestoreSetDefaultSmsAppQuestionActivity extends BaseDialogActivity
        implements View.OnClickListener
{
    /**
     * Boolean extra; a missing value counts as true, so the question dialog is shown.
     */
    public static final String EXTRA_SETTING_APP_BEFORE_RESTORE = "dialog_needed";

    /**
     * Package to offer as the default SMS app; a null or empty value falls back to this app's own
     * package.
     */
    public static final String EXTRA_DEFAULT_SMS_APP = "default_sms_app";

    /**
     * Matched in onActivityResult; results with any other request code only reach super before the
     * activity finishes.
     */
    protected static final int ROLE_REQUEST_CODE = 1234;

    private static final String LOG_TAG = RestoreSetDefaultSmsAppQuestionActivity.class.getSimpleName();

    PackageManager packageManager;

    BackupSyncTask mSyncUtils;

    DefaultSmsAppManager defaultSmsAppUtils;

    AnalyticsSessionManager analyticsSessionManager;

    ResourceFormatter placeholderHelper;

    ToastFactory toastFactory;

    /**
     * True selects the dialog path and setResult reporting; false selects the direct chooser path,
     * which disables components on success.
     */
    private boolean settingAppBeforeRestore = true;

    private String defaultSMSApp;

    /**
     * If the package is not installed, the NameNotFoundException is turned into the generic
     * previous-app name instead of failing the dialog text.
     */
    private String getAppNameFromPackageName(String packageName) {
        try {
            ApplicationInfo info = packageManager.getApplicationInfo(packageName,
                    PackageManager.GET_META_DATA);
            return (String) packageManager.getApplicationLabel(info);
        } catch (PackageManager.NameNotFoundException e) {
            return getString(R.string.default_previous_messaging_app_name);
        }
    }

    private void onResultCancelled() {
        setResult(RESULT_CANCELED);
        displayRestoreAnytimeToast();
    }

    /**
     * Disables the SMS receiver, MMS push receiver, compose screen and respond-via-message
     * service, so this app no longer takes SMS or MMS entry points once another default has been
     * granted on the non-dialog path.
     */
    protected void disableMessagingComponents() {
        log.d(LOG_TAG, "disabling Messaging Components");

        disableComponent(SmsReceiver.class);
        disableComponent(PushReceiver.class);
        disableComponent(ComposeSmsActivity.class);
        disableComponent(NoConfirmationSendService.class);

        log.d(LOG_TAG, "finished disabling Messaging Components");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        log.d(LOG_TAG, "onActivityResult - requestCode: %s", requestCode);
        // Outcome table: dialog path with OK gives RESULT_OK, dialog path with a cancel gives
        // RESULT_CANCELED plus a toast, non-dialog path with OK disables components, and
        // non-dialog path with a cancel does nothing beyond finishing.
        if (requestCode == ROLE_REQUEST_CODE) {
            if (resultCode == RESULT_OK) {
                if (settingAppBeforeRestore) {
                    log.d(LOG_TAG, "ROLE_SMS granted to Cloud");
                    onResultOk();
                } else {
                    disableMessagingComponents();
                }
            } else if (settingAppBeforeRestore) {
                log.d(LOG_TAG, "ROLE_SMS not granted to Cloud");
                onResultCancelled();
            }
        }

        super.onActivityResult(requestCode, resultCode, data);
        // Runs for every request code, so the activity closes after any returned result.
        finish();
    }

    @Override
    public void onClick(View v) {
        // The restore button is set as the negative button, so it opens the chooser. Any other
        // click is the skip button, which closes without setResult, and the caller then sees the
        // default RESULT_CANCELED.
        if (v.getId() == R.id.dialog_button_negative) {
            showDefaultSMSAppChooser();
        } else {
            displayRestoreAnytimeToast();
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Base onCreate goes through an overridable hook; when the base reports an exit, no extras
        // are read and no view is built.
        superRestoreSetDefaultSmsOnCreate(savedInstanceState);
        log.d(LOG_TAG, "in onCreate");

        if (getExited()) {
            return;
        }

        settingAppBeforeRestore = getIntent().getBooleanExtra(EXTRA_SETTING_APP_BEFORE_RESTORE,
                true);

        defaultSMSApp = getIntent().getStringExtra(EXTRA_DEFAULT_SMS_APP);
        // isEmpty covers both a missing extra (null) and an empty string.
        if (TextUtils.isEmpty(defaultSMSApp)) {
            defaultSMSApp = getPackageName();
        }

        if (settingAppBeforeRestore) {
            setContentView(R.layout.commonux_custom_alert_dialog);
            DialogTitle title = (DialogTitle) findViewById(R.id.commonux_dialog_title);
            title.setTitleResId(R.string.message_restore);

            TextView message = (TextView) findViewById(R.id.commonux_dialog_message);
            message.setText(
                    placeholderHelper.getString(R.string.set_default_sms_app_question_message1));
            message.setTypeface(null, Typeface.BOLD);

            TextView message1 = (TextView) findViewById(R.id.commonux_dialog_message1);
            message1.setText(
                    placeholderHelper.getString(R.string.set_default_sms_app_question_message2));
            message1.setVisibility(View.VISIBLE);

            TextView message2 = (TextView) findViewById(R.id.commonux_dialog_message2);
            // The label of the current default SMS app is formatted into the third message, and
            // the formatter then replaces any placeholders in the result.
            CharSequence text = placeholderHelper.replacePlaceholders(getString(
                    R.string.set_default_sms_app_question_message3,
                    getAppNameFromPackageName(Telephony.Sms.getDefaultSmsPackage(this))));
            message2.setText(text);
            message2.setVisibility(View.VISIBLE);

            DialogButtons buttons = (DialogButtons) findViewById(R.id.commonux_buttons);
            buttons.setPositiveButton(getString(R.string.skip_messages), this);
            buttons.setNegativeButton(getString(R.string.restore_messages), this);
        } else {
            // in case we don't need to present a dialog to the user, just show
            // the default messaging
            // app chooser.
            showDefaultSMSAppChooser();
        }
    }

    @Override
    protected void onPause() {
        log.d(LOG_TAG, "onPause");
        // The base pause runs before the analytics session is paused; onResume keeps the same
        // order.
        superRestoreSetDefaultSmsOnPause();
        analyticsSessionManager.pauseSession();
    }

    @Override
    public void onResume() {
        log.d(LOG_TAG, "onResume");
        superRestoreSetDefaultSmsOnResume();
        analyticsSessionManager.resumeSession();
    }

    /**
     * Any exception from launching the chooser is logged and shown as a toast. The activity stays
     * open only while the question dialog is shown.
     */
    void showDefaultSMSAppChooser() {
        // Also catches exceptions from startActivityForResult, such as a missing chooser activity,
        // so a launch failure leaves the dialog open on the dialog path.
        try {
            startChangeAppActivity();
        } catch (Exception e) {
            log.e(LOG_TAG, "Cannot start Activity", e);
            displayErrorToast();
            if (!settingAppBeforeRestore) {
                finish();
            }
        }
    }

    protected void startChangeAppActivity() {
        log.d(LOG_TAG, "startChangeAppActivity");
        // A null intent is treated like a launch failure: error toast, and the activity is closed
        // only on the non-dialog path, which has no dialog to fall back to.
        Intent intent = defaultSmsAppUtils.createChangeDefaultIntent(this, defaultSMSApp);
        if (intent != null) {
            startActivityForResult(intent, ROLE_REQUEST_CODE);
        } else {
            log.d(LOG_TAG, "null intent, displaying error toast");
            displayErrorToast();
            if (!settingAppBeforeRestore) {
                finish();
            }
        }
    }

    private void displayErrorToast() {
        Toast toast = toastFactory.makeToast(getString(R.string.warning_generic_title),
                Toast.LENGTH_LONG);
        toast.show();
    }

    private void onResultOk() {
        setResult(RESULT_OK);
    }

    protected void disableComponent(Class component) {
        ComponentName receiver = new ComponentName(this, component);
        PackageManager pm = getPackageManager();
        // DONT_KILL_APP leaves the running process alive while the component state changes; the
        // disabled state persists until it is changed again.
        pm.setComponentEnabledSetting(receiver, PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
                PackageManager.DONT_KILL_APP);
    }

    protected void displayRestoreAnytimeToast() {
        toastFactory.makeToast(getString(R.string.you_can_restore_anytime,
                getString(R.string.application_label)), Toast.LENGTH_LONG).show();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed, so the activity can only be closed through a button or a chooser
        // result.
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    protected void superRestoreSetDefaultSmsOnCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    protected void superRestoreSetDefaultSmsOnPause() {
        super.onPause();
    }

    protected void superRestoreSetDefaultSmsOnResume() {
        super.onResume();
    }
}
