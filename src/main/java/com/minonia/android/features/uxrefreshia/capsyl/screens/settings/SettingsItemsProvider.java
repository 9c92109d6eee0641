package com.minonia.android.features.uxrefreshia.capsyl.screens.settings;

import kotlin.collections.EmptyList;

/**
 * Supplies the items shown on the settings screen; the return type allows only an empty list.
 */
public interface SettingsItemsProvider {
    EmptyList getItems();
}
