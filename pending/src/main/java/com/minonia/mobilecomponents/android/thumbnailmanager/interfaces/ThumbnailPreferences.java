package com.minonia.mobilecomponents.android.thumbnailmanager.interfaces;

/**
 * Thumbnail settings the app gives the thumbnail cache: where cached thumbnails are written, and
 * a hook to set the preferences up before the cache first uses them.
 */
public interface ThumbnailPreferences {

    String getCachePath();

    void initialize();
}
