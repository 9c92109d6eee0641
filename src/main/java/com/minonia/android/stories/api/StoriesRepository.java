package com.minonia.android.stories.api;

import java.util.ArrayList;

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

}
