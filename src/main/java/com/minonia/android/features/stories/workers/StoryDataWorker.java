/*
 * Supplies story data from a StoriesRepository, fetched from the provider on each use and
 * converted into StoryDescriptionItem objects. getStories works synchronously on the caller's
 * thread, while loadStory and queryStories run background tasks that call fetchStoryItem or
 * fetchStories and report in the task's post-execute step. queryStories keeps one list query
 * running by cancelling an active earlier task, and fetchStories consumes a one-shot story id held
 * by the shared converter.
 */
package com.minonia.android.features.stories.workers;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.bridato.syncdrive.android.model.datalayer.gui.callback.GuiCallback;
import com.bridato.syncdrive.android.model.gui.description.dto.DescriptionContainer;
import com.bridato.syncdrive.android.model.gui.description.dto.query.CloudAppListQueryDto;
import com.minonia.android.coroutines.DispatcherProvider;
import com.minonia.android.features.stories.converter.StoryItemConverter;
import com.minonia.android.features.stories.dto.StoryQueryDto;
import com.minonia.android.features.stories.interfaces.StoryDataSource;
import com.minonia.android.features.stories.model.AbstractCursorDescriptionItem;
import com.minonia.android.features.stories.model.StoryDefinitionParameters;
import com.minonia.android.features.stories.model.StoryDescriptionItem;
import com.minonia.android.stories.api.StoriesRepository;
import com.minonia.android.tasks.BackgroundTask;
import com.minonia.android.util.Logger2;

import java.util.List;

import javax.inject.Provider;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import unnamed.CollectionUtils;

/**
 * Data source for story list.
 */
public final class StoryDataWorker implements StoryDataSource {

    private final DispatcherProvider dispatchers;
    private final Provider<StoriesRepository> storyApiProvider;
    private final StoryItemConverter converter;
    /**
     * Last task started by queryStories; used to cancel it when a new query arrives.
     */
    CloudStoriesTask runningTask;
    private final Logger2 logger;

    public StoryDataWorker(final Logger2 logger,
                           final DispatcherProvider dispatchers,
                           final StoryItemConverter converter,
                           final Provider<StoriesRepository> storyApiProvider) {
        this.logger = logger;
        this.storyApiProvider = storyApiProvider;
        this.dispatchers = dispatchers;
        this.converter = converter;
    }

    @Override
    public void loadStory(@NonNull final String cid,
                          @NonNull final Function1<? super StoryDescriptionItem, Unit> callback) {
       // The Kotlin callback is wrapped so the task can report through the GuiCallback interface.
       new StoryItemTask(this.dispatchers, cid, new StoryDescriptionItemCallback(this.logger, callback)).execute();
    }

    @Override
    @NonNull
    public List<StoryDescriptionItem> getStories() {
        // The repository call runs on the caller's thread.
        final List storiesBundle = storyApiProvider.get().getRecent();
        return this.converter.constructStoryDescriptionItems(storiesBundle);
    }

    @Override
    public void queryStories(CloudAppListQueryDto query, GuiCallback<DescriptionContainer<AbstractCursorDescriptionItem>> gui) {
        // Only an active earlier query is cancelled before the new task replaces it in
        // runningTask.
        if (runningTask != null && runningTask.isActive()) {
            runningTask.cancelTask();
        }
        runningTask = new CloudStoriesTask(dispatchers, query, gui);
        runningTask.execute();
    }

    @SuppressWarnings("CheckReturnValue")
    DescriptionContainer<AbstractCursorDescriptionItem> fetchStories(CloudAppListQueryDto query) {
        List items = CollectionUtils.newList();

        // Queries of any other type produce null, which CloudStoriesTask then does not report.
        if (query instanceof StoryQueryDto) {
            final StoryDefinitionParameters storiesParams = ((StoryQueryDto) query).getStoryDefinitionParameters();
            final String storyId = converter.getStoryId();
            final List storiesBundle;
            // With no pending story id on the converter the list of stories is loaded; otherwise
            // the items of that one story are loaded and the id is cleared, so the next fetch goes
            // back to the story list.
            if (TextUtils.isEmpty(storyId)) {
                final StoriesRepository storiesRepository = storyApiProvider.get();
                storiesParams.getCount();
                query.getStartItem();
                storiesBundle = storiesRepository.getStories();
            } else {
                storiesBundle = storyApiProvider.get()
                        .getStoryItems(storyId);
                converter.setStoryId(null);
            }
            if (storiesBundle != null) {
                items.addAll(converter.constructStoryDescriptionItems(storiesBundle));
                DescriptionContainer<AbstractCursorDescriptionItem> container =
                        new DescriptionContainer<>();
                // Start 1 with 5 items gives total count 5 and end item 6; start 21 with 5 items
                // gives total 25 and end 26.
                container.setTotalCount(query.getStartItem() + items.size() - 1);

                container.setResultList(items);
                container.setStartItem(query.getStartItem());
                container.setEndItem(query.getStartItem() + items.size());
                container.setFinalContainer(true);
                container.setFirstContainer(false);
                return container;
            }
        }
        return null;
    }

    /**
     * @param storyId story id to load
     * @return the {@link com.minonia.android.features.stories.model.StoryDescriptionItem} the converter builds from the
     * stored story, or null when the repository has no such story
     */
    StoryDescriptionItem fetchStoryItem(String storyId) {
        final List<StoryDescriptionItem> items = converter.constructStoryDescriptionItems(storyApiProvider.get().getStoryItems(storyId));
        // Only the first converted item is returned; an empty conversion yields null.
        return items.isEmpty() ? null : items.get(0);
    }

    /**
     * Background task to load data from database.
     */
    final class CloudStoriesTask extends BackgroundTask {

        GuiCallback<DescriptionContainer<AbstractCursorDescriptionItem>> gui;
        CloudAppListQueryDto query;

        CloudStoriesTask(final DispatcherProvider dispatchers, final CloudAppListQueryDto query, final GuiCallback<DescriptionContainer<AbstractCursorDescriptionItem>> gui) {
            super(dispatchers);
            this.query = query;
            this.gui = gui;
        }

        @Override
        public Object doInBackground() {
            return fetchStories(query);
        }

        @Override
        public void onPostExecute(Object result) {
            DescriptionContainer ab = (DescriptionContainer) result;
            // A null result is not reported, so the GUI callback hears nothing for a non-story
            // query or a null repository list.
            if (ab != null) {
                this.gui.onSuccess(ab);
            }
        }
    }

    /**
     * Task to retrieve a single story.
     */
    final class StoryItemTask extends BackgroundTask {

        String storyId;

        GuiCallback<StoryDescriptionItem> callback;

        StoryItemTask(final DispatcherProvider dispatchers,
                      final String storyId,
                      final GuiCallback<StoryDescriptionItem> callback) {
            super(dispatchers);
            this.storyId = storyId;
            this.callback = callback;
        }

        @Override
        public Object doInBackground() {
            return fetchStoryItem(this.storyId);
        }

        @Override
        public void onPostExecute(final Object result) {
            final StoryDescriptionItem item = (StoryDescriptionItem) result;
            // A null item (no such story) is passed on as well, so the caller learns it was not found.
            this.callback.onSuccess(item);
        }
    }
}
