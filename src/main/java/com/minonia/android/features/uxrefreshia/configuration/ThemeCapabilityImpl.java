/*
 * Supplies a bottom navigation bar style built from ThemeDefaults.getDefault(), and getTheme hands
 * back that same object on every call.
 */
package com.minonia.android.features.uxrefreshia.configuration;

import com.minonia.android.compose.theme.ThemeDefaults;
import com.minonia.android.features.uxrefreshia.capsyl.uxcapabilities.ThemeCapabilityProvider;
import com.minonia.themes.BottomNavigationBarStyle;

public final class ThemeCapabilityImpl implements ThemeCapabilityProvider {
    /**
     * Built when the instance is constructed, so each new instance, such as each one a factory
     * creates, holds its own style object.
     */
    private final BottomNavigationBarStyle theme = new BottomNavigationBarStyle(ThemeDefaults.getDefault());

    /**
     * Returns the theme created with this instance.
     */
    @Override
    public final BottomNavigationBarStyle getTheme() {
        return theme;
    }
}
