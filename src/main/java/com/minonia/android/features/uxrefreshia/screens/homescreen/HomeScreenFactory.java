/*
 * Builds a new object on every get call, choosing its type by the variant fixed at construction.
 * get resolves the stored providers and casts each result to the type the chosen variant expects,
 * so the providers handed in must fit that variant. A mismatch shows only when get runs, as a
 * ClassCastException.
 */
package com.minonia.android.features.uxrefreshia.screens.homescreen;

import android.content.Context;

import com.bridato.syncdrive.android.model.configuration.AppConfig;
import com.bridato.syncdrive.android.model.configuration.ConfigurationProperties;
import com.minonia.android.analytics.api.AnalyticsService;
import com.minonia.android.features.capsyl.capability.CapabilityProvider;
import com.minonia.android.util.Logger2;
import com.minonia.android.utils.BackupTimeScheduler;
import com.minonia.mobilecomponents.android.backgroundtasks.BackupTimingConfig;
import com.minonia.mobilecomponents.android.common.service.CapabilityRegistry;

import dagger.internal.Factory;
import dagger.internal.Provider;

/**
 * <p>
 * Dagger factory shared by two bindings. The {@code variant} selects what {@link #get()} creates: {@code 0} gives a
 * {@link WlHomeScreenCapabilityComposable}, any other value a {@link BackupTimingConfig}.
 * </p><p>
 * The providers are read as different types depending on the variant.
 * </p>
 */
public final class HomeScreenFactory implements Factory {
    public final int variant;
    private final dagger.internal.Provider configProvider;
    private final javax.inject.Provider contextProvider;
    private final dagger.internal.Provider analyticsProvider;
    private final javax.inject.Provider utilsProvider;
    private final Provider serviceProvider;

    /**
     * Arguments are stored by position, not by name: the first becomes contextProvider, the second
     * configProvider, the third analyticsProvider and the fourth utilsProvider. Since get reads
     * the fields, callers must order arguments by the roles those fields play there.
     */
    public HomeScreenFactory(final javax.inject.Provider utilsProvider,
                                            final dagger.internal.Provider analyticsProvider,
                                            final dagger.internal.Provider configProvider,
                                            final javax.inject.Provider contextProvider,
                                            final Provider serviceProvider, final int variant) {
        this.variant = variant;
        this.contextProvider = utilsProvider;
        this.configProvider = analyticsProvider;
        this.analyticsProvider = configProvider;
        this.utilsProvider = contextProvider;
        this.serviceProvider = serviceProvider;
    }

    @Override
    public final Object get() {
        switch (variant) {
            case 0:
                return new WlHomeScreenCapabilityComposable((Context) contextProvider.get(),
                    (AppConfig) configProvider.get(),
                    (AnalyticsService) analyticsProvider.get(),
                    (CapabilityRegistry) utilsProvider.get(),
                    (CapabilityProvider) serviceProvider.get());
            // Any non-zero variant, for example 1 or -1, lands here. The config and analytics
            // providers are passed unresolved, so BackupTimingConfig receives the providers
            // themselves rather than values taken from them.
            default:
                return new BackupTimingConfig((Logger2) contextProvider.get(),
                    configProvider,
                    analyticsProvider,
                    (ConfigurationProperties) utilsProvider.get(),
                    (BackupTimeScheduler) serviceProvider.get());
        }
    }
}
