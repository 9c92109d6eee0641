/*
 * Assembles a ClientSyncManager for a given sync type and reason from injected providers and
 * factories. The constructor only stores these sources; create pulls one value from each at call
 * time, casts the results of the untyped factories to the types the manager needs, makes a new
 * DispatcherProvider directly, and passes everything with the type and reason to the manager's
 * constructor. Because values are fetched per call, each create call yields a new manager.
 */
package com.minonia.mobilecomponents.android.clientsync.managers;

import com.torsavio.android.systeminfo.SwitchingProvider;
import com.bridato.syncdrive.android.ui.application.ApplicationInstanceProvider;
import com.minonia.android.analytics.service.sip.network.SipServiceFactory;
import com.minonia.android.coroutines.DispatcherProvider;
import com.minonia.android.coroutines.DispatcherProviderFactory;
import com.minonia.android.util.Logger2;
import com.minonia.mobilecomponents.android.clientsync.ClientSyncRepository.ClientSyncRepositoryFactory;
import com.minonia.mobilecomponents.android.clientsync.ClientSyncVaultCache;
import com.minonia.mobilecomponents.android.clientsync.ClientSyncVaultCacheFactory;
import com.minonia.mobilecomponents.android.clientsync.RequestSyncType;
import com.minonia.mobilecomponents.android.clientsync.SyncAdapterHelper;
import com.minonia.mobilecomponents.android.clientsync.configurable.ClientSyncConfigurable;
import com.minonia.mobilecomponents.android.clientsync.features.delete.VaultCacheDeleter;
import com.minonia.mobilecomponents.android.clientsync.features.sync.SyncRequester;
import com.minonia.mobilecomponents.android.clientsync.models.ClientSyncGroupedFolderItemSourceFactory;
import com.minonia.mobilecomponents.android.dvapi.apis.DvService;
import com.minonia.mobilecomponents.android.dvapi.apis.DvService_Factory;
import com.minonia.mockable.android.content.ContentWrapper;

import javax.inject.Provider;

/**
 * Creates a new instance of {@link ClientSyncManager}.
 */
public final class ClientSyncManagerCreator {
    /**
     * Untyped factory whose get result is cast to ClientSyncVaultCache in create.
     */
    private final ClientSyncVaultCacheFactory vaultCacheProvider;
    /**
     * Its get result is cast to VaultCacheDeleter.
     */
    private final SipServiceFactory analyticsProvider;
    /**
     * Its get result is cast to SyncRequester.
     */
    private final SwitchingProvider systemInfoProvider;
    private final Provider<SyncAdapterHelper> settingsProvider;
    private final Provider<ContentWrapper> contentProvider;
    /**
     * Its get result is cast to ClientSyncRepositoryFactory; modelProvider has the same type but
     * its result is cast to the grouped-folder item source factory instead.
     */
    private final ApplicationInstanceProvider syncConfigProvider;
    private final Provider<ClientSyncConfigurable> configurableProvider;
    private final Provider<Logger2> utilProvider;
    private final ApplicationInstanceProvider modelProvider;
    /**
     * Supplies the DvService passed last to the manager.
     */
    private final DvService_Factory dvServiceProvider;

    public ClientSyncManagerCreator(DispatcherProviderFactory dispatcherProviderFactory,
            ClientSyncVaultCacheFactory vaultCacheProvider,
            SipServiceFactory analyticsProvider,
            SwitchingProvider systemInfoProvider,
            Provider<SyncAdapterHelper> settingsProvider,
            Provider<ContentWrapper> contentProvider,
            ApplicationInstanceProvider syncConfigProvider,
            Provider<ClientSyncConfigurable> configurableProvider,
            Provider<Logger2> utilProvider,
            ApplicationInstanceProvider modelProvider,
            DvService_Factory dvServiceProvider) {
        this.vaultCacheProvider = vaultCacheProvider;
        this.analyticsProvider = analyticsProvider;
        this.systemInfoProvider = systemInfoProvider;
        this.settingsProvider = settingsProvider;
        this.contentProvider = contentProvider;
        this.syncConfigProvider = syncConfigProvider;
        this.configurableProvider = configurableProvider;
        this.utilProvider = utilProvider;
        this.modelProvider = modelProvider;
        this.dvServiceProvider = dvServiceProvider;
    }


    /**
     * If any factory yields an object of another type, the failure appears here as a
     * ClassCastException at the matching cast, not when this creator is constructed.
     */
    public final ClientSyncManager create(RequestSyncType type, String reason) {
        // A new DispatcherProvider is built on each call instead of being taken from an injected
        // source.
        final DispatcherProvider dispatchers = new DispatcherProvider();
        final ClientSyncVaultCache vaultCache = (ClientSyncVaultCache) vaultCacheProvider.get();
        final VaultCacheDeleter analytics = (VaultCacheDeleter) analyticsProvider.get();
        final SyncRequester systemInfo = (SyncRequester) systemInfoProvider.get();
        final SyncAdapterHelper settings = settingsProvider.get();
        final ContentWrapper content = contentProvider.get();
        final ClientSyncRepositoryFactory syncRepositoryFactory = (ClientSyncRepositoryFactory) syncConfigProvider.get();
        final ClientSyncConfigurable configurable = configurableProvider.get();
        final Logger2 utilProvider = this.utilProvider.get();
        final ClientSyncGroupedFolderItemSourceFactory sourceFactory = (ClientSyncGroupedFolderItemSourceFactory) modelProvider.get();
        final DvService dvService = dvServiceProvider.get();
        // Argument order must match the ClientSyncManager constructor: reason comes before type,
        // the reverse of this method's parameter order.
        return new ClientSyncManager(reason, type, dispatchers, vaultCache, analytics, systemInfo, settings, content, syncRepositoryFactory, configurable, utilProvider, sourceFactory, dvService);
    }
}
