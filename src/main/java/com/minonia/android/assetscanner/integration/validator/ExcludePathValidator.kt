/*
 * Decides whether a folder item may be transferred. When size checking is on, the item's file must
 * exist and its size must be above zero and below the configured upload limit. In every case, the
 * exclude-path helper must not exclude the item. Before asking the helper, the item's numeric data
 * class type is mapped to one of its content types, and the size-check flag is passed along as
 * well.
 */
package com.minonia.android.assetscanner.integration.validator

import com.bridato.syncdrive.android.model.configuration.ExcludePathsHelper
import com.bridato.syncdrive.android.model.configuration.SncConfigManager
import com.minonia.android.util.Logger2
import com.minonia.mobilecomponents.android.common.folderitems.FolderItem
import com.minonia.mobilecomponents.android.common.folderitems.folderitemtransfer.FolderItemFilter
import com.minonia.mobilecomponents.android.storage.util.MediaStoreUtils
import java.io.File

class ExcludePathValidator(
    private val log: Logger2,
    private val excludePathsHelper: ExcludePathsHelper,
    private val apiConfigManager: SncConfigManager,
    private val sizeCheckEnabled: Boolean,
) : FolderItemFilter {

    /**
     * Creates an [ExcludePathValidator] for the given size check setting.
     */
    interface ExcludePathValidatorFactory {
        fun create(sizeCheckEnabled: Boolean): ExcludePathValidator
    }

    /**
     * The `||` short-circuits, so with size checking off, checkFileSize is never called and only
     * the exclude-path check decides.
     */
    override fun shouldTransfer(folderItem: FolderItem): Boolean {
        /**
         * Only check the file size if this feature is enabled
         * Otherwise ignore
         */
        return (!sizeCheckEnabled || folderItem.checkFileSize()) &&
            !excludePathsHelper.isExcluded(
                folderItem,
                folderItem.dataClassType.convertToContentType(),
                sizeCheckEnabled,
            )
    }

    /**
     * The file must exist (assumed when storage is scoped) and its size must be
     * above zero and below the configured upload limit.
     */
    private fun FolderItem.checkFileSize(): Boolean {
        // Under scoped storage, existence is taken as true without touching the file system;
        // otherwise the uri's string form is used as a plain file path.
        val exists = if (MediaStoreUtils.isExternalStorageScoped()) {
            true
        } else {
            try {
                val file = uri?.toString()?.let { File(it) }
                // A null uri makes the file null, which yields false.
                file?.exists() ?: false
            } catch (e: Exception) {
                log.logException("a", "checkFileSize", e)
                false
            }
        }
        // The limit is in kilobytes, so it is multiplied by 1024 to compare in bytes; with a 2048
        // KB limit, a 2,097,152-byte file is rejected because the comparison is strict.
        return exists && size > 0 && size < (apiConfigManager.uploadMaxFileSizeKb * 1024)
    }

    private fun Long.convertToContentType(): ExcludePathsHelper.ContentType =
        when (this) {
            16L -> {
                ExcludePathsHelper.ContentType.MUSIC
            }

            32L -> {
                ExcludePathsHelper.ContentType.PICTURES
            }

            64L -> {
                ExcludePathsHelper.ContentType.VIDEOS
            }

            else -> {
                // Any unmatched value, such as 0 or 8, is treated as DOCUMENTS.
                ExcludePathsHelper.ContentType.DOCUMENTS
            }
        }
}
