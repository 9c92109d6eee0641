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
)
