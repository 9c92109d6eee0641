package com.minonia.mobilecomponents.android.snc.model.config;

import com.google.gson.annotations.SerializedName;

/**
 * The "trash" section of the server configuration (trash settings): how many days an item stays in
 * the trash before it is deleted for good.
 */
public class Trash {

    @SerializedName("daysUntilTrashItemDeletion")
    private long daysUntilTrashItemDeletion;

    public long getDaysUntilTrashItemDeletion() {
        return daysUntilTrashItemDeletion;
    }
}
