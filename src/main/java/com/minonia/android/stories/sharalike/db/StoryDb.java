/*
 * Declares a Room database exposing one DAO for stories and one for flashbacks.
 */
package com.minonia.android.stories.sharalike.db;

import androidx.room.RoomDatabase;

public abstract class StoryDb extends RoomDatabase {

    abstract public StoryDao getStoryDao();

    abstract public FlashbackDao getFlashbackDao();

}
