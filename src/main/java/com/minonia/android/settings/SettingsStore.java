/*
 * Member-less interface used as the injected type of a settings dependency.
 */
package com.minonia.android.settings;

public interface SettingsStore {
}
