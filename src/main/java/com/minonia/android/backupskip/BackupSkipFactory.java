/*
 * Dagger factory that builds a BackUpSkipAnalyticsProvider from providers stored at construction.
 * Nothing is resolved in the constructor; each get() call resolves the typed providers, casts the
 * results of the raw dagger.internal.Provider fields, creates a DispatcherProvider, and passes
 * everything to the new object in its constructor's argument order. Every call therefore returns a
 * new provider instance, and whether its dependencies are shared depends only on what each stored
 * provider returns.
 */
package com.minonia.android.backupskip;

import android.content.Context;

import com.bridato.syncdrive.android.model.configuration.SncConfigManager;
import com.bridato.syncdrive.android.model.nab.utils.NabUtil;
import com.bridato.syncdrive.android.model.util.AuthTokenStorage;
import com.bridato.syncdrive.android.model.util.PreferenceManager;
import com.minonia.android.coroutines.DispatcherProvider;
import com.minonia.android.coroutines.DispatcherProviderFactory;
import com.minonia.android.networkmanager.reachability.ReachabilityMonitor;
import com.minonia.android.util.Logger2;
import com.minonia.mobilecomponents.android.messageminder.MessagesService;
import com.minonia.nab.sync.SyncService2;

/**
 * Implements the raw Factory type, so get() returns Object and callers cast it to
 * BackUpSkipAnalyticsProvider.
 */
public final class BackupSkipFactory implements dagger.internal.Factory {
    private final dagger.internal.Provider applicationScopeProvider;
    private final dagger.internal.Provider sncConfigManagerProvider;
    private final javax.inject.Provider<PreferenceManager> preferenceManagerProvider;
    private final dagger.internal.Provider schedulerProvider;
    private final javax.inject.Provider<ReachabilityMonitor> reachabilityMonitorProvider;
    private final javax.inject.Provider<AuthTokenStorage> authTokenStorageProvider;
    private final dagger.internal.Provider messagesServiceFactoryProvider;
    private final javax.inject.Provider<SyncService2> syncServiceProvider;
    private final javax.inject.Provider<NabUtil> nabUtilProvider;
    private final javax.inject.Provider<Context> contextProvider;
    private final javax.inject.Provider<Logger2> logger2Provider;

    /**
     * Stores each provider unresolved so that building the dependency graph does not create any
     * dependency until get() is called.
     */
    public BackupSkipFactory(dagger.internal.Provider applicationScopeProvider, dagger.internal.Provider sncConfigManagerProvider,
                             javax.inject.Provider preferenceManagerProvider, dagger.internal.Provider schedulerProvider,
                             javax.inject.Provider reachabilityMonitorProvider,
                             DispatcherProviderFactory dispatcherProviderFactory,
                             javax.inject.Provider authTokenStorageProvider,
                             dagger.internal.Provider messagesServiceFactoryProvider,
                             javax.inject.Provider syncServiceProvider, javax.inject.Provider nabUtilProvider,
                             javax.inject.Provider contextProvider, javax.inject.Provider logger2Provider) {
        this.applicationScopeProvider = applicationScopeProvider;
        this.sncConfigManagerProvider = sncConfigManagerProvider;
        this.preferenceManagerProvider = preferenceManagerProvider;
        this.schedulerProvider = schedulerProvider;
        this.reachabilityMonitorProvider = reachabilityMonitorProvider;
        this.authTokenStorageProvider = authTokenStorageProvider;
        this.messagesServiceFactoryProvider = messagesServiceFactoryProvider;
        this.syncServiceProvider = syncServiceProvider;
        this.nabUtilProvider = nabUtilProvider;
        this.contextProvider = contextProvider;
        this.logger2Provider = logger2Provider;
    }

    /**
     * Resolves the config manager, preferences, reachability monitor and token storage before
     * construction, and the message service factory, sync service, nabUtil, context and logger
     * inline in argument order.
     */
    @Override
    public final Object get() {
        // dagger.internal.Provider fields are raw, so the result is cast; a provider bound to
        // another type fails here with ClassCastException.
        SncConfigManager sncConfigManager =
            (SncConfigManager) ((dagger.internal.Provider) this.sncConfigManagerProvider).get();
        PreferenceManager manager = this.preferenceManagerProvider.get();
        ReachabilityMonitor reachabilityMonitor = this.reachabilityMonitorProvider.get();
        // Created directly on every get() call, so each built object gets its own
        // DispatcherProvider.
        DispatcherProvider dispatcherProvider = new DispatcherProvider();
        AuthTokenStorage settings = this.authTokenStorageProvider.get();
        // The application scope and scheduler are handed over as providers, not resolved here
        return new BackUpSkipAnalyticsProvider(
            this.applicationScopeProvider, sncConfigManager,
            manager, this.schedulerProvider,
            reachabilityMonitor, dispatcherProvider, settings, (MessagesService.MessagesServiceFactory)
            ((dagger.internal.Provider) this.messagesServiceFactoryProvider).get(),
            this.syncServiceProvider.get(),
            this.nabUtilProvider.get(),
            this.contextProvider.get(),
            this.logger2Provider.get());
    }
}
