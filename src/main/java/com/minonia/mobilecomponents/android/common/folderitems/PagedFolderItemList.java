/*
 * Folder item list that can also return items between two indices.
 */
package com.minonia.mobilecomponents.android.common.folderitems;

import java.util.ArrayList;

public interface PagedFolderItemList extends FolderItemList {
    ArrayList getItemsRange(int fromIndex, int toIndex);
}
