/*
 * Dagger factory for the no-op stories feature: create() always returns one shared factory, while
 * each get() builds a new NopStoriesFeature.
 */
package com.minonia.android.stories.nop;

import dagger.internal.Factory;

public final class NopStoriesFeatureFactory implements Factory {

    public static NopStoriesFeatureFactory create() {
        return InstanceHolder.getInstance();
    }

    @Override
    public final Object get() {
        return new NopStoriesFeature();
    }

    /**
     * The JVM loads this holder only on the first getInstance call, so the singleton is created
     * lazily and only once.
     */
    private static final class InstanceHolder {

        private static final NopStoriesFeatureFactory INSTANCE = new NopStoriesFeatureFactory();

        static NopStoriesFeatureFactory getInstance() {
            return INSTANCE;
        }
    }
}
