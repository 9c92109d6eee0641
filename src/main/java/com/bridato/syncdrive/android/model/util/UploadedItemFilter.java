package com.bridato.syncdrive.android.model.util;

import com.bridato.syncdrive.android.model.gui.description.dto.DescriptionItem;

import java.util.List;

/**
 * Tells local media items that are already backed up from those that are not.
 */
public interface UploadedItemFilter {

    boolean isUploaded(DescriptionItem item);

    /**
     * The items of the list that are not uploaded yet.
     */
    List<DescriptionItem> filterNotUploaded(List<DescriptionItem> items);
}
