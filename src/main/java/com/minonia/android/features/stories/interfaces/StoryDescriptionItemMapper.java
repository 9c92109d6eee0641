/*
 * Converts story item descriptions or client id strings into generic description items, either one
 * at a time or from a list of ids.
 */
package com.minonia.android.features.stories.interfaces;

import com.bridato.syncdrive.android.model.gui.description.dto.DescriptionItem;
import com.minonia.android.features.stories.model.StoryItemDescription;

import java.util.List;

public interface StoryDescriptionItemMapper {
    DescriptionItem toDescriptionItem(StoryItemDescription description);
    DescriptionItem toDescriptionItem(String clientId);
    List<DescriptionItem> toDescriptionItems(List<String> clientIds);
}
