/*
 * Provides new HandlerWrapper objects to Dagger through get, while getInstance hands back a single
 * factory kept in a nested holder class.
 */
package com.minonia.mockable.android.os;

import dagger.internal.Factory;

public final class HandlerWrapperFactory implements Factory {
    public static HandlerWrapperFactory getInstance() {
        return HandlerWrapperFactory.InstanceHolder.getInstance();
    }
    @Override
    public final Object get() {
        // Each call yields a distinct wrapper, so callers do not share one.
        return new HandlerWrapper();
    }
    private static final class InstanceHolder {
        private static final HandlerWrapperFactory INSTANCE = new HandlerWrapperFactory();
        static HandlerWrapperFactory getInstance() {
            return HandlerWrapperFactory.InstanceHolder.INSTANCE;
        }
    }
}
