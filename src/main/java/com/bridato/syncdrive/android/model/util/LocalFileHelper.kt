/*
 * Answers backup and local-availability questions for DescriptionItems and FolderItems. Backup
 * status comes only from each item's own flag. Asset filtering, cache checks and local-file lookup
 * are all passed to the injected ThumbnailSource. The class and isLocallyAvailable are open, so a
 * subclass can add further caches to the availability check.
 */
package com.bridato.syncdrive.android.model.util

import com.bridato.syncdrive.android.model.gui.description.dto.DescriptionItem
import com.bridato.syncdrive.android.model.thumbnails.ThumbnailSource
import com.minonia.mobilecomponents.android.common.folderitems.FolderItem
import com.minonia.android.assetscanner.integration.validator.ExcludePathValidator
import java.io.File

open class LocalFileHelper (
    private val localFileDao: ThumbnailSource
) : BackedUpFilesHelper
{
    /** The backed-up record LocalMediaManager reads: whether the item is marked backed up. */
    override fun isBackedUp(item: DescriptionItem): Boolean = item.isBackedUp

    // A null list gives null, not an empty list, and an empty list gives an empty list. Each item
    // goes through isBackedUp, so a subclass override of isBackedUp changes this filter too.
    override fun filterNotBackedUp(items: List<DescriptionItem>?): List<DescriptionItem>? =
        items?.filterNot { isBackedUp(it) }

    fun filterAssets(
        items: List<FolderItem>,
        excludedPathValidator: ExcludePathValidator?
    ): List<FolderItem> =
        localFileDao.filterItems(items, excludedPathValidator)

    // Open so that PrivateFolderFileFilter can also consult the private-folder cache.
    open fun isLocallyAvailable(descriptionItem: DescriptionItem): Boolean =
        localFileDao.isCached(descriptionItem)

    fun findLocalFiles(localFiles: ArrayList<DescriptionItem>): List<DescriptionItem> =
        localFileDao.loadFromCache(localFiles)
}
