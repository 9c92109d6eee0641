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
    // The library screen's counts. The folder ids are the data class types ClientSyncFolderItem
    // gives: 4 documents, 16 audio, 32 pictures, 64 videos (the loader keeps getCount(4L) as
    // videosCount, getCount(64L) as autoCount and getCount(16L) as backupCount).

    /** The unsynced files of all media folders. */
    fun baseTotal(): Int = allFilesCount

    /** The contacts of the last contact sync, counted beside the files. */
    fun extraTotal(): Int = contactsCount

    fun documentsCount(): Int = videosCount

    fun audioCount(): Int = backupCount

    fun contactsCount(): Int = contactsCount

    /** Pictures and videos together, as the library's photos and videos entry shows them. */
    fun photosCount(): Int = photosCount + autoCount

    /** This loader does not count the private folder; null leaves the count not loaded. */
    fun privateFolderCount(): Int? = null

    /** This loader does not count the shared folder; null leaves the count not loaded. */
    fun sharedFolderCount(): Int? = null
}
