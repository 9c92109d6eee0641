/*
 * Hands out one shared factory whose get() returns a new CloudForLifeApiImpl on each call; that
 * implementation's methods do nothing.
 */
package com.minonia.cloudforlifeapi;

import dagger.internal.Factory;

public final class CloudForLifeApiFactory implements Factory {
    /**
     * Holder class: the JVM creates INSTANCE once, when getInstance() first touches this class,
     * with no explicit locking.
     */
    private static final class SingletonHolder {
        private static final com.minonia.cloudforlifeapi.CloudForLifeApiFactory INSTANCE = new com.minonia.cloudforlifeapi.CloudForLifeApiFactory();

        static com.minonia.cloudforlifeapi.CloudForLifeApiFactory getInstance() {
            return SingletonHolder.INSTANCE;
        }
    }
    @Override
    public final Object get() {
        return new CloudForLifeApiImpl();
    }

    public static com.minonia.cloudforlifeapi.CloudForLifeApiFactory getInstance() {
        return CloudForLifeApiFactory.SingletonHolder.getInstance();
    }
}
