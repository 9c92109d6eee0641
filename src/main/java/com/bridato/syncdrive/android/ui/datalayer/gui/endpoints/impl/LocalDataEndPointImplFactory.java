/*
 * Dagger factory that builds a new LocalDataEndPointImpl on every get() call, taking a value from
 * each of its three injected providers at that moment rather than when the factory is constructed.
 */
package com.bridato.syncdrive.android.ui.datalayer.gui.endpoints.impl;

import com.bridato.syncdrive.android.ui.application.ApplicationInstanceProvider;
import com.bridato.syncdrive.android.ui.gui.description.local.CloudAppListLoader;
import com.minonia.android.features.locations.mapview.LocationMapListener;
import com.minonia.android.util.Logger2;

import dagger.internal.Factory;

public final class LocalDataEndPointImplFactory implements Factory {
    private final javax.inject.Provider<Logger2> utilsProvider;
    private final javax.inject.Provider<LocationMapListener> mapViewProvider;
    private final ApplicationInstanceProvider descriptionProvider;

    public LocalDataEndPointImplFactory(javax.inject.Provider<Logger2> utilsProvider,
                                        javax.inject.Provider<LocationMapListener> mapViewProvider,
                                        ApplicationInstanceProvider descriptionProvider) {
        this.utilsProvider = utilsProvider;
        this.mapViewProvider = mapViewProvider;
        this.descriptionProvider = descriptionProvider;
    }

    /**
     * The value from descriptionProvider is cast to CloudAppListLoader.LoaderFactory, so binding
     * any other type there fails with a ClassCastException at this call, not when the factory is
     * built.
     */
    @Override
    public final Object get() {
        return new LocalDataEndPointImpl(utilsProvider.get(), mapViewProvider.get(),
                ((CloudAppListLoader.LoaderFactory)descriptionProvider.get()));
    }
}
