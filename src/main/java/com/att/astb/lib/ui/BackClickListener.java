package com.att.astb.lib.ui;

import android.app.Activity;
import android.view.View;

/**
 * A back button in a login screen's header: closes the screen.
 */
final class BackClickListener implements View.OnClickListener {

    private final Activity activity;

    BackClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
