/*
 * Dagger factory that builds a new SpotlightCarouselCapability on each get() from a view-model
 * factory and the feature configuration.
 */
package com.minonia.android.features.spotlight;

import androidx.lifecycle.ViewModelProvider;

import com.bridato.syncdrive.android.model.configuration.FeatureConfig;
import com.minonia.mobilecomponents.android.common.ux.di.ViewModelFactoryProvider;

import javax.inject.Provider;

public final class SpotlightCarouselCapabilityFactory implements dagger.internal.Factory {
    private final ViewModelFactoryProvider viewModelFactoryProvider;
    private final Provider<FeatureConfig> configurationProvider;

    @Override
    public final SpotlightCarouselCapability get() {
        // Both providers are queried on every call. The first result is cast to
        // ViewModelProvider.Factory, so a provider that yields any other type throws
        // ClassCastException here.
        return new SpotlightCarouselCapability((ViewModelProvider.Factory) this.viewModelFactoryProvider.get(), this.configurationProvider.get());
    }

    public SpotlightCarouselCapabilityFactory(ViewModelFactoryProvider viewModelFactory, Provider<FeatureConfig> configurationProvider) {
        this.viewModelFactoryProvider = viewModelFactory;
        this.configurationProvider = configurationProvider;
    }
}
