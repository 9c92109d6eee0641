/*
 * Implements FlashbackDao over a RoomDatabase given at construction and kept in a final field.
 */
package com.minonia.android.stories.sharalike.db;

import androidx.room.RoomDatabase;

/**
 * Room based implementation of {@link FlashbackDao}.
 */
public final class FlashbackDaoImpl implements FlashbackDao {

    private final RoomDatabase database;

    public FlashbackDaoImpl(RoomDatabase database) {
        this.database = database;
    }
}
