/*
 * Wraps an untyped list as a FolderItemList, returning its size and casting elements by index.
 * Instances come from the assisted Factory, which supplies the list while Dagger provides the
 * logger.
 */
package com.minonia.mobilecomponents.android.dvtransfer.download

import com.minonia.android.util.Logger2
import com.minonia.mobilecomponents.android.common.folderitems.FolderItem
import com.minonia.mobilecomponents.android.common.folderitems.FolderItemList
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject

class DownloadFolderItems @AssistedInject constructor(
    private val log: Logger2,
    @Assisted
    private var items: ArrayList<*>
) : FolderItemList {

    @AssistedFactory
    interface Factory {
        fun create(items: ArrayList<*>): DownloadFolderItems
    }

    override fun getCount(): Int {
        return items.size
    }

    override fun getItem(position: Int): FolderItem {
        // Each element must be a FolderItem; any other element type throws ClassCastException
        // here.
        return items[position] as FolderItem
    }

    /**
     * The callback is only logged and never invoked, so callers waiting on it get no load result.
     */
    override fun addLoadCallback(loadCallback: (Boolean, Throwable?) -> Unit) {
        log.debug(TAG, "request()")
    }

    companion object {
        private const val TAG = "b"
    }
}
