/*
 * Shows a single alert about an authentication failure and, when the user taps OK, closes all
 * activities. onCreate sets a transparent layout and calls initControls, which hides the action
 * bar, picks the dialog text from the intent extras and builds a dialog that cannot be cancelled.
 * setUpViews and refreshViews are overridden to do nothing, so auth stage callbacks from the base
 * class leave this screen unchanged. Each lifecycle override calls super through a small wrapper
 * method, then logs or starts or stops the analytics session.
 */
package com.bridato.syncdrive.android.ui.gui.activities;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.appcompat.app.ActionBar;

import com.att.personalcloud.R;
import com.bridato.syncdrive.android.model.Constants;
import com.minonia.mobilecomponents.android.common.ux.gui.dialogs.factory.DialogDetails;
import com.minonia.mobilecomponents.android.common.ux.gui.dialogs.factory.DialogFactory;
import com.minonia.mobilecomponents.android.common.ux.util.ResourceFormatter;

public class AuthErrorDialogActivity extends MainActivity implements DialogInterface.OnClickListener {

    private static final String TAG = "AuthErrorDialogActivity";

    DialogFactory dialogFactory;

    ResourceFormatter placeholderHelper;

    @Override
    protected void setUpViews(Constants.AuthResponseStage stage, boolean offlineMode) {
        // do nothing
    }

    @Override
    protected void refreshViews(boolean offlineMode) {
        // do nothing
    }

    @SuppressLint("SetTextI18n")
    private void initControls() {
        ActionBar actionBar = getSupportActionBar();
        if (null != actionBar) {
            actionBar.hide();
        }
        Bundle extras = getIntent().getExtras();
        String title;
        String message;

        // A non-zero errorCode extra selects the internal error title with the code formatted into
        // the message; missing extras or a code of 0 fall back to the retry title and text.
        if ((extras != null) && (extras.getInt("errorCode") != 0)) {
            title = getString(R.string.nab_internal_error_header);
            message = placeholderHelper.formatAppLabel(getString(R.string.EMSG_UNKNOW_ERROR_WITH_CODE,
                    extras.getInt("errorCode")));
        } else {
            title = getString(R.string.atp_auth_retry_dialog_title);
            message = getString(R.string.atp_auth_retry_dialog_text);
        }

        Dialog dialog = dialogFactory.createAlertDialogFromDetails(new DialogDetails(this, title, message,
                getString(R.string.ok), this));

        dialog.setOwnerActivity(this);
        // With back-cancel and outside touches disabled, the OK button is the only way to leave
        // the dialog.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialogFactory.postDismissOnUiThread(this, dialog);
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Any button closes every activity, not only this one.
        finishAllActivities();
    }

    void onSuperCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        onSuperCreate(savedInstanceState);

        // When the base class has marked the activity as exited, no layout or dialog is created.
        if (getExited()) {
            return;
        }

        setContentView(R.layout.transparent_activity);
        initControls();
        log.d(TAG, " activity created");
    }

    void onSuperDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onDestroy() {
        onSuperDestroy();
        log.d(TAG, " activity finished");
    }

    void onSuperPause() {
        super.onPause();
    }

    @Override
    public void onPause() {
        onSuperPause();
        analyticsSessionStop();
    }

    void onSuperResume() {
        super.onResume();
    }

    @Override
    public void onResume() {
        onSuperResume();
        analyticsSessionStart();
    }

}
