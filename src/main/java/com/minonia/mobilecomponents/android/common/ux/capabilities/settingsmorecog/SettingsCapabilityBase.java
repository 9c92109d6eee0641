package com.minonia.mobilecomponents.android.common.ux.capabilities.settingsmorecog;

import com.minonia.mobilecomponents.android.common.service.CapabilityIdentifier;
import com.minonia.mobilecomponents.android.common.service.MobileService;
import com.minonia.mobilecomponents.android.common.ux.capabilities.UxCapability;

import java.util.List;

/**
 * A base class for capabilities that implement the {@link SettingsCapabilityContract}.
 *
 * <p>It provides the default {@link CapabilityIdentifier} and sub-services.</p>
 */
public abstract class SettingsCapabilityBase implements SettingsCapabilityContract {

    @Override
    public final CapabilityIdentifier getIdentifier() {
        // The identifier comes from the shared ux default, so subclasses cannot override it and
        // stay consistent with other ux capabilities.
        return UxCapability.Defaults.identifierOf(this);
    }

    /**
     * Uses the default sub-services of a ux capability.
     */
    @Override
    public final List<MobileService> getSubServices() {
        // It is final and always reports no sub-services, so settings capabilities cannot nest
        // services under this base.
        return UxCapability.Defaults.emptyCapabilities();
    }
}
