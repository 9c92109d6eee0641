/*
 * Builds the list of stories that belong to an album, given by the query's filter uid, and returns
 * it to a GUI callback as one final container. query resets the paging range and starts a
 * StoryListTask, whose background step runs queryStories and whose post-execute step forwards the
 * result, null included.
 */
package com.minonia.android.features.stories.workers;

import androidx.annotation.NonNull;

import com.bridato.syncdrive.android.model.datalayer.gui.callback.AbstractGuiCallback;
import com.bridato.syncdrive.android.model.gui.description.dto.DescriptionContainer;
import com.bridato.syncdrive.android.model.gui.description.dto.query.CloudAppListQueryDto;
import com.minonia.android.coroutines.DispatcherProvider;
import com.minonia.android.features.stories.converter.StoryItemConverter;
import com.minonia.android.features.stories.interfaces.StoryQueryHandler;
import com.minonia.android.features.stories.model.AbstractCursorDescriptionItem;
import com.minonia.android.features.stories.model.StoryItemDescription;
import com.minonia.android.stories.api.StoriesRepository;
import com.minonia.android.tasks.BackgroundTask;

import java.util.List;

import javax.inject.Provider;

import unnamed.CollectionUtils;

/**
 * Data source for story list.
 */
public final class StoryListLoader implements StoryQueryHandler {

    private final Provider<StoriesRepository> storyApiProvider;
    private final StoryItemConverter converter;
    private final DispatcherProvider dispatchers;

    public StoryListLoader(final Provider<StoriesRepository> storyApi,
                           final DispatcherProvider dispatchers,
                           final StoryItemConverter converter) {
        this.storyApiProvider = storyApi;
        this.dispatchers = dispatchers;
        this.converter = converter;
    }

    @Override
    public void query(@NonNull CloudAppListQueryDto query, @NonNull AbstractGuiCallback gui) {
        // Start 1 and end 0 reset the range, so the returned total count equals the number of
        // stories kept: 1 + n - 1.
        query.setStartItem(1);
        query.setEndItem(0);
        new StoryListTask(dispatchers, query, gui).execute();
    }

    @SuppressWarnings("CheckReturnValue")
    DescriptionContainer<AbstractCursorDescriptionItem> queryStories(CloudAppListQueryDto cloudAppListQueryDto) {
        List l = CollectionUtils.newList();

        List<String> storiesForAlbum = storyApiProvider.get().getStoriesForAlbum(cloudAppListQueryDto.getFilterUid());

        // Flashback mode is set only when the query's item type is exactly GALLERY_FLASHBACKS; a
        // null type means not flashback.
        boolean isFlashback = cloudAppListQueryDto.getTypeOfItem() != null &&
                cloudAppListQueryDto.getTypeOfItem().equals("GALLERY_FLASHBACKS");

        // A null id list gives a null result; an empty list gives an empty container.
        if (storiesForAlbum != null) {
            for (String storyId : storiesForAlbum) {
                StoryItemDescription storyItemDescription = new StoryItemDescription(isFlashback);
                storyItemDescription.setMediaId(storyId);
                // The conversion only checks that the story resolves; ids the converter maps to
                // null are skipped, and the converted item itself is discarded, leaving just the
                // item carrying the media id.
                if (converter.toDescriptionItem(storyId) != null) {
                    l.add(storyItemDescription);
                }
            }

            DescriptionContainer<AbstractCursorDescriptionItem> container =
                    new DescriptionContainer<>();
            container.setTotalCount(cloudAppListQueryDto.getStartItem() + l.size() - 1);
            container.setResultList(l);
            container.setStartItem(cloudAppListQueryDto.getStartItem());
            // The end item is copied from the query, so after query() it is 0.
            container.setEndItem(cloudAppListQueryDto.getEndItem());
            container.setFinalContainer(true);
            container.setFirstContainer(false);
            return container;
        }
        return null;
    }

    protected final class StoryListTask extends BackgroundTask {

        AbstractGuiCallback gui;
        CloudAppListQueryDto query;

        StoryListTask(final DispatcherProvider dispatchers, final CloudAppListQueryDto query, final AbstractGuiCallback gui) {
            super(dispatchers);
            this.query = query;
            this.gui = gui;
        }

        @Override
        public Object doInBackground() {
            return queryStories(query);
        }

        @Override
        public void onPostExecute(Object result) {
            DescriptionContainer ab = (DescriptionContainer) result;
            // Forwarded even when null, unlike the story list in StoryDataWorker.
            this.gui.onSuccess(ab);
        }
    }
}
