/*
 * Decides which description items a story player keeps; setItems hands the whole item list to the
 * filter.
 */
package com.minonia.android.features.stories.player;

import com.bridato.syncdrive.android.model.gui.description.dto.DescriptionItem;

import java.util.ArrayList;

public interface StoryPlayerFilter {
    boolean accepts(DescriptionItem descriptionItem);

    void setItems(ArrayList<DescriptionItem> arrayList);
}
