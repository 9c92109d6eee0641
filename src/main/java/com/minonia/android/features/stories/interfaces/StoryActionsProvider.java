/*
 * Exposes the story actions handler to components that need it.
 */
package com.minonia.android.features.stories.interfaces;

public interface StoryActionsProvider {
    StoryActionsHandler getActionsHandler();
}
