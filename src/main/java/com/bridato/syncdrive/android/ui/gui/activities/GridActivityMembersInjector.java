/*
 * Static setters that fill the grid screen's fields with its collaborators: coroutine dispatchers,
 * bundle and intent helpers, album and print helpers, and a group of story objects for loading,
 * caching, building and playing stories. Each setter writes exactly one distinct field, so the
 * calls are independent and their order does not matter. No setter validates its argument; null is
 * stored as given, and a repeat call overwrites the earlier value. The fields must be visible
 * within this package for these writes to compile.
 */
package com.bridato.syncdrive.android.ui.gui.activities;

import android.app.SearchManager;

import com.bridato.syncdrive.android.model.gui.description.GroupDescriptionItemManager;
import com.bridato.syncdrive.android.model.util.bundlehelper.DescriptionBundleHelper;
import com.bridato.syncdrive.android.ui.description.visitor.util.PlaylistPathStore;
import com.bridato.syncdrive.android.ui.description.visitor.util.StoryDescriptionHelper;
import com.bridato.syncdrive.android.ui.gui.fragments.util.FragmentCreator;
import com.bridato.syncdrive.android.ui.util.AlbumActionsHelper.AlbumActionsHelperFactory;
import com.minonia.android.coroutines.DispatcherProvider;
import com.minonia.android.features.flashbacks.HeroImageLoader;
import com.minonia.android.features.printservice.util.PrintServiceActivityHandler;
import com.minonia.android.features.stories.StoryDescriptionCache;
import com.minonia.android.features.stories.builder.StoryBuilder;
import com.minonia.android.features.stories.interfaces.StoryActionsProvider;
import com.minonia.android.features.stories.interfaces.StoryComponentProvider;
import com.minonia.android.features.stories.tasks.GetStoryTask;
import com.minonia.android.features.stories.tasks.StoryLoadTask.StoryLoadTaskFactory;
import com.minonia.android.stories.api.StoriesFeature;
import com.minonia.mockable.android.content.IntentFactory;
import com.minonia.mockable.android.os.BundleWrapper;
import com.minonia.mockable.android.os.MessageWrapper;

import java.util.concurrent.ThreadFactory;

import dagger.MembersInjector;

public final class GridActivityMembersInjector {
    /**
     * The dispatcher provider lands in a field named coroutineContextProvider; the field name and
     * parameter type differ, so trace uses through the field name.
     */
    public static void injectCoroutineContextProvider(GridActivity gridActivity, DispatcherProvider dispatcherProvider) {
        gridActivity.coroutineContextProvider = dispatcherProvider;
    }

    public static void injectDataListHelper(GridActivity gridActivity, PlaylistPathStore playlistPathStore) {
        gridActivity.dataListHelper = playlistPathStore;
    }

    public static void injectGetStoryDescriptionItemTaskFactory(GridActivity gridActivity, StoryLoadTaskFactory storyLoadTaskFactory) {
        gridActivity.getStoryDescriptionItemTaskFactory = storyLoadTaskFactory;
    }

    /**
     * A single GetStoryTask instance is stored and kept until this setter is called again, unlike
     * the factory above, which is held in place of a task.
     */
    public static void injectGetStoryTask(GridActivity gridActivity, GetStoryTask getStoryTask) {
        gridActivity.getStoryTask = getStoryTask;
    }

    public static void injectHeroImageLoader(GridActivity gridActivity, HeroImageLoader heroImageLoader) {
        gridActivity.heroImageLoader = heroImageLoader;
    }

    public static void injectBundleFactory(GridActivity gridActivity, BundleWrapper bundleWrapper) {
        gridActivity.mBundleFactory = bundleWrapper;
    }

    public static void injectBundleHelper(GridActivity gridActivity, DescriptionBundleHelper descriptionBundleHelper) {
        gridActivity.mBundleHelper = descriptionBundleHelper;
    }

    public static void injectGdiManager(GridActivity gridActivity, GroupDescriptionItemManager groupDescriptionItemManager) {
        gridActivity.mGDIManager = groupDescriptionItemManager;
    }

    public static void injectIntentFactory(GridActivity gridActivity, IntentFactory intentFactory) {
        gridActivity.mIntentFactory = intentFactory;
    }

    /**
     * The field mLooperUtils receives a MessageWrapper, so code that reads mLooperUtils works with
     * that wrapper type.
     */
    public static void injectLooperUtils(GridActivity gridActivity, MessageWrapper messageWrapper) {
        gridActivity.mLooperUtils = messageWrapper;
    }

    /**
     * SearchManager is the Android system service type; the instance the caller supplies is kept
     * as is, and nothing here fetches it from the system.
     */
    public static void injectSearchManager(GridActivity gridActivity, SearchManager searchManager) {
        gridActivity.mSearchManager = searchManager;
    }

    /**
     * Any threads made through mThreadFactory come from whatever factory is supplied here, for
     * example one a test controls.
     */
    public static void injectThreadFactory(GridActivity gridActivity, ThreadFactory threadFactory) {
        gridActivity.mThreadFactory = threadFactory;
    }

    public static void injectMediaItemListFragmentBuilder(GridActivity gridActivity, FragmentCreator fragmentCreator) {
        gridActivity.mediaItemListFragmentBuilder = fragmentCreator;
    }

    public static void injectNewAlbumHelperFactory(GridActivity gridActivity, AlbumActionsHelperFactory albumActionsHelperFactory) {
        gridActivity.newAlbumHelperFactory = albumActionsHelperFactory;
    }

    public static void injectPrintServiceCoordinatorUtil(GridActivity gridActivity, PrintServiceActivityHandler printServiceActivityHandler) {
        gridActivity.printServiceCoordinatorUtil = printServiceActivityHandler;
    }

    public static void injectStoriesFeatureFlag(GridActivity gridActivity, StoriesFeature storiesFeature) {
        gridActivity.storiesFeatureFlag = storiesFeature;
    }

    /**
     * This parameter is a dagger.internal.Provider, not the javax.inject.Provider used by the
     * gallery injector; the stories manager is only obtained when get() is called on it.
     */
    public static void injectStoriesManagerProvider(GridActivity gridActivity, dagger.internal.Provider storiesManagerProvider) {
        gridActivity.storiesManagerProvider = storiesManagerProvider;
    }

    public static void injectStoryActionProviderFactory(GridActivity gridActivity, StoryActionsProvider storyActionsProvider) {
        gridActivity.storyActionProviderFactory = storyActionsProvider;
    }

    /**
     * storyManager holds a StoryDescriptionCache, so the field name does not reflect its type.
     */
    public static void injectStoryManager(GridActivity gridActivity, StoryDescriptionCache storyManager) {
        gridActivity.storyManager = storyManager;
    }

    public static void injectStoryPlayerBuilder(GridActivity gridActivity, StoryBuilder storyBuilder) {
        gridActivity.storyPlayerBuilder = storyBuilder;
    }

    public static void injectStoryQueryControllerFactory(GridActivity gridActivity, StoryComponentProvider storyComponentProvider) {
        gridActivity.storyQueryControllerFactory = storyComponentProvider;
    }

    /**
     * The target field is spelled storyVistorUtil, and code that reads the helper must use that
     * exact spelling.
     */
    public static void injectStoryVisitorUtil(GridActivity gridActivity, StoryDescriptionHelper storyDescriptionHelper) {
        gridActivity.storyVistorUtil = storyDescriptionHelper;
    }
}
