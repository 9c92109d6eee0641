/*
 * Receives requests to refresh the story header.
 */
package com.minonia.android.features.stories.interfaces;

public interface StoryHeaderListener {
    void refreshStoryHeader();
}
