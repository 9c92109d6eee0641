package com.minonia.mobilecomponents.android.clientsync.provider

import com.minonia.mobilecomponents.android.clientsync.features.privatefolder.PrivateVaultDatabase
import com.minonia.mobilecomponents.android.clientsync.matcher.MediaMatcher

/**
 * Helper class for handling VaultDatabaseHelper and PrivateVaultDatabase tasks related to system storage and private folder
 */
class VaultDatabaseHelper2(private val vaultDatabase: VaultDatabaseHelper, private val privateVaultDatabase: PrivateVaultDatabase) {

    /**
     * Clears the vault database, the private vault database or both, depending on the repository type
     */
    fun clearDatabasesByType(repoType: Int) {

        // Repository type 1 clears only the private vault, 0 only the vault, 3 both; any other
        // value clears nothing.
        when (repoType) {
            1 -> {
                privateVaultDatabase.clearAllData()
            }
            0 -> {
                vaultDatabase.clearAllData()
            }
            3 -> {
                privateVaultDatabase.clearAllData()
                vaultDatabase.clearAllData()
            }
        }
    }


        fun getExtension(name: String): String {
            var newName = name
            if (newName.contains(".")) {
                // Splits at the last dot, so "a.tar.gz" gives "gz"; a name without a dot is
                // returned whole.
                newName = newName.substring(newName.lastIndexOf('.') + 1)
            }
            return newName
        }

        fun getMediaType(mimeType: String, extension: String): Int {
            // Mime prefixes are checked before the extension, so an "image/" type stays 1 even
            // with a document extension; no match gives 0.
            var mediaType = 0
            if (mimeType.startsWith("image/")) {
                mediaType = 1
            } else if (mimeType.startsWith("video/")) {
                mediaType = 3
            } else if (mimeType.startsWith("audio/")) {
                mediaType = 2
            } else if (MediaMatcher.documentExtensions.contains(extension)) {
                mediaType = 4
            }
            return mediaType
        }
}
