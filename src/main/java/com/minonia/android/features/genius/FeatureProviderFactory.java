/*
 * One Dagger factory class serves two bindings, chosen by providerId: 0 builds a GeniusPwaConfig
 * and any other value builds a PermissionFlowController. The four providers are untyped and are
 * cast to what the chosen constructor needs, so wiring them in the wrong order fails with
 * ClassCastException only when get() runs. Every get() call resolves the providers again and
 * returns a new object.
 */
package com.minonia.android.features.genius;

import com.bridato.syncdrive.android.model.permission.PermissionChecker;
import com.bridato.syncdrive.android.model.configuration.FeatureConfig;
import com.bridato.syncdrive.android.model.util.sync.clientsync.CloudAppVaultSyncManager;
import com.bridato.syncdrive.android.ui.nab.util.ActivityLauncher;
import com.minonia.android.analytics.api.AnalyticsProvider;
import com.minonia.android.authentication.atp.AtpAuthSession;
import com.minonia.android.features.permissions.PermissionFlowController;
import com.minonia.android.util.Logger2;

import dagger.internal.Factory;

public final class FeatureProviderFactory implements Factory {
    public final int providerId;
    private final dagger.internal.Provider primaryProvider;
    private final javax.inject.Provider secondaryProvider;
    private final javax.inject.Provider tertiaryProvider;
    private final javax.inject.Provider quaternaryProvider;

    public FeatureProviderFactory(int i, dagger.internal.Provider firstGenericProvider, javax.inject.Provider secondGenericProvider, javax.inject.Provider firstClassProvider, javax.inject.Provider secondClassProvider) {
        this.providerId = i;
        this.primaryProvider = firstGenericProvider;
        this.secondaryProvider = secondGenericProvider;
        this.tertiaryProvider = firstClassProvider;
        this.quaternaryProvider = secondClassProvider;
    }

    @Override
    public final Object get() {
        // For PermissionFlowController the third provider is passed as a Provider rather than
        // resolved here.
        if (providerId != 0) {
            return new PermissionFlowController((PermissionChecker)primaryProvider.get(), (ActivityLauncher)secondaryProvider.get(), tertiaryProvider, (Logger2)quaternaryProvider.get());
        }
        // Argument order maps primary to the session, secondary to analytics, tertiary to the
        // vault sync manager and quaternary to the feature config.
        return new GeniusPwaConfig(
                (AtpAuthSession)primaryProvider.get(),
                (AnalyticsProvider) secondaryProvider.get(),
                (CloudAppVaultSyncManager) tertiaryProvider.get(),
                ((FeatureConfig) quaternaryProvider.get()));
    }
}
