/*
 * Finds a local image whose size and checksum match the given ones by scanning every row of
 * MediaStore's external images table. For each row it compares the size first and only then
 * computes a checksum, remembering checksums per data path for the life of the instance. On
 * Android R and later a match is returned as the row's content URI, otherwise as its data path.
 * Every other repository method does nothing or returns an empty or pass-through value.
 */
package com.bridato.syncdrive.android.model.thumbnails

import android.content.Context
import android.net.Uri
import android.provider.MediaStore
import com.bridato.syncdrive.android.model.gui.description.dto.DescriptionItem
import com.minonia.android.assetscanner.integration.validator.ExcludePathValidator
import com.minonia.android.util.Logger2
import com.minonia.mobilecomponents.android.common.folderitems.FolderItem
import com.minonia.mobilecomponents.android.dvapi.repo.Path
import com.minonia.mobilecomponents.android.dvtransfer.util.ChecksumCalculator
import com.minonia.mobilecomponents.android.storage.util.MediaFileUtils
import com.minonia.mobilecomponents.android.storage.util.MediaStoreUtils
import com.minonia.mockable.android.os.SdkVersion

open class MediaStoreFileCache(private val context: Context, private val checksumGenerator: ChecksumCalculator,
                          private val logger: Logger2, private val storageUtil: MediaFileUtils, sdkVersion: SdkVersion) : ThumbnailRepository {

    /**
     * Never cleared, so a file replaced at the same path keeps its first checksum. It is not
     * synchronized.
     */
    private val checksumMap = LinkedHashMap<String, String>()

    private fun getChecksum(uri: Uri, pathFile: String): String {
        return if (checksumMap.containsKey(pathFile)) {
            logger.debug("k", "getLocalFilePath(), already map has checksum")
            checksumMap[pathFile]?: ""
        } else {
            logger.debug("k", "getLocalFilePath(), generating checksum")
            val checkSum = checksumGenerator.computeChecksum(uri, pathFile)
            checksumMap[pathFile] = checkSum
            checkSum
        }
    }

    /**
     * fileSize must parse as a Long. A value that does not parse throws inside the per-row catch,
     * so every row is logged and skipped, and the result is "".
     */
    final override fun resolveThumbnailPath(mediaType: String?, checkSum: String?, fileSize: String): String {
        logger.debug("k", "getLocalFilePath(), checkSum=%s, mediaType=%s, fileSize=%s", checkSum, mediaType, fileSize)

        var pathFile = ""
        // Under scoped storage the DATA column is left out and relative path, display name, ID and
        // size are requested instead.
        val projection = if (MediaStoreUtils.isExternalStorageScoped()) {
            arrayOf(MediaStore.Images.Media._ID,
                    MediaStore.Images.Media.RELATIVE_PATH,
                    MediaStore.Images.Media.DISPLAY_NAME,
                    MediaStore.Images.Media.SIZE)
        } else {
            arrayOf(MediaStore.Images.Media.DATA,
                    MediaStore.Images.Media.SIZE,
                    MediaStore.Images.Media._ID)
        }

        // No selection is given, so every image row is read. A null cursor skips the scan and
        // returns "".
        val cursor = context.contentResolver.query(
            MediaStore.Images.Media.EXTERNAL_CONTENT_URI, // table to query
            projection, // columns to return
            null, // columns for the WHERE clause
            null, // values for the WHERE clause
            null) // sort order

        var exception: Exception? = null
        var contentUri: Uri? = null
        cursor?.let {
            try {
                if (it.count <= 0) {
                    logger.warn("k", "getLocalFilePath(), No local media items")
                } else {
                    while (it.moveToNext()) {
                        val dataPath = MediaFileUtils.getDataPath(it) ?: ""
                        try {
                            val id = it.getLong(it.getColumnIndex(MediaStore.Images.Media._ID))
                            val rowUri: Uri? = storageUtil.buildMediaUri(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null, id, true)
                            logger.debug("k", "getLocalFilePath(),vault_fileSize=%s, local_fileSize=%s", fileSize,
                                    it.getLong(it.getColumnIndex(MediaStore.Images.Media.SIZE)))
                            // The size check runs first, so only rows of the same size are hashed.
                            // Example: with fileSize "2048", rows of 1024 bytes are skipped
                            // without computing a checksum.
                            if (it.getLong(it.getColumnIndex(MediaStore.Images.Media.SIZE)) == fileSize.toLong()) {
                                // The first row whose checksum equals checkSum ends the scan.
                                if (checkSum == getChecksum(rowUri!!, dataPath)) {
                                    contentUri = rowUri
                                    pathFile = dataPath
                                    break
                                }
                            }
                        } catch (e: Exception) {
                            // On failure, the row being examined is logged and skipped, and the
                            // scan continues with the next row.
                            logger.error("k", "getLocalFilePath(), Exception =%s", e)
                        }
                    }
                }
            } catch (e: Exception) {
                exception = e
            } finally {
                // Closes the cursor after a match, after a failure and after a full scan alike.
                it.close()
            }
            exception?.let {
                logger.error("k", "getLocalFilePath(), Exception =%s", it)
            }
        }
        // On R and later, the content URI of the matching row is returned. If the scan ended
        // without a match, "" is returned.
        return if (SdkVersion.isAtLeastR() && contentUri != null) contentUri.toString() else pathFile
    }

    final override fun addFolderItem(folderItem: FolderItem) {
    }

    /**
     * Returns an empty Path, as getThumbnailPath does, so lookups through this class never find a
     * stored entry.
     */
    final override fun getPathFor(mediaType: String, checkSum: String): Path {
        return Path(null)
    }

    final override fun deleteThumbnail(mediaType: String, checkSum: String) {
    }

    final override fun getThumbnailPath(mediaType: String, checkSum: String, syncAccess: Boolean): Path {
        return Path(null)
    }

    final override fun saveThumbnail(mediaType: String, checkSum: String, filePath: String, fileSize: Long) {
    }

    /**
     * Passes the list through unchanged, so every item counts as uncached, which matches isCached
     * always returning false.
     */
    final override fun loadFromCache(list: ArrayList<DescriptionItem>?): List<DescriptionItem>? {
        return list
    }

    final override fun isCached(descriptionItem: DescriptionItem): Boolean {
        return false
    }

    final override fun filterItems(inputList: List<FolderItem>?, validator: ExcludePathValidator?): List<FolderItem>? {
        return inputList
    }

    final override fun reset() {
    }
}
