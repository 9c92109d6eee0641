/*
 * Deprecated hook that is toggled on or off and attached to an AppCompatActivity.
 */
package com.minonia.android.analytics.api;

import androidx.appcompat.app.AppCompatActivity;

@Deprecated
public interface LegacyActivityHook {
    void setHookEnabled(boolean enable);
    void attachActivity(AppCompatActivity activity);
}
