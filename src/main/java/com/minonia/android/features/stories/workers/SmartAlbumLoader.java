/*
 * Loads the items of a smart album in the background and hands them to a paging callback as one
 * final page. loadSmartAlbum starts a SmartAlbumTask, whose background step calls querySmartAlbum
 * to get the items from the converter by album identifier and alternate identifier, and whose
 * post-execute step logs the count and forwards the container, or null, to the callback.
 */
package com.minonia.android.features.stories.workers;

import com.bridato.syncdrive.android.model.gui.description.dto.DescriptionContainer;
import com.bridato.syncdrive.android.model.gui.description.dto.DescriptionItem;
import com.bridato.syncdrive.android.model.gui.description.dto.query.CloudAppListQueryDto;
import com.bridato.syncdrive.android.ui.adapters.DynamicListsPagingMechanism;
import com.minonia.android.coroutines.DispatcherProvider;
import com.minonia.android.features.stories.converter.StoryItemConverter;
import com.minonia.android.tasks.BackgroundTask;
import com.minonia.android.util.Logger2;

import java.util.ArrayList;
import java.util.List;

import unnamed.CollectionUtils;

/**
 * Smart Album Loader
 */
public final class SmartAlbumLoader {

    /**
     * The tag is the simple name of the inner task class, so log lines read as coming from
     * SmartAlbumTask.
     */
    private static final String TAG = SmartAlbumLoader.SmartAlbumTask.class.getSimpleName();
    private final Logger2 logger;
    private final DispatcherProvider dispatchers;
    private final StoryItemConverter converter;

    public SmartAlbumLoader(final Logger2 log,
                            final StoryItemConverter converter,
                            final DispatcherProvider dispatchers) {
        this.logger = log;
        this.converter = converter;
        this.dispatchers = dispatchers;
    }

    protected final DescriptionContainer<DescriptionItem> querySmartAlbum(CloudAppListQueryDto cloudAppListQueryDto) {
        final String smartAlbumId = cloudAppListQueryDto.getSmartAlbumIdentifier();
        final String alternateId = cloudAppListQueryDto.getAlternateSmartAlbumIdentifier();
        List<DescriptionItem> descriptionItems = CollectionUtils.newList();

        // A null list from the converter means no result, and the method then returns null instead
        // of an empty container.
        ArrayList resultUids = converter.getSmartAlbumItems(smartAlbumId, alternateId);
        if (resultUids != null) {
            descriptionItems.addAll(resultUids);

            DescriptionContainer<DescriptionItem> container =
                    new DescriptionContainer<>();
            // Total count is the index of the last item with a 1-based start: start 1 with 4 items
            // gives 4, start 11 with 4 items gives 14.
            container.setTotalCount(cloudAppListQueryDto.getStartItem() + resultUids.size() - 1);
            container.setResultList(descriptionItems);
            container.setStartItem(cloudAppListQueryDto.getStartItem());
            // The end item is copied from the query rather than derived from the result size.
            container.setEndItem(cloudAppListQueryDto.getEndItem());
            container.setFinalContainer(true);
            container.setFirstContainer(false);
            return container;
        }
        return null;
    }

    public void loadSmartAlbum(CloudAppListQueryDto query, DynamicListsPagingMechanism.PagingCallback paginatedCallback) {
        SmartAlbumTask task = new SmartAlbumTask(logger, dispatchers, query, paginatedCallback);
        task.execute();
    }

    protected final class SmartAlbumTask extends BackgroundTask {

        DynamicListsPagingMechanism.PagingCallback paginatedCallback;
        CloudAppListQueryDto query;
        Logger2 logger;

        public SmartAlbumTask(final Logger2 logger, final DispatcherProvider dispatchers, final CloudAppListQueryDto query, final DynamicListsPagingMechanism.PagingCallback paginatedCallback) {
            super(dispatchers);
            this.query = query;
            this.paginatedCallback = paginatedCallback;
            this.logger = logger;
        }

        @Override
        public Object doInBackground() {
            logger.debug(getTag(), "doInBackground");
            return querySmartAlbum(query);
        }

        @Override
        public void onPostExecute(Object result) {
            DescriptionContainer ab = (DescriptionContainer) result;
            if (ab != null) {
                logger.debug(getTag(), "onPostExecute %d", ab.getTotalCount());
            } else {
                logger.debug(getTag(), "onPostExecute null");
            }
            // A null container is forwarded too, so the callback has to handle a missing result.
            paginatedCallback.onSuccess(ab);
        }
    }

    static String getTag() {
        return TAG;
    }
}
