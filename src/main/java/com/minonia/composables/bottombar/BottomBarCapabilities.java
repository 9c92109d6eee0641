package com.minonia.composables.bottombar;

import com.minonia.mobilecomponents.android.common.ux.capabilities.CapabilityLayout;
import com.minonia.mobilecomponents.android.common.ux.capabilities.NavigableCapability;
import com.minonia.mobilecomponents.android.common.ux.capabilities.SettingsCapability2;

/**
 * Adds a second visibility query on top of SettingsCapability2.
 */
public interface BottomBarCapabilities extends SettingsCapability2, NavigableCapability {
    boolean isVisible2();

    // The bottom bar navigates to a tab by its name, and shows its settings layout.
    @Override
    default String getRoute() {
        return getName();
    }

    @Override
    default CapabilityLayout getDisplayInfo() {
        return getMoreSettings();
    }
}
