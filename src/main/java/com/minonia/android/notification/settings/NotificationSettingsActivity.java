/*
 * A notification-settings screen that shows one of two fragments, chosen by whether
 * notificationManager reports notifications as enabled. The choice is redone on every resume, so
 * the screen follows changes made while it was in the background. The back key and the Up button
 * both call showSettingsActivity, which opens the app's settings and closes this screen only when
 * this activity is the root of its task. onCreate, onPause and onResume reach the superclass
 * through the superOn* wrapper methods.
 */
package com.minonia.android.notification.settings;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MenuItem;

import androidx.appcompat.app.ActionBar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.att.personalcloud.R;
import com.bridato.syncdrive.android.ui.gui.activities.BaseActivity;
import com.minonia.android.notification.NotificationAnalytics;

public class NotificationSettingsActivity extends BaseActivity {
    public static final String ANDROID_SETTINGS_APP_NOTIFICATION_SETTINGS = "android.settings.APP_NOTIFICATION_SETTINGS";
    public static final String APP_PACKAGE = "app_package";
    public static final String APP_UID = "app_uid";
    public static final String LOG_TAG = "NotificationSettingsActivity";
    public static final String PACKAGE = "package:";
    NotificationAnalytics notificationAnalytics;

    @Override
    protected void onCreate(Bundle bundle) {
        superOnCreate(bundle);
        setActionBar();
    }

    @Override
    public boolean onKeyDown(int i, KeyEvent keyEvent) {
        // Key code 4 is KeyEvent.KEYCODE_BACK; the call still falls through to super.onKeyDown, so
        // the default back handling runs as well.
        if (4 == i) {
            showSettingsActivity();
        }
        return super.onKeyDown(i, keyEvent);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        if (android.R.id.home != menuItem.getItemId()) {
            return super.onOptionsItemSelected(menuItem);
        }
        // finish() runs whether or not settings were launched, so Up always closes this screen.
        showSettingsActivity();
        finish();
        return true;
    }

    @Override
    protected void onPause() {
        superOnPauseNotifManagerActivity();
        analyticsSessionStop();
    }

    @Override
    protected void onResume() {
        superOnResumeNotifManagerActivity();
        analyticsSessionStart();
        this.analytics.tagScreen(R.string.screen_notification_manager);
        // Resuming also rebuilds the fragment.
        refreshUi();
    }

    void refreshUi() {
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        Fragment fragment;
        if (this.notificationManager.isEnabled()) {
            this.log.debug(LOG_TAG, "native notif is enabled");
            fragment = new com.bridato.syncdrive.android.ui.nab.fragments.NotificationSettingsFragment();
        } else {
            this.log.debug(LOG_TAG, "native notif is disabled");
            fragment = new com.bridato.syncdrive.android.ui.nab.fragments.NotificationSettingsDisabledFragment();
        }
        FragmentTransaction transaction = supportFragmentManager.beginTransaction();
        // replace swaps out the fragment already in the content view, so repeated resumes never
        // stack fragments.
        transaction.replace(android.R.id.content, fragment, null);
        transaction.commit();
    }

    void setActionBar() {
        setActionBarTitle(R.string.screen_title_notification_manager);
        ActionBar supportActionBar = getSupportActionBar();
        if (supportActionBar != null) {
            supportActionBar.setDisplayHomeAsUpEnabled(true);
            supportActionBar.setHomeAsUpIndicator(R.drawable.commonux_asset_action_back);
            supportActionBar.setHomeActionContentDescription(R.string.back);
            supportActionBar.show();
        }
    }

    protected void showSettingsActivity() {
        // When another activity sits below this one in the task, nothing is launched, and normal
        // back navigation returns to that activity.
        if (isTaskRoot()) {
            this.activityLauncher.launchSettings(this);
            finish();
        }
    }

    void superOnCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    void superOnPauseNotifManagerActivity() {
        super.onPause();
    }

    void superOnResumeNotifManagerActivity() {
        super.onResume();
    }
}
