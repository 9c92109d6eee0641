/*
 * Drives story notifications from a stored story id to a rendered notification. showStories and
 * showEnhancedStories read an id from StoryState, cancel any running StoryLoadTask and start a new
 * one with this handler as its listener; with no id, they reschedule the matching alarm instead.
 * When a story arrives, onStoryLoaded checks the stored count and starts an async thumbnail load
 * of the hero item. BitmapLoadCallback then calls showStoryNotification, which picks a
 * notification id and hands off to the renderer. currentTask is the one mutable field and is
 * shared by both entry points, so each new request cancels the previous one.
 */
package com.minonia.android.features.stories.notification;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.bridato.syncdrive.android.model.configuration.FeatureConfig;
import com.bridato.syncdrive.android.model.configuration.SncConfigManager;
import com.bridato.syncdrive.android.model.gui.description.dto.DescriptionItem;
import com.bridato.syncdrive.android.model.thumbnails.ThumbnailLoader;
import com.bridato.syncdrive.android.model.util.alarms.NabAlarmScheduler;
import com.minonia.android.features.stories.model.StoryDescriptionItem;
import com.minonia.android.features.stories.tasks.StoryLoadTask;
import com.minonia.android.notification.NotificationProgressListener;
import com.minonia.android.stories.api.StoriesRepository;
import com.minonia.android.stories.api.StoryState;
import com.minonia.android.stories.api.dto.MediaStoryGenerationType;
import com.minonia.android.tasks.BackgroundTask;
import com.minonia.android.util.Logger2;
import com.minonia.salt.Thumbnail;

import javax.inject.Provider;

public final class StoriesNotificationHandler
        implements StoriesNotificationActions, StoryLoadTask.LoadListener {
    private final NabAlarmScheduler alarms;
    private final Provider<FeatureConfig> configurationProvider;
    protected final SncConfigManager configuration;
    /**
     * Last started load, replaced on every request that has a non-empty id after the previous load
     * is cancelled.
     */
    private StoryLoadTask currentTask;
    private final Logger2 logger;
    private final StoryLoadTask.StoryLoadTaskFactory loaderFactory;
    private final NotificationProgressListener notificationManager;
    private final NotificationRenderer notificationRenderer;
    private final Provider<StoriesRepository> storiesApiProvider;
    private final StoryState storyState;
    private final ThumbnailLoader thumbnailLoader;

    @Override
    public final void onLoadError(Exception exc) {
        logger.error("d", "checkIfNewStoriesAvailableForPastWeek().onError(%s)", exc, exc);
    }

    @Override
    public final void onStoryLoaded(StoryDescriptionItem storyDescriptionItem) {
        logger.debug("d", "checkIfNewStoriesAvailableForPastWeek().onStoryLoaded(%s)", storyDescriptionItem);
        Logger2 logger2 = logger;
        // The value indexOfStory returns for this key serves as the story count. It decides
        // whether to notify at all and later which notification id is used.
        int storySize = storyState.indexOfStory("STORIES_NOTIFICATION_SIZE");
        logger2.debug("d", "displayHeroThumbnailImageOrReSheduleAlarm(), storySize: %d", Integer.valueOf(storySize));
        // With no story or no positive count, both the regular and the enhanced alarms are
        // rescheduled so the check runs again, and nothing is shown.
        if (storyDescriptionItem == null || storySize <= 0) {
            alarms.scheduleStoryAlarm();
            alarms.scheduleEnhancedStoryAlarm();
            return;
        }
        DescriptionItem heroItem = storyDescriptionItem.getHeroItem();
        // Without a hero item no thumbnail is fetched, so this load produces no notification.
        if (heroItem != null) {
            // The thumbnail is requested as a square at the album-art icon size. The callback runs
            // when the load finishes, possibly after this method has returned.
            thumbnailLoader.loadThumbnailAsync(heroItem, new Thumbnail(configuration.getAlbumArtIconSize(),
                    configuration.getAlbumArtIconSize()), new BitmapLoadCallback(this, storyDescriptionItem, storySize));
        }
        // Stories are cleared right after the thumbnail request starts, and before the bitmap
        // arrives, whether or not a hero item existed. The count was already captured in the
        // callback.
        storyState.clearStories();
    }

    public StoriesNotificationHandler(StoryState state, Logger2 logger2,
            Provider<StoriesRepository> storiesRepositoryProvider, SncConfigManager configManager,
            ThumbnailLoader loader, NabAlarmScheduler nabAlarmScheduler,
            StoryLoadTask.StoryLoadTaskFactory storyLoadTaskFactory,
            NotificationProgressListener progressListener, Provider<FeatureConfig> featureConfigProvider,
            NotificationRenderer renderer) {
        storyState = state;
        logger = logger2;
        storiesApiProvider = storiesRepositoryProvider;
        configuration = configManager;
        thumbnailLoader = loader;
        alarms = nabAlarmScheduler;
        loaderFactory = storyLoadTaskFactory;
        notificationManager = progressListener;
        configurationProvider = featureConfigProvider;
        notificationRenderer = renderer;
    }

    @Override
    public final void showEnhancedStories() {
        logger.debug("d", "checkIfNewTagEnhancedStoriesAvailableForPastWeek()", new Object[0]);
        String str = storyState.getStoryName("TAG_ENHANCED_STORIES_NOTIFICATION_ID");
        // TextUtils.isEmpty treats null and "" alike, so both fall through to rescheduling the
        // enhanced alarm.
        if (!TextUtils.isEmpty(str)) {
            BackgroundTask backgroundTask = currentTask;
            // Cancels the previous load, whichever entry point started it, before replacing it.
            if (backgroundTask != null) {
                backgroundTask.cancelTask();
                currentTask = null;
            }
            // This handler becomes the task's listener, and StoryLoadTask holds it only through a
            // weak reference.
            StoryLoadTask create = loaderFactory.create(str, this);
            currentTask = create;
            create.execute();
            return;
        }
        alarms.scheduleEnhancedStoryAlarm();
    }

    @Override
    public final void showStories() {
        logger.debug("d", "checkIfNewStoriesAvailableForPastWeek()", new Object[0]);
        String str = storyState.getStoryName("STORIES_NOTIFICATION_ID");
        // Same flow as showEnhancedStories, but with the regular story key and the regular alarm.
        if (!TextUtils.isEmpty(str)) {
            BackgroundTask backgroundTask = currentTask;
            if (backgroundTask != null) {
                backgroundTask.cancelTask();
                currentTask = null;
            }
            StoryLoadTask create = loaderFactory.create(str, this);
            currentTask = create;
            create.execute();
            return;
        }
        alarms.scheduleStoryAlarm();
    }

    final void showStoryNotification(int size, Bitmap bitmap, StoryDescriptionItem item) {
        // A failed thumbnail load gives a null bitmap, and the method then returns without
        // rendering.
        if (bitmap == null) {
            logger.debug("d", "onBitmapLoaded: now show the story notification", new Object[0]);
            return;
        }
        MediaStoryGenerationType generationType = MediaStoryGenerationType.ENHANCED;
        int notificationId = 6759696;
        // Worked example: an item whose generated type is not ENHANCED, with size 2, gets 6759697.
        // An ENHANCED item, or any item with size 1, keeps 6759696.
        if (generationType != item.getGeneratedType() && size > 1) {
            notificationId = 6759697;
        }
        notificationRenderer.render(notificationId, bitmap, item);
    }
}
