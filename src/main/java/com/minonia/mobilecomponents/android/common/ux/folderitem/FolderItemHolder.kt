/*
 * Wraps one folder item; FolderItemModel reads its type and thumbnail request from here.
 */
package com.minonia.mobilecomponents.android.common.ux.folderitem

import androidx.compose.runtime.mutableStateOf
import com.minonia.mobilecomponents.android.common.folderitems.FolderItem

class FolderItemHolder(
    val folderItem: FolderItem
) {

    init {
        mutableStateOf(false)
    }

}
