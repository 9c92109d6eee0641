package com.minonia.android.spacesaver.model

import android.net.Uri
import com.minonia.mobilecomponents.android.common.folderitems.FolderItem

/**
 * The results from finding uris of files to delete
 */
data class SpaceSaverUriResults(
    val uris: List<Uri>,
    val bytesSaved: Long,
    val folderItems: List<FolderItem>
)
