package com.minonia.android.stories.api;

import java.util.Date;

/**
 * The stories service the media item builder consults while building story items: its story
 * configuration, and the date given to an item whose own date is missing.
 */
public interface StoryManager {

    Object getConfiguration();

    Date getDefaultDate();
}
