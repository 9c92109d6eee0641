package com.minonia.android.stories.sharalike.db;

/**
 * Room DAO of the story_description tables.
 */
public interface StoryDao {
}
