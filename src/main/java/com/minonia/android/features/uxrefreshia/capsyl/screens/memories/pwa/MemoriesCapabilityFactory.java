/*
 * Creates a new MemoriesCapability on every get() call from a feature config, a launcher object
 * and a ViewModelProvider.Factory, each fetched from its injected source at call time.
 */
package com.minonia.android.features.uxrefreshia.capsyl.screens.memories.pwa;

import androidx.lifecycle.ViewModelProvider;

import com.bridato.syncdrive.android.model.configuration.FeatureConfig;
import com.bridato.syncdrive.android.ui.application.AppComponent;

public final class MemoriesCapabilityFactory implements dagger.internal.Factory {
    private final javax.inject.Provider<FeatureConfig> configurationProvider;
    /**
     * Unlike the other two fields, this is an AppComponent, not a javax.inject.Provider, so its
     * get() result needs the cast below.
     */
    private final AppComponent pwaLauncherProvider;
    private final javax.inject.Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

    public MemoriesCapabilityFactory(javax.inject.Provider<FeatureConfig> config, AppComponent pwaLauncher, javax.inject.Provider<ViewModelProvider.Factory> viewModelFactory) {
        this.configurationProvider = config;
        this.pwaLauncherProvider = pwaLauncher;
        this.viewModelFactoryProvider = viewModelFactory;
    }

    @Override
    public final Object get() {
        FeatureConfig config = configurationProvider.get();
        // The result is cast to MemoriesPwaViewModelFactory. Any other type throws
        // ClassCastException here, before the capability is constructed.
        MemoriesPwaViewModelFactory pwaLauncher = (MemoriesPwaViewModelFactory) pwaLauncherProvider.get();
        ViewModelProvider.Factory viewModelFactory = viewModelFactoryProvider.get();
        return new MemoriesCapability(config, pwaLauncher, viewModelFactory);
    }
}
