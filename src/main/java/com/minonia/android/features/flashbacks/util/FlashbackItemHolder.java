/*
 * Keeps two mutable lists, description items and story item descriptions, that callers add to,
 * remove from and clear. The getters return the live lists, so changes made through them show up
 * in the holder. Nothing is synchronized, so concurrent use needs outside coordination.
 */
package com.minonia.android.features.flashbacks.util;

import com.bridato.syncdrive.android.model.gui.description.dto.DescriptionItem;
import com.minonia.android.features.stories.model.StoryItemDescription;

import java.util.ArrayList;

public final class FlashbackItemHolder {
  /**
   * Raw list; its adder only takes DescriptionItem, but callers of the getter see no element type.
   */
  private ArrayList descriptionItems = new ArrayList<>();
  private ArrayList<StoryItemDescription> storyItemDescriptions = new ArrayList<>();

  public final void addDescriptionItem(DescriptionItem descriptionItem) {
    descriptionItems.add(descriptionItem);
  }

  public final void addStoryItemDescription(StoryItemDescription storyItemDescription) {
    storyItemDescriptions.add(storyItemDescription);
  }

  public final void clearDescriptionItems() {
    if (!descriptionItems.isEmpty()) {
      descriptionItems.clear();
    }
  }

  public final void clearStoryItemDescriptions() {
    if (!storyItemDescriptions.isEmpty()) {
      storyItemDescriptions.clear();
    }
  }

  public final ArrayList getDescriptionItems() {
    return descriptionItems;
  }

  public final ArrayList<StoryItemDescription> getStoryItemDescriptions() {
    return storyItemDescriptions;
  }

  /**
   * Returns a boxed Boolean; the null branch cannot trigger inside this class, since the field is
   * set at construction and never reassigned here.
   */
  public final Boolean isDescriptionItemsEmpty() {
    final ArrayList descriptionItems = this.descriptionItems;
    return descriptionItems == null || descriptionItems.isEmpty();
  }

  public final void removeDescriptionItem(DescriptionItem descriptionItem) {
    if (!descriptionItems.isEmpty()) {
      // Removes only the first element equal to the argument; duplicates stay, and an absent item
      // is ignored.
      descriptionItems.remove(descriptionItem);
    }
  }

  public final void removeStoryItemDescription(StoryItemDescription storyItemDescription) {
    if (!storyItemDescriptions.isEmpty()) {
      storyItemDescriptions.remove(storyItemDescription);
    }
  }
}
