/*
 * Widens the local-availability check: when the "private_folder" feature is enabled, an item
 * cached in the private-folder cache also counts as available. The flag is read from the provider
 * on each call, so a change takes effect without rebuilding the filter. All other behaviour comes
 * from LocalFileHelper, using the same ThumbnailSource.
 */
package com.bridato.syncdrive.android.model.util

import com.bridato.syncdrive.android.model.configuration.FeatureConfig
import com.bridato.syncdrive.android.model.gui.description.dto.DescriptionItem
import com.bridato.syncdrive.android.model.thumbnails.ThumbnailRepository
import com.bridato.syncdrive.android.model.thumbnails.ThumbnailSource
import com.minonia.android.features.privatefolder.PrivateFolderComponentFactory

class PrivateFolderFileFilter (
    private val featureManagerProvider: javax.inject.Provider<FeatureConfig>,
    private val privateFolderLocalCacheDatabaseProvider: PrivateFolderComponentFactory,
    val cloudAppLocalFileDao: ThumbnailSource
) : LocalFileHelper(
    localFileDao = cloudAppLocalFileDao
) {

    override fun isLocallyAvailable(descriptionItem: DescriptionItem): Boolean =
        if (featureManagerProvider.get().isFeatureEnabled("private_folder")) {
            // The component's result must be a ThumbnailRepository, or the cast throws.
            val privateFolderCacheDao = privateFolderLocalCacheDatabaseProvider.get() as ThumbnailRepository
            // The private cache is checked first. Because || short-circuits, the base cache is
            // only checked when the private cache misses.
            privateFolderCacheDao.isCached(descriptionItem) || super.isLocallyAvailable(
                descriptionItem
            )
        } else {
            super.isLocallyAvailable(descriptionItem)
        }
}
