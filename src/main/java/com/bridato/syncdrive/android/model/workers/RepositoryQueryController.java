/*
 * Lists the repositories from the injected provider as description items for a list query. A
 * request either runs through the request queue, or runs at once through
 * getRepositoryDescriptionsItems. On the queue, createTask wraps it in a RepositoryQueryTask whose
 * doInBackground result is passed to onPostExecute. Both paths use RepositoryLister, which sorts
 * the repository list with a comparator given the account ID and returns the whole list in one
 * final container. The task keeps the callback and any ModelException between its two steps, and
 * finishes the request after reporting.
 */
package com.bridato.syncdrive.android.model.workers;

import com.bridato.syncdrive.android.model.ModelException;
import com.bridato.syncdrive.android.model.PageSizeResolver;
import com.bridato.syncdrive.android.model.datalayer.api.dv.user.RepositoryProvider;
import com.bridato.syncdrive.android.model.datalayer.api.dv.user.RepositoryComparator;
import com.bridato.syncdrive.android.model.datalayer.gui.callback.GuiCallback;
import com.bridato.syncdrive.android.model.gui.description.dto.DescriptionContainer;
import com.bridato.syncdrive.android.model.gui.description.dto.DescriptionItem;
import com.bridato.syncdrive.android.model.gui.description.dto.RepositoryDescriptionItem;
import com.bridato.syncdrive.android.model.gui.description.dto.query.ListQueryDto;
import com.bridato.syncdrive.android.model.mappers.FolderDetailQueryMapper;
import com.bridato.syncdrive.android.model.requestqueue.RequestsQueue;
import com.bridato.syncdrive.android.ui.application.DvUserProvider;
import com.minonia.android.coroutines.DispatcherProvider;
import com.minonia.android.util.Logger2;
import com.minonia.mobilecomponents.android.dvapi.model.dv.repositories.Repositories;

import java.util.ArrayList;
import java.util.List;

public class RepositoryQueryController extends AbstractListQueryWorker<DescriptionItem> {

    /**
     * Read only by getAccountIds, for the account ID that seeds the sort order.
     */
    private final com.bridato.syncdrive.android.model.configuration.AppConfig configuration4;
    private final DvUserProvider repositoriesProvider;
    private final DispatcherProvider coroutines;

    public RepositoryQueryController(FolderDetailQueryMapper folderDetailQueryMapper,
                                     com.bridato.syncdrive.android.model.configuration.AppConfig configuration,
                                     DvUserProvider repositoriesProvider,
                                     Logger2 logger, PageSizeResolver pageSizeResolver,
                                     DispatcherProvider coroutines) {
        super(folderDetailQueryMapper, logger, pageSizeResolver);
        // Kept here because the inner task passes it to the base QueryTask constructor.
        this.coroutines = coroutines;
        this.repositoriesProvider = repositoriesProvider;
        this.configuration4 = configuration;
    }

    @Override
    protected final QueryTask createTask(RequestsQueue.ModelRequest<DescriptionContainer<DescriptionItem>, ListQueryDto> frequest) {
        return new RepositoryQueryTask(logger, frequest);
    }

    @Override
    protected final void setup() {
        requestsQueue.setTag("RepositoryQueryController");
    }

    /**
     * Always returns a one-element list. A null account ID becomes the empty string, so the
     * comparator never gets an empty list or a null entry.
     */
    protected ArrayList getAccountIds() {
        String attId = configuration4.getAccountId();
        if (attId == null) {
            attId = "";
        }
        ArrayList accountIds = new ArrayList<String>();
        accountIds.add(attId);
        return accountIds;
    }

