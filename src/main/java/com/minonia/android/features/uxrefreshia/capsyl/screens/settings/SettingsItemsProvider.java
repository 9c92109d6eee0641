package com.minonia.android.features.uxrefreshia.capsyl.screens.settings;

import com.minonia.mobilecomponents.android.common.ux.capabilities.SettingsCapability2;

import java.util.List;

/**
 * Supplies the items shown on the settings screen, each a settings capability the screen routes to
 * by its name; the injected provider gives an empty list.
 */
public interface SettingsItemsProvider {
    List<? extends SettingsCapability2> getItems();
}
