/*
 * Dagger factory that builds PrepayOfferSelectionRouter from a Provider of ActivityLauncher. get()
 * delegates to provideInstance, which calls provider.get() and constructs a new router on every
 * call, so nothing is cached here. newPrepayOfferSelectionRouter skips the provider when a
 * launcher is already at hand.
 */
package com.bridato.syncdrive.android.ui.nab.prepay;

import dagger.internal.Factory;

import com.bridato.syncdrive.android.ui.nab.util.ActivityLauncher;

import javax.inject.Provider;

public final class PrepayOfferSelectionRouter_Factory implements Factory<PrepayOfferSelectionRouter> {
    private final Provider<ActivityLauncher> activityLauncherProvider;

    public PrepayOfferSelectionRouter_Factory(Provider<ActivityLauncher> provider) {
        this.activityLauncherProvider = provider;
    }

    public static PrepayOfferSelectionRouter_Factory create(Provider<ActivityLauncher> provider) {
        return new PrepayOfferSelectionRouter_Factory(provider);
    }

    public static PrepayOfferSelectionRouter newPrepayOfferSelectionRouter(ActivityLauncher activityLauncher) {
        return new PrepayOfferSelectionRouter(activityLauncher);
    }

    public static PrepayOfferSelectionRouter provideInstance(Provider<ActivityLauncher> provider) {
        return new PrepayOfferSelectionRouter(provider.get());
    }

    @Override
    public PrepayOfferSelectionRouter get() {
        return provideInstance(this.activityLauncherProvider);
    }
}
