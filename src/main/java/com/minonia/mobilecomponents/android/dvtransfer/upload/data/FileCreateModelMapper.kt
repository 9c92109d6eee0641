/*
 * Builds the FileCreateModel request body for one upload from a FileRequestItem.
 * createFromMetadata is the only public entry point. It copies the item's system attributes and
 * adds the MIME type, image quality and title. It also fills a fresh client-attribute map with
 * capture dates, the SAID value and a collage marker through the private helpers. The checksum
 * comes from the item or is computed from the file, the parent path falls back to a folder built
 * from the settings, and argument and I/O failures are rethrown as DvtException with a short error
 * code.
 */
package com.minonia.mobilecomponents.android.dvtransfer.upload.data

import android.content.res.Resources
import android.net.Uri
import com.att.personalcloud.R
import com.minonia.android.util.DateParser
import com.minonia.android.util.Logger2
import com.minonia.mobilecomponents.android.dvapi.apis.file.create.body.data.FileCreateModel
import com.minonia.mobilecomponents.android.dvapi.repo.Path
import com.minonia.mobilecomponents.android.dvtransfer.datalayer.api.dv.user.req.FileRequestItem
import com.minonia.mobilecomponents.android.dvtransfer.datalayer.store.FileRequestBodyFactory
import com.minonia.mobilecomponents.android.dvtransfer.exception.DvtException
import com.minonia.mobilecomponents.android.dvtransfer.interfaces.DvtTransferSettings
import com.minonia.mobilecomponents.android.dvtransfer.util.ChecksumCalculator
import java.io.FileNotFoundException
import java.io.IOException
import java.text.ParseException
import java.util.Date

