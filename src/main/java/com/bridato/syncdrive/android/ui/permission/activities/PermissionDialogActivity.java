/*
 * Shows a non-cancelable alert that tells the user a permission is needed and offers Close and
 * Settings buttons. onCreate builds the dialog through initView, which reads permission_code and
 * the text extras from the launching intent via getDialogText. That call also stores
 * permissionCode, which the Settings handler later uses to choose which settings screen to open.
 * Both buttons dismiss the dialog, notify the PermissionRequestManager and finish the activity;
 * Close also sets CLOSE_RESULT_CODE as the result.
 */
package com.bridato.syncdrive.android.ui.permission.activities;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import com.att.personalcloud.R;
import com.bridato.syncdrive.android.model.configuration.ApplicationState;
import com.bridato.syncdrive.android.model.permission.PermissionRequestManager;
import com.bridato.syncdrive.android.ui.gui.activities.BaseActivity;
import com.minonia.android.util.Logger2;
import com.minonia.mobilecomponents.android.common.ux.gui.dialogs.factory.DialogDetails;
import com.minonia.mobilecomponents.android.common.ux.gui.dialogs.factory.DialogFactory;
import com.minonia.mobilecomponents.android.common.ux.util.ResourceFormatter;

public class PermissionDialogActivity extends BaseActivity {
    /**
     * Result code set only by the Close button; the Settings button leaves the result unset.
     */
    public static final int CLOSE_RESULT_CODE = 7053;
    private static final String LOG_TAG;
    DialogFactory dialogFactory;
    Logger2 log;
    int permissionCode;
    PermissionRequestManager permissionManager;
    ResourceFormatter placeholderHelper;

    static {
        LOG_TAG = "PermissionDialogActivity";
    }

    /**
     * Code 2 opens the all-files-access settings. Every other code, including 0 when the intent
     * had no permission_code, opens the app settings and also clears the manager's custom-dialog
     * flag.
     */
    private void handleSettingsClick(DialogInterface dialog, int which) {
        if (this.permissionCode == 2) {
            this.permissionManager.openAllFilesAccessSettings(this);
        } else {
            this.permissionManager.openAppSettings(this);
            this.permissionManager.clearCustomDialogShowing();
        }
        // Dismissal, the manager notice and finish() run on both branches, in that order.
        dialog.dismiss();
        this.permissionManager.onCustomDialogDismissed();
        finish();
    }

    private void handleCloseClick(DialogInterface dialog, int which) {
        // The result is set before finish() so that the launching screen receives it.
        setResult(CLOSE_RESULT_CODE);
        dialog.dismiss();
        this.permissionManager.onCustomDialogDismissed();
        finish();
    }

    /** The Settings button's click, for click listeners that hold the activity. */
    public static void onSettingsClick(PermissionDialogActivity activity, DialogInterface dialog, int which) {
        activity.handleSettingsClick(dialog, which);
    }

    /** The Close button's click, for click listeners that hold the activity. */
    public static void onCloseClick(PermissionDialogActivity activity, DialogInterface dialog, int which) {
        activity.handleCloseClick(dialog, which);
    }

    /**
     * Returns true for every state, so this activity may run whatever state the application is in.
     */
    @Override
    protected boolean isApplicationStateValidForActivity(ApplicationState applicationState) {
        return true;
    }

    @Override
    @SuppressLint("MissingSuperCall")
    protected void onCreate(Bundle savedInstanceState) {
        // super.onCreate is reached only through this wrapper, which is why the MissingSuperCall
        // lint check is suppressed.
        superPermOnCreate(savedInstanceState);
        setContentView(R.layout.transparent_activity, false);
        initView();
    }

    @Override
    protected void onResume() {
        superPermDialogOnResume();
        // The analytics session starts after super.onResume has run.
        analyticsSessionStart();
    }

    @Override
    protected void onPause() {
        superPermDialogOnPause();
        // The analytics session stops after super.onPause has run.
        analyticsSessionStop();
    }

