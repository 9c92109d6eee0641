package com.minonia.android.spacesaver.api

/**
 * Entry point for checking Space Saver availability and looking up backup states of local files.
 */
interface SpaceSaverApi {

    /**
     * Whether space saver is available.
     *
     * @return true if space saver is available
     */
    fun isAvailable(): Boolean

    /**
     * Finds the backup states of local files for the given size and path.
     */
    fun findBackups(fileSize: Long, destPath: String): ArrayList<LocalFileBackupState>

    /**
     * Backup state of a local file: its checksum and timestamp.
     */
    data class LocalFileBackupState (
        val checksum: String,
        val timestamp: Long
    )
}
