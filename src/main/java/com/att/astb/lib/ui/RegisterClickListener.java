package com.att.astb.lib.ui;

import android.content.Intent;
import android.view.View;

/**
 * The seamless sign-in screen's register link: opens the registration web screen.
 */
final class RegisterClickListener implements View.OnClickListener {

    private final EAPLoginActivity activity;

    RegisterClickListener(EAPLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.startActivity(new Intent(activity, UserRegisterWebActivityProcessor.class));
    }
}
