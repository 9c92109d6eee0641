/*
 * Declares a single getter that returns a UiPreferencesSetting.
 */
package com.minonia.android.features.settings.uipreferences.model;

public interface UiPreferencesSettingProvider {
   UiPreferencesSetting getSetting();
}
