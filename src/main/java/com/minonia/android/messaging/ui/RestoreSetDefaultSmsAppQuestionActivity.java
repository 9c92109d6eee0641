/*
 * Activity that asks the user to make a given app the default SMS app and reports the outcome.
 * onCreate reads three intent extras. In dialog mode it shows a non-cancelable restore-or-skip
 * dialog; otherwise it may open the system chooser at once. The chooser is started for result with
 * ROLE_REQUEST_CODE, and onActivityResult sets the result or disables messaging components, then
 * always finishes. log must be injected before onCreate runs.
 */
package com.minonia.android.messaging.ui;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.att.personalcloud.R;
import com.bridato.syncdrive.android.ui.gui.dialogs.fileactions.ActionClickListener;
import com.minonia.android.features.account.delete.survey.DeleteAccountDialogClickListener;
import com.minonia.android.managestorage.plans.analytics.events.ManageStorageUtils;
import com.minonia.android.messaging.DefaultSmsAppHandler;
import com.minonia.android.messaging.DefaultSmsAppManager;
import com.minonia.android.util.Logger2;
import com.minonia.mobilecomponents.android.common.ux.gui.dialogs.factory.DialogFactory;
import com.minonia.mockable.android.widget.ToastMaker;

public class RestoreSetDefaultSmsAppQuestionActivity extends AppCompatActivity {

    private static final String LOG_TAG = RestoreSetDefaultSmsAppQuestionActivity.class.getSimpleName();
    public static final String EXTRA_IS_AUTO_RESTORE = "is_auto_restore";
    /**
     * Defaults to true when absent, which selects dialog mode. False means the chooser flow
     * without a dialog, where launch failures finish the activity at once.
     */
    public static final String EXTRA_SETTING_APP_BEFORE_RESTORE = "dialog_needed";
    public static final String EXTRA_DEFAULT_SMS_APP = "default_sms_app";

    /**
     * Ties the chooser launch in startChangeAppActivity to its handling in onActivityResult.
     */
    protected static final int ROLE_REQUEST_CODE = 1234;

    protected AlertDialog alertDialog;
    DialogFactory dialogFactory;
    Logger2 log;
    ToastMaker toastFactory;

    DefaultSmsAppManager defaultSmsAppUtils;
    DefaultSmsAppHandler configurations;

    private String defaultSMSApp;
    private boolean isAutoRestore;
    private boolean settingAppBeforeRestore = true;

    private void displayErrorToast() {
        final Toast toast = toastFactory.makeToastFromText(Toast.LENGTH_LONG, getString(R.string.warning_generic_title));
        toast.show();
    }

    private void onResultCancelled() {
        // Result canceled
        setResult(RESULT_CANCELED);
        displayRestoreAnytimeToast();
    }

    private void onResultOk() {
        setResult(RESULT_OK);
    }

    @Override
    @SuppressLint("MissingSuperCall")
    protected void onCreate(Bundle savedInstanceState) {
        // The super call goes through this protected hook, which is why MissingSuperCall is
        // suppressed. The hook also calls ManageStorageUtils.injectActivity.
        superRestoreSetDefaultSmsOnCreate(savedInstanceState);
        log.debug(LOG_TAG, "in onCreate");

        Intent intent = getIntent();
        isAutoRestore = intent.getBooleanExtra(EXTRA_IS_AUTO_RESTORE, false);
        settingAppBeforeRestore = intent.getBooleanExtra(EXTRA_SETTING_APP_BEFORE_RESTORE, true);
        defaultSMSApp = intent.getStringExtra(EXTRA_DEFAULT_SMS_APP);

        // A missing or empty extra falls back to this app's own package name, which is then what
        // createChangeDefaultIntent receives.
        if (TextUtils.isEmpty(defaultSMSApp)){
            defaultSMSApp = getPackageName();
        }
        if(settingAppBeforeRestore) {
            setContentView(R.layout.commonux_transparent_progress_dialog);
            alertDialog = dialogFactory.createAlertDialogWithTheme(this,
                    getString(R.string.message_restore),
                    getMessage(),
                    getString(R.string.restore_messages),
                    getString(R.string.skip_messages),
                    R.style.commonux_app_compat_alert_dialog_style_custom_title,
                    new ActionClickListener(this, 2),
                    new DeleteAccountDialogClickListener(this, 2));
            alertDialog.setOwnerActivity(this);
            alertDialog.setCancelable(false);
            alertDialog.setCanceledOnTouchOutside(false);
            dialogFactory.postDismissOnUiThread(this, alertDialog);
        }else{
            // Without the dialog, the chooser opens here only below Android Q or for an auto
            // restore. For example, on Q or later with isAutoRestore false nothing starts here,
            // and onPostResume opens RestoreCompletedActivity instead.
            if(Build.VERSION.SDK_INT < Build.VERSION_CODES.Q || isAutoRestore) {
                showDefaultSMSAppChooser();
            }
        }
    }

    protected void superRestoreSetDefaultSmsOnCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ManageStorageUtils.injectActivity(this);
    }

    @Override
    @SuppressLint("MissingSuperCall")
    protected void onPause() {
        log.debug(LOG_TAG, "onPause");
        superRestoreSetDefaultSmsOnPause();
        // finishHost runs after every pause, not only when the activity is finishing.
        configurations.finishHost();
    }

    protected void superRestoreSetDefaultSmsOnPause() {
        super.onPause();
    }

    @Override
    @SuppressLint("MissingSuperCall")
    public void onResume() {
        log.debug(LOG_TAG, "onResume");
        superRestoreSetDefaultSmsOnResume();
        // Every resume, including the one after returning from the chooser, passes the launching
        // intent with its extras to startActivityForIntent.
        configurations.startActivityForIntent(getIntent());
    }

    protected void superRestoreSetDefaultSmsOnResume() {
        super.onResume();
    }

    /**
     * Called by onCreate and restoreClicked. Any exception from starting the chooser is logged and
     * shown as a generic error toast. The activity closes only outside dialog mode.
     */
    void showDefaultSMSAppChooser() {
        try {
            startChangeAppActivity();
        } catch (Exception e) {
            log.error(LOG_TAG, "Cannot start Activity", e);
            displayErrorToast();
            if (!settingAppBeforeRestore) {
                finish();
            }
        }
    }

    /**
     * Static entry points that forward a dialog click to the private handlers. The dialog and
     * which arguments are passed along but never read.
     */
    public static void onSkipClicked(RestoreSetDefaultSmsAppQuestionActivity activity, DialogInterface dialog, int which) {
        activity.skipClicked(dialog, which);
    }

    public static void onRestoreClicked(RestoreSetDefaultSmsAppQuestionActivity activity, DialogInterface dialog, int which) {
        activity.restoreClicked(dialog, which);
    }

    private void restoreClicked(DialogInterface dialog, int which) {
        showDefaultSMSAppChooser();
    }

    private void skipClicked(DialogInterface dialog, int which) {
        skipRestoreMessages();
    }

    @NonNull
    protected String getMessage() {
        // The question string is filled with the current default SMS app's name from
        // defaultSmsAppUtils, then passed through configurations.getAppLabel.
        return configurations.getAppLabel(getString(R.string.set_default_sms_app_question_message, defaultSmsAppUtils.getDefaultSmsAppName()));
    }

    /** {@inheritDoc} */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        log.debug(LOG_TAG, "onActivityResult - requestCode: %s", requestCode);
        // Only ROLE_REQUEST_CODE is handled. In dialog mode OK gives RESULT_OK, and anything else
        // gives RESULT_CANCELED plus the restore-anytime toast. Outside dialog mode an OK result
        // disables messaging components and a refusal does nothing; finish follows in every case.
        switch (requestCode) {
            case ROLE_REQUEST_CODE:
                if (resultCode == RESULT_OK) {
                    if (settingAppBeforeRestore) {
                        log.debug(LOG_TAG, "ROLE_SMS granted to Cloud");
                        onResultOk();
                    } else {
                        defaultSmsAppUtils.disableMessagingComponents();
                    }
                } else {
                    if (settingAppBeforeRestore) {
                        log.debug(LOG_TAG, "ROLE_SMS not granted to Cloud");
                        onResultCancelled();
                    }
                }
                break;
            default:
                break;
        }
        super.onActivityResult(requestCode, resultCode, intent);
        finish();
    }

    /**
     * Starts the activity that asks the user to change the default SMS app,
     * or shows an error toast when no such activity is available.
     */
    protected void startChangeAppActivity() {
        log.debug(LOG_TAG, "startChangeAppActivity");

        final Intent intent = defaultSmsAppUtils.createChangeDefaultIntent(this, defaultSMSApp);

        // A null intent is handled like a failed launch: an error toast, and finish only outside
        // dialog mode.
        if (intent != null) {
            startActivityForResult(intent, ROLE_REQUEST_CODE);
        } else {
            log.debug(LOG_TAG, "null intent, displaying error toast");
            displayErrorToast();
            if (!settingAppBeforeRestore) {
                finish();
            }
        }
    }

    /**
     * Shows the restore-anytime toast and closes the activity.
     */
    public void skipRestoreMessages() {
        displayRestoreAnytimeToast();
        finish();
    }

    /**
     * Displays a toast notifying the user that they can restore their messages any
     * time
     */
    protected void displayRestoreAnytimeToast() {
        final Toast restoreAnyTime = toastFactory
                .makeToastFromText(Toast.LENGTH_LONG, getString(R.string.you_can_restore_anytime, getString(R.string.application_label)));
        restoreAnyTime.show();
    }

    void superOnPostResumeDefaultSMSActivity() {
        super.onPostResume();
    }

    @Override
    @SuppressLint("MissingSuperCall")
    protected void onPostResume() {
        superOnPostResumeDefaultSMSActivity();

        // This runs after every resume. On Q or later, outside dialog mode and not auto restore,
        // it starts RestoreCompletedActivity on each resume.
        if(!settingAppBeforeRestore) {
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && !isAutoRestore) {
                startActivity(new Intent(this, RestoreCompletedActivity.class));
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is swallowed, so it neither dismisses the flow nor finishes the activity.
        // Other keys get default handling.
        if(KeyEvent.KEYCODE_BACK == keyCode){
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
