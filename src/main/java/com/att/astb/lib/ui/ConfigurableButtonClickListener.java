/*
 * Click handler that starts the registration web screen on top of the welcome screen it was built
 * with, which serves as both caller and intent context.
 */
package com.att.astb.lib.ui;

import android.content.Intent;
import android.view.View;

/**
 * The welcome screen's configurable button: opens the registration web screen.
 */
final class ConfigurableButtonClickListener implements View.OnClickListener {

    private final WelcomeActivity activity;

    ConfigurableButtonClickListener(WelcomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.startActivity(new Intent(activity, UserRegisterWebActivityProcessor.class));
    }
}
