/*
 * Stores downloads in Android's MediaStore and looks up earlier downloads there. It builds on
 * FileDownloadStore and uses the injected FileRequestBodyFactory for all MediaStore lookups,
 * inserts and publishing. saveFile picks the path: keys ending in "_CACHE" go to the parent's
 * file-based save, and everything else is streamed by saveToMediaStore into a new MediaStore Uri.
 * That copy uses inherited shared state: active, sum, transferStatus and cancelled. The file stays
 * pending until the copy finishes, and is deleted if the copy is cancelled or fails.
 */
package com.minonia.mobilecomponents.android.dvtransfer.datalayer.store

import android.content.Context
import android.net.Uri
import android.text.TextUtils
import com.minonia.android.util.Converter
import com.minonia.android.util.Logger2
import com.minonia.android.util.StreamUtils
import com.minonia.mobilecomponents.android.dvapi.repo.FileContentInfo
import com.minonia.mobilecomponents.android.dvapi.repo.Path
import com.minonia.mobilecomponents.android.dvtransfer.download.transport.TransferProgress
import com.minonia.mobilecomponents.android.dvtransfer.exception.DvtException
import com.minonia.mobilecomponents.android.dvtransfer.interfaces.DvtTransferSettings
import com.minonia.mobilecomponents.android.dvtransfer.interfaces.status.TransferStatus
import com.minonia.mobilecomponents.android.dvtransfer.model.gui.description.dto.query.ItemQueryDto
import com.minonia.mobilecomponents.android.dvtransfer.transport.TransportTask.TypedCallback
import com.minonia.mobilecomponents.android.dvtransfer.util.DataStorage
import com.minonia.mobilecomponents.android.storage.StorageManager2
import com.minonia.mobilecomponents.android.storage.io.RandomAccessFileFactory
import com.minonia.mobilecomponents.android.storage.io.TrackedFileOutputStreamFactory
import com.minonia.mockable.android.os.SdkVersion
import java.io.File

