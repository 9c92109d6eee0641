package com.bridato.syncdrive.android.model.util;

import com.bridato.syncdrive.android.model.gui.description.dto.DescriptionItem;

import java.util.List;

/**
 * Keeps the local media items that still wait for their backup, by media type (1 pictures,
 * 2 videos, 3 audio).
 */
public interface PendingMediaStore {

    /**
     * Stores the item as pending; -1 when it could not be stored.
     */
    long insert(DescriptionItem item, int mediaType);

    void insertAll(List<DescriptionItem> items, int mediaType);

    int count(int mediaType);

    /**
     * Removes the item; true when it was pending.
     */
    boolean removePending(DescriptionItem item);

    /**
     * Removes the items and returns how many were removed.
     */
    int deleteAll(List<DescriptionItem> items);

    void clear();
}
