package com.minonia.android.stories.sharalike.db;

import androidx.room.RoomDatabase;

/**
 * Room based implementation of {@link StoryDao}.
 */
public final class StoryDaoImpl implements StoryDao {

    private final RoomDatabase database;

    public StoryDaoImpl(RoomDatabase database) {
        this.database = database;
    }
}
