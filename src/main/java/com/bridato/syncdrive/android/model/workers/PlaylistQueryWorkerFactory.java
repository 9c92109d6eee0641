/*
 * Creates PlaylistQueryWorker instances for the dependency graph. The constructor only stores ten
 * providers, and each get() call resolves all ten and passes them straight to a new worker.
 * Nothing is resolved when the factory is built, so a dependency is first touched only when a
 * worker is requested. Whether two workers share a dependency instance depends on how each
 * provider is bound; the factory itself keeps no worker and no dependency.
 */
package com.bridato.syncdrive.android.model.workers;

import com.bridato.syncdrive.android.model.PageSizeResolver;
import com.bridato.syncdrive.android.model.datalayer.api.dvext.user.PlaylistDefinitionManager;
import com.bridato.syncdrive.android.model.datalayer.api.dvext.user.PlaylistDefinitionService;
import com.bridato.syncdrive.android.model.gui.description.RemoteDescriptionFactory;
import com.bridato.syncdrive.android.model.gui.nativeintegration.OfflineModeManager;
import com.bridato.syncdrive.android.model.mappers.QueryParametersMapper;
import com.bridato.syncdrive.android.model.util.AlbumHeroMarker;
import com.minonia.android.coroutines.DispatcherProvider;
import com.minonia.android.util.Logger2;
import com.minonia.mockable.android.text.TextWrapper;

import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Builds a new PlaylistQueryWorker on each get() call and draws each dependency from its provider
 * at that moment.
 */
public final class PlaylistQueryWorkerFactory implements Factory<PlaylistQueryWorker> {

    /**
     * The ten providers are held in the same order as the constructor parameters and as the
     * worker's arguments in get().
     */
    private final Provider<QueryParametersMapper> paramsMapperProvider;
    private final Provider<OfflineModeManager> networkStateProvider;
    private final Provider<Logger2> loggerProvider;
    private final Provider<DispatcherProvider> dispatcherProvider;
    private final Provider<RemoteDescriptionFactory> descriptionConverterProvider;
    private final Provider<PlaylistDefinitionManager> userPlaylistApiProvider;
    private final Provider<PlaylistDefinitionService> userContentApiProvider;
    private final Provider<PageSizeResolver> pageSizeResolverProvider;
    private final Provider<TextWrapper> textHelperProvider;
    private final Provider<AlbumHeroMarker> playlistSorterProvider;

    /**
     * Stores the providers without calling them. No argument is checked for null here, so a null
     * provider fails only on the first get().
     */
    public PlaylistQueryWorkerFactory(Provider<QueryParametersMapper> paramsMapperProvider,
                                      Provider<OfflineModeManager> networkStateProvider,
                                      Provider<Logger2> loggerProvider,
                                      Provider<DispatcherProvider> dispatcherProvider,
                                      Provider<RemoteDescriptionFactory> descriptionConverterProvider,
                                      Provider<PlaylistDefinitionManager> userPlaylistApiProvider,
                                      Provider<PlaylistDefinitionService> userContentApiProvider,
                                      Provider<PageSizeResolver> pageSizeResolverProvider,
                                      Provider<TextWrapper> textHelperProvider,
                                      Provider<AlbumHeroMarker> playlistSorterProvider) {
        this.paramsMapperProvider = paramsMapperProvider;
        this.networkStateProvider = networkStateProvider;
        this.loggerProvider = loggerProvider;
        this.dispatcherProvider = dispatcherProvider;
        this.descriptionConverterProvider = descriptionConverterProvider;
        this.userPlaylistApiProvider = userPlaylistApiProvider;
        this.userContentApiProvider = userContentApiProvider;
        this.pageSizeResolverProvider = pageSizeResolverProvider;
        this.textHelperProvider = textHelperProvider;
        this.playlistSorterProvider = playlistSorterProvider;
    }

    @Override
    public PlaylistQueryWorker get() {
        // Calls each provider exactly once per worker, in field order, so every get() yields a new
        // worker even when the providers return the same instances. If any provider throws, no
        // worker is built.
        return new PlaylistQueryWorker(paramsMapperProvider.get(), networkStateProvider.get(), loggerProvider.get(),
                dispatcherProvider.get(), descriptionConverterProvider.get(), userPlaylistApiProvider.get(),
                userContentApiProvider.get(), pageSizeResolverProvider.get(), textHelperProvider.get(),
                playlistSorterProvider.get());
    }
}
