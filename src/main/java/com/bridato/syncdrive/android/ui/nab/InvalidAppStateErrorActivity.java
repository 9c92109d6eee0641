/*
 * Shows a non-cancelable error dialog over an otherwise empty activity and closes the task's
 * activities when the user confirms. onCreate runs injection and the framework's onCreate before
 * building the dialog. The OK button routes to onClick, and onDestroy dismisses any dialog that is
 * still showing.
 */
package com.bridato.syncdrive.android.ui.nab;

import android.content.DialogInterface;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.att.personalcloud.R;
import com.minonia.android.managestorage.plans.analytics.events.ManageStorageUtils;
import com.minonia.mobilecomponents.android.common.ux.util.ResourceFormatter;

public class InvalidAppStateErrorActivity extends AppCompatActivity implements DialogInterface.OnClickListener
{
    ResourceFormatter placeholderHelper;

    private AlertDialog errorDialog;

    AlertDialog.Builder getBuilder()
    {
        return new AlertDialog.Builder(this, R.style.commonux_app_compat_alert_dialog_style);
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        dialog.dismiss();
        // Finishes this activity along with every activity below it in the task that shares its
        // affinity.
        finishAffinity();
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        // placeholderHelper must be non-null before the message is formatted below, otherwise
        // formatResource is called on null.
        ManageStorageUtils.injectActivity(this);
        superOnCreate(savedInstanceState);
        AlertDialog.Builder builder = getBuilder();
        builder.setTitle(getString(R.string.error_dialog_title));
        builder.setMessage(placeholderHelper.formatResource(R.string.error_close_cloud));
        // Back presses and outside taps are ignored, so the OK button is the only way to leave the
        // dialog.
        builder.setCancelable(false);
        builder.setIconAttribute(android.R.attr.alertDialogIcon);
        builder.setPositiveButton(getString(R.string.ok), this);
        errorDialog = builder.show();
    }

    @Override
    protected void onDestroy()
    {
        if (errorDialog != null && errorDialog.isShowing()) {
            errorDialog.dismiss();
        }
        errorDialog = null;
        super.onDestroy();
    }

    void superOnCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
    }
}
