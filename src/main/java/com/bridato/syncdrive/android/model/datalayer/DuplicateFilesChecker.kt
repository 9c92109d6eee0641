package com.bridato.syncdrive.android.model.datalayer

/**
 * Tells which of the given content checksums are already stored, so that copies of those files
 * can be skipped.
 */
interface DuplicateFilesChecker {
    fun findExistingChecksums(checksums: List<String>): List<String>
}
