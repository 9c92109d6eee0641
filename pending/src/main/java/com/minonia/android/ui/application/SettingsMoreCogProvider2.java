/*
 * Supplies the settings cog capability set by returning whatever the logout factory produces, cast
 * to SettingsMoreCogCapabilitySet.
 */
package com.minonia.android.ui.application;

import com.minonia.android.features.logout.SettingsLogoutFactory;
import com.minonia.android.features.settingsmorecog.SettingsMoreCogCapabilitySet;

public final class SettingsMoreCogProvider2
    implements dagger.internal.Factory
{
    private final SettingsLogoutFactory logoutProvider;

    public SettingsMoreCogProvider2(AppModule appModule, SettingsLogoutFactory settingsLogoutFactory)
    {
        logoutProvider = settingsLogoutFactory;
    }

    @Override
    public final Object get()
    {
        // The cast throws ClassCastException if the logout factory yields an object of another
        // type.
        return (SettingsMoreCogCapabilitySet)logoutProvider.get();
    }
}
