/*
 * Singleton dagger factory whose shared instance lives in a lazily loaded holder class. create()
 * always returns that same factory, while get() builds a new HybridHuxSupport on each call.
 */
package com.minonia.android.hybridhux;

import dagger.internal.Factory;

public final class HybridHuxFactory implements Factory {
    public static final HybridHuxFactory create() {
        return InstanceHolder.instance();
    }

    @Override
    public final Object get() {
        return new HybridHuxSupport();
    }

    private static final class InstanceHolder {
        private static final HybridHuxFactory INSTANCE = new HybridHuxFactory();

        static HybridHuxFactory instance() {
            return INSTANCE;
        }
    }
}
