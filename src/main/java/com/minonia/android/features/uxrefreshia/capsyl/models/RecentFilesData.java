/*
 * Value holder for a loaded folder item list and its count, with equality, hash and text all based
 * on both fields.
 */
package com.minonia.android.features.uxrefreshia.capsyl.models;

import com.minonia.mobilecomponents.android.common.folderitems.FolderItem;

import java.util.ArrayList;
import java.util.List;

public final class RecentFilesData {

    private final int count;
    /**
     * A raw ArrayList. getFolderItems hands out this same list rather than a copy, so a caller's
     * changes show here. It must be non-null for equals and hashCode.
     */
    private final ArrayList folderItems;

    public RecentFilesData(final int count, final ArrayList folderItems) {
        this.count = count;
        this.folderItems = folderItems;
    }

    public final int getCount() {
        return count;
    }

    public final List<FolderItem> getFolderItems() {
        return folderItems;
    }

    @Override
    public final boolean equals(final Object o) {
        if (this == o) {
            return true;
        } else if (!(o instanceof RecentFilesData)) {
            return false;
        } else {
            RecentFilesData recentFilesData = (RecentFilesData) o;
            if (count != recentFilesData.count) {
                return false;
            } else {
                if (!folderItems.equals(recentFilesData.folderItems)) {
                    return false;
                }
            }
        }
        return true;
    }

    @Override
    public final int hashCode() {
        int n = Integer.hashCode(count);
        // For example, count 2 and a list whose hash is 100 give 100 + 2 * 31 = 162.
        return folderItems.hashCode() + (n * 31);
    }

    @Override
    public final String toString() {
        return "RecentFilesData(count=" + count + ", folderItems=" + folderItems + ")";
    }

}
