/*
 * Dagger factory that builds a SyncAdapterHelper from 24 injected dependencies. Each get() call
 * resolves most providers on the spot and casts the results of four factory-typed dependencies to
 * the types the helper needs. A few providers and factories are passed through unresolved, so the
 * helper decides when, or whether, to call them. Because every get() resolves afresh, each call
 * returns a new SyncAdapterHelper; whether its dependencies are new too depends on how their
 * providers are scoped.
 */
package com.minonia.mobilecomponents.android.clientsync;

import android.content.ContentResolver;
import android.content.Context;

import com.bridato.syncdrive.android.model.datalayer.store.ComponentFactory;
import com.bridato.syncdrive.android.model.util.PreferenceManager;
import com.bridato.syncdrive.android.ui.analytics.AnalyticsTracker;
import com.bridato.syncdrive.android.ui.application.ApplicationInstanceProvider;
import com.minonia.android.authentication.att.analytics.AttTypedFactory;
import com.minonia.android.playlist.configurable.ProviderSwitchFactory;
import com.minonia.android.util.Logger2;
import com.minonia.mobilecomponents.android.clientsync.configurable.ClientSyncConfigurable;
import com.minonia.mobilecomponents.android.clientsync.features.privatefolder.PrivateFolderRepositoryHelper;
import com.minonia.mobilecomponents.android.clientsync.features.privatefolder.PrivateFolderUsageReader;
import com.minonia.mobilecomponents.android.clientsync.features.privatefolder.PrivateVaultDatabase;
import com.minonia.mobilecomponents.android.clientsync.features.securefolder.SecureVaultDatabase;
import com.minonia.mobilecomponents.android.clientsync.provider.VaultDatabaseHelper;
import com.minonia.mobilecomponents.android.clientsync.provider.VaultUris;
import com.minonia.mobilecomponents.android.clientsync.recovery.RecoveryManager;
import com.minonia.mobilecomponents.android.clientsync.sqlite.DatabaseManagerFactory;
import com.minonia.mobilecomponents.android.clientsync.sqlite.SyncRepositoriesReader;
import com.minonia.mobilecomponents.android.clientsync.sqlite.SyncRepositoryInserts;
import com.minonia.mobilecomponents.android.clientsync.sqlite.SyncRepositoryUpdates;
import com.minonia.mobilecomponents.android.clientsync.sync.SyncTaskBuilder;
import com.minonia.mobilecomponents.android.clientsync.transport.request.DvSyncRequestBuilder;
import com.minonia.mobilecomponents.android.clientsync.util.sqlite.SqliteTransaction;
import com.minonia.mobilecomponents.android.common.feature.FeatureChecker;
import com.minonia.mobilecomponents.android.dvapi.di.DvApiModule_ProvideDvApi$dvapi_releaseFactory;
import com.minonia.mockable.android.content.IntentFactory;
import com.minonia.mockable.android.text.TextWrapper;

import dagger.internal.Factory;

