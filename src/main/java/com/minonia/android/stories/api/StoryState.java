/*
 * Declares access to stored story state: a value, a version, a last-update time, a story key, and
 * lookups of stories by value and by id.
 */
package com.minonia.android.stories.api;

public interface StoryState {
    long getValue();
    void clearStories();
    void setVersion(int i);
    void setLastUpdated(long l);
    void setStoryKey(String key);
    int indexOfStory(String value);
    String getStoryName(String id);
}
