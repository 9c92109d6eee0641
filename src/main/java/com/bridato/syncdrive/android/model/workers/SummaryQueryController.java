/*
 * Loads grouped search results, one description item per group, and returns the slice that a paged
 * list query asks for. A queued request becomes a SummaryQueryTask whose background step feeds
 * onPostExecute, while getSummaryDescriptionItems runs the same loader at once.
 * PlaylistQueryLoader maps the query to search parameters and searches the FolderContentApi taken
 * from the provider switch. It then turns each folder item source into a description item and cuts
 * the requested range out of that page. The total count comes from the response's group count, or
 * is zero when the range is empty.
 */
package com.bridato.syncdrive.android.model.workers;

import com.bridato.syncdrive.android.model.ModelException;
import com.bridato.syncdrive.android.model.PageSizeResolver;
import com.bridato.syncdrive.android.model.datalayer.api.dv.user.FolderContentApi;
import com.bridato.syncdrive.android.model.datalayer.api.dv.user.req.dto.query.SearchQueryParameters;
import com.bridato.syncdrive.android.model.datalayer.gui.callback.GuiCallback;
import com.bridato.syncdrive.android.model.gui.description.RemoteDescriptionFactory;
import com.bridato.syncdrive.android.model.gui.description.dto.DescriptionContainer;
import com.bridato.syncdrive.android.model.gui.description.dto.DescriptionItem;
import com.bridato.syncdrive.android.model.gui.description.dto.query.CloudAppListQueryDto;
import com.bridato.syncdrive.android.model.gui.description.dto.query.ListQueryDto;
import com.bridato.syncdrive.android.model.mappers.QueryParametersMapper;
import com.bridato.syncdrive.android.model.requestqueue.RequestsQueue;
import com.bridato.syncdrive.android.model.util.sync.clientsync.ProviderSwitch;
import com.minonia.android.coroutines.DispatcherProvider;
import com.minonia.android.util.Logger2;
import com.minonia.mobilecomponents.android.clientsync.models.ClientSyncGroupedFolderItemSource;
import com.minonia.mobilecomponents.android.common.folderitems.FolderItem;

import java.util.ArrayList;
import java.util.List;

import unnamed.CollectionUtils;

