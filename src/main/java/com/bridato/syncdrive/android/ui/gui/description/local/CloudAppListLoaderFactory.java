/*
 * Builds CloudAppListLoader instances for callers that supply only a request queue and a request.
 * The PlayNowStore provider given at construction is shared by every loader this factory creates.
 * Each call to createLoader gets its own new DispatcherProvider. LoaderFactoryImpl delegates to
 * this class.
 */
package com.bridato.syncdrive.android.ui.gui.description.local;

import androidx.annotation.Nullable;

import com.bridato.syncdrive.android.model.gui.description.dto.DescriptionContainer;
import com.bridato.syncdrive.android.model.gui.description.dto.DescriptionItem;
import com.bridato.syncdrive.android.model.gui.description.dto.query.CloudAppQueryDto;
import com.bridato.syncdrive.android.model.requestqueue.ModelRequestQueue;
import com.bridato.syncdrive.android.model.requestqueue.RequestsQueue;
import com.bridato.syncdrive.android.ui.datalayer.gui.endpoints.impl.LocalDataEndPointImpl;
import com.minonia.android.coroutines.DispatcherProvider;
import com.minonia.android.coroutines.DispatcherProviderFactory;
import com.minonia.android.features.music.PlayNowStore;

public final class CloudAppListLoaderFactory {

    private final javax.inject.Provider<PlayNowStore> musicProvider;

    public CloudAppListLoaderFactory(DispatcherProviderFactory dispatcherProviderFactory, javax.inject.Provider<PlayNowStore> musicProvider) {
        this.musicProvider = musicProvider;
    }

    public CloudAppListLoader createLoader(@Nullable ModelRequestQueue<DescriptionContainer<DescriptionItem>, LocalDataEndPointImpl.RequestParams<CloudAppQueryDto>> requestQueue,
                                    @Nullable RequestsQueue.ModelRequest<DescriptionContainer<DescriptionItem>, LocalDataEndPointImpl.RequestParams<CloudAppQueryDto>> request) {
        // Queue and request are passed through unchanged and may both be null, in which case the
        // loader does no queue bookkeeping.
        return new CloudAppListLoader(musicProvider, new DispatcherProvider(), requestQueue, request);
    }
}
