package com.minonia.mobilecomponents.android.common.ux.capabilities.settingsmorecog;

import com.minonia.mobilecomponents.android.common.service.CapabilityIdentifier;
import com.minonia.mobilecomponents.android.common.service.MobileService;
import com.minonia.mobilecomponents.android.common.ux.capabilities.UxCapability;

import java.util.List;

/**
 * This is a default implementation of the {@link SettingsCapabilityContract} which is always enabled
 * and uses the default identifier.
 */
public abstract class SettingsCapabilityDefault implements SettingsCapabilityContract {

    @Override
    public CapabilityIdentifier getIdentifier() {
        // The identifier is derived from this instance through the shared ux default. Subclasses
        // may override it.
        return UxCapability.Defaults.identifierOf(this);
    }

    @Override
    public boolean isEnabled() {
        // It is always enabled. Because setEnabled does nothing, this stays true whatever callers
        // set.
        return true;
    }

    @Override
    public void setEnabled(boolean enabled) {
        //ignored
    }

    /**
     * Uses the default sub-services of a ux capability.
     */
    @Override
    public final List<MobileService> getSubServices() {
        // It is final, so every subclass reports the shared empty sub-service list.
        return UxCapability.Defaults.emptyCapabilities();
    }
}