internal class MediaStoreDownloadStore(
    private val context: Context,
    private val converter: Converter,
    build: SdkVersion,
    private val log: Logger2,
    dataStorage: DataStorage,
    fileOutputStreamFactory: TrackedFileOutputStreamFactory,
    randomAccessFileFactory: RandomAccessFileFactory,
    dvtConfigurable: DvtTransferSettings,
    dvtMediaStoreHelper: FileRequestBodyFactory,
    storage: StorageManager2
) : FileDownloadStore(
    build,
    log,
    dataStorage,
    dvtConfigurable,
    fileOutputStreamFactory,
    randomAccessFileFactory,
    storage
) {
    /**
     * Helper that does the MediaStore lookups, Uri creation, pending-flag clearing and metadata
     * reads for this store.
     */
    private val mediaStoreHelper = dvtMediaStoreHelper

    override fun isNotProgressive(query: ItemQueryDto): Boolean {
        // Content is NEVER progressive in MediaStore.
        return false
    }

    /**
     * A file counts as complete only when a match is found and its size equals fileSize exactly;
     * for example, fileSize 1000 against an existing 600-byte entry returns false, as does no
     * match at all.
     */
    override fun isFileComplete(filePath: String, uri: Uri?, fileSize: Long, typeOfItem: String): Boolean {
        val path = findExistingFile(uri, filePath, typeOfItem)
        // We want the complete existing file
        return path != null && fileSize == path.size
    }

    /**
     * The Uri lookup runs first. The path-based branch runs both when uri is null and when the Uri
     * lookup returns null.
     */
    override fun findExistingFile(uri: Uri?, filePath: String, typeOfItem: String): Path? =
        // MediaFileUtils support lookup by either Uri or Path
        // One of uri, filePath will need to be valid
        uri?.let { validUri ->
            FileRequestBodyFactory.findPathByUri(mediaStoreHelper, validUri, true)
        } ?: run {
            // The file name goes through converter before the MediaStore search, while the parent
            // is used unconverted.
            val fileName = converter.convert(Path.retrieveFileNameFromPath(filePath))
            val parent = Path.retrieveParentFromPath(filePath)

            if (!TextUtils.isEmpty(fileName)) {
                val folder = if (!TextUtils.isEmpty(parent)) {
                    // download folder + relative parent path
                    val parentPath = if (parent.startsWith("/")) {
                        parent.substring(1)
                    } else {
                        parent
                    }
                    mediaStoreHelper.getDownloadDirectory() + parentPath
                } else {
                    mediaStoreHelper.getDownloadDirectory()
                }

                mediaStoreHelper.findPathForItemType(fileName, folder, typeOfItem, true)
            } else {
                // With no usable file name the lookup falls back to the parent class's fileExists
                // on the raw filePath.
                super.fileExists(filePath, typeOfItem)
            }
        }

    /**
     * Examples: a cacheKey of "abc_CACHE" goes to the parent's save, while null, "" or "abc"
     * stream straight into MediaStore. typeOfItem is passed on as the parentFolder argument, and
     * the retry counter starts at 1.
     */
    override fun saveFile(
        status: TransferStatus,
        fcInfo: FileContentInfo,
        cacheKey: String?,
        callback: TypedCallback<*>,
        sar: Array<File>?,
        typeOfItem: String
    ): Path? {
        // Download from the cache Uri
        var downloadPath: Path?
        val useCache = !cacheKey.isNullOrEmpty() && cacheKey.endsWith("_CACHE")
        if (useCache) {
            downloadPath = super.saveFile(status, fcInfo, cacheKey, callback, sar, typeOfItem)
        } else {
            // Download from the InputStream
            downloadPath = saveToMediaStore(status, fcInfo, callback, sar, typeOfItem, 1)
        }

        return downloadPath
    }

    /**
     * Save the received InputStream to MediaStore Uri
     * @param status is the TransferStatus to be indicated to callback
     * @param fcInfo contains the InputStream as well as content info
     * @param callback is for giving status while the write happens
     * @param sar is currently unused
     * @param parentFolder is passed to the lookup for an existing file
     * @param retryCount indicates if we are renaming a second time
     */
    @Suppress("LongMethod", "TooGenericExceptionCaught")
    private fun saveToMediaStore(
        status: TransferStatus,
        fcInfo: FileContentInfo,
        callback: TypedCallback<*>,
        sar: Array<File>?,
        parentFolder: String,
        retryCount: Int
    ): Path? {
        // These fields are inherited and shared across transfers, so the byte counter is zeroed
        // before this transfer starts counting.
        active = true
        sum = 0
        // The cast requires status to be a TransferProgress; any other TransferStatus makes this
        // throw ClassCastException.
        if (transferStatus !== status) {
            transferStatus = status as TransferProgress
        }

        val folder = mediaStoreHelper.getDownloadDirectory()
        val resolver = context.contentResolver

        // If a matching entry already exists, it is reported as fully transferred (size over size)
        // and returned without reading the stream.
        val path = mediaStoreHelper.findPathForItemType(
            fcInfo.filename, "%$folder", parentFolder, true
        )
        if (path != null) {
            with(transferStatus) {
                bytesTransferred = path.size
                totalBytes = path.size
            }
            callback.onStatusChanged(transferStatus)
            sum = 0
            return path
        }

        val content = fcInfo.stream

        // A null Uri sends control to the rename-and-retry branch at the bottom.
        val fileUri =
            mediaStoreHelper.createNewFileUri(fcInfo.filename, folder, fcInfo.contentType.type, 16L)

        if (fileUri != null) {
            log.debug(TAG, "saveFile fileUri is $fileUri")
            // Both use blocks close their streams on every exit, including the early return on
            // cancel and the rethrow on error.
            content.use { input ->
                (resolver.openOutputStream(fileUri)
                    ?: throw DvtException("ERROR_002_LCL_FILE", "MediaStore Uri invalid")).use { output ->
                    try {
                        val buffer = ByteArray(32768)
                        var len1: Int

                        log.debug(TAG, "entering while loop")
                        // read returns -1 only at end of stream, so a 0-byte read keeps looping.
                        // Each chunk updates the progress, notifies the callback, blocks while
                        // paused, and then checks for cancellation.
                        while (input.read(buffer).also { len1 = it } >= 0) {
                            output.write(buffer, 0, len1)
                            sum += len1
                            transferStatus.bytesTransferred = sum
                            // The total comes from the declared content size, not from the bytes
                            // counted, so the two can differ if the stream is longer or shorter.
                            transferStatus.totalBytes = fcInfo.contentType.size
                            callback.onStatusChanged(transferStatus)
                            waitWhilePaused()
                            // Cancellation is checked only after a chunk is written. The pending
                            // flag is cleared before the row is deleted, and null tells the caller
                            // nothing was saved.
                            if (cancelled) {
                                log.debug(TAG, "download cancelled - deleting the file")
                                mediaStoreHelper.clearPendingFlag(fileUri)
                                val ret = context.contentResolver.delete(fileUri, null, null)
                                log.debug(
                                    TAG,
                                    "download cancelled - file data deleted: $ret"
                                )
                                return null
                            }
                        }
                        log.debug(
                            TAG,
                            "after while loop - Total bytes read: $sum -- Available: ${fcInfo.contentType.size}"
                        )
                    } catch (e: Exception) {
                        // Any failure while reading or writing ends in a DvtException with code
                        // "ERROR_002_LCL_FILE" and the original message, after the partial file is
                        // removed.
                        log.error(TAG, "Exception Downloading file: %s", e.message)
                        // Clear pending and delete the failed file
                        mediaStoreHelper.clearPendingFlag(fileUri)
                        val ret = context.contentResolver.delete(fileUri, null, null)
                        log.debug(TAG, "Exception Downloading file - file data deleted: $ret")
                        // The counter is reset on failure; each transfer also starts it from zero.
                        sum = 0
                        throw DvtException("ERROR_002_LCL_FILE", e.message)
                    } finally {
                        StreamUtils.closeQuietly(input)
                    }
                }
            }

            // The pending flag is cleared only after the full copy, so other apps do not see a
            // half-written file.
            log.debug(TAG, "Download completed, publishing the file")
            // Clear the pending flag for File to be discoverable
            mediaStoreHelper.clearPendingFlag(fileUri)

            // The returned Path reflects what MediaStore reports (relative path, Uri, size,
            // modified time); if that metadata cannot be read, the method returns null even though
            // the bytes were written.
            val info = mediaStoreHelper.getMediaFileInfo(fileUri)
            return if (info != null) {
                Path(
                    info.relativePath, info.uri,
                    info.size, info.lastModified
                )
            } else null
        } else {
            // saveFile starts the counter at 1, so there is one renamed retry: the first failed
            // create retries with 2, and a second failure throws.
            if (retryCount < 2) {
                // Did not successfully create unique filename,
                // Rename the file, append a time string
                val newFileName = fcInfo.filename.run {
                    // Example: "photo.jpg" becomes "photo-<millis>.jpg". A name with no dot gets
                    // no extension, so "notes" becomes "notes-<millis>".
                    substringBeforeLast('.') + "-" + System.currentTimeMillis() +
                        (if (contains('.')) "." + substringAfterLast('.') else "")
                }
                // This changes the caller's FileContentInfo, so after a retry the caller sees the
                // timestamped name.
                fcInfo.filename = newFileName
                return saveToMediaStore(status, fcInfo, callback, sar, parentFolder, retryCount + 1)
            } else {
                // More than one retry, hard failure
                throw DvtException("ERROR_002_LCL_FILE", "MediaStore Uri invalid")
            }
        }
    }

    companion object {
        private const val TAG = "e"
    }
}
