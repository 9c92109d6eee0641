package com.minonia.android.slideshows.database;

/**
 * Room DAO of the slideShowItems table.
 */
public interface SlideShowDao {
}
