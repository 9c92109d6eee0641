/*
 * Shows a full-screen loading dialog while a saved-password sign-in runs. The user info comes from
 * the intent extra "userInfo", and the dialog is handed to SystemUtil.autoSignIn. Missing user
 * info sends a 500 error response. A recreated instance, or a missing LoginBootstrap context,
 * posts a FinishBaseActivityEvent instead. finish dismisses the dialog before the activity closes.
 */
package com.att.astb.lib.ui;

import android.app.Dialog;
import android.os.Bundle;

import com.att.astb.lib.comm.util.beans.userLogonInfo;
import com.att.astb.lib.login.LoginBootstrap;
import com.att.astb.lib.util.SystemUtil;
import com.att.personalcloud.R;

import org.greenrobot.eventbus.EventBus;

public class RefreshTokenWaitActivity extends BaseActivity {
    Dialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A non-null savedInstanceState means the system recreated the activity. In that case no
        // sign-in is started.
        if(savedInstanceState == null && LoginBootstrap.getContext() != null) {
            Bundle extras = getIntent().getExtras();
            userLogonInfo info = (userLogonInfo) extras.getSerializable("userInfo");

            if (info != null) {
                progressDialog = new Dialog(this, android.R.style.Theme_DeviceDefault_NoActionBar);
                progressDialog.setContentView(R.layout.halo_loading_view);
                progressDialog.setCancelable(false);
                progressDialog.show();

                // The dialog cannot be cancelled, so it stays until autoSignIn or finish dismisses
                // it.
                SystemUtil.autoSignIn(RefreshTokenWaitActivity.this, progressDialog, info, "User_SavedPassword");
            } else {
                SystemUtil.sendErrorResponse("500", androidx.arch.core.executor.d.e("500"));
            }
        }else {
            EventBus.getDefault().post(new FinishBaseActivityEvent());
        }
    }

    @Override
    public void finish() {
        // The dialog is null when no sign-in was started, so there is nothing to dismiss.
        if(progressDialog != null) {
            SystemUtil.dismissDialogSafely(RefreshTokenWaitActivity.this, progressDialog);
        }

        super.finish();
    }

}
