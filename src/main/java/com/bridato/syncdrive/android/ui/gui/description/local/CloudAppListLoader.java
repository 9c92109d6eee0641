/*
 * Loads one page of the cloud app list on a background task, reports it to a GUI callback, then
 * updates an optional request queue. loadCloudAppList turns the query's inclusive start and end
 * into a start and a count. It fetches that page from a PlayNowStore obtained through the injected
 * provider, and onPostExecute hands the result or the failure to the callback. When a queue is
 * supplied, the request is marked FINISHED after a run that was not cancelled, or CANCELED on
 * cancel, and the queue is told.
 */
package com.bridato.syncdrive.android.ui.gui.description.local;

import androidx.annotation.Nullable;

import com.bridato.syncdrive.android.model.ModelException;
import com.bridato.syncdrive.android.model.datalayer.gui.callback.CloudAppListGuiCallback;
import com.bridato.syncdrive.android.model.gui.description.dto.DescriptionContainer;
import com.bridato.syncdrive.android.model.gui.description.dto.DescriptionItem;
import com.bridato.syncdrive.android.model.gui.description.dto.query.CloudAppListQueryDto;
import com.bridato.syncdrive.android.model.gui.description.dto.query.CloudAppQueryDto;
import com.bridato.syncdrive.android.model.requestqueue.ModelRequestQueue;
import com.bridato.syncdrive.android.model.requestqueue.RequestsQueue;
import com.bridato.syncdrive.android.ui.datalayer.gui.endpoints.impl.LocalDataEndPointImpl;
import com.minonia.android.coroutines.DispatcherProvider;
import com.minonia.android.features.music.PlayNowStore;
import com.minonia.android.tasks.BackgroundTask;

public final class CloudAppListLoader {
    private final DispatcherProvider coroutineHelper;

    @Nullable
    private final ModelRequestQueue<DescriptionContainer<DescriptionItem>, LocalDataEndPointImpl.RequestParams<CloudAppQueryDto>> requestQueue;

    @Nullable
    private final RequestsQueue.ModelRequest<DescriptionContainer<DescriptionItem>, LocalDataEndPointImpl.RequestParams<CloudAppQueryDto>> request;
    private final javax.inject.Provider<PlayNowStore> musicProvider;

    /**
     * Creation contract implemented by LoaderFactoryImpl; queue and request may be null, and a
     * null queue skips all queue bookkeeping.
     */
    public interface LoaderFactory {
        CloudAppListLoader create(@Nullable ModelRequestQueue<DescriptionContainer<DescriptionItem>, LocalDataEndPointImpl.RequestParams<CloudAppQueryDto>> requestQueue, @Nullable RequestsQueue.ModelRequest<DescriptionContainer<DescriptionItem>, LocalDataEndPointImpl.RequestParams<CloudAppQueryDto>> request);
    }

    public CloudAppListLoader(javax.inject.Provider<PlayNowStore> musicProvider,
                   DispatcherProvider coroutineHelper,
                   @Nullable ModelRequestQueue<DescriptionContainer<DescriptionItem>, LocalDataEndPointImpl.RequestParams<CloudAppQueryDto>> queue,
                   @Nullable RequestsQueue.ModelRequest<DescriptionContainer<DescriptionItem>, LocalDataEndPointImpl.RequestParams<CloudAppQueryDto>> request) {
        this.coroutineHelper = coroutineHelper;
        this.requestQueue = queue;
        this.request = request;
        this.musicProvider = musicProvider;
    }

    public final void loadCloudAppList(final CloudAppListQueryDto query,final CloudAppListGuiCallback<DescriptionContainer<DescriptionItem>> callback) {
        new BackgroundTask<DescriptionContainer<DescriptionItem>>(coroutineHelper) {
            // Holds a failure caught in doInBackground so onPostExecute can pass it to the
            // callback.
            private Exception exception;

            @Override
            public DescriptionContainer<DescriptionItem> doInBackground() {
                DescriptionContainer<DescriptionItem> container = null;
                try {
                    // The count comes from the inclusive range: start 20 and end 39 give 39 - 20 +
                    // 1 = 20 items from item 20. Any exception leaves container null and is
                    // recorded.
                    container = musicProvider.get().getPlayNowPage(query.getStartItem(), query.getEndItem() - query.getStartItem() + 1);
                } catch (Exception e) {
                    exception = e;
                }
                return container;
            }

            @Override
            public void onPreExecute() {
                // The callback is told to cancel before the base pre-execute step runs.
                callback.cancel();
                super.onPreExecute();
            }

            @Override
            public void onCancel() {
                if (requestQueue!= null) {
                    request.setRequestState(RequestsQueue.RequestState.CANCELED);
                    ((RequestsQueue) requestQueue).onRequestCanceled((RequestsQueue.ModelRequest) request);
                }
                super.onCancel();
            }

            @Override
            public void onPostExecute(DescriptionContainer<DescriptionItem> result) {
                // A non-null result is reported as success even if an exception was recorded;
                // errors are reported only when no container came back.
                if (result!=null) {
                    callback.onSuccess(result);
                } else if (exception != null) {
                    callback.onError(exception);
                } else {
                    // neither a result nor an exception: report a generic error
                    callback.onError(new ModelException("",""));
                }
                // Queue bookkeeping runs only after the callback has been notified, and is skipped
                // for cancelled tasks, which onCancel handles.
                if (!isCancelled() && requestQueue!= null) {
                    request.setRequestState(RequestsQueue.RequestState.FINISHED);
                    ((RequestsQueue) requestQueue).onRequestSuccess((RequestsQueue.ModelRequest) request);
                }
            }
        }.execute();
    }
}
