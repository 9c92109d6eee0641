/*
 * Assembles two kinds of objects from injected providers: a ThumbnailRequestConfig for a session,
 * and a PrivateFolderConfigurator for the private folder feature. Which one an instance can build
 * depends on its constructor. Both constructors fill the same eight fields with different
 * providers, and each build method casts those fields to the types its own constructor stored.
 * Every build call resolves its providers again through get().
 */
package com.bridato.syncdrive.android.model.thumbnails;

import com.bridato.syncdrive.android.model.configuration.AppConfig;
import com.bridato.syncdrive.android.model.configuration.ConfigurationProperties;
import com.bridato.syncdrive.android.model.configuration.MemoryConfig;
import com.bridato.syncdrive.android.model.configuration.SncConfigManager;
import com.bridato.syncdrive.android.model.configuration.UserAgentBuilder;
import com.bridato.syncdrive.android.model.datalayer.api.dv.user.FeatureAvailability;
import com.bridato.syncdrive.android.model.datalayer.store.preferences.PreferencesApi;
import com.bridato.syncdrive.android.model.datalayer.store.preferences.PreferencesEndPoint;
import com.bridato.syncdrive.android.model.util.AuthTokenStorage;
import com.bridato.syncdrive.android.model.util.DataStorage;
import com.bridato.syncdrive.android.model.util.MediaTypeResolver;
import com.bridato.syncdrive.android.ui.description.visitor.util.AlbumThumbnailCache;
import com.bridato.syncdrive.android.ui.description.visitor.util.DescriptionVisitorFactory;
import com.minonia.android.di.ConfigurationProvider;
import com.minonia.android.di.DescriptionNameProvider;
import com.minonia.android.features.privatefolder.PrivateFolderComponentFactory;
import com.minonia.android.features.privatefolder.PrivateFolderThumbnailTask;
import com.minonia.android.playlist.configurable.ProviderSwitchFactory;
import com.minonia.android.privatefolder.configuration.tools.PrivateFolderConfigurator;
import com.minonia.mobilecomponents.android.clientsync.features.privatefolder.PrivateFolderRepositoryHelper;
import com.minonia.mobilecomponents.android.thumbnailmanager.ThumbnailCacheManager;
import com.minonia.mobilecomponents.android.thumbnailmanager.ThumbnailCacheManagerFactory;

// Each field holds a different dependency depending on which constructor and factory method are used.
public final class SessionToolsFactory {
    /**
     * Holds the DataStorage provider in the session form, or the ProviderSwitchFactory yielding a
     * PrivateFolderRepositoryHelper in the private folder form.
     */
    private final dagger.internal.Provider storageOrRepositoryHelperFactory;
    /**
     * SncConfigManager provider in the session form, AppConfig provider in the private folder
     * form.
     */
    private final dagger.internal.Provider configProvider;
    /**
     * FeatureAvailability provider, or the DescriptionVisitorFactory yielding an
     * AlbumThumbnailCache.
     */
    private final dagger.internal.Provider featureOrAlbumCacheFactory;
    /**
     * Handed to ThumbnailRequestConfig unresolved in the session form, resolved to a
     * PreferencesEndPoint in the private folder form.
     */
    private final javax.inject.Provider preferencesProvider;
    /**
     * UserAgentBuilder provider, or the PrivateFolderComponentFactory yielding a
     * PrivateFolderThumbnailTask.
     */
    private final javax.inject.Provider userAgentOrThumbnailTaskProvider;
    /**
     * MemoryConfig provider in the session form, MediaTypeResolver provider in the private folder
     * form.
     */
    private final javax.inject.Provider memoryConfigOrMediaTypeProvider;
    /**
     * ConfigurationProperties provider in the session form, ThumbnailRepository provider in the
     * private folder form.
     */
    private final javax.inject.Provider propertiesOrRepositoryProvider;
    /**
     * AuthTokenStorage provider, or the ThumbnailCacheManagerFactory yielding a
     * ThumbnailCacheManager.
     */
    private final javax.inject.Provider tokenStorageOrCacheManagerProvider;

    /**
     * Session form: an instance built here must only be used through createSession, because
     * createPrivateFolderTools casts the fields to other types.
     */
    public SessionToolsFactory(dagger.internal.Provider configManagerProvider, dagger.internal.Provider dataStorageProvider, dagger.internal.Provider featureAvailabilityProvider, javax.inject.Provider preferencesProvider, javax.inject.Provider memoryConfigProvider, javax.inject.Provider configurationPropertiesProvider, javax.inject.Provider userAgentBuilderProvider, javax.inject.Provider authTokenStorageProvider) {
        this.configProvider = configManagerProvider;
        this.preferencesProvider = preferencesProvider;
        this.memoryConfigOrMediaTypeProvider = memoryConfigProvider;
        this.storageOrRepositoryHelperFactory = dataStorageProvider;
        this.propertiesOrRepositoryProvider = configurationPropertiesProvider;
        this.userAgentOrThumbnailTaskProvider = userAgentBuilderProvider;
        this.featureOrAlbumCacheFactory = featureAvailabilityProvider;
        this.tokenStorageOrCacheManagerProvider = authTokenStorageProvider;
    }

