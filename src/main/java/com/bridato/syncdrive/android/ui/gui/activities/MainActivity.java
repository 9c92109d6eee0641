/*
 * Base for launcher activities that keeps the shared application state in step with the lifecycle.
 * Creation marks the state STARTING on a first-time start, and RUNNING otherwise unless the
 * activity has exited. Each resume either finishes all activities when an exit is in progress or
 * requested, or sets RUNNING again.
 */
package com.bridato.syncdrive.android.ui.gui.activities;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;

import com.bridato.syncdrive.android.model.configuration.ApplicationState;

public abstract class MainActivity extends AbstractLauncherActivity {
    private static final String LOG_TAG = "gui.activities.MainActivity";

    @Override
    protected void onRestart() {
        this.log.d(LOG_TAG, "%s.onRestart", getClass().getName());
        onAbstractLauncherActivityRestart();
    }

    /**
     * The superclass onCreate is still reached, through onCreate with false and
     * onAbstractLauncherActivityCreate.
     */
    @Override
    @SuppressLint({"MissingSuperCall"})
    protected void onCreate(Bundle savedInstanceState) {
        onCreate(savedInstanceState, false);
    }

    protected void onCreate(Bundle savedInstanceState, boolean firstTimeStart) {
        onAbstractLauncherActivityCreate(savedInstanceState);
        this.log.d(LOG_TAG, "%s.onCreate(...,first=%b)", getClass().getName(), firstTimeStart);
        // A first-time start only sets STARTING here; RUNNING is set later by onResume.
        if (firstTimeStart) {
            this.mApiConfigManager.setApplicationState(ApplicationState.STARTING);
        }
        if (!getExited()) {
            if (!firstTimeStart) {
                this.mApiConfigManager.setApplicationState(ApplicationState.RUNNING);
            }
        }
    }

    public Activity getActivity() {
        return this;
    }

    protected void handleSecurityPasscodePrompt() {
    }

    void onAbstractLauncherActivityRestart() {
        super.onRestart();
    }

    void onAbstractLauncherActivityCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onApplicationExitBroadcastReceived() {
        super.onApplicationExitBroadcastReceived();
        // An exit broadcast closes every activity after the base handling.
        finishAllActivities();
    }

    @Override
    protected void onPause() {
        this.log.d(LOG_TAG, "%s.onPause", getClass().getName());
        onAbstractLauncherActivityPause();
    }

    @Override
    public void onResume() {
        this.log.d(LOG_TAG, "%s.onResume", getClass().getName());
        onAbstractLauncherActivityResume();
        if (ApplicationState.EXITING == this.mApiConfigManager.getApplicationState() || this.mApiConfigManager.isExitRequested()) {
            finishAllActivities();
        } else {
            this.mApiConfigManager.setApplicationState(ApplicationState.RUNNING);
        }
    }

    void onAbstractLauncherActivityPause() {
        super.onPause();
    }

    void onAbstractLauncherActivityResume() {
        super.onResume();
    }
}
