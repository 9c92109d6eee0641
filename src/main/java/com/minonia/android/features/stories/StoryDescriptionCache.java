package com.minonia.android.features.stories;

import com.minonia.android.features.stories.model.StoryDescriptionItem;

import java.util.HashMap;

/**
 * Keeps story descriptions in memory by key for the cache's lifetime.
 */
public final class StoryDescriptionCache {
    private final HashMap storyItems = new HashMap();

    public final void cacheStory(StoryDescriptionItem storyDescriptionItem, String str) {
        // Null keys are ignored, so nothing is ever stored under null.
        if (str != null) {
            synchronized (this.storyItems) {
                this.storyItems.put(str, storyDescriptionItem);
            }
        }
    }

    public final StoryDescriptionItem getCachedStory(String str) {
        // Reads lock the map as writes do, so a read racing a write is synchronized.
        synchronized (this.storyItems) {
            return (StoryDescriptionItem) this.storyItems.get(str);
        }
    }
}
