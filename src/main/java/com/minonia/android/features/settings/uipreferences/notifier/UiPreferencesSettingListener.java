package com.minonia.android.features.settings.uipreferences.notifier;

import com.minonia.android.features.settings.uipreferences.model.UiPreferencesSetting;

/**
 * This interface is used to listen for setting changes.
 */
public interface UiPreferencesSettingListener {

    /**
     * Called with the setting whose value changed.
     */
    void onSettingChanged(UiPreferencesSetting setting);
}
