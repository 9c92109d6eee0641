/*
 * Loads one story description item by id, first from the cache and otherwise from the repository
 * through the converter, and reports it to a weakly held listener. doInBackground returns the item
 * or null, and onPostExecute turns that into onStoryLoaded or onLoadError. The listener slot is
 * typed as LoadListener but filled from a StoriesNotificationHandler, which implements it.
 */
package com.minonia.android.features.stories.tasks;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.minonia.android.coroutines.DispatcherProvider;
import com.minonia.android.features.stories.StoryDescriptionCache;
import com.minonia.android.features.stories.converter.StoryItemConverter;
import com.minonia.android.features.stories.model.StoryDescriptionItem;
import com.minonia.android.features.stories.notification.StoriesNotificationHandler;
import com.minonia.android.stories.api.StoriesRepository;
import com.minonia.android.tasks.BackgroundTask;
import com.minonia.android.util.Logger2;

import java.lang.ref.WeakReference;
import java.util.List;

import javax.inject.Provider;

public final class StoryLoadTask extends BackgroundTask {
    protected final StoryItemConverter converter;
    protected final Logger2 logger;
    /**
     * Weak reference, so a running task does not keep the handler alive; if the handler is
     * collected, the result is dropped.
     */
    protected final WeakReference<LoadListener> listener;
    protected final Provider<StoriesRepository> storiesApiProvider;
    protected final StoryDescriptionCache storyCache;
    protected final String storyId;

    public interface LoadListener {
        void onLoadError(Exception exception);

        void onStoryLoaded(StoryDescriptionItem storyDescriptionItem);
    }

    /**
     * Lets callers such as the notification handler make tasks from just an id and a listener,
     * both of which may be null.
     */
    public interface StoryLoadTaskFactory {
        StoryLoadTask create(@Nullable String str, @Nullable StoriesNotificationHandler storiesNotificationHandler);
    }

    public StoryLoadTask(Logger2 logger2, Provider<StoriesRepository> repositoryProvider, StoryDescriptionCache cache,
            StoryItemConverter itemConverter, DispatcherProvider dispatcherProvider, @Nullable String str, @Nullable StoriesNotificationHandler storiesNotificationHandler) {
        super(dispatcherProvider);
        logger = logger2;
        storiesApiProvider = repositoryProvider;
        storyCache = cache;
        converter = itemConverter;
        listener = new WeakReference<>(storiesNotificationHandler);
        storyId = str;
    }

    @Override
    public final Object doInBackground() {
        logger.debug("b", "doInBackground(), storyId: %s", storyId);
        StoryDescriptionItem storyDescriptionItem = null;
        // A null or empty id skips both cache and repository and yields null, which becomes
        // onLoadError.
        if (!TextUtils.isEmpty(storyId)) {
            // The cache may be null; every load then goes to the repository and nothing is stored.
            if (storyCache != null) {
                storyDescriptionItem = storyCache.getCachedStory(storyId);
            }
            // On a cache miss the story is read from the repository; a story it does not have
            // gives null, and a non-null item is cached under its own id.
            if (storyDescriptionItem == null) {
                Provider<StoriesRepository> repositoryProvider = storiesApiProvider;
                List<StoryDescriptionItem> items = converter.constructStoryDescriptionItems(repositoryProvider.get().getStoryItems(storyId));
                // Only the first converted item is kept. For example, three converted items yield
                // the first one, and an empty list yields null and a later error report.
                StoryDescriptionItem item = items.isEmpty() ? null : items.get(0);
                if (!(item == null || storyCache == null)) {
                    // The cache key is the item's own story id, not the storyId used for the
                    // lookup.
                    storyCache.cacheStory(item, item.getStoryId());
                }
                storyDescriptionItem = item;
            }
        }
        return storyDescriptionItem;
    }

    @Override
    public final void onPostExecute(Object obj) {
        StoryDescriptionItem storyDescriptionItem = (StoryDescriptionItem) obj;
        // Base post-processing runs first, then the listener is notified.
        super.onPostExecute(storyDescriptionItem);
        LoadListener loadListener = listener.get();
        if (loadListener != null) {
            if (storyDescriptionItem != null) {
                loadListener.onStoryLoaded(storyDescriptionItem);
            } else {
                // Every null result, whether from an empty id or a missing story, is reported as
                // this same error.
                loadListener.onLoadError(new Exception("Unable to find story"));
            }
        }
    }
}
