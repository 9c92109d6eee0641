/*
 * Dagger factory whose get builds one of three objects, chosen by the constructor used: id 0 an
 * AuthenticationListenerImpl, id 1 a DvBuildService2, id 2 a ResumableSyncHandlerBuilder. The
 * eight provider fields carry different meanings for each id. Each constructor's field assignment
 * must therefore match the casts in the get branch for its id, or get throws ClassCastException.
 * Every get call resolves the providers it needs again and returns a new instance. It never
 * caches.
 */
package com.bridato.syncdrive.android.model.auth;

import android.content.Context;

import com.bridato.syncdrive.android.model.configuration.AppConfig;
import com.bridato.syncdrive.android.model.datalayer.store.preferences.PreferencesApi;
import com.bridato.syncdrive.android.model.gui.description.dto.DescriptionDtoHelper;
import com.bridato.syncdrive.android.model.workers.SwitchingServiceFactory;
import com.minonia.android.authentication.atp.AtpAuthenticationManager;
import com.minonia.android.features.sort.model.SwitchingFactory;
import com.minonia.android.network.buildservices.DvBuildService2;
import com.minonia.android.network.utils.NetworkLogger;
import com.minonia.android.notification.NotificationManager;
import com.minonia.android.util.Logger2;
import com.minonia.mobilecomponents.android.assetscanner.helper.AssetScannerModuleFactory;
import com.minonia.mobilecomponents.android.clientsync.sqlite.DatabaseManagerFactory;
import com.minonia.mobilecomponents.android.clientsync.sqlite.SyncRepositoriesReader;
import com.minonia.mobilecomponents.android.clientsync.sync.resumable.ResumableSyncHandlerBuilder;
import com.minonia.mobilecomponents.android.clientsync.sync.resumable.retry.RetryPolicy;
import com.minonia.mobilecomponents.android.clientsync.transport.request.ChangesRequestBuilder;
import com.minonia.mobilecomponents.android.clientsync.transport.request.FullSyncRequestBuilder;
import com.minonia.mockable.android.content.IntentFactory;
import com.minonia.mockable.android.support.v4.content.LocalBroadcastWrapper;

import javax.inject.Provider;

import retrofit2.converter.gson.GsonConverterFactory;

public final class AuthServicesFactory implements dagger.internal.Factory {
    /**
     * Selects the branch of get. It is fixed per instance by the constructor that built it.
     */
    public final int providerId;
    private final Provider hProvider;
    private final dagger.internal.Provider dProvider;
    private final Provider bProvider;
    private final Provider cProvider;
    private final Provider eProvider;
    private final Provider iProvider;
    private final Provider fProvider;
    private final Provider gProvider;

    /**
     * Id 1 builds a DvBuildService2; dProvider must supply an AppConfig, and eProvider is
     * passed on as a Provider without calling get.
     */
    public AuthServicesFactory(Provider bProvider, dagger.internal.Provider dProvider, Provider cProvider,
            Provider eProvider, Provider fProvider, Provider gProvider, Provider hProvider,
            Provider iProvider) {
        // Each argument goes to the field of the same name, which case 1 of get reads directly.
        this.providerId = 1;
        this.bProvider = bProvider;
        this.cProvider = cProvider;
        this.dProvider = dProvider;
        this.eProvider = eProvider;
        this.fProvider = fProvider;
        this.gProvider = gProvider;
        this.hProvider = hProvider;
        this.iProvider = iProvider;
    }

    /**
     * Id 0 keeps the SwitchingServiceFactory in hProvider. Its get branch passes hProvider,
     * dProvider, iProvider and fProvider on unresolved and calls get only on bProvider, cProvider,
     * eProvider and gProvider.
     */
    public AuthServicesFactory(SwitchingServiceFactory switchingServiceFactory, dagger.internal.Provider dProvider,
            Provider bProvider, Provider cProvider, Provider eProvider, dagger.internal.Provider iProvider,
            Provider fProvider, Provider gProvider) {
        // Selects case 0 in get.
        this.providerId = 0;
        // The factory itself is stored, not a value from it; get casts it back to
        // SwitchingServiceFactory.
        this.hProvider = switchingServiceFactory;
        this.dProvider = dProvider;
        this.bProvider = bProvider;
        this.cProvider = cProvider;
        this.eProvider = eProvider;
        this.iProvider = iProvider;
        this.fProvider = fProvider;
        this.gProvider = gProvider;
    }

