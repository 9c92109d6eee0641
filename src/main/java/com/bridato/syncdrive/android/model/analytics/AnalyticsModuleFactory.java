/*
 * Builds one of four analytics and sync collaborators on each get() call, choosing by the id fixed
 * at construction: 0 gives a UsageEventSenderImpl, 1 a SpaceSaverDataSource, 2 a
 * PlanAnalyticsTracker, and any other value a ContactsSyncSettingsProxy. Which constructor
 * argument each of the two providers fills changes from case to case. Each call constructs a new
 * object, and nothing is cached here.
 */
package com.bridato.syncdrive.android.model.analytics;

import com.bridato.syncdrive.android.model.configuration.SncConfigManager;
import com.bridato.syncdrive.android.model.datalayer.store.preferences.PreferencesApi;
import com.bridato.syncdrive.android.model.nab.utils.NabUtil;
import com.bridato.syncdrive.android.model.thumbnails.QHashMigration;
import com.bridato.syncdrive.android.model.util.sync.SyncStateController;
import com.minonia.android.analytics.AnalyticsTracker;
import com.minonia.android.analytics.api.AnalyticsService;
import com.minonia.android.features.spacesaver.SpaceSaverDataSource;
import com.minonia.android.managestorage.plans.analytics.PlanAnalyticsTracker;
import com.minonia.nab.vox.sdk.proxy.ContactsSyncSettingsProxy;

/**
 * Switching factory with one plain provider and one dagger.internal.Provider; id selects the product, and
 * the role of each provider differs from case to case.
 */
public final class AnalyticsModuleFactory implements dagger.internal.Factory<Object> {
    private final javax.inject.Provider provider;
    private final dagger.internal.Provider daggerProvider;
    public final int id;

    /**
     * Stores all three arguments unchanged. Every id other than 0, 1 and 2 falls through to the
     * contacts sync proxy in get().
     */
    public AnalyticsModuleFactory(int id, dagger.internal.Provider daggerProvider, javax.inject.Provider provider) {
        this.id = id;
        this.daggerProvider = daggerProvider;
        this.provider = provider;
    }

    @Override
    public final Object get() {
        switch (this.id) {
            case 0:
                // The dagger.internal.Provider is handed over as-is rather than resolved, so
                // UsageEventSender gets a lazy handle.
                return new UsageEventSenderImpl(this.daggerProvider, (PreferencesApi) this.provider.get());
            case 1:
                // Here the plain provider supplies the first argument and the dagger provider the
                // second, the reverse of case 2 and the default case.
                return new SpaceSaverDataSource((QHashMigration) this.provider.get(), (SyncStateController) this.daggerProvider.get());
            case 2:
                return new PlanAnalyticsTracker((AnalyticsService) this.daggerProvider.get(), (AnalyticsTracker) this.provider.get());
            default:
                return new ContactsSyncSettingsProxy((SncConfigManager) this.daggerProvider.get(), (NabUtil) this.provider.get());
        }
    }

    /**
     * Shortcut constructor pinned to id 1, so get() always builds a SpaceSaverDataSource. The
     * provider arguments come in the opposite order to the three-argument constructor.
     */
    public AnalyticsModuleFactory(javax.inject.Provider provider, dagger.internal.Provider daggerProvider) {
        this.id = 1;
        this.provider = provider;
        this.daggerProvider = daggerProvider;
    }
}
