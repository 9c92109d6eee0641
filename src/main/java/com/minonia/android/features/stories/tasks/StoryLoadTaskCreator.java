/*
 * Builds StoryLoadTask instances. Each create call fetches a logger, cache and converter from
 * their providers and makes a new DispatcherProvider. It passes the repository provider itself, so
 * the task resolves the repository when it runs.
 */
package com.minonia.android.features.stories.tasks;

import com.minonia.android.coroutines.DispatcherProvider;
import com.minonia.android.coroutines.DispatcherProviderFactory;
import com.minonia.android.features.stories.StoryDescriptionCache;
import com.minonia.android.features.stories.converter.StoryItemConverter;
import com.minonia.android.features.stories.notification.StoriesNotificationHandler;
import com.minonia.android.stories.api.StoriesRepository;
import com.minonia.android.util.Logger2;

import javax.inject.Provider;

public final class StoryLoadTaskCreator {
    private final Provider<Logger2> loggerProvider;
    private final Provider<StoriesRepository> storiesApiProvider;
    private final Provider<StoryDescriptionCache> storyCacheProvider;
    private final Provider<StoryItemConverter> converterProvider;

    public StoryLoadTaskCreator(DispatcherProviderFactory dispatcherProviderFactory, Provider<Logger2> logger,
            Provider<StoriesRepository> repository, Provider<StoryDescriptionCache> cache,
            Provider<StoryItemConverter> converter) {
        loggerProvider = logger;
        storiesApiProvider = repository;
        storyCacheProvider = cache;
        converterProvider = converter;
    }

    public final StoryLoadTask create(String str, StoriesNotificationHandler storiesNotificationHandler) {
        Logger2 logger2 = loggerProvider.get();
        StoryDescriptionCache cache = storyCacheProvider.get();
        StoryItemConverter converter = converterProvider.get();
        // Every task gets its own DispatcherProvider instance rather than a shared one.
        DispatcherProvider dispatcherProvider = new DispatcherProvider();
        // Both str and the handler may be null, matching StoryLoadTask's @Nullable parameters; a
        // null id makes the task report onLoadError.
        return new StoryLoadTask(logger2, storiesApiProvider, cache, converter, dispatcherProvider, str, storiesNotificationHandler);
    }
}
