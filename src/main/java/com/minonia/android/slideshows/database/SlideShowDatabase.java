package com.minonia.android.slideshows.database;

import androidx.room.RoomDatabase;

/**
 * {@link androidx.room.RoomDatabase} holding the items of a slideshow (the slideShowItems table).
 */
public abstract class SlideShowDatabase extends RoomDatabase {

    /**
     * DAO for the slideshow items.
     */
    public abstract SlideShowDao getSlideShowDao();
}
