package com.bridato.syncdrive.android.ui.gui.dialogs.factory;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.att.personalcloud.R;
import com.bridato.syncdrive.android.model.configuration.AppConfig;
import com.bridato.syncdrive.android.model.configuration.ApplicationState;
import com.bridato.syncdrive.android.model.gui.nativeintegration.NativeIntegration;
import com.bridato.syncdrive.android.model.util.PreferenceManager;
import com.bridato.syncdrive.android.ui.gui.activities.BaseDialogActivity;
import com.minonia.android.features.FeatureGate;
import com.minonia.mobilecomponents.android.common.ux.gui.dialogs.factory.DialogDetails;
import com.minonia.mobilecomponents.android.common.ux.gui.dialogs.factory.DialogFactory;
import com.minonia.mobilecomponents.android.common.ux.util.ResourceFormatter;

import javax.inject.Inject;

/**
 * Activity showing an alert dialog; its OK button may go back to the main screen,
 * exit the application or just close the dialog.
 */
public class WarningActivity extends BaseDialogActivity implements DialogInterface.OnClickListener  {

    public static final String LOG_TAG = WarningActivity.class.getSimpleName();

	public static final String TITLE = "TITLE"; // Message Title Resource ID
	public static final String TITLE_FULL = "TITLE_FULL"; // Message Title String
	public static final String HEAD = "HEAD"; // The header of the message Resource ID
	public static final String HEAD_FULL = "HEAD_FULL"; // The header of the message Resource String
	public static final String BODY = "BODY"; // The body of the message Resource ID
	public static final String BODY_FULL = "BODY_FULL"; // The body of the message String
	public static final String BUTTON_TEXT_1 = "BUTTON"; // Button text
	public static final String BACK_TO_MAIN = "BACK_TO_MAIN"; // True / False
	public static final String DO_EXIT = "DO_EXIT"; // True / False
	public static final String SEND_TO_LOCALYTICS = "SEND_TO_LOCALYTICS"; // True / False
	/** boolean value to decide if to wait for the initial sync to finish or not before closing the intro */
	public static final String CHECKING_INITIAL_SYNC = "checking_initial_sync"; // True / False
	/** boolean value to decide if to close the app through the intent activity manager and exit as soon as possible */
	public static final String DO_INTENT_ACTIVITY_MANAGER_EXIT = "do_intent_activity_manager_exit";

    DialogFactory dialogFactory;
	@Inject
	AppConfig apiConfigManager;
	@Inject
	PreferenceManager preferenceManager;
	@Inject
	NativeIntegration intentActivityManager;
    @Inject
    ResourceFormatter placeholderHelper;
    @Inject
    FeatureGate appFeature;

	protected boolean backToMain;
	protected boolean doExit;
	/** Whether we are waiting for initial sync to finish */
	protected boolean checkingInitialSync = true;
	protected boolean doIntentActivityManagerExit;

