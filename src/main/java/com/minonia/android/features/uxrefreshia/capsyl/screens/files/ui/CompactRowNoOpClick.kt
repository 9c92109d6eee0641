package com.minonia.android.features.uxrefreshia.capsyl.screens.files.ui

import com.minonia.mobilecomponents.android.common.folderitems.FolderItem

/** No-op item callback used by CompactRow. */
internal object CompactRowNoOpClick : (FolderItem) -> Unit {
    /**
     * Stateless singleton, so every use shares one instance and the item is discarded.
     */
    override fun invoke(folderItem: FolderItem) {}
}