public final class SummaryQueryController
        extends AbstractListQueryWorker<DescriptionItem> {

    public static final int FLAG_NONE = 0;

    private final RemoteDescriptionFactory descriptionProvider;
    /**
     * Holds the same mapper that is passed to the base class. The loader uses it to build the
     * search parameters.
     */
    private final QueryParametersMapper mapper2;
    private final DispatcherProvider coroutines;
    /**
     * Supplies the FolderContentApi that the loader searches; it is asked again on each load.
     */
    private final ProviderSwitch syncProvider;

    public SummaryQueryController(
            QueryParametersMapper mapper,
            Logger2 logger,
            DispatcherProvider coroutines,
            ProviderSwitch syncProvider,
            RemoteDescriptionFactory descriptionProvider,
            PageSizeResolver pageSizeResolver) {
        super(mapper, logger, pageSizeResolver);
        this.coroutines = coroutines;
        this.syncProvider = syncProvider;
        this.descriptionProvider = descriptionProvider;
        this.mapper2 = mapper;
    }

    @Override
    protected final QueryTask createTask(RequestsQueue.ModelRequest<DescriptionContainer<DescriptionItem>, ListQueryDto> frequest) {
        return new SummaryQueryTask(logger, frequest);
    }

    @Override
    protected final void setup() {
        requestsQueue.setTag("SummaryQuery");
    }

    protected final class SummaryQueryTask
            extends AbstractListQueryWorker<DescriptionItem>.QueryTask {

        private final String logTag = SummaryQueryTask.class.getSimpleName();

        /**
         * Shared between the two steps: the callback serves for cancellation checks and delivery,
         * and the exception field for the error report.
         */
        GuiCallback<DescriptionContainer<DescriptionItem>> callback;
        ModelException modelException;

        public SummaryQueryTask(Logger2 logger,
                                RequestsQueue.ModelRequest<DescriptionContainer<DescriptionItem>, ListQueryDto> modelRequest) {
            super(logger, coroutines);
            this.modelRequest = modelRequest;
            callback = (GuiCallback<DescriptionContainer<DescriptionItem>>) modelRequest.getCallback();
        }

        @Override
        final RequestsQueue.ModelRequest<DescriptionContainer<DescriptionItem>, ListQueryDto> getModelRequest() {
            return modelRequest;
        }

        @Override
        public final Object doInBackground() {
            DescriptionContainer<DescriptionItem> container = null;
            try {
                PlaylistQueryLoader playlistQueryLoader = new PlaylistQueryLoader();
                container = playlistQueryLoader.buildPlaylistDescriptions(modelRequest.getParams());
                // Cancellation during the load replaces the result with null, so onPostExecute
                // drops it.
                if (callback.isCancelled()) {
                    container = null;
                }
            } catch (ModelException mme) {
                // The exception is kept so that onPostExecute can hand it to onError.
                logger.error(logTag, "ModelException: %s", mme);
                modelException = mme;
            }
            return container;
        }


        @Override
        public final void onPostExecute(Object result) {
            DescriptionContainer<DescriptionItem> resultCasted = (DescriptionContainer<DescriptionItem>) result;

            try {
                // The loader never returns null, so null here means cancellation or a stored
                // ModelException.
                if (resultCasted == null) {
                    if (!callback.isCancelled()) {
                        callback.onError(modelException);
                    } else {
                        logger.debug(logTag, "Drop the callback silently.");
                    }
                } else {
                    callback.onSuccess(resultCasted);
                }
            } finally {
                // Placed in finally so the request is finished even when a callback throws.
                finishRequest();
            }
        }
    }

    /**
     * Loads the album, artist or genre groups of the query on the calling thread; a failure is
     * logged and gives null, as the queued task reports it.
     */
    public final DescriptionContainer<DescriptionItem> getSummaryDescriptionItems(CloudAppListQueryDto query) {
        try {
            return new PlaylistQueryLoader().buildPlaylistDescriptions(query);
        } catch (ModelException e) {
            logger.error("SummaryQueryController", "getSummaryDescriptionItems: %s", e);
            return null;
        }
    }

    final class PlaylistQueryLoader {

        protected final DescriptionContainer<DescriptionItem> buildPlaylistDescriptions(
                Object... args) throws ModelException {
            DescriptionContainer<DescriptionItem> resultContainer = new DescriptionContainer<>();
            List<DescriptionItem> songGroupsItems = CollectionUtils.newArrayList();
            ArrayList<DescriptionItem> descriptionItems;
            int finalEndItem;
            // The first argument must be a CloudAppListQueryDto even on the queued path, where the
            // request's params are typed as ListQueryDto. Anything else fails this cast.
            CloudAppListQueryDto dto = (CloudAppListQueryDto) args[0];
            SearchQueryParameters sqp = mapper2.toSearchQueryParameters(dto);

            DescriptionContainer<DescriptionItem> playlistDescriptionsItems = new DescriptionContainer<>();

            // The search result must be a ClientSyncGroupedFolderItemSource, or the cast throws
            // ClassCastException.
            final ClientSyncGroupedFolderItemSource response = (ClientSyncGroupedFolderItemSource) ((FolderContentApi) syncProvider.get()).searchItems(sqp);

            // The current grouped source holds one folder item source per playlist group.
            ArrayList<com.minonia.mobilecomponents.android.clientsync.models.ClientSyncFolderItemSource> playlistDvItems = response.getFolderItemSources();
            descriptionItems = new ArrayList<>();
            // A null source list gives an empty page instead of an exception.
            if (playlistDvItems != null) {
                for (com.minonia.mobilecomponents.android.clientsync.models.ClientSyncFolderItemSource playlistDvItem : playlistDvItems) {
                    descriptionItems.add(descriptionProvider.buildSongGroupsFromFolderItem(
                            playlistDvItem, dto));
                }
            }

            playlistDescriptionsItems.setResultList(new ArrayList<>(descriptionItems));
            // Total count is the response's group count, which can exceed the number of items on
            // this page.
            playlistDescriptionsItems.setTotalCount(response.getGroupCount());

            logger.debug("u", "[getPlaylistDescriptionsItems] start = %d, totalcount = %d, size = %d",
                    sqp.getStart(), playlistDescriptionsItems.getTotalCount(),
                    (playlistDescriptionsItems.getResultList() != null)
                            ? playlistDescriptionsItems.getResultList().size() : 0);

            playlistDescriptionsItems.setStartItem(dto.getStartItem());
            playlistDescriptionsItems.setEndItem(dto.getEndItem());
            // songGroupsItems is the list the range is cut from; subList below returns a view of
            // it.
            songGroupsItems.addAll(playlistDescriptionsItems.getResultList());

            resultContainer.setTotalCount(playlistDescriptionsItems.getTotalCount());
            // Turns the requested start into a zero-based offset within the fetched page by
            // subtracting the page start and one. If getPageStart gave 0 for items 1 to 20 and 12
            // groups came back, startItem is 0 and finalEndItem is clamped from 20 to 12, so
            // offsets 0 to 11 are returned. The start item must exceed the page start, or the
            // offset is negative.
            final int startItem = dto.getStartItem() - getPageStart(dto.getStartItem(), dto) - 1;
            finalEndItem = dto.getEndItem() - getPageStart(dto.getStartItem(), dto);
            // Clamping keeps the end within the items actually fetched.
            if (finalEndItem >= songGroupsItems.size()) {
                finalEndItem = songGroupsItems.size();
            }
            // An end at or before the start yields a new empty list without calling subList.
            List<DescriptionItem> sublist = finalEndItem > startItem
                    ? songGroupsItems.subList(startItem, finalEndItem)
                    : new ArrayList<DescriptionItem>();
            resultContainer.setResultList(sublist);
            resultContainer.setStartItem(dto.getStartItem());
            resultContainer.setEndItem(dto.getEndItem());
            resultContainer.setFinalContainer(true);
            resultContainer.setFirstContainer(false);
            // An empty range also reports a total count of 0, overriding the group count set
            // above.
            if (finalEndItem <= startItem) {
                resultContainer.setTotalCount(0);
            }

            return resultContainer;
        }
    }
}
