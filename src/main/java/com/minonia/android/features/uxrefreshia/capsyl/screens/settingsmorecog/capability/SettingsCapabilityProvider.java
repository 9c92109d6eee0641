/*
 * Builds one of two settings capabilities, secure folder or terms and conditions, from seven
 * injected sources. The constructor chosen fixes index, and get switches on it. Each source yields
 * a different type depending on the branch; the casts in get are what bind each one to a
 * constructor argument. Two sources are passed on un-resolved in one branch and resolved in the
 * other, so the capability built there reads them itself.
 */
package com.minonia.android.features.uxrefreshia.capsyl.screens.settingsmorecog.capability;

import android.content.res.Resources;

import com.bridato.syncdrive.android.model.DelegatingFactory;
import com.bridato.syncdrive.android.model.configuration.AppConfig;
import com.bridato.syncdrive.android.model.manager.AppServiceFactory;
import com.bridato.syncdrive.android.model.util.PreferenceManager;
import com.minonia.android.features.privatefolder.PrivateFolderNavigator;
import com.minonia.android.features.uxrefreshia.capsyl.screens.settingsmorecog.SettingsMenuAnalytics;
import com.minonia.android.tos.TermsOfServiceManager;
import com.minonia.android.utils.localization.LocalizationUrlProvider;
import com.minonia.mockable.android.content.IntentFactory;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class SettingsCapabilityProvider implements Factory {

    // Selects which capability get() builds: 0 for secure folder, any other value for terms and conditions
    public final int index;

    private final Provider resourcesProvider;

    private final AppServiceFactory indexViewProvider;

    private final Provider localizationProvider;

    private final Provider contextProvider;

    private final DelegatingFactory settingsStateProvider;

    private final dagger.internal.Provider configurationProvider;

    private final Provider utilsProvider;

    /**
     * Sets index to 0, so get builds the secure-folder capability. Overload selection depends on
     * parameter order: this one takes configuration sixth and settingsState fifth.
     */
    public SettingsCapabilityProvider(Provider resources, AppServiceFactory indexView, Provider localization, Provider context, DelegatingFactory settingsState, dagger.internal.Provider configuration, Provider utils)
    {
        index = 0;
        resourcesProvider = resources;
        this.indexViewProvider = indexView;
        this.localizationProvider = localization;
        contextProvider = context;
        settingsStateProvider = settingsState;
        configurationProvider = configuration;
        utilsProvider = utils;
    }

    /**
     * Sets index to 1, so get falls to the default branch and builds terms and conditions. It
     * differs from the other constructor only in parameter order (configuration fourth,
     * settingsState seventh), which is how Java tells the two apart.
     */
    public SettingsCapabilityProvider(Provider resources, AppServiceFactory indexView, Provider localization, dagger.internal.Provider configuration, Provider context, Provider utils, DelegatingFactory settingsState)
    {
        index = 1;
        resourcesProvider = resources;
        this.indexViewProvider = indexView;
        this.localizationProvider = localization;
        this.configurationProvider = configuration;
        contextProvider = context;
        utilsProvider = utils;
        settingsStateProvider = settingsState;
    }

    /**
     * Builds a new capability on every call and pulls each dependency afresh from its source at
     * that moment. A source that yields the wrong type fails here with a ClassCastException.
     */
    @Override
    public final Object get()
    {
        switch (index) {
            case 0: {
                // Secure folder: contextProvider must yield a PrivateFolderNavigator,
                // settingsStateProvider a SettingsMenuAnalytics, configurationProvider an
                // AppConfig and utilsProvider a PreferenceManager; localizationProvider goes in as
                // the provider itself.
                return new SecureFolderSettingsCapability(
                        (Resources) resourcesProvider.get(),
                        (SettingsIndexViewCapability) indexViewProvider.get(),
                        localizationProvider,
                        (PrivateFolderNavigator) contextProvider.get(),
                        (SettingsMenuAnalytics) settingsStateProvider.get(),
                        (AppConfig) configurationProvider.get(),
                        (PreferenceManager) utilsProvider.get());
            }
            // Covers index 1 and any other value, so only 0 selects secure folder.
            default: {
                // Terms and conditions: localizationProvider is resolved to a
                // LocalizationUrlProvider, contextProvider must yield an IntentFactory and
                // utilsProvider a TermsOfServiceManager, while configurationProvider is passed
                // unresolved.
                return new TermsAndConditionsSettingsCapability(
                        (Resources) resourcesProvider.get(),
                        (SettingsIndexViewCapability) indexViewProvider.get(),
                        (LocalizationUrlProvider) localizationProvider.get(),
                        configurationProvider,
                        (IntentFactory) contextProvider.get(),
                        (TermsOfServiceManager) utilsProvider.get(),
                        (SettingsMenuAnalytics) settingsStateProvider.get());
            }
        }
    }
}
