/*
 * Builds OkHttp upload bodies for a FileRequestItem and resolves media-file paths, sizes and EXIF
 * data. createRequestBody picks a plain File body for whole-file uploads on non-scoped storage.
 * Otherwise it goes through createFileInputStreamBody, which opens the stream, skips to the
 * offset, enforces the size limit and wraps the stream in a FileStreamRequestBody. That body keeps
 * a reference back to this factory so it can reopen the stream on a repeated write. Path lookups
 * delegate to findMediaFile from MediaFileUtils and copy its result into a Path.
 */
package com.minonia.mobilecomponents.android.dvtransfer.datalayer.store

import android.content.Context
import android.net.Uri
import android.os.Environment
import androidx.exifinterface.media.ExifInterface
import com.minonia.android.util.AppInfo
import com.minonia.android.util.Logger2
import com.minonia.android.features.image.editor.di.ImageEditorUtils
import com.minonia.android.util.StreamUtils
import com.minonia.mobilecomponents.android.dvapi.repo.ContentType
import com.minonia.mobilecomponents.android.dvapi.repo.Path
import com.minonia.mobilecomponents.android.dvtransfer.datalayer.api.dv.user.req.FileRequestItem
import com.minonia.mobilecomponents.android.dvtransfer.exception.DvtException
import com.minonia.mobilecomponents.android.storage.util.FileUriIntentFactory
import com.minonia.mobilecomponents.android.storage.util.MediaFileUtils
import com.minonia.mobilecomponents.android.storage.util.MediaStoreUtils
import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.asRequestBody
import java.io.File
import java.io.FileInputStream
import kotlin.jvm.internal.Ref
import kotlin.math.max

/**
 * Builds upload request bodies for files and resolves their paths, sizes
 * and EXIF data.
 */