    DialogInterface.OnClickListener getCloseOnClickListener() {
        // The method reference binds this activity, so the handler reads this instance's
        // permissionCode and manager.
        return this::handleCloseClick;
    }

    DialogInterface.OnClickListener getSettingsOnClickListener() {
        return this::handleSettingsClick;
    }

    public void initView() {
        // getDialogText runs while the details are being built, so permissionCode is set before
        // either button can be clicked.
        DialogDetails dialogDetails = new DialogDetails(this, getString(R.string.permission_text_title), getDialogText(), getString(R.string.permission_text_close), getCloseOnClickListener(), getString(R.string.permission_text_settings), getSettingsOnClickListener());
        Dialog dialog = DialogFactory.createAlertDialogFromDetails(dialogDetails);
        dialog.setOwnerActivity(this);
        // Back presses and outside touches cannot close the dialog, so only the two buttons end
        // it, and with it the activity.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        this.dialogFactory.postDismissOnUiThread(this, dialog);
    }

    String getDialogText() {
        Bundle extras = getIntent().getExtras();
        // Without extras or this key the body is empty, and permissionCode keeps its previous
        // value, which is 0 on a fresh activity.
        if (extras == null || !extras.containsKey("permission_code")) {
            return "";
        }
        this.permissionCode = extras.getInt("permission_code");
        switch (this.permissionCode) {
            case 1:
                // Both text extras are required because the format string takes two arguments; if
                // either is missing, the body is left empty rather than half filled. For example,
                // code 1 on a tablet uses permission_needed_dialog_tablet_body with the two extras
                // inserted.
                if (bundleContainsDialogRequiredTexts(extras)) {
                    return this.placeholderHelper.formatAppLabel(getString(getPermissionDlgTextId(), extras.getString("permission_dialog_text"), extras.getString("permission_dialog_text_request")));
                }
                return "";
            case 2:
                return this.placeholderHelper.formatAppLabel(getString(R.string.permission_needed_dialog_all_files_access_body));
            case 3:
                if (bundleContainsDialogRequiredTexts(extras)) {
                    return this.placeholderHelper.formatAppLabel(getString(getMediaPermissionDlgTextId(), extras.getString("permission_dialog_text"), extras.getString("permission_dialog_text_request")));
                }
                return "";
            case 19:
                return this.placeholderHelper.formatAppLabel(getString(R.string.permission_needed_media_selected_dialog_body));
            // An unknown code is logged and yields an empty body, but the dialog is still shown
            // with both buttons.
            default:
                this.log.logMessage(LOG_TAG, "Unsupported request code %d", new Object[]{Integer.valueOf(this.permissionCode)});
                return "";
        }
    }

    /**
     * Tablets get their own media body string; the choice comes from isTablet() on
     * mApiConfigManager, a field this class inherits.
     */
    protected int getMediaPermissionDlgTextId() {
        if (this.mApiConfigManager.isTablet()) {
            return R.string.permission_needed_media_dialog_tablet_body;
        }
        return R.string.permission_needed_media_dialog_body;
    }

    /**
     * Same tablet check as the media case, choosing between the general tablet and phone bodies.
     */
    protected int getPermissionDlgTextId() {
        if (this.mApiConfigManager.isTablet()) {
            return R.string.permission_needed_dialog_tablet_body;
        }
        return R.string.permission_needed_dialog_body;
    }

    protected boolean bundleContainsDialogRequiredTexts(Bundle extras) {
        return extras.containsKey("permission_dialog_text") && extras.containsKey("permission_dialog_text_request");
    }

    /**
     * A subclass that overrides this wrapper replaces the super.onCreate call made in onCreate.
     */
    void superPermOnCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * A subclass that overrides this wrapper replaces the super.onResume call made in onResume.
     */
    void superPermDialogOnResume() {
        super.onResume();
    }

    /**
     * A subclass that overrides this wrapper replaces the super.onPause call made in onPause.
     */
    void superPermDialogOnPause() {
        super.onPause();
    }
}
