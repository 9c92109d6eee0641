/*
 * Builds a StickyAlbumManager for Dagger. The constructor only stores the thirteen providers. Each
 * get() call then asks every provider except the endpoint one for a value, casts three of those
 * values to the types the manager expects, and passes them in constructor order to a new manager.
 * Because get() runs `new` on every call, two calls give two managers. Whether they share
 * dependencies depends on how each provider is scoped.
 */
package com.minonia.android.stickyalbum;

import android.content.Context;

import com.bridato.syncdrive.android.model.configuration.MemoryConfig;
import com.bridato.syncdrive.android.model.datalayer.gui.endpoints.SongGroupsEndpoint;
import com.bridato.syncdrive.android.model.thumbnails.ThumbnailLoader;
import com.bridato.syncdrive.android.model.util.GridSizeUtils;
import com.bridato.syncdrive.android.model.util.PreferenceManager;
import com.bridato.syncdrive.android.model.util.sync.clientsync.VaultSyncManager;
import com.minonia.android.analytics.api.AnalyticsService;
import com.minonia.android.analytics.service.localytics.ProviderSwitch;
import com.minonia.android.util.Logger;
import com.minonia.android.util.Logger2;
import com.minonia.mobilecomponents.android.clientsync.provider.VaultUris.ClientGeneratedContract;
import com.minonia.mobilecomponents.android.clientsync.provider.VaultUris.ScreenshotsContract;
import com.minonia.mockable.android.content.IntentFactory;
import com.minonia.syncdrive.android.image.util.FileContentMapper;

import dagger.internal.Factory;

public final class StickyAlbumFactory implements Factory {
    /**
     * Every field is final and is read only in get(). Each provider except endpointProvider is
     * dereferenced there, so a null one fails with a NullPointerException on the first get()
     * rather than in the constructor.
     */
    private final javax.inject.Provider<Logger2> utilProvider;
    private final javax.inject.Provider<IntentFactory> contentProvider;
    private final javax.inject.Provider<SongGroupsEndpoint> endpointProvider;
    private final javax.inject.Provider<ScreenshotsContract> clientSyncProvider;
    private final javax.inject.Provider<ClientGeneratedContract> clientSyncDataProvider;
    private final javax.inject.Provider<VaultSyncManager> syncDriveProvider;
    private final javax.inject.Provider<Context> contextProvider;
    /**
     * Unlike most fields, this is not a typed javax.inject.Provider, so get() must cast its result
     * to ThumbnailLoader.
     */
    private final ProviderSwitch thumbnailProvider;
    private final javax.inject.Provider<PreferenceManager> mediaUtilsProvider;
    private final javax.inject.Provider<GridSizeUtils> fileUtilsProvider;
    private final javax.inject.Provider<FileContentMapper> contentMapperProvider;
    /**
     * This is a raw Dagger provider with no type argument, so its result is cast to
     * AnalyticsService in get().
     */
    private final dagger.internal.Provider analyticsProvider;
    private final javax.inject.Provider<MemoryConfig> configurationProvider;

    /**
     * Only stores references and calls no provider, so nothing is created until get() runs.
     */
    public StickyAlbumFactory(
            javax.inject.Provider<Logger2> utilProvider,
            javax.inject.Provider<IntentFactory> contentProvider,
            javax.inject.Provider<SongGroupsEndpoint> endpointProvider,
            javax.inject.Provider<ScreenshotsContract> clientSyncProvider,
            javax.inject.Provider<ClientGeneratedContract> clientSyncDataProvider,
            javax.inject.Provider<VaultSyncManager> syncDriveProvider,
            javax.inject.Provider<Context> contextProvider,
            ProviderSwitch thumbnailProvider,
            javax.inject.Provider<PreferenceManager> mediaUtilsProvider,
            javax.inject.Provider<GridSizeUtils> fileUtilsProvider,
            javax.inject.Provider<FileContentMapper> contentMapperProvider,
            dagger.internal.Provider analyticsProvider,
            javax.inject.Provider<MemoryConfig> configurationProvider) {
        this.utilProvider = utilProvider;
        this.contentProvider = contentProvider;
        this.endpointProvider = endpointProvider;
        this.clientSyncProvider = clientSyncProvider;
        this.clientSyncDataProvider = clientSyncDataProvider;
        this.syncDriveProvider = syncDriveProvider;
        this.contextProvider = contextProvider;
        this.thumbnailProvider = thumbnailProvider;
        this.mediaUtilsProvider = mediaUtilsProvider;
        this.fileUtilsProvider = fileUtilsProvider;
        this.contentMapperProvider = contentMapperProvider;
        this.analyticsProvider = analyticsProvider;
        this.configurationProvider = configurationProvider;
    }

    /**
     * Values are fetched one at a time before the manager is constructed. If any provider throws,
     * no manager is built and the remaining providers are not called.
     */
    @Override
    public final Object get() {

        // The provider is typed for Logger2, but its value must also be a Logger at runtime, or
        // this cast throws ClassCastException.
        Logger logger = (Logger) utilProvider.get();

        IntentFactory intentFactory = contentProvider.get();

        ScreenshotsContract bridge = clientSyncProvider.get();

        ClientGeneratedContract dataBridge = clientSyncDataProvider.get();

        VaultSyncManager syncManager = syncDriveProvider.get();

        Context context = contextProvider.get();

        // The object the ProviderSwitch returns must be a ThumbnailLoader, or this cast throws
        // ClassCastException.
        ThumbnailLoader thumbnailLoader = (ThumbnailLoader) thumbnailProvider.get();
        PreferenceManager preferenceManager = mediaUtilsProvider.get();
        GridSizeUtils gridSizeUtils = fileUtilsProvider.get();
        FileContentMapper contentMapper = contentMapperProvider.get();
        // The untyped provider must yield an AnalyticsService, or this cast throws
        // ClassCastException.
        AnalyticsService analyticsService = (AnalyticsService) analyticsProvider.get();
        MemoryConfig memoryConfig = configurationProvider.get();

        // The endpoint provider itself is handed over, not its value
        return new StickyAlbumManager(logger,
               intentFactory,
               endpointProvider,
               bridge,
               dataBridge,
               syncManager,
               context,
               thumbnailLoader,
               preferenceManager,
               gridSizeUtils,
               contentMapper,
               analyticsService,
               memoryConfig);
    }
}