open class FileRequestBodyFactory(
    logger: Logger2,
    context: android.content.Context,
    fileUriIntentFactory: FileUriIntentFactory,
    private val folderNameProvider: AppInfo
) : MediaFileUtils(logger, context, fileUriIntentFactory) {

    companion object {
        /**
         * Gives [FileStreamRequestBody] access to the factory's logger.
         */
        internal fun loggerOf(factory: FileRequestBodyFactory): Logger2 = factory.logger

        /**
         * Static so callers can look up a provider Uri without an instance method. It returns null
         * when findMediaFile finds nothing.
         */
        @JvmStatic
        fun findPathByUri(
            factory: FileRequestBodyFactory,
            providerUri: Uri,
            include: Boolean
        ): Path? {
            return factory.findMediaFile(
                providerUri, "%", "%", "%", include
            )?.let { Path(it.relativePath, it.uri, it.size, it.lastModified) }
        }
    }

    /**
     * Create okhttp Request Body object from file.
     * @param fileItem the file to upload
     * @param sizeLimit the size limit in bytes, used when uploading a portion of this file
     * @param byteOffset the offset in bytes from the beginning of the file where upload should resume
     * @return okhttp request body
     */
    fun createRequestBody(fileItem: FileRequestItem, mediaType: String?, sizeLimit: Long, byteOffset: Long): RequestBody {
        val filePath = fileItem.fileName
        val mimeType = mediaType?.toMediaTypeOrNull()

        // For example, offset 0 on non-scoped storage gives a File body, while offset 1024, or any
        // scoped storage, takes the stream path.
        if (byteOffset <= 0L && !MediaStoreUtils.isExternalStorageScoped()) {
            logger.debug("b", "createRequestBody, file used")
            return File(filePath!!).asRequestBody(mimeType)
        }

        logger.debug("b",
            "createRequestBody, input stream used, sizeLimit = $sizeLimit, offset = $byteOffset"
        )

        // Any exception from the stream path reaches the caller as an err_filenotfound
        // DvtException, the err_file_too_large one included.
        return try {
            createFileInputStreamBody(mimeType, fileItem, sizeLimit, byteOffset)
        } catch (e: Exception) {
            logger.error("b",
                "< buildMultiPartBodyForFinalize(): Exception creating RequestBody or File not found - ",
                e
            )
            throw DvtException("err_filenotfound", "Exception creating RequestBody or File not found: $filePath")
        }
    }

    fun createFileInputStreamBody(
        mediaType: MediaType?,
        fileItem: FileRequestItem,
        sizeLimit: Long,
        offset: Long
    ): FileStreamRequestBody {
        val uri = fileItem.uri
        val filePath = fileItem.fileName
        if (uri == null || filePath == null) {
            logger.warn("b", "createRequestBodyForFileInputStream: fileUri is null")
            throw DvtException("err_filenotfound", "File not found: $filePath")
        }

        // The holder is shared with the returned body, which replaces its element when it reopens
        // the stream.
        val streamRef: Ref.ObjectRef<FileInputStream> = Ref.ObjectRef()
        streamRef.element = openFileInputStream(uri, filePath)
        if (offset > 0) {
            logger.debug("b", "createRequestBodyForFileInputStream, skipping $offset bytes")
            ImageEditorUtils.skipFully(streamRef.element, offset)
        }

        // This is the whole file's size, not the bytes left after skipping. The body subtracts the
        // offset itself.
        val fileSize = streamRef.element.channel?.size() ?: fileItem.contentType.getSize()
        // A sizeLimit of 0 or less disables the check. With a limit of 500, a 1000-byte file
        // throws, and a 500-byte file passes. The stream is closed before throwing because no body
        // will own it.
        if (sizeLimit in 1..(fileSize - 1)) {
            logger.warn("b",
                "createRequestBodyForFileInputStream: file size ($fileSize) greater than size limit ($sizeLimit)")
            StreamUtils.closeQuietly(streamRef.element)

            throw DvtException("err_file_too_large")
        }
        logger.debug(
            "b",
            "createRequestBodyForFileInputStream, file size = $fileSize/${fileItem.contentType.getSize()}"
        )

        return FileStreamRequestBody(mediaType, fileSize, offset, streamRef, this, uri, filePath)
    }

    /**
     * Joins the public downloads folder name and the application name, adding any missing slashes,
     * so the result looks like Download/<name>/.
     */
    fun getDownloadDirectory(): String {
        val folderName = "${folderNameProvider.getApplicationName()}"
        val downloads = Environment.DIRECTORY_DOWNLOADS
        val path = (if (!downloads.endsWith("/")) downloads + "/" else downloads) + folderName
        return if (!path.endsWith("/")) path + "/" else path
    }

    /**
     * Under scoped storage with a Uri, EXIF is read through a read-only file descriptor that use
     * closes afterwards. Otherwise it is read from the path. A null descriptor raises
     * IllegalArgumentException.
     */
    fun getExifInterface(uri: Uri?, filePath: String): ExifInterface {
        return if (uri != null && MediaStoreUtils.isExternalStorageScoped()) {
            context.contentResolver.openFileDescriptor(uri, "r").use { parcel ->
                parcel?.fileDescriptor?.let {
                    ExifInterface(it)
                } ?: throw IllegalArgumentException("Retrieving exif from FileDescriptor under API 24 is not supported")
            }
        } else {
            ExifInterface(filePath)
        }
    }

    /**
     * Takes the larger of the two size sources, with a negative getSize2 result counted as 0. For
     * example, content type 100 and getSize2 250 give 250, and 0 and -1 give 0.
     */
    fun getFileSize(fileUri: Uri, contentType: ContentType, path: String): Long {
        val primarySize = contentType.getSize()
        val size = max(primarySize, max(0L, getSize2(fileUri, path)))
        logger.debug("b", "Retrieving file size -- file: $path - size: $size")
        return size
    }

    fun findPathForItemType(
        mediaType: String?,
        relativePath: String,
        typeOfItem: String,
        include: Boolean
    ): Path? {
        // Any unrecognised item type falls to the last code.
        val targetMediaType =
            when (typeOfItem) {
                "DOWNLOAD" -> 16L
                "SONG" -> 4L
                "MOVIE" -> 2L
                "PICTURE" -> 1L
                else -> 8L
            }

        // Both media collections are searched, the first match wins
        val mediaUris =
            arrayOf(
                MediaFileUtils.getMediaContentUri(targetMediaType),
                MediaFileUtils.getInternalMediaUri(targetMediaType)
            )

        for (mediaUri in mediaUris) {
            // The media type and relative path act as filters here, unlike the fixed "%" values in
            // findPathByUri.
            val filesInfo = findMediaFile(
                mediaUri, mediaType, relativePath, "%", include
            )
            if (filesInfo != null) {
                return Path(filesInfo.relativePath, filesInfo.uri, filesInfo.size, filesInfo.lastModified)
            }
        }
        return null
    }
}
