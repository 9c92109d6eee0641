package com.minonia.android.stories.api;

import java.util.ArrayList;

import java.util.List;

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

}
