/*
 * Returns a single shared factory from getInstance and a new UtilWrapper from each get, with the
 * result typed Object for the raw Factory interface.
 */
package com.minonia.mockable.android.util;

import dagger.internal.Factory;

public final class UtilWrapperFactory implements Factory {

    public static UtilWrapperFactory getInstance() {
        return InstanceHolder.getInstance();
    }

    @Override
    public final Object get() {
        return new UtilWrapper();
    }

    private static final class InstanceHolder {
        private static final UtilWrapperFactory INSTANCE = new UtilWrapperFactory();

        static UtilWrapperFactory getInstance() {
            return InstanceHolder.INSTANCE;
        }
    }
}
