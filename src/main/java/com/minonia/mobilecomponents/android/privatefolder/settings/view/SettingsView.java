/*
 * A view contract for settings: it supplies a Context, shows and hides loading, and displays one
 * SwitchSettingOption.
 */
package com.minonia.mobilecomponents.android.privatefolder.settings.view;

import android.content.Context;

import com.minonia.mobilecomponents.android.privatefolder.settings.SwitchSettingOption;

public interface SettingsView {
    Context getContext();

    void showLoading();

    void showSettings(SwitchSettingOption item);

    void hideLoading();
}
