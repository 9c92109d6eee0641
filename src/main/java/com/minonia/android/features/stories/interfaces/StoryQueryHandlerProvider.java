/*
 * Exposes the current story query handler to code that forwards queries to it.
 */
package com.minonia.android.features.stories.interfaces;

public interface StoryQueryHandlerProvider {
    StoryQueryHandler getQueryHandler();
}
