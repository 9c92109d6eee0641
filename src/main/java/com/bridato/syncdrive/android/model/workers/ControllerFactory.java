/*
 * Builds one of four dependency objects from injected providers, with a single factory class
 * standing in for four bindings. Each constructor overload fixes providerIndex and spreads its
 * arguments over the same nine fields in its own order, so what a field holds depends on the
 * index. get() switches on that index and resolves most fields by calling get() on them, casting
 * each result to the parameter type. A few providers are handed over unresolved, for the built
 * object to call later. Every get() call builds a new instance.
 */
package com.bridato.syncdrive.android.model.workers;

import android.content.Context;

import com.google.gson.Gson;
import com.bridato.syncdrive.android.model.PageSizeResolver;
import com.bridato.syncdrive.android.model.configuration.SncConfigManager;
import com.bridato.syncdrive.android.model.datalayer.api.dvext.user.PlaylistDefinitionManager;
import com.bridato.syncdrive.android.model.datalayer.api.dvext.user.PlaylistDefinitionService;
import com.bridato.syncdrive.android.model.datalayer.store.preferences.PreferencesApi;
import com.bridato.syncdrive.android.model.gui.description.RemoteDescriptionFactory;
import com.bridato.syncdrive.android.model.gui.nativeintegration.OfflineModeManager;
import com.bridato.syncdrive.android.model.mappers.QueryParametersMapper;
import com.bridato.syncdrive.android.model.nab.utils.CloudAppNabUtil;
import com.bridato.syncdrive.android.model.thumbnails.ThumbnailProviderFactory2;
import com.bridato.syncdrive.android.model.util.AlbumHeroMarker;
import com.bridato.syncdrive.android.model.util.AlbumHeroMarkerFactory;
import com.bridato.syncdrive.android.model.util.AuthTokenStorage;
import com.bridato.syncdrive.android.model.util.DataStorage;
import com.minonia.android.analytics.api.AnalyticsService;
import com.minonia.android.authentication.att.AttAuthSettings;
import com.minonia.android.authentication.att.backgroundauthentication.AttAuthFallback;
import com.minonia.android.authentication.att.backgroundauthentication.BackgroundAuthenticator;
import com.minonia.android.coroutines.DispatcherProvider;
import com.minonia.android.coroutines.DispatcherProviderFactory;
import com.minonia.android.features.refinepaths.CloudAppBackupPathHelper;
import com.minonia.android.network.NetworkManager;
import com.minonia.android.util.Logger2;
import com.minonia.mockable.android.os.MessageWrapper;
import com.minonia.mockable.android.os.SdkVersion;
import com.minonia.mockable.android.support.v4.content.PermissionCompat;
import com.minonia.mockable.android.text.TextWrapper;
import com.minonia.nab.sync.SyncDispatcher;
import com.minonia.nab.sync.SyncModuleFactory;
import com.minonia.nab.vox.service.AuthenticationService;
import com.minonia.nab.vox.service.ContactsSyncSettings;
import com.minonia.nab.vox.service.NabSyncService;

import javax.inject.Provider;

/**
 * Implements the Dagger factory interface as a raw type, so get() returns Object and the caller
 * must cast it to whichever of the four classes its index builds.
 */
public final class ControllerFactory implements dagger.internal.Factory {
    /**
     * The nine fields are shared by all four bindings. Their numbering follows neither the
     * argument order nor the order of use, so read each one through the constructor that matches
     * providerIndex before changing get().
     */
    private final Provider firstProvider;
    private final Provider secondProvider;
    private final dagger.internal.Provider thirdProvider;
    private final Provider fourthProvider;
    private final Provider fifthProvider;
    private final Provider sixthProvider;
    /**
     * Typed as dagger.internal.Provider, which is why index 0 can store an AlbumHeroMarkerFactory
     * here and index 3 a ThumbnailProviderFactory2.
     */
    private final dagger.internal.Provider ninthProvider;
    private final Provider seventhProvider;
    private final Provider eighthProvider;
    /**
     * Only the constructors set it, to 0, 1, 2 or 3. get() treats any value other than 0 to 2 as
     * the NabSyncService case, so index 3 has no case label of its own.
     */
    public final int providerIndex;

    // Constructor for provider 0: PlaylistQueryWorker
    public ControllerFactory(Provider provider1st, dagger.internal.Provider provider3rd, Provider provider2nd,
                             DispatcherProviderFactory provider4th,
                             Provider provider5th, Provider provider6th,
                             Provider provider7th, Provider provider8th,
                             Provider provider9th, AlbumHeroMarkerFactory provider10th) {
        // PlaylistQueryWorker binding. provider4th, the DispatcherProviderFactory, is not kept,
        // because get() creates a DispatcherProvider directly. From provider5th to provider9th
        // each argument lands in the field one number lower, for example provider5th in
        // fourthProvider.
        providerIndex = 0;
        firstProvider = provider1st;
        thirdProvider = provider3rd;
        secondProvider = provider2nd;
        fourthProvider = provider5th;
        fifthProvider = provider6th;
        sixthProvider = provider7th;
        seventhProvider = provider8th;
        eighthProvider = provider9th;
        ninthProvider = provider10th;
    }

    // Constructor for provider 1: AttAuthFallback
    public ControllerFactory(dagger.internal.Provider provider1st, dagger.internal.Provider provider2nd, Provider provider3rd,
                             Provider provider4th, Provider provider5th,
                             Provider provider6th, Provider provider7th,
                             Provider provider8th, Provider provider9th) {
        // AttAuthFallback binding. Both dagger.internal.Provider arguments go to thirdProvider and
        // ninthProvider, which get() casts to dagger.internal.Provider for this index.
        providerIndex = 1;
        // The two dagger.internal.Provider arguments come first in the signature, so provider3rd
        // and provider4th are the ones that become firstProvider and secondProvider.
        firstProvider = provider3rd;
        secondProvider = provider4th;
        thirdProvider = provider1st;
        fourthProvider = provider5th;
        fifthProvider = provider6th;
        sixthProvider = provider7th;
        ninthProvider = provider2nd;
        seventhProvider = provider8th;
        eighthProvider = provider9th;
    }

