package com.minonia.android.features.scanpathalbums

import android.os.Environment

import com.bridato.syncdrive.android.model.configuration.BaseFeatureConfig
import com.bridato.syncdrive.android.model.gui.description.dto.MediaDescriptionItem
import com.minonia.android.features.refinepaths.BackupPathHelper
import com.minonia.android.util.Logger2

import javax.inject.Provider

/*
* The ScanPathSource Tagger associates a path source to a DescriptionItem by setting a system attribute.
* The algorithm retrieves the user's saved sources registered under two keys,
* "photosSources" and "videosSources".
* We match the folder of the path passed - if the folder belongs to the saved sources
* it is set as the source attribute.
* We also treat downloads as a use case: if feature downloadFolderPath is enabled
* and the filePath starts with /Download it is associated with DIRECTORY_DOWNLOADS.
*/
class ScanPathSourceTagger(
    private val log : Logger2,
    private val featureManagerProvider : Provider<BaseFeatureConfig>,
    private val backupPathHelper : BackupPathHelper) {

    /**
     * Tagging happens only for a non-empty path. With scanPathAlbums on, the download branch is
     * never tried, even when no saved source matches.
     */
    fun tagScanPathSource(filePath: String?, mediaDescriptionItem: MediaDescriptionItem) {
        if (filePath?.isNotEmpty() == true
            && featureManagerProvider.get().isFeatureEnabled("scanPathAlbums")) {
            var scanPathSource = ""
            val photosSource = backupPathHelper.selectSaved(
                "photosSources"
            ).toSet()
            val videosSource = backupPathHelper.selectSaved(
                "videosSources"
            ).toSet()
            // Photo and video sources are merged, so a folder saved under either key counts;
            // duplicates collapse in the set.
            val userSources = HashSet<String>(photosSource.size + videosSource.size)
            userSources.addAll(photosSource)
            userSources.addAll(videosSource)

            if (userSources.isNotEmpty()) {
                // The folder is the text before the first slash. For "DCIM/Camera/a.jpg" it is
                // "DCIM"; a path with a leading slash gives "" and never matches.
                var folder = filePath.substring(startIndex = 0)
                val indexSlash = folder.indexOf("/")
                if (-1 != indexSlash) {
                    folder = folder.substring(startIndex = 0, endIndex = indexSlash)
                }
                if (userSources.contains(folder)) {
                    scanPathSource = folder
                }
            }
            // No attribute is written when nothing matched, so items keep any source set earlier.
            if (scanPathSource.isNotEmpty()) {
                log.debug("a", "setting system attribute  for the $filePath")
                mediaDescriptionItem.setSystemAttributes(
                    "Scan-Path-Source", scanPathSource)
            }
        } else if (filePath?.isNotEmpty() == true && featureManagerProvider.get()
                .isFeatureEnabled("downloadFolderPath") &&
            filePath.startsWith("/${Environment.DIRECTORY_DOWNLOADS}", true)) {
            log.debug("a", "setting system attribute  for the $filePath")
            mediaDescriptionItem.setSystemAttributes(
                "Scan-Path-Source", Environment.DIRECTORY_DOWNLOADS)
        }
    }
}
