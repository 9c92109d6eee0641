/*
 * Dagger factory that builds a DvService from a DvApi provider and a resolved DvConfigurable.
 * Unlike the other factories here, it passes the DvApi provider itself rather than a resolved
 * value, so no DvApi is obtained while the service is built.
 */
package com.minonia.mobilecomponents.android.dvapi.apis;

import com.minonia.mobilecomponents.android.dvapi.interfaces.dv.DvApi;
import com.minonia.mobilecomponents.android.dvapi.model.network.DvConfigurable;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DvService_Factory implements Factory<DvService> {

    private final Provider<DvApi> dvApiProvider;
    private final Provider<DvConfigurable> dvConfigurableProvider;

    public DvService_Factory(Provider<DvApi> dvApiProvider, Provider<DvConfigurable> dvConfigurableProvider) {
        this.dvApiProvider = dvApiProvider;
        this.dvConfigurableProvider = dvConfigurableProvider;
    }

    @Override
    public DvService get() {
        return newInstance(dvApiProvider, dvConfigurableProvider.get());
    }

    public static DvService_Factory create(Provider<DvApi> dvApiProvider, Provider<DvConfigurable> dvConfigurableProvider) {
        return new DvService_Factory(dvApiProvider, dvConfigurableProvider);
    }

    /**
     * Takes a Provider rather than a DvApi, so a caller outside the graph has to wrap any DvApi it
     * holds in a Provider.
     */
    public static DvService newInstance(Provider<DvApi> dvApiProvider, DvConfigurable dvConfigurable ) {
        return new DvService(dvApiProvider, dvConfigurable);
    }
}
