/*
 * Adapts CloudAppListLoaderFactory to the CloudAppListLoader.LoaderFactory interface by forwarding
 * create to createLoader with the same arguments. The static provide method wraps a new adapter
 * around a given factory in an ApplicationInstanceProvider. That is the way code outside this
 * package obtains an instance, since the constructor is package-private.
 */
package com.bridato.syncdrive.android.ui.gui.description.local;

import androidx.annotation.Nullable;

import com.bridato.syncdrive.android.model.gui.description.dto.DescriptionContainer;
import com.bridato.syncdrive.android.model.gui.description.dto.DescriptionItem;
import com.bridato.syncdrive.android.model.gui.description.dto.query.CloudAppQueryDto;
import com.bridato.syncdrive.android.model.requestqueue.ModelRequestQueue;
import com.bridato.syncdrive.android.model.requestqueue.RequestsQueue;
import com.bridato.syncdrive.android.ui.application.ApplicationInstanceProvider;
import com.bridato.syncdrive.android.ui.datalayer.gui.endpoints.impl.LocalDataEndPointImpl;

public final class LoaderFactoryImpl implements CloudAppListLoader.LoaderFactory {
    private final CloudAppListLoaderFactory factory;

    LoaderFactoryImpl(CloudAppListLoaderFactory factory) {
        this.factory = factory;
    }

    @Override
    public CloudAppListLoader create(@Nullable ModelRequestQueue<DescriptionContainer<DescriptionItem>, LocalDataEndPointImpl.RequestParams<CloudAppQueryDto>> requestQueue,
                                         @Nullable RequestsQueue.ModelRequest<DescriptionContainer<DescriptionItem>, LocalDataEndPointImpl.RequestParams<CloudAppQueryDto>> request) {
        // Each call produces a new loader; nothing is cached or reused here.
        return factory.createLoader(requestQueue, request);
    }

    public static ApplicationInstanceProvider provide(CloudAppListLoaderFactory factory) {
        return ApplicationInstanceProvider.ofInstance(new LoaderFactoryImpl(factory));
    }
}
