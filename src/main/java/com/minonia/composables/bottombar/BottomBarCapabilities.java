package com.minonia.composables.bottombar;

import com.minonia.mobilecomponents.android.common.ux.capabilities.CapabilityLayout;
import com.minonia.mobilecomponents.android.common.ux.capabilities.NavigableCapability;
import com.minonia.mobilecomponents.android.common.ux.capabilities.SettingsCapability2;

/**
 * Adds, on top of SettingsCapability2, whether navigating to the tab restores its saved state.
 */
public interface BottomBarCapabilities extends SettingsCapability2, NavigableCapability {
    boolean isRestoreState();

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