    /**
     * Id 2 stores four concrete helper objects in the h, d, i and g slots. Its get branch casts
     * them back to their own types, so these slots must not be refilled with other providers.
     */
    public AuthServicesFactory(Provider bProvider, Provider cProvider, Provider eProvider,
            DescriptionDtoHelper descriptionDtoHelper, SwitchingFactory sortModelFactory,
            DatabaseManagerFactory dbManagerFactory, Provider fProvider,
            AssetScannerModuleFactory assetScannerModule) {
        // Selects the default branch of get, since only 0 and 1 have their own cases.
        this.providerId = 2;
        this.bProvider = bProvider;
        this.cProvider = cProvider;
        this.eProvider = eProvider;
        this.hProvider = descriptionDtoHelper;
        // The dProvider field is typed dagger.internal.Provider, so this SwitchingFactory must be
        // assignable to it.
        this.dProvider = sortModelFactory;
        this.iProvider = dbManagerFactory;
        this.fProvider = fProvider;
        this.gProvider = assetScannerModule;
    }

    /**
     * Returns a fresh object on each call. Any provider that yields the wrong type fails at the
     * cast, before the constructor runs.
     */
    @Override
    public final Object get() {
        // Any id other than 0 or 1 takes the sync-handler branch, and only id 2 is ever set for
        // it.
        switch (this.providerId) {
            case 0: {
                Logger2 logger2 = (Logger2) this.bProvider.get();
                PreferencesApi dsPreferenceManager = (PreferencesApi) this.cProvider.get();
                AuthCallback authCallback = (AuthCallback) this.eProvider.get();
                NotificationManager notificationManager = (NotificationManager) this.gProvider.get();
                // hProvider, dProvider and iProvider are cast to the types their constructor
                // stored. fProvider is passed as a plain Provider, so get is not called on it
                // here.
                return new AuthenticationListenerImpl(
                        (SwitchingServiceFactory) this.hProvider, (dagger.internal.Provider) this.dProvider, logger2,
                        dsPreferenceManager, authCallback, (dagger.internal.Provider) this.iProvider, this.fProvider,
                        notificationManager);
            }
            case 1: {
                NetworkLogger networkLogger = (NetworkLogger) this.bProvider.get();
                Context context = (Context) this.cProvider.get();
                // dProvider is stored as a dagger.internal.Factory field, so it is cast to
                // dagger.internal.Provider to call get.
                AppConfig appConfig = (AppConfig) ((dagger.internal.Provider) this.dProvider).get();
                AtpAuthenticationManager authenticationManager = (AtpAuthenticationManager) this.fProvider.get();
                // Three converter factories come from gProvider, hProvider and iProvider in that
                // order. They are passed by position, so swapping the providers swaps their roles
                // in DvBuildService2.
                GsonConverterFactory factory = (GsonConverterFactory) this.gProvider.get();
                GsonConverterFactory factory2 = (GsonConverterFactory) this.hProvider.get();
                GsonConverterFactory factory3 = (GsonConverterFactory) this.iProvider.get();
                // eProvider is handed over as a Provider without being resolved here.
                return new DvBuildService2(
                        networkLogger, context, appConfig, this.eProvider, authenticationManager, factory, factory2,
                        factory3);
            }
            default: {
                Logger2 logger2 = (Logger2) this.bProvider.get();
                IntentFactory mockableIntent = (IntentFactory) this.cProvider.get();
                LocalBroadcastWrapper localBroadcastManager = (LocalBroadcastWrapper) this.eProvider.get();
                // The DescriptionDtoHelper is cast back from hProvider, and its get result is used
                // as the full-sync request builder.
                FullSyncRequestBuilder fullSyncRequestBuilder =
                        (FullSyncRequestBuilder) ((DescriptionDtoHelper) this.hProvider).get();
                // The SwitchingFactory held in dProvider supplies the changes request builder.
                ChangesRequestBuilder changesRequestBuilder =
                        (ChangesRequestBuilder) ((SwitchingFactory) this.dProvider).get();
                SyncRepositoriesReader syncRepositoriesReader = (SyncRepositoriesReader) this.fProvider.get();
                // The AssetScannerModuleFactory held in gProvider supplies the retry policy.
                RetryPolicy retryPolicy = (RetryPolicy) ((AssetScannerModuleFactory) this.gProvider).get();
                // iProvider is passed as the DatabaseManagerFactory object itself, not as a value
                // obtained from it.
                return new ResumableSyncHandlerBuilder(logger2, mockableIntent, localBroadcastManager,
                        fullSyncRequestBuilder, changesRequestBuilder, (DatabaseManagerFactory) this.iProvider,
                        syncRepositoriesReader, retryPolicy);
            }
        }
    }
}
