package com.minonia.android.authentication.atp;

/**
 * Called just before the ATP refresh configuration is registered.
 */
public interface ReauthCallback {
    void onReauthReady();
}
