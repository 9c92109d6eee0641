package com.bridato.syncdrive.android.ui.application;

import android.app.Activity;

/**
 * Defines callbacks for handling background changes in the application.
 */
public interface AppBackgroundListener {

    /**
     * Receives the activity that was in use when the app moved to the background.
     */
    void onAppBackgrounded(Activity activity);
}
