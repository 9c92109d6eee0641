/*
 * Keeps the RoomDatabase passed in. The DAO interface declares no methods, so nothing more is
 * implemented.
 */
package com.minonia.android.slideshows.database;

import androidx.room.RoomDatabase;

/**
 * Room based implementation of {@link SlideShowDao}.
 */
public final class SlideShowDaoImpl implements SlideShowDao {

    private final RoomDatabase database;

    public SlideShowDaoImpl(RoomDatabase database) {
        this.database = database;
    }
}
