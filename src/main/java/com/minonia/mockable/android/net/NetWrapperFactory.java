/*
 * Supplies NetWrapper objects to Dagger; getInstance always returns the same factory, while get
 * makes a new wrapper each time.
 */
package com.minonia.mockable.android.net;

import dagger.internal.Factory;

public final class NetWrapperFactory implements Factory {
    public static NetWrapperFactory getInstance() {
        return NetWrapperFactory.InstanceHolder.getInstance();
    }
    @Override
    public final Object get() {
        return new NetWrapper();
    }
    private static final class InstanceHolder {
        private static final NetWrapperFactory INSTANCE = new NetWrapperFactory();
        static NetWrapperFactory getInstance() {
            return NetWrapperFactory.InstanceHolder.INSTANCE;
        }
    }
}
