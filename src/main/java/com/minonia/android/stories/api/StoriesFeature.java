package com.minonia.android.stories.api;

/**
 * Only used as a type to bind a stories feature implementation.
 */
public interface StoriesFeature {
    // Marker interface

    /**
     * Whether stories can be played in this build.
     */
    boolean isStoriesEnabled();
}
