/*
 * Implements the SettingsActionCapability factory by passing title and navigation-bar placement
 * straight to SettingsActionCapabilityFactory.createCapability. The static create builds an
 * instance and wraps it with ApplicationInstanceProvider.ofInstance so it can be injected as the
 * Factory.
 */
package com.minonia.android.features.uxrefreshia.capsyl.topbaractions;

import com.bridato.syncdrive.android.ui.application.ApplicationInstanceProvider;
import com.minonia.mobilecomponents.android.common.ux.capabilities.NavigationBarPlacement;

public final class SettingsActionCapabilityFactoryImpl implements SettingsActionCapability.Factory {
    private final SettingsActionCapabilityFactory provider;

    @Override
    public final SettingsActionCapability create(String title, NavigationBarPlacement navigationBarPlacement)
    {
        return provider.createCapability(title, navigationBarPlacement);
    }

    /**
     * Package-private, so the static create is the way in from other packages.
     */
    SettingsActionCapabilityFactoryImpl(SettingsActionCapabilityFactory settingsActionCapabilityFactory)
    {
        provider = settingsActionCapabilityFactory;
    }

    public static ApplicationInstanceProvider create(SettingsActionCapabilityFactory settingsActionCapabilityFactory)
    {
        return ApplicationInstanceProvider.ofInstance(new SettingsActionCapabilityFactoryImpl(settingsActionCapabilityFactory));
    }
}
