/*
 * Supplies a new UserWrapper on every get call; the factory is a single instance that getInstance
 * reaches through a nested holder class.
 */
package com.minonia.mockable.android.os;

import dagger.internal.Factory;

public final class UserWrapperFactory implements Factory {
    public static UserWrapperFactory getInstance() {
        return UserWrapperFactory.InstanceHolder.getInstance();
    }

    @Override
    public final Object get() {
        return new UserWrapper();
    }

    private static final class InstanceHolder {
        private static final UserWrapperFactory INSTANCE = new UserWrapperFactory();

        static UserWrapperFactory getInstance() {
            return UserWrapperFactory.InstanceHolder.INSTANCE;
        }
    }
}
