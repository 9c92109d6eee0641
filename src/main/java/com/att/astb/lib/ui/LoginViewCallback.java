package com.att.astb.lib.ui;

/**
 * Links a sign-in view back to the sign-in screen that shows it.
 */
final class LoginViewCallback {

    final UserLoginCodeUIActivity activity;

    LoginViewCallback(UserLoginCodeUIActivity activity) {
        this.activity = activity;
    }
}
