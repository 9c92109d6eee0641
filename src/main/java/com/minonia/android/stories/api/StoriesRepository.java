package com.minonia.android.stories.api;

import java.util.ArrayList;

import kotlin.collections.EmptyList;

/**
 * Every query returns EmptyList, so implementations can only ever hand back empty results.
 */
public interface StoriesRepository {

    EmptyList getStories();

    EmptyList getStoriesForAlbum(String nopOption);

    EmptyList getFavorites();

    EmptyList getRecent();

    void saveStories(ArrayList list);

    void deleteStory(String item);

    void renameStory(String item, String nopOption1);

    EmptyList getStoryItems(String nopOption);

}
