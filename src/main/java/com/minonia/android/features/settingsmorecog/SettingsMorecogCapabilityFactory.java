/*
 * Builds one of two settings capabilities on each get call, chosen by the case id fixed at
 * construction. Both branches draw resources, the index-view capability and the menu analytics
 * from the same providers, and pass the extra provider itself rather than its value. They differ
 * in the class built and in how the launcher provider's value is cast.
 */
package com.minonia.android.features.settingsmorecog;

import android.content.res.Resources;

import com.bridato.syncdrive.android.model.DelegatingFactory;
import com.bridato.syncdrive.android.model.manager.AppServiceFactory;
import com.bridato.syncdrive.android.ui.nab.util.ActivityLauncher;
import com.minonia.android.features.uxrefreshia.capsyl.screens.settingsmorecog.SettingsMenuAnalytics;
import com.minonia.android.features.uxrefreshia.capsyl.screens.settingsmorecog.capability.BackupSettingsCapability;
import com.minonia.android.features.uxrefreshia.capsyl.screens.settingsmorecog.capability.SettingsIndexViewCapability;
import com.minonia.mockable.android.content.IntentFactory;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SettingsMorecogCapabilityFactory implements Factory {
    public final int caseId;
    private final AppServiceFactory capabilityProvider;
    private final dagger.internal.Provider extraProvider;
    /**
     * Yields an ActivityLauncher for case 0 and an IntentFactory for any other id, so what it
     * supplies must match the case id or the cast in get throws a ClassCastException.
     */
    private final Provider launcherProvider;
    private final DelegatingFactory settingsProvider;
    private final Provider resourcesProvider;

    public SettingsMorecogCapabilityFactory(Provider resourcesProvider, AppServiceFactory capabilityProvider, DelegatingFactory settingsProvider, Provider launcherProvider, dagger.internal.Provider extraProvider, int caseId) {
        this.caseId = caseId;
        this.resourcesProvider = resourcesProvider;
        this.capabilityProvider = capabilityProvider;
        this.settingsProvider = settingsProvider;
        this.launcherProvider = launcherProvider;
        this.extraProvider = extraProvider;
    }

    public final Object get() {
        // Only 0 builds DoNotSellCapability; every other id, negatives included, falls through to
        // BackupSettingsCapability.
        switch (this.caseId) {
            case 0:
                // Each call resolves the providers again, so whether two capabilities share their
                // dependencies depends on how those providers are scoped.
                return new DoNotSellCapability((Resources) this.resourcesProvider.get(), (SettingsIndexViewCapability) this.capabilityProvider.get(), (SettingsMenuAnalytics) this.settingsProvider.get(), (ActivityLauncher) this.launcherProvider.get(), this.extraProvider);
            default:
                return new BackupSettingsCapability((Resources) this.resourcesProvider.get(), (SettingsIndexViewCapability) this.capabilityProvider.get(), (SettingsMenuAnalytics) this.settingsProvider.get(), (IntentFactory) this.launcherProvider.get(), this.extraProvider);
        }
    }
}
