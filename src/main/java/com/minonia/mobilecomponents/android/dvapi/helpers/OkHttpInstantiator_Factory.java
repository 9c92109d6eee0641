/*
 * Supplies OkHttpInstantiator objects through Dagger's Factory interface: create() returns one
 * shared factory, while get() and newInstance() build a new OkHttpInstantiator on every call.
 */
package com.minonia.mobilecomponents.android.dvapi.helpers;

import dagger.internal.Factory;

public final class OkHttpInstantiator_Factory implements Factory<OkHttpInstantiator> {
    @Override
    public OkHttpInstantiator get() {
        return newInstance();
    }

    public static OkHttpInstantiator_Factory create() {
        return InstanceHolder.getInstance();
    }

    public static OkHttpInstantiator newInstance() {
        return new OkHttpInstantiator();
    }

    /**
     * The JVM initializes this nested class, and so builds INSTANCE exactly once, only when
     * getInstance() is first called from create().
     */
    private static final class InstanceHolder {
        private static final OkHttpInstantiator_Factory INSTANCE = new OkHttpInstantiator_Factory();

        static OkHttpInstantiator_Factory getInstance() {
            return INSTANCE;
        }
    }
}
