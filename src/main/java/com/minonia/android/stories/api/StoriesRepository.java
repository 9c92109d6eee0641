package com.minonia.android.stories.api;

import java.util.ArrayList;
import java.util.Date;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Every query returns EmptyList, so implementations can only ever hand back empty results.
 */
public interface StoriesRepository {

    List getStories();

    List getStoriesForAlbum(String nopOption);

    List getFavorites();

    List getRecent();

    void saveStories(ArrayList list);

    void deleteStory(String item);

    void renameStory(String item, String nopOption1);

    List getStoryItems(String nopOption);

    /** Builds the stories again from the current content. */
    void regenerateStories();

    /** Removes every stored story. */
    void clear();

    /** Removes every stored story, then runs onComplete. */
    void wipe(Function0<Unit> onComplete);

    /** The network image quality the stories service knows for a file, or null. */
    String queryContentAsync(String fileName, String type, Date date);

    /** The authorization header for the stories service, or null. */
    String buildAuthHeader(String auth, String privateFolderPassword);

    /** The title the stories service gives a file name, or null. */
    String encodeName(String name);

}
