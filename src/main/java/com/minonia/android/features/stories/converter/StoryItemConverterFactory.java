/*
 * Creates a StoryItemConverter on each get() call. It reads each held provider once per call,
 * casts the loosely typed results to the types the converter needs, and passes them in the
 * converter's constructor order. The converter's constructor calls create() on the
 * ClientSyncManagerFactory, so every converter built here gets its own ClientSyncManager.
 */
package com.minonia.android.features.stories.converter;

import com.bridato.syncdrive.android.model.datalayer.api.dv.user.impl.UserDvFactory;
import com.bridato.syncdrive.android.model.gui.description.RemoteDescriptionFactory2;
import com.bridato.syncdrive.android.model.gui.description.SwitchingProvider;
import com.bridato.syncdrive.android.model.gui.description.dto.DescriptionItemHelper;
import com.bridato.syncdrive.android.model.thumbnails.ThumbnailRepository;
import com.bridato.syncdrive.android.model.util.sync.clientsync.CloudAppFolderProvider;
import com.bridato.syncdrive.android.ui.application.ApplicationInstanceProvider;
import com.minonia.android.clientsync.ClientSyncMapper;
import com.minonia.android.features.flashbacks.FlashbackPhotoSelector;
import com.minonia.android.stories.api.StoriesFeature;
import com.minonia.android.stories.api.StoriesRepository;
import com.minonia.android.util.Logger2;
import com.minonia.mobilecomponents.android.clientsync.managers.ClientSyncManagerFactory;
import com.minonia.mockable.java.net.MockableUrl;


import javax.inject.Provider;

public final class StoryItemConverterFactory implements dagger.internal.Factory {
    private final Provider<StoriesRepository> storyApiProvider;
    /**
     * An ApplicationInstanceProvider whose get() result is cast to ClientSyncManagerFactory; any
     * other runtime type fails with ClassCastException.
     */
    private final ApplicationInstanceProvider clientSyncManagerProvider;
    /**
     * A UserDvFactory whose get() result is cast to CloudAppFolderProvider, the repository the
     * converter reads item lists from.
     */
    private final UserDvFactory syncRepository;
    private final Provider<MockableUrl> urlDecoderProvider;
    private final Provider<RemoteDescriptionFactory2> descriptionBuilderProvider;
    private final Provider<StoriesFeature> storyDataSourceProvider;
    private final Provider<ThumbnailRepository> thumbnailProvider;
    /**
     * A raw dagger.internal.Provider, so its result needs the FlashbackPhotoSelector cast in
     * get().
     */
    private final dagger.internal.Provider flashbackHelperProvider;
    /**
     * Its get() result is cast to ClientSyncMapper, the helper the converter uses to turn sync
     * items into FileNodes.
     */
    private final SwitchingProvider clientSyncHelperProvider;
    private final Provider<DescriptionItemHelper> descriptionDtoProvider;
    private final Provider<Logger2> logger;

    /**
     * The order of these arguments differs from the StoryItemConverter constructor, so match
     * positions carefully when adding a dependency.
     */
    public StoryItemConverterFactory(Provider<Logger2> logger, ApplicationInstanceProvider clientSyncManagerProvider, UserDvFactory syncRepository, Provider<MockableUrl> urlDecoderProvider, Provider<RemoteDescriptionFactory2> descriptionBuilderProvider, Provider<StoriesRepository> storyApiProvider, Provider<StoriesFeature> storyDataSourceProvider, Provider<ThumbnailRepository> thumbnailProvider, dagger.internal.Provider flashbackHelperProvider, SwitchingProvider switchingProvider, Provider<DescriptionItemHelper> descriptionDtoProvider) {
        this.logger = logger;
        this.clientSyncManagerProvider = clientSyncManagerProvider;
        this.syncRepository = syncRepository;
        this.urlDecoderProvider = urlDecoderProvider;
        this.descriptionBuilderProvider = descriptionBuilderProvider;
        this.storyApiProvider = storyApiProvider;
        this.storyDataSourceProvider = storyDataSourceProvider;
        this.thumbnailProvider = thumbnailProvider;
        this.flashbackHelperProvider = flashbackHelperProvider;
        this.clientSyncHelperProvider = switchingProvider;
        this.descriptionDtoProvider = descriptionDtoProvider;
    }

    @Override
    public final Object get() {
        // Every provider is called on each get(), so instances are shared only where a provider
        // itself returns a shared one.
        Logger2 logger2 = this.logger.get();
        ClientSyncManagerFactory clientSyncManagerFactory = (ClientSyncManagerFactory) this.clientSyncManagerProvider.get();
        CloudAppFolderProvider cloudAppFolderProvider = (CloudAppFolderProvider) this.syncRepository.get();
        MockableUrl mockableUrl = this.urlDecoderProvider.get();
        RemoteDescriptionFactory2 remoteDescriptionFactory2 = this.descriptionBuilderProvider.get();
        StoriesRepository storiesRepository = this.storyApiProvider.get();
        StoriesFeature storiesFeature = this.storyDataSourceProvider.get();
        ThumbnailRepository thumbnailRepository = this.thumbnailProvider.get();
        FlashbackPhotoSelector flashbackPhotoSelector = (FlashbackPhotoSelector) this.flashbackHelperProvider.get();
        ClientSyncMapper clientSyncMapper = (ClientSyncMapper) this.clientSyncHelperProvider.get();
        DescriptionItemHelper descriptionItemHelper = this.descriptionDtoProvider.get();
        // Passes the ten values in the order the StoryItemConverter constructor declares: logger,
        // manager factory, sync repository, URL helper, description builder, stories repository,
        // stories feature, thumbnails, flashback selector and mapper.
        return new StoryItemConverter(logger2, clientSyncManagerFactory, cloudAppFolderProvider, mockableUrl, remoteDescriptionFactory2, storiesRepository, storiesFeature, thumbnailRepository, flashbackPhotoSelector, clientSyncMapper);
    }
}