    // Constructor for provider 2: CloudAppBackupPathHelper
    public ControllerFactory(dagger.internal.Provider provider1st, Provider provider2nd,
                             Provider provider3rd, Provider provider4th,
                             Provider provider5th, Provider provider6th,
                             dagger.internal.Provider provider7th, DispatcherProviderFactory provider8th,
                             dagger.internal.Provider provider9th, Provider provider10th) {
        // CloudAppBackupPathHelper binding. provider8th is not stored, because get() builds a
        // fresh DispatcherProvider. provider7th and provider9th must be dagger.internal.Provider because
        // get() casts them to that type.
        providerIndex = 2;
        // provider1st goes to thirdProvider and provider2nd to firstProvider. provider10th fills
        // seventhProvider, which get() resolves into the SdkVersion.
        thirdProvider = provider1st;
        firstProvider = provider2nd;
        secondProvider = provider3rd;
        fourthProvider = provider4th;
        fifthProvider = provider5th;
        sixthProvider = provider6th;
        eighthProvider = provider7th;
        ninthProvider = provider9th;
        seventhProvider = provider10th;
    }

    // Constructor for provider 3: NabSyncService
    public ControllerFactory(Provider provider1st, Provider provider2nd,
                             Provider provider3rd, Provider provider4th,
                             Provider provider5th, SyncModuleFactory provider6th,
                             ThumbnailProviderFactory2 provider7th, Provider provider8th,
                             Provider provider9th) {
        // NabSyncService binding. The SyncModuleFactory and ThumbnailProviderFactory2 arguments
        // take thirdProvider and ninthProvider, so provider3rd to provider5th shift into
        // fourthProvider to sixthProvider.
        providerIndex = 3;
        firstProvider = provider1st;
        secondProvider = provider2nd;
        fourthProvider = provider3rd;
        fifthProvider = provider4th;
        sixthProvider = provider5th;
        thirdProvider = provider6th;
        ninthProvider = provider7th;
        seventhProvider = provider8th;
        eighthProvider = provider9th;
    }

    @Override
    public Object get() {
        // Each case must read the fields the way its constructor filled them. A cast that does not
        // fit the stored object fails with ClassCastException here at get(), not at construction.
        switch (providerIndex) {
            case 0:
                // Every dependency is fetched from its provider at this call, and the dispatcher
                // is built new for each worker.
                return new PlaylistQueryWorker(
                        (QueryParametersMapper) firstProvider.get(),
                        (OfflineModeManager) ((dagger.internal.Provider) thirdProvider).get(),
                        (Logger2) secondProvider.get(),
                        new DispatcherProvider(),
                        (RemoteDescriptionFactory) fourthProvider.get(),
                        (PlaylistDefinitionManager) fifthProvider.get(),
                        (PlaylistDefinitionService) sixthProvider.get(),
                        (PageSizeResolver) seventhProvider.get(),
                        (TextWrapper) eighthProvider.get(),
                        (AlbumHeroMarker) ((AlbumHeroMarkerFactory) ninthProvider).get());
            case 1:
                // fourthProvider and eighthProvider are passed as providers, not values, so
                // AttAuthFallback resolves those two dependencies itself when it needs them.
                return new AttAuthFallback(
                        (NetworkManager) firstProvider.get(),
                        (Logger2) secondProvider.get(),
                        (BackgroundAuthenticator) ((dagger.internal.Provider) thirdProvider).get(),
                        fourthProvider,
                        (AuthTokenStorage) fifthProvider.get(),
                        (AttAuthSettings) sixthProvider.get(),
                        (AnalyticsService) ((dagger.internal.Provider) ninthProvider).get(),
                        (CloudAppNabUtil) seventhProvider.get(),
                        eighthProvider);
            case 2:
                // firstProvider and ninthProvider are passed unresolved, the latter cast to
                // dagger.internal.Provider. The rest, including the Context, are resolved before
                // construction.
                return new CloudAppBackupPathHelper(
                        (SncConfigManager) ((dagger.internal.Provider) thirdProvider).get(),
                        firstProvider,
                        (Logger2) secondProvider.get(),
                        (PreferencesApi) fourthProvider.get(),
                        (Gson) fifthProvider.get(),
                        (Context) sixthProvider.get(),
                        (DataStorage) ((dagger.internal.Provider) eighthProvider).get(),
                        new DispatcherProvider(),
                        (dagger.internal.Provider) ninthProvider,
                        (SdkVersion) seventhProvider.get());
            // Reached for index 3 and for any other value. ninthProvider is cast to
            // ThumbnailProviderFactory2 and passed as the factory object itself, while
            // thirdProvider, the SyncModuleFactory, is asked for the SyncDispatcher.
            default:
                return new NabSyncService(
                        (Context) firstProvider.get(),
                        (Logger2) secondProvider.get(),
                        (PermissionCompat) fourthProvider.get(),
                        (AuthenticationService) fifthProvider.get(),
                        (ContactsSyncSettings) sixthProvider.get(),
                        (SyncDispatcher) ((SyncModuleFactory) thirdProvider).get(),
                        (ThumbnailProviderFactory2) ninthProvider,
                        (MessageWrapper) seventhProvider.get(),
                        (NetworkManager) eighthProvider.get());
        }
    }
}
