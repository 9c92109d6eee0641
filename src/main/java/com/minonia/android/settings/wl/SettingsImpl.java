/*
 * Empty SettingsStore implementation that adds no fields or methods.
 */
package com.minonia.android.settings.wl;

import com.minonia.android.settings.SettingsStore;

public final class SettingsImpl implements SettingsStore {
}
