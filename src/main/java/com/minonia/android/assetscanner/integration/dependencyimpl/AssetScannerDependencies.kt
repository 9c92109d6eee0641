/*
 * Connects the app's configuration, storage and new-folder handling to the asset scanner's
 * MediaLoadListener callbacks. Change notifications go to the new-folder handler. Each of the
 * three query getters reads its value from the config manager or data storage on every call and
 * keeps nothing cached.
 */
package com.minonia.android.assetscanner.integration.dependencyimpl

import com.bridato.syncdrive.android.model.configuration.SncConfigManager
import com.bridato.syncdrive.android.model.util.DataStorage
import com.bridato.syncdrive.android.model.util.sync.SyncState
import com.bridato.syncdrive.android.model.util.sync.SyncStateController
import com.minonia.android.features.refinepaths.MediaNewFolderHandler
import com.minonia.android.util.Logger2
import com.minonia.mobilecomponents.android.assetscanner.interfaces.MediaLoadListener
import com.minonia.mobilecomponents.android.assetscanner.loader.LatestMediaLoader
import com.minonia.mobilecomponents.android.storage.HandsetStorageHandler

class AssetScannerDependencies(
    private val log: Logger2,
    private val apiConfigManager: SncConfigManager,
    syncState: SyncState,
    private val dataStorage: DataStorage,
    syncUtils: SyncStateController,
    private val mediaNewFolderHandler: MediaNewFolderHandler
): MediaLoadListener {

    /**
     * Passes the media type and path straight through; this listener adds no logic of its own.
     */
    override fun onMediaChanged(media: LatestMediaLoader.MediaType, path: String) {
        mediaNewFolderHandler.handleNewFolderInsert(media, path)
    }

    override fun getSelection(): String {
        // The selection is the external vault directory, looked up with the READ_ONLY_ACCESS
        // detection reason.
        return dataStorage.getExternalVaultDir(HandsetStorageHandler.DetectionReason.READ_ONLY_ACCESS)
    }

    override fun getProjection(): Array<out String> {
        // The projection is the configured document extension list.
        return  apiConfigManager.documentExtensions
    }

    override fun getSortOrder(): String {
        // The sort order is the configured download folder value.
        return apiConfigManager.downloadFolder
    }

}