    /**
     * Private folder form: an instance built here must only be used through
     * createPrivateFolderTools, because createSession casts the fields to other types.
     */
    public SessionToolsFactory(ProviderSwitchFactory repositoryHelperFactory, dagger.internal.Provider appConfigProvider, DescriptionVisitorFactory albumThumbnailCacheFactory, javax.inject.Provider preferencesApiProvider, PrivateFolderComponentFactory thumbnailTaskFactory, javax.inject.Provider mediaTypeResolverProvider, javax.inject.Provider thumbnailRepositoryProvider, ThumbnailCacheManagerFactory cacheManagerFactory) {
        this.storageOrRepositoryHelperFactory = repositoryHelperFactory;
        this.configProvider = appConfigProvider;
        this.featureOrAlbumCacheFactory = albumThumbnailCacheFactory;
        this.preferencesProvider = preferencesApiProvider;
        this.userAgentOrThumbnailTaskProvider = thumbnailTaskFactory;
        this.memoryConfigOrMediaTypeProvider = mediaTypeResolverProvider;
        this.propertiesOrRepositoryProvider = thumbnailRepositoryProvider;
        this.tokenStorageOrCacheManagerProvider = cacheManagerFactory;
    }

    /**
     * Resolves seven dependencies and combines them with the caller's name and configuration
     * providers into a new ThumbnailRequestConfig. A field holding another type fails at its cast
     * with a ClassCastException.
     */
    public ThumbnailRequestConfig createSession(DescriptionNameProvider descriptionNameProvider, ConfigurationProvider configurationProvider) {
        SncConfigManager sncConfigManager = (SncConfigManager) this.configProvider.get();
        MemoryConfig memoryConfig = (MemoryConfig) this.memoryConfigOrMediaTypeProvider.get();
        DataStorage dataStorage = (DataStorage) ((dagger.internal.Provider) this.storageOrRepositoryHelperFactory).get();
        ConfigurationProperties configurationProperties = (ConfigurationProperties) this.propertiesOrRepositoryProvider.get();
        UserAgentBuilder userAgentBuilder = (UserAgentBuilder) this.userAgentOrThumbnailTaskProvider.get();
        FeatureAvailability availability = (FeatureAvailability) ((dagger.internal.Provider) this.featureOrAlbumCacheFactory).get();
        AuthTokenStorage authTokenStorage = (AuthTokenStorage) this.tokenStorageOrCacheManagerProvider.get();
        // The preferences provider is passed on as a provider rather than read here, unlike every
        // other dependency in this method.
        return new ThumbnailRequestConfig(sncConfigManager, this.preferencesProvider, memoryConfig, dataStorage, configurationProperties, userAgentBuilder, availability, authTokenStorage, descriptionNameProvider, configurationProvider);
    }

    /**
     * Resolves eight dependencies from the private folder form's fields. It passes them, after the
     * caller's block and doOnInitFinished callback, to a new PrivateFolderConfigurator.
     */
    public PrivateFolderConfigurator createPrivateFolderTools(kotlin.jvm.functions.Function1 block, Runnable doOnInitFinished) {
        PrivateFolderRepositoryHelper privateFolderClientSyncRepositoryHelper = (PrivateFolderRepositoryHelper) ((ProviderSwitchFactory) this.storageOrRepositoryHelperFactory).get();
        AppConfig appConfig = (AppConfig) this.configProvider.get();
        AlbumThumbnailCache albumThumbnailCache = (AlbumThumbnailCache) ((DescriptionVisitorFactory) this.featureOrAlbumCacheFactory).get();
        PreferencesEndPoint preferencesApi = (PreferencesEndPoint) this.preferencesProvider.get();
        PrivateFolderThumbnailTask privateFolderThumbnailTask = (PrivateFolderThumbnailTask) ((PrivateFolderComponentFactory) this.userAgentOrThumbnailTaskProvider).get();
        MediaTypeResolver mediaTypeResolver = (MediaTypeResolver) this.memoryConfigOrMediaTypeProvider.get();
        ThumbnailRepository instance = (ThumbnailRepository) this.propertiesOrRepositoryProvider.get();
        ThumbnailCacheManager temporaryThumbnailManagerImpl = (ThumbnailCacheManager) ((ThumbnailCacheManagerFactory) this.tokenStorageOrCacheManagerProvider).get();
        PrivateFolderConfigurator privateFolderConfigurator = new PrivateFolderConfigurator(block, doOnInitFinished, privateFolderClientSyncRepositoryHelper, appConfig, albumThumbnailCache, preferencesApi, privateFolderThumbnailTask, mediaTypeResolver, instance, temporaryThumbnailManagerImpl);
        return privateFolderConfigurator;
    }
}
