package com.minonia.android.managestorage.common.ui.setup;

import android.view.Window;

import androidx.fragment.app.FragmentActivity;

/**
 * Storage Setup callback for setting up tokens, credentials, permissions, etc.
 */
public interface StorageSetupCallback {

    /**
     * Sync setup steps this can be used to call methods which require a call back for such
     * as initiating receiving an auth token if necessary or change app configurations if required
     * @return true if the sync setup wasn't started based on the condition or false if it was
     */
    boolean startSetup(FragmentActivity fragmentActivity);

    /**
     * Checks if storage setup has completed.
     */
    boolean isSetupComplete();

    /**
     * This is a callback to apply window flags.
     */
    void applyWindowFlags(Window window);
}
