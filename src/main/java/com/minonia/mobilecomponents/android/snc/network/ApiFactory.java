/*
 * Dagger factory for SncNetworkUtils. create hands out one shared factory held in a lazily
 * initialised holder class, while get builds a new SncNetworkUtils on every call.
 */
package com.minonia.mobilecomponents.android.snc.network;

import dagger.internal.Factory;

public final class ApiFactory implements Factory<SncNetworkUtils> {

    public static ApiFactory create() {
        return InstanceHolder.getInstance();
    }

    @Override
    public final SncNetworkUtils get() {
        return new SncNetworkUtils();
    }

    private static final class InstanceHolder {

        private static final ApiFactory INSTANCE = new ApiFactory();

        static ApiFactory getInstance() {
            return INSTANCE;
        }
    }
}
