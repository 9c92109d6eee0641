package com.bridato.syncdrive.android.ui.gui.fragments.navigationdrawer.util

/**
 * The navigation drawer's item counts, loaded together by [FilesCountLoader]: all unsynced files,
 * the videos, photos, auto-upload and backup folders, the contacts of the last contact sync, the
 * recent items and the detail items.
 */
data class FileCounts(
    val allFilesCount: Int,
    val videosCount: Int,
    val photosCount: Int,
    val autoCount: Int,
    val backupCount: Int,
    val contactsCount: Int,
    val recentsCount: Int,
    val detailsCount: Int
) {
    // The library screen's reading of the same counts, in the loader's order: the unsynced files
    // and the folder-4 count make the total.
    fun baseTotal(): Int = allFilesCount

    fun extraTotal(): Int = videosCount

    fun documentsCount(): Int = autoCount

    fun audioCount(): Int = backupCount

    fun contactsCount(): Int = contactsCount

    fun photosCount(): Int = photosCount

    fun privateFolderCount(): Int = recentsCount

    fun sharedFolderCount(): Int = detailsCount
}
