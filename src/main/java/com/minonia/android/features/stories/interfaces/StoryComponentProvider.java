/*
 * Supplies the story data source and the item mapper together.
 */
package com.minonia.android.features.stories.interfaces;

public interface StoryComponentProvider {
    StoryDataSource getDataSource();
    StoryDescriptionItemMapper getItemConverter();
}
