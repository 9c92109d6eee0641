package com.minonia.android.features.stories.visitor;

import com.bridato.syncdrive.android.model.adapters.helpers.HasPosition;
import com.minonia.android.features.stories.model.StoryDescriptionItem;
import com.minonia.android.features.stories.model.StoryItemDescription;

/**
 * Visitor class specialized for Stories.
 */
public interface StoryVisitor {

    /**
     * Visit a {@link StoryDescriptionItem}.
     *
     * @param item the {@link StoryDescriptionItem} being visited.
     */
     void visitStoryDescriptionItem(StoryDescriptionItem item);

    /**
     * Visit a {@link StoryItemDescription}.
     *
     * @param cursorStoryItem {@link StoryItemDescription} being visited.
     * @param hasPositionHolder {@link HasPosition} specialized for Stories.
     */
     void visitStoryItemDescription(StoryItemDescription cursorStoryItem, HasPosition hasPositionHolder);
}
