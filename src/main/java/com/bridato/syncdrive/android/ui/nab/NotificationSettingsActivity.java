/*
 * Shows the app's notification settings screen. On each resume it asks notificationManager whether
 * notifications are enabled and puts either the settings fragment or the disabled fragment into
 * the content area. The back key and the up arrow both go through showSettingsActivity, which
 * opens the general settings screen only when this activity is the root of its task. Pause and
 * resume call the base class through wrapper methods and stop or start the analytics session.
 */
package com.bridato.syncdrive.android.ui.nab;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MenuItem;

import androidx.appcompat.app.ActionBar;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.att.personalcloud.R;
import com.bridato.syncdrive.android.ui.gui.activities.BaseActivity;
import com.bridato.syncdrive.android.ui.nab.fragments.NotificationSettingsDisabledFragment;
import com.bridato.syncdrive.android.ui.nab.fragments.NotificationSettingsFragment;
import com.minonia.android.notification.NotificationAnalytics;

public class NotificationSettingsActivity extends BaseActivity {

    public static final String LOG_TAG = "NotificationSettingsActivity";
    public static final String APP_UID = "app_uid";
    public static final String APP_PACKAGE = "app_package";
    public static final String PACKAGE = "package:";
    public static final String ANDROID_SETTINGS_APP_NOTIFICATION_SETTINGS = "android.settings.APP_NOTIFICATION_SETTINGS";

    NotificationAnalytics notificationAnalytics;

    @Override
    protected void onCreate(Bundle savedInstanceState){
        superOnCreate(savedInstanceState);
        setActionBar();
    }

    @Override 
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The key is still passed to super afterwards, so the default back handling runs whether
        // or not the settings screen was launched.
        if(KeyEvent.KEYCODE_BACK == keyCode) {
            showSettingsActivity();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // finish runs even when this is not the task root and showSettingsActivity did nothing, so
        // up always closes this screen. Returning true marks the item as handled.
        if(android.R.id.home == item.getItemId()) {
            showSettingsActivity();
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPause()  {
        // The base pause runs before the analytics session stops.
        superOnPauseNotifManagerActivity();
        analyticsSessionStop();
    }

    @Override
    protected void onResume() {
        // The fragment is chosen again on every resume, so the right fragment appears after the
        // user changes notification permission elsewhere and returns.
        superOnResumeNotifManagerActivity();
        analyticsSessionStart();
        analytics.trackScreen(R.string.screen_notification_manager);
        refreshUi();
    }

    void refreshUi() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        if (notificationManager.isEnabled()) {
            log.d(LOG_TAG, "native notif is enabled");
            NotificationSettingsFragment nbFragment = new NotificationSettingsFragment();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            // replace swaps out whatever fragment holds the content area, and since nothing is
            // added to the back stack, back does not bring the old fragment back.
            fragmentTransaction.replace(android.R.id.content, nbFragment, null);
            fragmentTransaction.commit();
        } else {
            log.d(LOG_TAG, "native notif is disabled");
            NotificationSettingsDisabledFragment dsFragment = new NotificationSettingsDisabledFragment();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.replace(android.R.id.content, dsFragment, null);
            fragmentTransaction.commit();
        }
    }

    void setActionBar() {
        setActionBarTitle(R.string.screen_title_notification_manager);
        ActionBar actionBar = getSupportActionBar();
        // getSupportActionBar can return null, for example under a theme without an action bar;
        // the title is still set but the up arrow is skipped.
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeAsUpIndicator(R.drawable.commonux_asset_action_back);
            actionBar.setHomeActionContentDescription(R.string.back);
            actionBar.show();
        }
    }

    protected void showSettingsActivity() {
        // Acts only when no other activity of this task is below this one to return to; otherwise
        // the normal back or up navigation is left to work.
        if(isTaskRoot()) {
            activityLauncher.launchSettings(this);
            finish();
        }
    }

    void superOnCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    void superOnPauseNotifManagerActivity() {
        super.onPause();
    }

    void superOnResumeNotifManagerActivity() {
        super.onResume();
    }
}
