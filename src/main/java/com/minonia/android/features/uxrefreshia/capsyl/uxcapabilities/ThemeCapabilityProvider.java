package com.minonia.android.features.uxrefreshia.capsyl.uxcapabilities;

import com.minonia.themes.BottomNavigationBarStyle;

/**
 * Provides access to a theme.
 */
public interface ThemeCapabilityProvider {
    /**
     * Returns the theme.
     */
    BottomNavigationBarStyle getTheme();
}
