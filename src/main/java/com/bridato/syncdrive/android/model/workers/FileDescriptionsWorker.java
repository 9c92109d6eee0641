/*
 * Loads pages of file descriptions and cuts them to the item range a list query asks for, both for
 * queued background requests and for direct synchronous calls. For queued work, createTask wraps
 * each model request in a FilesQueryTask. Its doInBackground calls queryDescriptions, and its
 * onPostExecute hands the result or the stored failure to the request's ListGuiCallback before
 * finishing the request. queryDescriptions maps the query to folder-detail parameters, takes a
 * fresh DescriptionListBuilder from the provider and slices its result list.
 */
package com.bridato.syncdrive.android.model.workers;

import com.bridato.syncdrive.android.model.ModelException;
import com.bridato.syncdrive.android.model.PageSizeResolver;
import com.bridato.syncdrive.android.model.datalayer.api.dv.user.req.dto.query.FolderDetailQueryParameters;
import com.bridato.syncdrive.android.model.datalayer.gui.callback.ListGuiCallback;
import com.bridato.syncdrive.android.model.gui.description.dto.DescriptionContainer;
import com.bridato.syncdrive.android.model.gui.description.dto.DescriptionItem;
import com.bridato.syncdrive.android.model.gui.description.dto.query.ListQueryDto;
import com.bridato.syncdrive.android.model.mappers.FolderDetailQueryMapper;
import com.bridato.syncdrive.android.model.requestqueue.RequestsQueue;
import javax.inject.Provider;
import com.minonia.android.coroutines.DispatcherProvider;
import com.minonia.android.util.Logger2;

import java.util.List;

import unnamed.CollectionUtils;

public final class FileDescriptionsWorker extends AbstractListQueryWorker<DescriptionItem> {
    private final DispatcherProvider coroutineProvider;
    /**
     * Supplies a DescriptionListBuilder for each call to queryDescriptions; being a raw Provider,
     * it forces a cast where it is used.
     */
    private final Provider containerProvider;

    protected final class FilesQueryTask extends AbstractListQueryWorker<DescriptionItem>.QueryTask {
        ListGuiCallback<DescriptionContainer<DescriptionItem>> callback;
        /**
         * Set only when the query throws, and read in onPostExecute to pass to onError; it stays
         * null when the result was dropped because the callback was cancelled.
         */
        ModelException failure;
        private final String tag2 = FilesQueryTask.class.getSimpleName();

        public FilesQueryTask(Logger2 logger, RequestsQueue.ModelRequest<DescriptionContainer<DescriptionItem>, ListQueryDto> modelRequest) {
            super(logger, FileDescriptionsWorker.getCoroutineProvider(FileDescriptionsWorker.this));
            this.modelRequest = modelRequest;
            // The cast assumes every request queued here carries a ListGuiCallback, whose
            // cancellation flag the task checks.
            this.callback = (ListGuiCallback) modelRequest.getCallback();
        }

        @Override
        public final Object doInBackground() {
            DescriptionContainer descriptionContainer = null;
            try {
                DescriptionContainer<DescriptionItem> queryDescriptions = FileDescriptionsWorker.this.queryDescriptions(this.modelRequest.getParams());
                // A result that arrives after the callback was cancelled is discarded as null, so
                // onPostExecute will not deliver it.
                if (!this.callback.isCancelled()) {
                    descriptionContainer = queryDescriptions;
                }
            } catch (ModelException e) {
                this.logger.error(this.tag2, "ModelException in getDescriptionContainers()", e, new Object[0]);
                this.failure = e;
            }
            return descriptionContainer;
        }

        @Override
        final RequestsQueue.ModelRequest<DescriptionContainer<DescriptionItem>, ListQueryDto> getModelRequest() {
            return this.modelRequest;
        }

