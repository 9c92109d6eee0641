package com.minonia.mobilecomponents.android.dvtransfer.util

import android.net.Uri
import com.minonia.mobilecomponents.android.common.folderitems.FolderItem
import com.minonia.mobilecomponents.android.dvapi.repo.Path
import com.minonia.mobilecomponents.android.storage.util.MediaFileUtils
import javax.inject.Inject

class MediaStoreUriChecker
@Inject constructor(
    private val mediaStoreHelper: MediaFileUtils,
) {
    /**
     * Checks whether the media URI exists.
     *
     * @receiver item to check.
     * @return true if the file is on device.
     */
    @JvmName("existsInMediaStore")
    fun FolderItem.existsInMediaStore(): Boolean {
        // Items without a URI are reported as not on device without querying the media store.
        if (this.uri != null) {
            // An empty string is parsed here when the item has no "idPathFile" attribute.
            val idUri = Uri.parse(getIdPathFileValue(this))
            val pathUri = Path(this.uri.toString()).path

            return mediaStoreHelper.isUriAccessible(idUri, pathUri)
        } else {
            return false
        }
    }

    companion object {
        /**
         * Provides the path pointing to the file corresponding to the media resource.
         *
         * @param folderItem item to get the path from
         */
        @JvmStatic
        fun getIdPathFileValue(folderItem: FolderItem?): String {
            // Null items, missing attributes and values that are not strings all give "".
            if (folderItem == null) return ""
            val folderItemAttributesIdPathFileValue =
                folderItem.attributes.find {
                    it.name == "idPathFile"
                }
            return folderItemAttributesIdPathFileValue?.value as? String ?: ""
        }
    }
}
