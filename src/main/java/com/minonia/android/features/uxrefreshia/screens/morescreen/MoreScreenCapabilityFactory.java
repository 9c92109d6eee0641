/*
 * Builds one of two More-screen objects from two injected providers, choosing which by the
 * constructor used. The two constructors take the same pair of provider types in opposite order,
 * and that order alone sets variant. get() resolves both providers on every call and returns a new
 * object each time.
 */
package com.minonia.android.features.uxrefreshia.screens.morescreen;

import com.bridato.syncdrive.android.model.configuration.AppConfig;
import com.minonia.android.analytics.api.AnalyticsService;
import com.minonia.android.util.Logger2;
import com.minonia.mobilecomponents.android.common.ux.capabilities.ToolbarCapability;
import com.minonia.mobilecomponents.android.privatefolder.analytics.PrivateFolderAnalytics;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MoreScreenCapabilityFactory implements Factory {
    private final Provider primaryProvider;
    private final dagger.internal.Provider secondaryProvider;
    // 0 builds the desktop app link capability, 1 the private folder analytics
    public final int variant;

    /**
     * Passing the internal provider first selects variant 1, where that provider must yield the
     * AnalyticsService and the other must yield the Logger2.
     */
    public MoreScreenCapabilityFactory(dagger.internal.Provider secondaryProvider, Provider primaryProvider) {
        this.variant = 1;
        this.secondaryProvider = secondaryProvider;
        this.primaryProvider = primaryProvider;
    }

    public MoreScreenCapabilityFactory(Provider primaryProvider, dagger.internal.Provider secondaryProvider) {
        this.variant = 0;
        this.primaryProvider = primaryProvider;
        this.secondaryProvider = secondaryProvider;
    }

    @Override
    public final Object get() {
        switch (this.variant) {
            case 0:
                return new DesktopAppLinkCapability((ToolbarCapability) this.primaryProvider.get(), (AppConfig) this.secondaryProvider.get());
            default:
                return new PrivateFolderAnalytics((AnalyticsService) this.secondaryProvider.get(), (Logger2) this.primaryProvider.get());
        }
    }
}