    protected final class RepositoryQueryTask
            extends AbstractListQueryWorker<DescriptionItem>.QueryTask {

        private final String logTag = RepositoryQueryTask.class.getSimpleName();

        /**
         * Taken from the request at construction. It is used in both steps, to check cancellation
         * and to deliver the result.
         */
        GuiCallback<DescriptionContainer<DescriptionItem>> callback;
        /**
         * Set by doInBackground when listing fails and read by onPostExecute. It stays null when
         * no exception occurred.
         */
        ModelException modelException;

        public RepositoryQueryTask(Logger2 logger,
                                   RequestsQueue.ModelRequest<DescriptionContainer<DescriptionItem>, ListQueryDto> modelRequest) {
            super(logger, coroutines);
            this.modelRequest = modelRequest;
            // Unchecked cast, so a callback expecting another element type is not caught here.
            callback = (GuiCallback<DescriptionContainer<DescriptionItem>>) modelRequest.getCallback();
        }

        @Override
        final RequestsQueue.ModelRequest<DescriptionContainer<DescriptionItem>, ListQueryDto> getModelRequest() {
            return modelRequest;
        }

        @Override
        public final Object doInBackground() {
            DescriptionContainer<DescriptionItem> result = null;
            try {

                RepositoryLister mRepositoryLister = new RepositoryLister();
                result = mRepositoryLister.buildDescriptionContainer(modelRequest.getParams());

                // A request cancelled while listing gets null, which onPostExecute then drops
                // without calling the callback.
                if (callback.isCancelled()) {
                    result = null;
                }

            } catch (ModelException me) {
                logger.debug(logTag, "ModelException : %s", me);
                modelException = me;
            }
            return result;
        }

        @Override
        public final void onPostExecute(Object result) {

            DescriptionContainer<DescriptionItem> resultCasted =
                    (DescriptionContainer<DescriptionItem>) result;
            try {
                // Null stands for a cancelled request, a ModelException, or a provider that
                // returned no repositories. In that last case onError receives a null exception.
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
                // Placed in finally so the request is finished even when onSuccess or onError
                // throws.
                finishRequest();
            }

        }

    }

    /**
     * Lists the repositories for the query on the calling thread; a failure is logged and gives
     * null, as the queued task reports it.
     */
    public final DescriptionContainer<DescriptionItem> getRepositoryDescriptionsItems(ListQueryDto query) {
        try {
            return new RepositoryLister().buildDescriptionContainer(query);
        } catch (ModelException e) {
            logger.debug("RepositoryQueryController", "getRepositoryDescriptionsItems: %s", e);
            return null;
        }
    }

    final private class RepositoryLister {

        protected final DescriptionContainer<DescriptionItem> buildDescriptionContainer(
                Object... args) throws ModelException {
            // The first vararg must be a ListQueryDto. With no arguments this throws
            // ArrayIndexOutOfBoundsException, and with another type ClassCastException.
            ListQueryDto dto = (ListQueryDto) args[0];
            DescriptionContainer<DescriptionItem> resultDescriptionContainer = null;
            // The provider's value is cast to RepositoryProvider before it is asked for the
            // repositories.
            Repositories repositories =
                    ((RepositoryProvider) repositoriesProvider.get()).getRepositories();

            // With no Repositories object the method returns null, not an empty container.
            if (repositories != null) {

                // Sorts the list that getRepositoryList returns, in place.
                repositories.getRepositoryList().sort(new RepositoryComparator(getAccountIds()));
                // Create a list of repositories in the root in order to
                // display.
                resultDescriptionContainer = new DescriptionContainer<>();
                List<DescriptionItem> elements = new ArrayList<>();
                boolean first;
                for (int i = 0; i < repositories.getRepositoryList().size(); i++) {
                    // Only the item at index 0 after sorting is marked first.
                    first = (i == 0);
                    elements.add(new RepositoryDescriptionItem(repositories.getRepositoryList().get(i), first));
                }

                // The whole list is returned however narrow the requested range is. With three
                // repositories and a dto for items 1 to 50, the container holds 3 items, total
                // count 3, start 1 and end 50.
                resultDescriptionContainer.setTotalCount(elements.size());
                resultDescriptionContainer.setResultList(elements);
                resultDescriptionContainer.setFinalContainer(true);
                resultDescriptionContainer.setFirstContainer(false);
                resultDescriptionContainer.setStartItem(dto.getStartItem());
                resultDescriptionContainer.setEndItem(dto.getEndItem());
            }
            return resultDescriptionContainer;
        }
    }
}
