package com.att.astb.lib.ui;

import android.app.Activity;

/**
 * The sign-in form without the "save password" choice; closing it closes the sign-in screen.
 */
final class SimpleLoginView extends LoginView {

    SimpleLoginView(Activity activity) {
        super(activity, false);
    }

    void close() {
        activity.finish();
    }
}
