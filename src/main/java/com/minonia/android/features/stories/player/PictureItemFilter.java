/*
 * Story player filter that accepts only picture items that are not also movie items. It keeps no
 * state, so setItems ignores the list.
 */
package com.minonia.android.features.stories.player;

import com.bridato.syncdrive.android.model.gui.description.dto.DescriptionItem;
import com.bridato.syncdrive.android.model.gui.description.dto.MovieDescriptionItem;
import com.bridato.syncdrive.android.model.gui.description.dto.PictureDescriptionItem;

import java.util.ArrayList;

public final class PictureItemFilter implements StoryPlayerFilter {
    @Override
    public final boolean accepts(DescriptionItem descriptionItem) {
        // A null item is an instance of neither type, so it is rejected.
        return !(descriptionItem instanceof MovieDescriptionItem) && (descriptionItem instanceof PictureDescriptionItem);
    }

    @Override
    public final void setItems(ArrayList<DescriptionItem> arrayList) {
    }
}
