package com.minonia.android.features.uxrefreshia.capsyl.screens.settings;

import java.util.List;

/**
 * Supplies the items shown on the settings screen; the injected provider gives an empty list.
 */
public interface SettingsItemsProvider {
    List<?> getItems();
}
