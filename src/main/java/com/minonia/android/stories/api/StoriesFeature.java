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

    /**
     * Records how the story about to be played was generated, under the analytics key of the page
     * it was started from.
     */
    void setStoryGenerationSession(com.minonia.android.stories.api.dto.MediaStoryGenerationType generationType, String moduleKey);
}
