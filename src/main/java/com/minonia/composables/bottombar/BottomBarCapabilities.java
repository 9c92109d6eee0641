package com.minonia.composables.bottombar;

import com.minonia.mobilecomponents.android.common.ux.capabilities.SettingsCapability2;

/**
 * Adds a second visibility query on top of SettingsCapability2.
 */
public interface BottomBarCapabilities extends SettingsCapability2 {
    boolean isVisible2();
}