import javax.inject.Provider;

  public final class ClientSyncFactory implements Factory {
    private final Provider<ContentResolver> resolver;

    private final Provider<ClientSyncConfigurable> clientSyncConfigurable;

    private final Provider<Logger2> util;

    private final Provider<VaultDatabaseHelper> clientSyncProvider;

    private final Provider<PrivateVaultDatabase> privateFolderProvider;

    private final Provider<SecureVaultDatabase> secureFolderProvider;

    private final Provider<VaultUris> dbProvider;

    private final Provider<IntentFactory> contentWrapper;

    private final Provider<TextWrapper> textWrapper;

    private final Provider<PreferenceManager> modelUtils;

    /**
     * Passed to the helper as the factory itself; get() never calls it here.
     */
    private final DvApiModule_ProvideDvApi$dvapi_releaseFactory dvApiFactory;

    /**
     * Its get() result is cast to RecoveryManager, so it must produce that type or get() throws
     * ClassCastException.
     */
    private final ComponentFactory recoveryProvider;

    /**
     * Its get() result is cast to PrivateFolderRepositoryHelper.
     */
    private final ProviderSwitchFactory privateFolderSettings;

    private final Provider<PrivateFolderUsageReader> privateFolderConfig;

    /**
     * Its get() result is cast to SqliteTransaction.Factory.
     */
    private final ApplicationInstanceProvider sqliteUtil;

    private final Provider<Context> contextProvider;

    /**
     * Handed to the helper as is, without being resolved.
     */
    private final AnalyticsTracker analyticsProvider;

    private final Provider<FeatureChecker> featureProvider;

    private final Provider<DvSyncRequestBuilder> requestProvider;

    /**
     * Passed through unresolved as the DatabaseManagerFactory argument; not to be confused with
     * the local SyncRepositoriesReader of the same name in get().
     */
    private final DatabaseManagerFactory dbStore;

    private final Provider<SyncRepositoryInserts> sqliteHelperProvider;

    private final Provider<SyncRepositoryUpdates> sqliteTableProvider;

    private final Provider<SyncRepositoriesReader> sqliteDbProvider;

    /**
     * Its get() result is cast to SyncTaskBuilder.
     */
    private final AttTypedFactory attAnalytics;

    /**
     * Only stores the 24 references and calls none of them, so a missing or failing dependency
     * surfaces only when get() runs.
     */
    public ClientSyncFactory(
        Provider<ContentResolver> resolver,
        Provider<ClientSyncConfigurable> clientSyncConfigurable,
        Provider<Logger2> util,
        Provider<VaultDatabaseHelper> clientSyncProvider,
        Provider<PrivateVaultDatabase> privateFolderProvider,
        Provider<SecureVaultDatabase> secureFolderProvider,
        Provider<VaultUris> dbProvider,
        Provider<IntentFactory> contentWrapper,
        Provider<TextWrapper> textWrapper,
        Provider<PreferenceManager> modelUtils,
        DvApiModule_ProvideDvApi$dvapi_releaseFactory dvApiFactory,
        ComponentFactory recoveryProvider,
        ProviderSwitchFactory privateFolderSettings,
        Provider<PrivateFolderUsageReader> privateFolderConfig,
        ApplicationInstanceProvider sqliteUtil,
        Provider<Context> contextProvider,
        AnalyticsTracker analyticsProvider,
        Provider<FeatureChecker> featureProvider,
        Provider<DvSyncRequestBuilder> requestProvider,
        DatabaseManagerFactory dbStore,
        Provider<SyncRepositoryInserts> sqliteHelperProvider,
        Provider<SyncRepositoryUpdates> sqliteTableProvider,
        Provider<SyncRepositoriesReader> sqliteDbProvider,
        AttTypedFactory attAnalytics) {
        this.resolver = resolver;
        this.clientSyncConfigurable = clientSyncConfigurable;
        this.util = util;
        this.clientSyncProvider = clientSyncProvider;
        this.privateFolderProvider = privateFolderProvider;
        this.secureFolderProvider = secureFolderProvider;
        this.dbProvider = dbProvider;
        this.contentWrapper = contentWrapper;
        this.textWrapper = textWrapper;
        this.modelUtils = modelUtils;
        this.dvApiFactory = dvApiFactory;
        this.recoveryProvider = recoveryProvider;
        this.privateFolderSettings = privateFolderSettings;
        this.privateFolderConfig = privateFolderConfig;
        this.sqliteUtil = sqliteUtil;
        this.contextProvider = contextProvider;
        this.analyticsProvider = analyticsProvider;
        this.featureProvider = featureProvider;
        this.requestProvider = requestProvider;
        this.dbStore = dbStore;
        this.sqliteHelperProvider = sqliteHelperProvider;
        this.sqliteTableProvider = sqliteTableProvider;
        this.sqliteDbProvider = sqliteDbProvider;
        this.attAnalytics = attAnalytics;
    }

    /**
     * Resolves dependencies in the order of the lines below, one at a time, then passes them
     * positionally to the helper's constructor.
     */
    @Override
    public final Object get() {
        // The local variable shadows the field, so the field has to be reached through this.
        ContentResolver resolver = this.resolver.get();
        ClientSyncConfigurable cSConfig = clientSyncConfigurable.get();
        Logger2 log = util.get();
        VaultDatabaseHelper dbHelper = clientSyncProvider.get();
        VaultUris vaultUris = dbProvider.get();
        IntentFactory IntentWrapper = contentWrapper.get();
        TextWrapper tW = textWrapper.get();
        PreferenceManager mUtils = modelUtils.get();
        // The four casts in this method rely on what the factory-typed fields return; a different
        // type fails here at runtime rather than at compile time.
        RecoveryManager recMan = (RecoveryManager) recoveryProvider.get();
        PrivateFolderRepositoryHelper prefManager = (PrivateFolderRepositoryHelper) privateFolderSettings.get();
        PrivateFolderUsageReader config = privateFolderConfig.get();
        SqliteTransaction.Factory utils = (SqliteTransaction.Factory) sqliteUtil.get();
        Context wrapper = contextProvider.get();
        DvSyncRequestBuilder requestBuilder = requestProvider.get();
        SyncRepositoryInserts sqliteHelper = sqliteHelperProvider.get();
        SyncRepositoryUpdates sqliteTable = sqliteTableProvider.get();
        // This local shadows the DatabaseManagerFactory field, which is why the call below writes
        // this.dbStore for that one.
        SyncRepositoriesReader dbStore = sqliteDbProvider.get();
        SyncTaskBuilder syncTaskBuilder = (SyncTaskBuilder) attAnalytics.get();
        // The order must match the helper's constructor: this.dbStore (the DatabaseManagerFactory)
        // goes 20th and the local dbStore (the SyncRepositoriesReader) 23rd, while
        // privateFolderProvider, secureFolderProvider, dvApiFactory, analyticsProvider and
        // featureProvider go in unresolved.
        return new SyncAdapterHelper(
            resolver,
            cSConfig,
            log,
            dbHelper,
            privateFolderProvider,
            secureFolderProvider,
            vaultUris,
            IntentWrapper,
            tW,
            mUtils,
            dvApiFactory,
            recMan,
            prefManager,
            config,
            utils,
            wrapper,
            analyticsProvider,
            featureProvider,
            requestBuilder,
            this.dbStore,
            sqliteHelper,
            sqliteTable,
            dbStore,
            syncTaskBuilder);
    }
}
