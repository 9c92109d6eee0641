package com.att.astb.lib.ui;

import android.view.View;

/**
 * The seamless sign-in screen's continue button: requests the access token.
 */
final class LoginClickListener implements View.OnClickListener {

    private final EAPLoginActivity activity;

    LoginClickListener(EAPLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.requestAccessToken();
    }
}
