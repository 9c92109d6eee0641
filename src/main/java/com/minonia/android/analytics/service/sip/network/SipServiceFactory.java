/*
 * Dagger factory whose get builds one of five unrelated objects, chosen by switchId, from the same
 * six Provider fields. Each branch reads the providers it needs and casts each value to the type
 * its constructor takes, so the providers must be passed in the order that branch expects. Two
 * constructors fix the choice (0 and 3), and the other takes it as an argument. Every get call
 * pulls fresh values from the providers and constructs a new object.
 */
package com.minonia.android.analytics.service.sip.network;

import android.content.Context;
import android.content.res.Resources;

import com.minonia.android.analytics.service.sip.SipAnalyticsManager;
import com.minonia.android.analytics.service.sip.event.EventStore;
import com.minonia.android.coroutines.CoroutineContextPool;
import com.minonia.android.coroutines.DispatcherProvider;
import com.minonia.android.coroutines.CoroutinesModule;
import com.minonia.android.features.assistantlink.actions.account.AccountDeepLinkPolicy;
import com.minonia.android.features.assistantlink.actions.account.provider.PolicyProvider;
import com.minonia.android.features.assistantlink.actions.account.resolver.AssistantCommandResolver;
import com.minonia.android.features.deeplinks.DeepLinkResolver;
import com.minonia.android.features.search.SearchMenuController;
import com.minonia.android.features.search.SearchIntentFactory;
import com.minonia.android.networkmanager.reachability.ReachabilityMonitor;
import com.minonia.android.push.messaging.AppIndexingReporter;
import com.minonia.android.search.glue.deeplinks.SearchDeepLinkPolicy;
import com.minonia.android.util.Converter;
import com.minonia.android.util.Logger2;
import com.minonia.mobilecomponents.android.clientsync.features.delete.VaultCacheDeleter;
import com.minonia.mobilecomponents.android.clientsync.features.privatefolder.PrivateVaultDatabase;
import com.minonia.mobilecomponents.android.clientsync.features.securefolder.SecureVaultDatabase;
import com.minonia.mobilecomponents.android.clientsync.provider.VaultDatabaseHelper;
import com.minonia.mobilecomponents.android.clientsync.sqlite.SqliteHelper;
import com.minonia.mobilecomponents.android.storage.util.FileUriIntentFactory;
import com.minonia.mockable.android.content.IntentFactory;
import com.minonia.mockable.android.net.NetWrapper;
import com.minonia.mockable.android.os.SdkVersion;
import com.minonia.mockable.java.io.MockableFile;
import com.minonia.mockable.java.lang.MockableObject;

import javax.inject.Provider;

public final class SipServiceFactory implements dagger.internal.Factory {
    // Selects which binding get() creates.
    public final int switchId;
    /**
     * The slots are positional, and their meaning depends on switchId. Slot one is a
     * SipRequestFactory for case 0, an AppIndexingReporter for case 1, a SearchMenuController for
     * case 2, a Logger2 for case 3 and an SdkVersion otherwise.
     */
    private final Provider providesProvider;
    private final Provider provides2Provider;
    private final Provider provides3Provider;
    private final Provider provides4Provider;
    private final Provider provides5Provider;
    private final Provider provides6Provider;

    /**
     * Used when the caller chooses the binding: 0 builds a BatchScheduler, 1 an
     * AccountDeepLinkPolicy, 2 a SearchDeepLinkPolicy, 3 a VaultCacheDeleter, and any other value
     * a FileUriIntentFactory.
     */
    public SipServiceFactory(Provider providesProvider, Provider provides2Provider, Provider provides3Provider,
                             Provider provides4Provider, Provider provides5Provider, Provider provides6Provider,
                             int switchId) {
        this.switchId = switchId;
        this.providesProvider = providesProvider;
        this.provides2Provider = provides2Provider;
        this.provides3Provider = provides3Provider;
        this.provides4Provider = provides4Provider;
        this.provides5Provider = provides5Provider;
        this.provides6Provider = provides6Provider;
    }

    /**
     * Fixes switchId at 0, so get always builds a BatchScheduler and the six providers must follow
     * that branch's order.
     */
    public SipServiceFactory(Provider providesProvider, Provider provides2Provider, Provider provides3Provider,
                             Provider provides4Provider, Provider provides5Provider, Provider provides6Provider,
                             CoroutinesModule coroutinesModule) {
        this.switchId = 0;
        this.providesProvider = providesProvider;
        this.provides2Provider = provides2Provider;
        this.provides3Provider = provides3Provider;
        this.provides4Provider = provides4Provider;
        this.provides5Provider = provides5Provider;
        this.provides6Provider = provides6Provider;
    }

