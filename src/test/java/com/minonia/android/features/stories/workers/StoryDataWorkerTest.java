/*
 * Checks StoryDataWorker.loadStory for a stored and a missing story id. The load helper builds a
 * proxy repository holding only story-1, a real StoryItemConverter over it, and a worker with a
 * fresh DispatcherProvider, then polls until the callback has been called. One test expects a
 * single getStoryItems call and an item sharing the StoryList's items list; the other expects the
 * callback to get null once for an id the repository lacks.
 */
package com.minonia.android.features.stories.workers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.app.Application;

import com.bridato.syncdrive.android.model.util.SyncLogger;
import com.minonia.android.coroutines.DispatcherProvider;
import com.minonia.android.features.flashbacks.FlashbackPhotoSelector;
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

import kotlin.Unit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/** The legacy story data source loads one story by its id and hands it to the caller. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class StoryDataWorkerTest {

    /**
     * One StoryList and call log per test instance; JUnit makes a new instance for each test, so
     * the log starts empty in both.
     */
    private final StoryList story = new StoryList();
    private final List<String> calls = new ArrayList<>();

    /** Loads the story with this id through loadStory and returns what the callback got. */
    private List<StoryDescriptionItem> load(String storyId) throws InterruptedException {
        // a repository holding the one story "story-1"
        StoriesRepository repository = (StoriesRepository) Proxy.newProxyInstance(StoriesRepository.class.getClassLoader(),
                new Class<?>[] {StoriesRepository.class}, (proxy, method, args) -> {
                    calls.add(method.getName());
                    // story-1 gets the one-element list, any other id such as story-2 an empty
                    // one.
                    return "story-1".equals(args[0]) ? Collections.singletonList(story) : Collections.emptyList();
                });
        SyncLogger logger = new SyncLogger(new ThreadUtils(), "");
        ClientSyncManagerFactory syncFactory = new ClientSyncManagerFactory() {
            @Override
            public ClientSyncManager createWithType(RequestSyncType type, String reason) {
                return null;
            }
        };
        StoriesFeature feature = (StoriesFeature) Proxy.newProxyInstance(StoriesFeature.class.getClassLoader(),
                new Class<?>[] {StoriesFeature.class}, (proxy, method, args) -> null);
        StoryItemConverter converter = new StoryItemConverter(logger, syncFactory, null, null, null, repository, feature,
                null, new FlashbackPhotoSelector(), null);

        List<StoryDescriptionItem> got = new ArrayList<>();
        // The callback may arrive after loadStory returns, so the loop below waits for it.
        new StoryDataWorker(logger, new DispatcherProvider(), converter, () -> repository).loadStory(storyId, item -> {
            got.add(item);
            return Unit.INSTANCE;
        });
        // Waits up to 500 rounds of 10 ms, about five seconds, idling the main looper each round
        // so anything posted to it runs; stops at the first callback.
        for (int i = 0; i < 500 && got.isEmpty(); i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        // Empty if nothing arrived in time, which makes the size assertions fail.
        return got;
    }

    @Test
    public void loadingAStoryHandsItOverAndKeepsItStored() throws InterruptedException {
        List<StoryDescriptionItem> got = load("story-1");

        assertEquals(Collections.singletonList("getStoryItems"), calls);
        // Exactly one callback for the one load.
        assertEquals(1, got.size());
        assertSame(story.getItems(), got.get(0).getStoryMediaIdList());
    }

    @Test
    public void loadingAStoryTheRepositoryDoesNotHaveHandsOverNull() throws InterruptedException {
        List<StoryDescriptionItem> got = load("story-2");

        assertEquals(1, got.size());
        // The missing id reaches the callback as a null item, not as no call at all.
        assertNull(got.get(0));
    }
}
