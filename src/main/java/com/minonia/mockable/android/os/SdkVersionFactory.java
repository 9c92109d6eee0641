/*
 * Provides new SdkVersion objects to Dagger; instance methods such as getSdkInt and
 * hasGranularMediaPermissions need an object, while the static version checks do not.
 */
package com.minonia.mockable.android.os;

import dagger.internal.Factory;

public final class SdkVersionFactory implements Factory {
    public static SdkVersionFactory getInstance() {
        return InstanceHolder.getInstance();
    }

    @Override
    public final Object get() {
        return new SdkVersion();
    }

    private static final class InstanceHolder {
        private static final SdkVersionFactory INSTANCE = new SdkVersionFactory();

        static SdkVersionFactory getInstance() {
            return SdkVersionFactory.InstanceHolder.INSTANCE;
        }
    }
}
