package com.minonia.android.stories.sharalike.db;

/**
 * Room DAO of the flashback_description tables.
 */
public interface FlashbackDao {
}
