package com.bridato.syncdrive.android.model.util;

import com.bridato.syncdrive.android.model.gui.description.dto.DescriptionItem;

import java.util.List;

/**
 * The record of local files that are already backed up.
 */
public interface BackedUpFilesHelper {

    boolean isBackedUp(DescriptionItem item);

    /**
     * The given items without those already backed up.
     */
    List<DescriptionItem> filterNotBackedUp(List<DescriptionItem> items);
}
