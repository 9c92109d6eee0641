package com.att.astb.lib.ui;

import android.view.View;

/**
 * The welcome screen's sign-in button: opens the sign-in screen with the welcome screen's
 * callback.
 */
final class SignInButtonClickListener implements View.OnClickListener {

    private final WelcomeActivity activity;

    SignInButtonClickListener(WelcomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        UserLoginCodeUIActivity.start(activity, WelcomeActivity.listener, false);
    }
}
