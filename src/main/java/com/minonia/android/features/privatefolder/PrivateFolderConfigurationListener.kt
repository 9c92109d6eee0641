package com.minonia.android.features.privatefolder

import com.bridato.syncdrive.android.model.gui.description.dto.DescriptionItem

/**
 * Told how a move into or out of the private folder went: setup to finish when the private
 * repository is missing, thumbnails to move with each item, remote listings to refresh, and the
 * final success, failure or error.
 */
interface PrivateFolderConfigurationListener : PrivateFolderMarker {
    fun reportFailure()

    fun completeSetup(moveThumbnailsResult: String?, movedFilePaths: String?)

    fun reportError()

    fun notifySuccess()

    fun queueThumbnailRequests(sourceRepoName: String?, destRepoName: String, descriptionItem: DescriptionItem)

    fun refreshRemoteDescription(repoName: String?)
}
