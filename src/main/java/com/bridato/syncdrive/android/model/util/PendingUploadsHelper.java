package com.bridato.syncdrive.android.model.util;

import com.bridato.syncdrive.android.model.gui.description.dto.DescriptionItem;

import java.util.List;

/**
 * The store of local media items waiting to be backed up, kept per media type (1 pictures,
 * 2 videos, 3 audio).
 */
public interface PendingUploadsHelper {

    int getPendingCount(int mediaType);

    /**
     * Returns -1 when the item was not added.
     */
    long addPendingItem(int mediaType, DescriptionItem item);

    void addPendingItems(int mediaType, List<DescriptionItem> items);

    boolean isPending(DescriptionItem item);

    /**
     * Removes the items from the pending list and returns how many were removed.
     */
    int removePendingItems(List<DescriptionItem> items);

    /**
     * Empties the pending list before a new scan fills it again.
     */
    void clearPendingItems();
}
