/*
 * Dagger factory whose create() returns one shared factory instance, while get() builds a new,
 * empty StoryDescriptionCache on every call.
 */
package com.minonia.android.features.stories;

public final class StoryDescriptionCacheFactory implements dagger.internal.Factory {
    /**
     * Holder idiom: the JVM creates INSTANCE only when create() first touches this nested class.
     */
    private static final class InstanceHolder {
        private static final StoryDescriptionCacheFactory INSTANCE = new StoryDescriptionCacheFactory();

        private InstanceHolder() {
        }
    }

    public static StoryDescriptionCacheFactory create() {
        return InstanceHolder.INSTANCE;
    }

    @Override
    public final StoryDescriptionCache get() {
        return new StoryDescriptionCache();
    }
}
