/*
 * Callback contract with one no-argument method, invoked when application configuration changes.
 */
package com.minonia.android.appconfigs.api;

public interface AppConfigListener {

    void onAppConfigChanged();
}
