/*
 * A Dagger factory that builds a new CloudAppVaultSyncManager on each get call. The constructor
 * only stores the upstream providers and factories. get then resolves them one by one, casts the
 * untyped ones to the types the manager constructor expects, and passes the results in constructor
 * order. Two providers are handed over unresolved, so the manager reads the base and feature
 * configurations itself each time it needs them.
 */
package com.bridato.syncdrive.android.model.util.sync.clientsync;

import android.content.Context;

import com.bridato.syncdrive.android.model.configuration.AppConfig;
import com.bridato.syncdrive.android.model.configuration.BaseFeatureConfig;
import com.bridato.syncdrive.android.model.configuration.FeatureConfig;
import com.bridato.syncdrive.android.model.datalayer.store.preferences.PreferencesApi;
import com.bridato.syncdrive.android.model.nab.utils.NabUtil;
import com.bridato.syncdrive.android.model.util.PreferenceManager;
import com.bridato.syncdrive.android.ui.application.ApplicationInstanceProvider;
import com.minonia.android.accounts.AccountHelper;
import com.minonia.android.analytics.api.AnalyticsService;
import com.minonia.android.authentication.atp.AtpAuthSession;
import com.minonia.android.clientsync.configurable.ConfigurableSyncFactory;
import com.minonia.android.clientsync.configurable.ClientSyncConfigImpl;
import com.minonia.android.coroutines.DispatcherProvider;
import com.minonia.android.coroutines.DispatcherProviderFactory;
import com.minonia.android.networkmanager.reachability.ReachabilityMonitor;
import com.minonia.android.util.Logger2;
import com.minonia.mobilecomponents.android.clientsync.managers.ClientSyncManagerFactory;
import com.minonia.mockable.android.os.MessageWrapper;
import com.minonia.mockable.android.text.TextWrapper;

import java.util.concurrent.ThreadFactory;

import javax.inject.Provider;

public final class CloudAppVaultSyncManagerFactory implements dagger.internal.Factory
{
    /**
     * Resolved in get to the Logger2 the manager logs through.
     */
    private final Provider<Logger2> utilProvider;
    private final Provider<Context> contextProvider;
    private final Provider<PreferencesApi> preferencesProvider;
    /**
     * Yields the PreferenceManager passed to the manager as its vaultSettings argument.
     */
    private final Provider<PreferenceManager> fileAccessProvider;
    /**
     * Yields the MessageWrapper passed to the manager as its handler argument.
     */
    private final Provider<MessageWrapper> clockProvider;
    private final Provider<ThreadFactory> threadFactoryProvider;
    /**
     * Untyped provider whose result get casts to AppConfig. A wrongly wired binding fails with
     * ClassCastException when get runs, not when this factory is constructed.
     */
    private final dagger.internal.Provider configurationLazy;
    private final Provider<NabUtil> nabUtilProvider;
    private final Provider<AccountHelper> accountsProvider;
    /**
     * Its result is cast to ClientSyncManagerFactory, which the manager uses to create sync
     * managers, including the chained private-folder one.
     */
    private final ApplicationInstanceProvider clientSyncManagerFactoryProvider;
    private final Provider<TextWrapper> textProvider;
    /**
     * Its result is cast to ClientSyncConfigImpl in get.
     */
    private final ConfigurableSyncFactory configurableProvider;
    /**
     * Its result is cast to AtpAuthSession in get.
     */
    private final dagger.internal.Provider atpProvider;
    /**
     * Not resolved here; the provider itself becomes the manager's base configuration provider.
     */
    private final Provider<BaseFeatureConfig> privateFolderRepositoryProvider;
    /**
     * Its result is cast to AnalyticsService in get.
     */
    private final dagger.internal.Provider analyticsLazy;
    /**
     * Not resolved here; CloudAppVaultSyncManager calls get on it at each sync success to check
     * feature flags.
     */
    private final Provider<FeatureConfig> configurationProviderAlt;
    private final Provider<ReachabilityMonitor> reachabilityProvider;

