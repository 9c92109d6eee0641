/*
 * Declares two operations: supply a story description item, and convert a given story's first
 * media entry into a description item.
 */
package com.minonia.android.features.flashbacks.dataStore;

import com.bridato.syncdrive.android.model.gui.description.dto.DescriptionItem;
import com.minonia.android.features.stories.model.StoryDescriptionItem;

public interface FlashbackDataSource {
  StoryDescriptionItem getStoryDescriptionItem();

  DescriptionItem convertFirstMedia(StoryDescriptionItem storyDescriptionItem);
}
