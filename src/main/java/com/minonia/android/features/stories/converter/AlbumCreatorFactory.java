/*
 * Builds an AlbumCreator on each get() call by reading its providers in turn. It passes the
 * logger, album actions helper factory, intent factory, story state, stories feature and
 * description item helper into the AlbumCreator constructor.
 */
package com.minonia.android.features.stories.converter;

import com.bridato.syncdrive.android.model.gui.description.dto.DescriptionItemHelper;
import com.bridato.syncdrive.android.ui.application.ApplicationInstanceProvider;
import com.bridato.syncdrive.android.ui.description.visitor.util.StoryDescriptionHelper;
import com.bridato.syncdrive.android.ui.util.AlbumActionsHelper.AlbumActionsHelperFactory;
import com.minonia.android.stories.api.StoriesFeature;
import com.minonia.android.stories.api.StoryState;
import com.minonia.android.util.Logger2;
import com.minonia.mockable.android.content.IntentFactory;

import javax.inject.Provider;

public final class AlbumCreatorFactory implements dagger.internal.Factory {
    private final Provider<IntentFactory> contextProvider;
    /**
     * Typed as ApplicationInstanceProvider, but get() casts its result to
     * AlbumActionsHelperFactory, so any other runtime type fails with ClassCastException.
     */
    private final ApplicationInstanceProvider application;
    private final Provider<Logger2> logger;
    private final Provider<DescriptionItemHelper> descriptionPathProvider;
    private final Provider<StoryDescriptionHelper> shareLauncherProvider;
    private final Provider<StoryState> storyPlaylistApiProvider;
    private final Provider<StoriesFeature> storyDataSourceProvider;
    private final Provider<StoryItemConverter> albumCreatorProvider;

    public AlbumCreatorFactory(ApplicationInstanceProvider application, Provider<Logger2> logger, Provider<StoryItemConverter> albumCreatorProvider, Provider<IntentFactory> contextProvider, Provider<StoryDescriptionHelper> shareLauncherProvider, Provider<StoryState> storyPlaylistApiProvider, Provider<StoriesFeature> storyDataSourceProvider, Provider<DescriptionItemHelper> descriptionPathProvider) {
        this.logger = logger;
        this.albumCreatorProvider = albumCreatorProvider;
        this.application = application;
        this.contextProvider = contextProvider;
        this.shareLauncherProvider = shareLauncherProvider;
        this.storyPlaylistApiProvider = storyPlaylistApiProvider;
        this.storyDataSourceProvider = storyDataSourceProvider;
        this.descriptionPathProvider = descriptionPathProvider;
    }

    @Override
    public final Object get() {
        // Every provider is asked on each call, so each get() can yield fresh dependencies unless
        // a provider hands back a shared instance.
        Logger2 logger2 = this.logger.get();
        StoryItemConverter storyItemConverter = this.albumCreatorProvider.get();
        AlbumActionsHelperFactory albumActionsHelperFactory = (AlbumActionsHelperFactory) this.application.get();
        IntentFactory intentFactory = this.contextProvider.get();
        StoryDescriptionHelper storyDescriptionHelper = this.shareLauncherProvider.get();
        StoryState storyState = this.storyPlaylistApiProvider.get();
        StoriesFeature storiesFeature = this.storyDataSourceProvider.get();
        DescriptionItemHelper descriptionItemHelper = this.descriptionPathProvider.get();
        // Argument order follows the AlbumCreator constructor, logger first and description item
        // helper last, which differs from the order this factory's constructor takes them in.
        return new AlbumCreator(logger2, albumActionsHelperFactory, intentFactory, storyState, storiesFeature, descriptionItemHelper);
    }
}
