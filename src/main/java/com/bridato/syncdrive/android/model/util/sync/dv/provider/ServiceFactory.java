/*
 * Builds one of four objects on demand, chosen by the selector fixed at construction. Each get()
 * call reads both injected providers and returns a new instance, so callers never share a result
 * between calls.
 */
package com.bridato.syncdrive.android.model.util.sync.dv.provider;

import android.content.res.Resources;

import com.bridato.syncdrive.android.model.configuration.SncConfigManager;
import com.minonia.android.analytics.api.AnalyticsService;
import com.minonia.android.features.capsyl.onboarding.OnboardingAnalytics;
import com.minonia.android.features.uxrefreshia.configuration.TopBarModelImpl;
import com.minonia.android.networkmanager.reachability.ReachabilityMonitor;
import com.minonia.android.util.Logger2;
import com.minonia.mobilecomponents.android.messageminder.WifiSyncCondition;
import com.minonia.mobilecomponents.android.messageminder.mmapi.MessageMinderApi;

import dagger.internal.Factory;

public final class ServiceFactory implements Factory {
    public final int selector;
    private final javax.inject.Provider provider;
    private final dagger.internal.Provider dependency;

    @Override
    public final Object get() {
        // Selector 0 builds TimelineDatabaseUpgrader, 1 builds OnboardingAnalytics and 2 builds
        // TopBarModelImpl. Every other value, including negatives, falls to WifiSyncCondition.
        // Each provider result is cast, so a provider that yields the wrong type throws
        // ClassCastException here.
        switch (this.selector) {
        case 0: {
            final Logger2 timelineDbUpgradeLibLogger = (Logger2)this.provider.get();
            return new TimelineDatabaseUpgrader(timelineDbUpgradeLibLogger, (SncConfigManager)this.dependency.get());
        }
        case 1: {
            return new OnboardingAnalytics((AnalyticsService)this.dependency.get(), (Logger2)this.provider.get());
        }
        case 2: {
            return new TopBarModelImpl((Resources)this.provider.get(), (SncConfigManager)this.dependency.get());
        }
        default: {
            return new WifiSyncCondition((ReachabilityMonitor)this.provider.get(), (MessageMinderApi)this.dependency.get());
        }
        }
    }

    /**
     * Parameters come as dependency then provider, the reverse of the field order. Swapping them
     * at a call site would feed each case the wrong argument.
     */
    public ServiceFactory(final int selector, final dagger.internal.Provider dependency, final javax.inject.Provider provider) {
        this.selector = selector;
        this.provider = provider;
        this.dependency = dependency;
    }

    /**
     * Fixes the selector at 1, so get() always builds OnboardingAnalytics.
     */
    public ServiceFactory(final dagger.internal.Provider dependency, final javax.inject.Provider provider) {
        this.selector = 1;
        this.dependency = dependency;
        this.provider = provider;
    }
}
