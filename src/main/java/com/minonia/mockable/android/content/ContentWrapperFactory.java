/*
 * Supplies ContentWrapper objects to Dagger; because the wrapper's constructor is package-private,
 * this factory in the same package is a way outside code can obtain one.
 */
package com.minonia.mockable.android.content;

import dagger.internal.Factory;

public final class ContentWrapperFactory implements Factory {
    public static ContentWrapperFactory getInstance() {
        return ContentWrapperFactory.InstanceHolder.getInstance();
    }
    @Override
    public final Object get() {
        // Returns a new wrapper per call, while the factory itself stays a single shared instance.
        return new ContentWrapper();
    }
    private static final class InstanceHolder {
        private static final ContentWrapperFactory INSTANCE = new ContentWrapperFactory();
        static ContentWrapperFactory getInstance() {
            return ContentWrapperFactory.InstanceHolder.INSTANCE;
        }
    }
}