    /**
     * Fixes switchId at 3, so get builds a VaultCacheDeleter. The six providers follow the
     * CoroutinesModule argument, with the logger first.
     */
    public SipServiceFactory(Provider providesProvider, CoroutinesModule coroutinesModule,
                             Provider provides2Provider, Provider provides3Provider, Provider provides4Provider,
                             Provider provides5Provider, Provider provides6Provider) {
        this.switchId = 3;
        this.providesProvider = providesProvider;
        this.provides2Provider = provides2Provider;
        this.provides3Provider = provides3Provider;
        this.provides4Provider = provides4Provider;
        this.provides5Provider = provides5Provider;
        this.provides6Provider = provides6Provider;
    }

    /**
     * Nothing here caches the result, so two calls return two distinct instances.
     */
    @Override
    public final Object get() {
        switch (switchId) {
            case 0: {
                // A provider whose value has the wrong type fails here with ClassCastException
                // when get runs, not when the factory is constructed.
                SipRequestFactory networkService = (SipRequestFactory) this.providesProvider.get();
                EventStore eventHandler = (EventStore) this.provides2Provider.get();
                SipAnalyticsManager configuration = (SipAnalyticsManager) this.provides3Provider.get();
                Logger2 logger = (Logger2) this.provides4Provider.get();
                ReachabilityMonitor reachability = (ReachabilityMonitor) this.provides5Provider.get();
                MockableObject langWrapper = (MockableObject) this.provides6Provider.get();
                // The dispatcher provider is created here instead of coming from a slot, so each
                // BatchScheduler gets its own.
                DispatcherProvider contextProvider = new DispatcherProvider();
                return new BatchScheduler(networkService, eventHandler, configuration, logger, reachability,
                        langWrapper, contextProvider);
            }
            case 1: {
                // Cases 1 and 2 both need a Context and a DeepLinkResolver but take them from
                // different slots: Context from slot six here and slot five there,
                // DeepLinkResolver from slot five here and slot six there.
                AppIndexingReporter pushMessaging = (AppIndexingReporter) this.providesProvider.get();
                PolicyProvider accountProvider = (PolicyProvider) this.provides2Provider.get();
                AssistantCommandResolver accountResolver = (AssistantCommandResolver) this.provides3Provider.get();
                IntentFactory intentFactory = (IntentFactory) this.provides4Provider.get();
                DeepLinkResolver deepLinkHelper = (DeepLinkResolver) this.provides5Provider.get();
                Context context = (Context) this.provides6Provider.get();
                return new AccountDeepLinkPolicy(pushMessaging, accountProvider, accountResolver, intentFactory,
                        deepLinkHelper, context);
            }
            case 2: {
                SearchMenuController searchConfiguration = (SearchMenuController) this.providesProvider.get();
                Resources resources = (Resources) this.provides2Provider.get();
                SearchIntentFactory searchLauncher = (SearchIntentFactory) this.provides3Provider.get();
                IntentFactory intentFactory = (IntentFactory) this.provides4Provider.get();
                Context context = (Context) this.provides5Provider.get();
                DeepLinkResolver deepLinkHelper = (DeepLinkResolver) this.provides6Provider.get();
                return new SearchDeepLinkPolicy(searchConfiguration, resources, searchLauncher, intentFactory,
                        context, deepLinkHelper);
            }
            // Reads the logger from slot one and the other five dependencies from slots two to
            // six, then builds the dispatcher itself to fill all seven constructor arguments.
            case 3: {
                Logger2 logger = (Logger2) this.providesProvider.get();
                DispatcherProvider contextProvider = new DispatcherProvider();
                VaultDatabaseHelper vaultDatabaseHelper = (VaultDatabaseHelper) this.provides2Provider.get();
                PrivateVaultDatabase privateFolderManager = (PrivateVaultDatabase) this.provides3Provider.get();
                SecureVaultDatabase secureFolderManager = (SecureVaultDatabase) this.provides4Provider.get();
                SqliteHelper sqliteDatabaseHelper = (SqliteHelper) this.provides5Provider.get();
                Converter utils = (Converter) this.provides6Provider.get();
                return new VaultCacheDeleter(logger, contextProvider, vaultDatabaseHelper, privateFolderManager,
                        secureFolderManager, sqliteDatabaseHelper, utils);
            }
            // Any switchId other than 0 to 3, including negative values, lands here.
            default: {
                SdkVersion sdkVersion = (SdkVersion) this.providesProvider.get();
                NetWrapper netWrapper = (NetWrapper) this.provides2Provider.get();
                Context context = (Context) this.provides3Provider.get();
                IntentFactory intentFactory = (IntentFactory) this.provides4Provider.get();
                // Arguments are not in slot order: the Context from slot three goes first, then
                // the IntentFactory from slot four, the MockableFile from slot five and the
                // Logger2 from slot six.
                return new FileUriIntentFactory(context, intentFactory, (MockableFile) this.provides5Provider.get(),
                        (Logger2) this.provides6Provider.get());
            }
        }
    }

}
