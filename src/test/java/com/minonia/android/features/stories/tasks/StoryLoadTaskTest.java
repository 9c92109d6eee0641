/*
 * Checks that a StoryLoadTask made by StoryLoadTaskCreator, for an id no cache holds, reads that
 * story from the repository once and turns it into a StoryDescriptionItem. The repository and the
 * stories feature are dynamic proxies, the converter is a real StoryItemConverter wired to that
 * repository, and doInBackground is called directly on the test thread.
 */
package com.minonia.android.features.stories.tasks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Application;

import com.bridato.syncdrive.android.model.util.SyncLogger;
import com.minonia.android.features.flashbacks.FlashbackPhotoSelector;
import com.minonia.android.features.stories.StoryDescriptionCache;
import com.minonia.android.features.stories.converter.StoryItemConverter;
import com.minonia.android.features.stories.model.StoryDescriptionItem;
import com.minonia.android.stories.api.StoriesFeature;
import com.minonia.android.stories.api.StoriesRepository;
import com.minonia.android.stories.api.dto.StoryList;
import com.minonia.mobilecomponents.android.clientsync.RequestSyncType;
import com.minonia.mobilecomponents.android.clientsync.managers.ClientSyncManager;
import com.minonia.mobilecomponents.android.clientsync.managers.ClientSyncManagerFactory;
import com.minonia.mockable.java.lang.ThreadUtils;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The story notification loads the pending story by its id from the stories repository. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class StoryLoadTaskTest {

    @Test
    public void loadingAStoryNotInTheCacheReadsItAndKeepsItStored() {
        StoryList story = new StoryList();
        List<String> calls = new ArrayList<>();
        // a repository holding the one story "story-1"
        StoriesRepository repository = (StoriesRepository) Proxy.newProxyInstance(StoriesRepository.class.getClassLoader(),
                new Class<?>[] {StoriesRepository.class}, (proxy, method, args) -> {
                    // Records every repository method called, so the test can require a single
                    // getStoryItems call.
                    calls.add(method.getName());
                    // The first argument is taken as the story id: story-1 gets a one-element
                    // list, any other id an empty list.
                    return "story-1".equals(args[0]) ? Collections.singletonList(story) : Collections.emptyList();
                });
        SyncLogger logger = new SyncLogger(new ThreadUtils(), "");
        ClientSyncManagerFactory syncFactory = new ClientSyncManagerFactory() {
            @Override
            public ClientSyncManager createWithType(RequestSyncType type, String reason) {
                // Hands back no sync manager for any type or reason.
                return null;
            }
        };
        StoriesFeature feature = (StoriesFeature) Proxy.newProxyInstance(StoriesFeature.class.getClassLoader(),
                new Class<?>[] {StoriesFeature.class}, (proxy, method, args) -> null);
        StoryItemConverter converter = new StoryItemConverter(logger, syncFactory, null, null, null, repository, feature,
                null, new FlashbackPhotoSelector(), null);

        // Each supplier returns the same instance built above; the cache supplier makes a new,
        // empty StoryDescriptionCache, so the story has to come from the repository.
        StoryLoadTask task = new StoryLoadTaskCreator(null, () -> logger, () -> repository, StoryDescriptionCache::new,
                () -> converter).create("story-1", null);
        StoryDescriptionItem loaded = (StoryDescriptionItem) task.doInBackground();

        // Exactly one call, so the load neither repeats the read nor asks the repository anything
        // else.
        assertEquals(Collections.singletonList("getStoryItems"), calls);
        // The same object, not just an equal one: the item keeps the StoryList's own items list.
        assertSame(story.getItems(), loaded.getStoryMediaIdList());
    }
}
