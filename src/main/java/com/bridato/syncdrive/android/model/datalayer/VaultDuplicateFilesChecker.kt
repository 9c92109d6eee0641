package com.bridato.syncdrive.android.model.datalayer

import android.content.ContentResolver
import com.minonia.android.util.Logger
import com.minonia.mobilecomponents.android.clientsync.provider.VaultUris

/**
 * Finds which content checksums the user's cloud already holds, from the files the vault database
 * keeps for it, so that copies into the cloud skip those files.
 */
class VaultDuplicateFilesChecker(
    private val contentResolver: ContentResolver,
    private val vaultUris: VaultUris,
    private val log: Logger
) : DuplicateFilesChecker {

    override fun findExistingChecksums(checksums: List<String>): List<String> {
        if (checksums.isEmpty()) {
            return emptyList()
        }
        val existing = ArrayList<String>()
        // SQLite takes at most 999 arguments a statement, so long selections are asked in parts.
        for (part in checksums.distinct().chunked(MAX_ARGUMENTS)) {
            val placeholders = part.joinToString(",") { "?" }
            contentResolver.query(VaultUris.FileUris(vaultUris).fileUri, arrayOf(CHECKSUM),
                "$CHECKSUM IN ($placeholders)", part.toTypedArray(), null)?.use { cursor ->
                val column = cursor.getColumnIndex(CHECKSUM)
                while (cursor.moveToNext()) {
                    cursor.getString(column)?.let { if (!existing.contains(it)) existing.add(it) }
                }
            }
        }
        log.d(TAG, "%d of %d checksums already stored", existing.size, checksums.size)
        return existing
    }

    private companion object {
        const val TAG = "VaultDuplicateFilesChecker"
        const val CHECKSUM = "checksum"
        const val MAX_ARGUMENTS = 999
    }
}
