package com.bridato.syncdrive.android.ui.cast;

import com.bridato.syncdrive.android.model.gui.description.dto.DescriptionItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the data of the slideshow to cast: the items loaded for it.
 */
public class CastDataContainer {

    private final List<DescriptionItem> slideItems = new ArrayList<>();

    /** Replaces the slide items with the loaded results. */
    public void setSlideItems(List<DescriptionItem> items) {
        slideItems.clear();
        slideItems.addAll(items);
    }
}