class FileCreateModelMapper(
    private val resources: Resources,
    private val dvtConfigurable: DvtTransferSettings,
    private var security: ChecksumCalculator,
    private val stringToDateConverter: DateParser,
    private val log: Logger2,
    private val mediaStoreHelper: FileRequestBodyFactory,
    private val captureDateEnabled: Boolean
) {

    /**
     * Returns null both for a null input and when parseUtcDate throws ParseException. A malformed
     * capture date therefore only drops the date passed to queryContentAsync and does not fail the
     * upload.
     */
    private fun parseDate(value: String?): Date? {
        var result: Date? = null
        if (value != null) {
            try {
                result = stringToDateConverter.parseUtcDate(value)
            } catch (exception: ParseException) {
                log.error(TAG, "Exception while parsing the Date ", exception)
            }
        }
        return result
    }

    private fun computeChecksum(uri: Uri, fileName: String): String {
        log.debug(TAG, "getChecksum")
        val checksum = security.computeChecksum(uri, fileName)
        return checksum
    }

    /**
     * An explicit parent path on the item wins. Only when it is null or empty is a path built from
     * the handset folder prefix, e.g. prefix "Phone" with index 0 gives "/Phone".
     */
    private fun resolveParentPath(metadata: FileRequestItem): String {
        return if (metadata.parentPath.isNullOrEmpty()) {
            val accountName = dvtConfigurable.getHandsetFolderPrefix()
            val folderIndex = dvtConfigurable.getUploadFolderIndex()
            val suffix = when {
                // A suffix is added only for a positive folder index; zero or negative gives the
                // bare "/accountName".
                folderIndex > 0 -> resources.getString(R.string.dvt_upload_folder_suffix_format, folderIndex)
                else -> ""
            }

            "/$accountName$suffix"
        } else metadata.parentPath!!
    }

    private fun addCaptureDates(
        captureDate: String?,
        attributes: MutableMap<String, String>
    ) {
        // Both keys get the same string. Nothing is added when the flag is off or the date is null
        // or empty. createFromMetadata already passes null when the flag is off.
        if (captureDateEnabled && captureDate?.isNotEmpty() == true) {
            attributes["Creation-Date"] = captureDate
            attributes["Capture-Date"] = captureDate
        }
    }

    private fun addCollageAttribute(
        filePath: String,
        fileUri: Uri,
        clientAttributes: MutableMap<String, String>
    ) {
        log.debug(TAG, "getting ExifInterface - filePath: %s - Uri: %s", filePath, fileUri)
        // Any exception while reading EXIF is logged and treated as absent metadata, so an
        // unreadable image does not stop the upload and only loses the collage marker.
        val exifInterface = try {
            mediaStoreHelper.getExifInterface(fileUri, filePath)
        } catch (e: Exception) {
            log.warn(TAG, "fetchEXIFFromFile got an IOException - %s", e.message)
            null
        }
        // True only when the UserComment EXIF tag equals RT_COLLAGE, ignoring case. A null
        // interface or a missing tag yields false.
        val isCollageAttr =
            exifInterface?.getAttribute("UserComment")
                ?.let { "RT_COLLAGE".equals(it, ignoreCase = true) } == true
        if (isCollageAttr) {
            log.debug(TAG, "collage setting client attr")
            clientAttributes["Meta-Type"] = "Realtimes-Photo-Collage"
        }
    }

    private fun addNetworkAttributes(
        fileName: String,
        systemAttributes: MutableMap<String, String>,
        displayName: String,
        clientAttributes: MutableMap<String, String>
    ) {
        val said = dvtConfigurable.buildAuthHeader(fileName, displayName)
        val title = dvtConfigurable.encodeName(displayName)
        // Each value is stored only when non-empty, so a null or blank result from the settings
        // leaves that key out of its map.
        if (!said.isNullOrEmpty()) {
            clientAttributes["Real-Network-SAID"] = said
        }
        if (!title.isNullOrEmpty()) {
            systemAttributes["Title"] = title
        }
    }

    private fun joinContentTokens(metadata: FileRequestItem) =
        metadata.contentTokens.joinToString(separator = ",")

    @Suppress("SwallowedException")
    suspend fun createFromMetadata(metadata: FileRequestItem): FileCreateModel {
        val clientAttributes = mutableMapOf<String, String>()
        // clientAttributes is filled in place by the helpers. systemAttributes is a new mutable
        // copy, so the item's own map is left unchanged.
        return try {
            val fileName = metadata.fileName
            val uri = metadata.uri
            val displayName = Path.retrieveFileNameFromPath(fileName)
            val fileSize = metadata.contentType?.size

            val systemAttributes = metadata.systemAttributes.toMutableMap()
            val type = metadata.contentType?.type
            if (type != null) {
                systemAttributes["Mime-Type"] = type
            }

            // The earliest date is formatted only when capture dates are enabled. The same string
            // feeds the attribute helper and, once parsed, the image-quality query.
            val captureDateString = if (captureDateEnabled) dvtConfigurable.formatEarliestDate(metadata, false) else null
            addCaptureDates(captureDateString, clientAttributes)

            val captureDate = parseDate(captureDateString)
            val imageQuality = dvtConfigurable.queryContentAsync(fileName, type, captureDate)

            if (imageQuality != null) {
                systemAttributes["Real-Network-Image-Quality"] = imageQuality
            }

            addNetworkAttributes(
                fileName!!,
                systemAttributes,
                displayName,
                clientAttributes
            )
            addCollageAttribute(fileName, uri, clientAttributes)

            // An existing checksum on the item skips reading the file. Otherwise, any
            // FileNotFoundException or IOException from the calculator is mapped by the handlers
            // below.
            val checksum = metadata.checksum ?: computeChecksum(uri, fileName)
            val tags = joinContentTokens(metadata)
            val parentPath = resolveParentPath(metadata)

            FileCreateModel(
                name = displayName,
                checksum = checksum,
                contentToken = tags,
                parentPath = parentPath,
                size = fileSize,
                systemAttributes = systemAttributes,
                clientAttributes = clientAttributes
            )
        } catch (e: IllegalArgumentException) {
            throw DvtException("err_illegalargument", e.message, e)
        } catch (e: FileNotFoundException) {
            // This catch must precede the IOException one, its supertype, or a missing file would
            // be reported as err_io. Unlike the argument case, no cause is attached.
            throw DvtException("err_filenotfound", e.message)
        } catch (e: IOException) {
            throw DvtException("err_io", e.message)
        }
    }

    private companion object {
        private val TAG = FileCreateModelMapper::class.simpleName
    }
}