	protected androidx.appcompat.app.AlertDialog alertDialog;

	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.transparent_activity);
        backToMain = false;
        doExit = false;
        initFields();
    }

    /**
     * When the activity is started more than one time,
     * we will receive onNewIntent(), so we must update
     * the intent
     */
    @Override
    protected void onNewIntent(Intent intent) {
        log.debug(LOG_TAG, "on new Intent triggered %s", intent.getExtras());
        super.onNewIntent(intent);
        setIntent(intent);
        initFields();
    }

    @Override
	public void onClick(DialogInterface dialog, int which) {
		// doClose(false) returns false unless the main screen was started, so this finishes in
		// every other case.
		if (!doClose(false)) {
			finish();
		}
	}

    /**
     * Handles the OK button.
     * @param doFinish - value returned when neither an exit through the intent activity manager nor a return to main happens
     * @return true if the main screen was started, false after an exit through the intent activity manager, otherwise doFinish
     */
    protected boolean doClose(boolean doFinish) {
        // An exit through the intent activity manager takes priority over backToMain and doExit.
        if (doIntentActivityManagerExit || (checkingInitialSync && !preferenceManager.isInitialSyncFinished())) {
            exitOnIntentActivityManagerLaunch();
            return false;
        } else {
            // Returning to main finishes this activity and clears the stack above the main screen.
            if (backToMain) {
                finish();
                Intent intent = appFeature.createIntent(this);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                return true;
            }
            // doExit only marks the application as exiting; this activity then finishes only if
            // doFinish is false or the caller does so.
            if (doExit) {
                setExited(true);
                apiConfigManager.updateApplicationState(ApplicationState.EXITING);
            }
        }
        return doFinish;
    }

	/**
	 * Marks the application as exiting, closes it through the intent activity manager and finishes
	 */
	private void exitOnIntentActivityManagerLaunch(){
		setExited(true);
		apiConfigManager.updateApplicationState(ApplicationState.EXITING);
        // Closing the app is skipped when no NativeIntegration was injected, but the state is
        // still EXITING.
        if(intentActivityManager != null){
            intentActivityManager.closeApp();
        }

		finish();
    }

    @NonNull
    protected String getMessage(@Nullable Bundle extras) {
        if (extras != null) {
            String head = getText(HEAD, HEAD_FULL, extras);
            String body = getText(BODY, BODY_FULL, extras);
            // An empty part is left out so the message has no stray blank line.
            if (TextUtils.isEmpty(body)) {
                return head;
            } else if (TextUtils.isEmpty(head)) {
                return body;
            } else {
                return head + "\n" + body;
            }
        } else  {
            // With no extras at all, a generic body is used.
            return placeholderHelper.formatResource(R.string.warning_generic_body);
        }
    }

    @NonNull
    public DialogDetails getDialogDetails(@Nullable Bundle extras) {
        return new DialogDetails(this, getDialogTitle(extras), getMessage(extras), getPositiveButtonText(extras), this);
    }

    String getDialogTitle(Bundle extras) {
        if (extras != null) {
            int titleRes = extras.getInt(TITLE);
            String titleString = extras.getString(TITLE_FULL);
            // A resource id takes priority over the full string.
            if (titleRes != 0) {
                return placeholderHelper.formatResource(titleRes);
            } else if (titleString != null) {
                return titleString;
            }
        }
        return getString(R.string.warning_generic_title);
    }

    String getText(String resIdName, String stringName, @Nullable Bundle extras) {
        if (extras != null) {
            // Resource ids are formatted with formatResource; plain strings go through
            // formatAppLabel.
            int resId = extras.getInt(resIdName);
            String string = extras.getString(stringName);

            if (resId != 0) {
                return placeholderHelper.formatResource(resId);
            } else if (string != null) {
                return placeholderHelper.formatAppLabel(string);
            }
        }
        // Returns an empty string, not null, so callers can test with TextUtils.isEmpty.
        return "";
    }

    public String getPositiveButtonText(@Nullable Bundle extras) {
        if (extras != null) {
            int btnRes = extras.getInt(BUTTON_TEXT_1);

            if (btnRes != 0) {
                return getString(btnRes);
            }
        }
        // Falls back to the standard OK text when no button resource is given.
        return getString(R.string.ok);
    }

    void initFields() {
        // Reads the current intent, so onNewIntent must call setIntent before this.
        Bundle extras = getIntent().getExtras();
        DialogDetails dialogDetails = getDialogDetails(extras);
        if (extras != null)  {
            backToMain = extras.getBoolean(BACK_TO_MAIN);
            doExit = extras.getBoolean(DO_EXIT);
            // Defaults to true, so the initial sync is waited for unless the flag is given as
            // false.
            checkingInitialSync = extras.getBoolean(CHECKING_INITIAL_SYNC, true);
            doIntentActivityManagerExit = extras.getBoolean(DO_INTENT_ACTIVITY_MANAGER_EXIT);
            // When set, the dialog title and message are sent as an app error event.
            boolean tag = extras.getBoolean(SEND_TO_LOCALYTICS);
            log.debug(LOG_TAG, "tagDialogTitleAndMessage=%b", tag);
            if (tag) {
                String title = dialogDetails.getTitle();
                String message = dialogDetails.getMessage();
                log.debug(LOG_TAG, "Title= %s, Message= %s", title, message);
                analyticsService.logEventWithAttributes(R.string.event_app_error,
                        analyticsService.buildAttributes(0, title, message));
            }
        }
        // Called again on every new intent, so the previous dialog is dismissed before a new one
        // replaces it.
        if (alertDialog != null) {
            dialogFactory.dismissOnUiThread(WarningActivity.this, alertDialog);
            alertDialog = null;
        }

        alertDialog = dialogFactory.createAlertDialogFromDetails(dialogDetails);
        alertDialog.setOwnerActivity(this);
        // Only the OK button can close the dialog.
        alertDialog.setCancelable(false);
        alertDialog.setCanceledOnTouchOutside(false);
        dialogFactory.postDismissOnUiThread(this, alertDialog);
    }
}
