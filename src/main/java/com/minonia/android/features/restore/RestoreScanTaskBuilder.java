/*
 * Assembles a RestoreScanTask on each create call. Most collaborators are held as providers and
 * read afresh on every call, while the node provider switch and the thumbnail provider factory are
 * kept as instances, and the same ProviderSwitch object is passed into every task built here.
 */
package com.minonia.android.features.restore;

import com.bridato.syncdrive.android.model.gui.description.RemoteDescriptionFactory2;
import com.bridato.syncdrive.android.model.thumbnails.ThumbnailProviderFactory2;
import com.bridato.syncdrive.android.model.thumbnails.ThumbnailRepository;
import com.bridato.syncdrive.android.model.util.MediaTypeResolver;
import com.bridato.syncdrive.android.model.util.sync.clientsync.ProviderSwitch;
import com.minonia.android.coroutines.DispatcherProvider;
import com.minonia.android.coroutines.DispatcherProviderFactory;
import com.minonia.android.features.restore.model.MediaRestoreScanState;
import com.minonia.android.util.Logger2;
import com.minonia.mobilecomponents.android.thumbnailmanager.ThumbnailCacheManager;
import com.bridato.syncdrive.android.model.datalayer.gui.callback.ErrorAwareCallback;
import com.bridato.syncdrive.android.model.configuration.SncConfigManager;

public final class RestoreScanTaskBuilder {
    private final ThumbnailProviderFactory2 thumbnailCacheProvider;
    /**
     * Passed as is to each task, which calls get on it per scan rather than once here.
     */
    private final ProviderSwitch nodeProvider;
    private final javax.inject.Provider<Logger2> loggerProvider;
    private final javax.inject.Provider<MediaTypeResolver> mimeTypeResolverProvider;
    private final javax.inject.Provider<RemoteDescriptionFactory2> descriptionProvider;
    /**
     * Raw provider, so create casts its value to SncConfigManager; any other type throws
     * ClassCastException at creation.
     */
    private final dagger.internal.Provider configProvider;
    private final javax.inject.Provider<ThumbnailRepository> thumbnailSettingsProvider;
    private final javax.inject.Provider<String> repositoryProvider;

    public RestoreScanTaskBuilder(
            final javax.inject.Provider<Logger2> loggerProvider,
            final dagger.internal.Provider configProvider,
            final ProviderSwitch vaultRestorePipeNodeProvider,
            final javax.inject.Provider<RemoteDescriptionFactory2> descriptionProvider,
            final ThumbnailProviderFactory2 thumbnail,
            final javax.inject.Provider<MediaTypeResolver> mimeTypeResolver,
            final javax.inject.Provider<String> repositoryProvider,
            final javax.inject.Provider<ThumbnailRepository> thumbnailSettings,
            final DispatcherProviderFactory dispatcherProvider) {
        super();
        this.loggerProvider = loggerProvider;
        this.configProvider = configProvider;
        this.nodeProvider = vaultRestorePipeNodeProvider;
        this.descriptionProvider = descriptionProvider;
        this.thumbnailCacheProvider = thumbnail;
        this.mimeTypeResolverProvider = mimeTypeResolver;
        this.repositoryProvider = repositoryProvider;
        this.thumbnailSettingsProvider = thumbnailSettings;
    }

    /**
     * The callback is passed through unchecked and may be null, which the task handles by logging
     * in onPostExecute.
     */
    public final RestoreScanTask create(final ErrorAwareCallback<MediaRestoreScanState> callback) {
        final Logger2 logger = loggerProvider.get();
        final SncConfigManager config = (SncConfigManager) configProvider.get();
        final RemoteDescriptionFactory2 descriptionProvider = this.descriptionProvider.get();
        // The thumbnail factory's value must be a ThumbnailCacheManager for this cast to hold.
        final ThumbnailCacheManager thumbnail = (ThumbnailCacheManager) thumbnailCacheProvider.get();
        final MediaTypeResolver mimeTypeResolver = mimeTypeResolverProvider.get();
        final String repository = repositoryProvider.get();
        final ThumbnailRepository thumbnailSettings = thumbnailSettingsProvider.get();
        // Each task gets its own new DispatcherProvider rather than one shared across tasks.
        final DispatcherProvider dispatcherProvider = new DispatcherProvider();
        // Arguments follow the RestoreScanTask constructor order: logger, config, node provider,
        // description factory, thumbnail cache, type resolver, repository, thumbnail settings,
        // dispatcher, callback.
        return new RestoreScanTask(logger, config, nodeProvider, descriptionProvider,
                thumbnail, mimeTypeResolver, repository, thumbnailSettings,
                dispatcherProvider, callback);
    }
}
