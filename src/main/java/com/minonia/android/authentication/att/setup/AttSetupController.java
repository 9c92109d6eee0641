package com.minonia.android.authentication.att.setup;

import android.app.Activity;
import android.content.Intent;
import android.view.Window;

import androidx.fragment.app.FragmentActivity;

/**
 * Drives the AT&T setup flow tied to an Activity.
 */
public interface AttSetupController {
    
    /**
     * Starts the setup flow from the given activity.
     */
    void startSetup(Activity activity);

    /**
     * Call upon when wants to finish current setup.
     */
    void finishSetup();

    /**
     * Call upon when wants to check if current setup has been done.
     */
    boolean isSetupDone();

    /**
     * Call upon when wants to check if current setups is a new user.
     */
    boolean isNewUser();

    /**
     * Call upon when wants to check if current setup needs to show dialog(s).
     */
    boolean showDialog(FragmentActivity fragmentActivity);

    /**
     * Call upon when wants to check if current setup needs to show data class before login.
     */
    boolean isShowDataClassBeforeLogin();

    /**
     * Call upon when the current setup has finished showing data class before login.
     */
    void setShowDataClass(boolean showDataClass);
    
    /**
     * Returns whether the given permission is granted.
     */
    boolean checkPermission(String permission);

    /**
     * Asks the controller to launch the given intent.
     */
    void launchIntent(Intent intent);
    
    /**
     * Passes a returned intent to the setup flow.
     */
    void handleIntent(Intent data);
    
    /**
     * Applies setup-specific flags to the given window.
     */
    void applyWindowFlags(Window window);
}
