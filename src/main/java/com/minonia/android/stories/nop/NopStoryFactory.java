/*
 * Dagger factory whose create() always hands out one shared instance, while each get() constructs
 * a new NoOpStoryApi.
 */
package com.minonia.android.stories.nop;

import dagger.internal.Factory;

public final class NopStoryFactory implements Factory {

    public static NopStoryFactory create() {
        return InstanceHolder.getInstance();
    }

    @Override
    public final Object get() {
        return new NoOpStoryApi();
    }

    /**
     * The holder is initialized only when getInstance first runs, giving one lazily created
     * factory.
     */
    private static final class InstanceHolder {

        private static final NopStoryFactory INSTANCE = new NopStoryFactory();

        static NopStoryFactory getInstance() {
            return INSTANCE;
        }
    }
}
