package com.minonia.android.spacesaver.model

import android.net.Uri
import com.minonia.mobilecomponents.android.common.folderitems.FolderItem

/**
 * One local file that space saver found backed up (a shrinked video among them): its uri, the
 * bytes its deletion frees and its folder item, as one entry of [SpaceSaverUriResults].
 */
data class SpaceSaverItem(
    val uri: Uri,
    val bytesSaved: Long,
    val folderItem: FolderItem
)
