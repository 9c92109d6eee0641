/*
 * Contract for writing one setting, given as a string key and value.
 */
package com.minonia.android.settings.provider.settings;

public interface SettingsWriter {
    void write(String key, String value);
}