    public CloudAppVaultSyncManagerFactory(final Provider<Logger2> utilProvider,
                                           final Provider<Context> contextProvider,
                                           final Provider<PreferencesApi> preferencesProvider,
                                           final Provider<PreferenceManager> fileAccessProvider,
                                           final Provider<MessageWrapper> clockProvider,
                                           final Provider<ThreadFactory> threadFactoryProvider,
                                           final dagger.internal.Provider configurationProvider,
                                           final Provider<NabUtil> nabUtilProvider,
                                           final Provider<AccountHelper> accountsProvider,
                                           final ApplicationInstanceProvider clientSyncManagerFactoryProvider,
                                           final Provider<TextWrapper> textProvider,
                                           final ConfigurableSyncFactory configurableProvider,
                                           final dagger.internal.Provider atpProvider,
                                           final Provider<BaseFeatureConfig> privateFolderRepositoryProvider,
                                           final dagger.internal.Provider analyticsProvider,
                                           final Provider<FeatureConfig> configurationProviderAlt,
                                           final Provider<ReachabilityMonitor> reachabilityProvider,
                                           final DispatcherProviderFactory dispatchersProvider)
    {
        this.utilProvider = utilProvider;
        this.contextProvider = contextProvider;
        this.preferencesProvider = preferencesProvider;
        this.fileAccessProvider = fileAccessProvider;
        this.clockProvider = clockProvider;
        this.threadFactoryProvider = threadFactoryProvider;
        this.configurationLazy = configurationProvider;
        this.nabUtilProvider = nabUtilProvider;
        this.accountsProvider = accountsProvider;
        this.clientSyncManagerFactoryProvider = clientSyncManagerFactoryProvider;
        this.textProvider = textProvider;
        this.configurableProvider = configurableProvider;
        this.atpProvider = atpProvider;
        this.privateFolderRepositoryProvider = privateFolderRepositoryProvider;
        this.analyticsLazy = analyticsProvider;
        this.configurationProviderAlt = configurationProviderAlt;
        this.reachabilityProvider = reachabilityProvider;
    }

    @Override
    public final Object get()
    {
        // Every dependency is fetched again from its provider on each call, so each manager
        // receives whatever instances those providers return at that moment; this factory caches
        // nothing.
        final Logger2 log = this.utilProvider.get();
        final Context context = this.contextProvider.get();
        final PreferencesApi settings = this.preferencesProvider.get();
        final PreferenceManager vaultSettings = this.fileAccessProvider.get();
        final MessageWrapper handler = this.clockProvider.get();
        final ThreadFactory threadFactory = this.threadFactoryProvider.get();
        final AppConfig configuration = (AppConfig) this.configurationLazy.get();
        this.nabUtilProvider.get();
        final AccountHelper accountsWrapper = this.accountsProvider.get();
        final ClientSyncManagerFactory clientSyncManagerFactory = (ClientSyncManagerFactory) this.clientSyncManagerFactoryProvider.get();
        final TextWrapper textWrapper = this.textProvider.get();
        final ClientSyncConfigImpl syncConfig = (ClientSyncConfigImpl) this.configurableProvider.get();
        final AtpAuthSession sessionProvider = (AtpAuthSession) this.atpProvider.get();
        final AnalyticsService analyticsService = (AnalyticsService) this.analyticsLazy.get();
        final ReachabilityMonitor reachabilityMonitor = this.reachabilityProvider.get();
        // A fresh DispatcherProvider is created for each manager.
        final DispatcherProvider dispatchers = new DispatcherProvider();
        // Argument order must match the CloudAppVaultSyncManager constructor. configuration sits
        // between threadFactory and accountsWrapper, and the two unresolved providers go into the
        // base configuration and feature configuration slots.
        return new CloudAppVaultSyncManager(log, context, settings, vaultSettings, handler, threadFactory,
                configuration, accountsWrapper, clientSyncManagerFactory, textWrapper, syncConfig, sessionProvider,
                this.privateFolderRepositoryProvider, analyticsService,
                this.configurationProviderAlt, reachabilityMonitor, dispatchers);
    }
}