        @Override
        public final void onPostExecute(Object obj) {
            DescriptionContainer descriptionContainer = (DescriptionContainer) obj;
            Logger2 log = this.logger;
            ListGuiCallback<DescriptionContainer<DescriptionItem>> callback = this.callback;
            String tag = this.tag2;
            try {
                // Null means the query failed or the result was dropped on cancellation; if the
                // callback is cancelled now, nothing is delivered, otherwise onError gets the
                // stored failure.
                if (descriptionContainer == null) {
                    if (!callback.isCancelled()) {
                        callback.onError(this.failure);
                    } else {
                        log.debug(tag, "Drop the callback silently.", new Object[0]);
                    }
                } else {
                    log.debug(tag, "onPostExecute, query: %s, result: %s", ((ListQueryDto) this.modelRequest.getParams()).getTypeOfItem(), descriptionContainer);
                    callback.onSuccess(descriptionContainer);
                }
            } finally {
                // Runs even when a callback throws, so the request is always finished.
                finishRequest();
            }
        }
    }

    public FileDescriptionsWorker(FolderDetailQueryMapper folderDetailQueryMapper, Logger2 logger2, DispatcherProvider coroutineProvider, PageSizeResolver pageSizeResolver, Provider containerProvider) {
        super(folderDetailQueryMapper, logger2, pageSizeResolver);
        this.coroutineProvider = coroutineProvider;
        this.containerProvider = containerProvider;
    }

    @Override
    protected final AbstractListQueryWorker<DescriptionItem>.QueryTask createTask(RequestsQueue.ModelRequest<DescriptionContainer<DescriptionItem>, ListQueryDto> modelRequest) {
        return new FilesQueryTask(this.logger, modelRequest);
    }

    @Override
    protected final void setup() {
        this.requestsQueue.setTag("FilesQuery");
    }

    protected final DescriptionContainer<DescriptionItem> queryDescriptions(Object... params) throws ModelException {
        DescriptionContainer descriptionContainer = new DescriptionContainer();
        List items = CollectionUtils.createList();
        ListQueryDto listQueryDto = (ListQueryDto) params[0];
        FolderDetailQueryParameters folderDetailParameters = this.mapper.toFolderDetailParameters(listQueryDto);
        // The flag passed to the builder is true for every item type except the exact string ALL;
        // a new builder is taken from the provider on each call.
        DescriptionContainer<DescriptionItem> loadDescriptions = ((DescriptionListBuilder) this.containerProvider.get()).loadDescriptions(folderDetailParameters, listQueryDto, !folderDetailParameters.getTypeOfItem().equals("ALL"));
        loadDescriptions.setStartItem(listQueryDto.getStartItem());
        loadDescriptions.setEndItem(listQueryDto.getEndItem());
        items.addAll(loadDescriptions.getResultList());
        descriptionContainer.setTotalCount(loadDescriptions.getTotalCount());
        // Slice the loaded page down to the requested item range.
        int startItem = (listQueryDto.getStartItem() - getPageStart(listQueryDto.getStartItem(), listQueryDto)) - 1;
        int endItem = listQueryDto.getEndItem() - getPageStart(listQueryDto.getStartItem(), listQueryDto);
        // Clamps the end to the loaded list, so a short page of 7 items with an end bound of 10
        // yields subList(0, 7).
        if (endItem >= items.size()) {
            endItem = items.size();
        }
        descriptionContainer.setResultList(endItem > startItem ? items.subList(startItem, endItem) : items.subList(0, 0));
        descriptionContainer.setStartItem(listQueryDto.getStartItem());
        descriptionContainer.setEndItem(listQueryDto.getEndItem());
        descriptionContainer.setFinalContainer(true);
        descriptionContainer.setFirstContainer(false);
        // An empty or inverted range yields an empty list and a total count of 0, overriding the
        // count copied from the builder.
        if (endItem <= startItem) {
            descriptionContainer.setTotalCount(0);
        }
        return descriptionContainer;
    }

    // Gives the inner task access to the coroutine provider.
    static DispatcherProvider getCoroutineProvider(FileDescriptionsWorker fileDescriptionsWorker) {
        return fileDescriptionsWorker.coroutineProvider;
    }
}
