/*
 * Returns one shared factory from getInstance and a new BundleWrapper from each get, so bundles
 * come from an object that tests can swap.
 */
package com.minonia.mockable.android.os;

import dagger.internal.Factory;

public final class BundleWrapperFactory implements Factory {

    public static BundleWrapperFactory getInstance() {
        return  BundleWrapperFactory.InstanceHolder.getInstance();
    }

    @Override
    public final Object get() {
        // The result is typed Object because the Factory interface is used raw.
        return new  BundleWrapper();
    }

    private static final class InstanceHolder {
        private static final  BundleWrapperFactory INSTANCE = new  BundleWrapperFactory();

        static  BundleWrapperFactory getInstance() {
            return  BundleWrapperFactory.InstanceHolder.INSTANCE;
        }
    }
}
