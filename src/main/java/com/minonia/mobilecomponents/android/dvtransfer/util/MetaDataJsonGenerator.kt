/*
 * Builds the JSON body that describes one file for an asynchronous create request. A root "files"
 * object holds the namespace declarations and a "file" object with name, parent path, size,
 * checksum, a system-attribute array and a client-attribute array. Each attribute is an object
 * with "@name" and "$" keys. Settings supply the parent-path fallback, the creation date, the
 * image quality, the title and the auth header. A collage check on images adds a marker and can
 * suppress the date, and any exception is rethrown as DvtException with code err_io.
 */
package com.minonia.mobilecomponents.android.dvtransfer.util

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.minonia.android.util.DateParser
import com.minonia.android.util.Logger
import com.minonia.mobilecomponents.android.dvapi.repo.Path
import com.minonia.mobilecomponents.android.dvtransfer.datalayer.api.dv.user.req.FileRequestItem
import com.minonia.mobilecomponents.android.dvtransfer.datalayer.store.FileRequestBodyFactory
import com.minonia.mobilecomponents.android.dvtransfer.exception.DvtException
import com.minonia.mobilecomponents.android.dvtransfer.interfaces.DvtTransferSettings
import java.text.ParseException
import java.util.Date
import javax.inject.Inject
import javax.inject.Named

class MetaDataJsonGenerator
@Inject
constructor(
    private val log: Logger,
    private val dvtConfigurable: DvtTransferSettings,
    private val mediaStoreHelper: FileRequestBodyFactory,
    private val stringToDateConverter: DateParser,
    @Named("DvtransferIncludeDates")
    private val includeDates: Boolean,
) {
    // Produces {"@name": name, "$": value}, the shape of every entry in both attribute arrays.
    private fun createNamedValue(
        name: String,
        value: String,
    ): JsonObject =
        JsonObject()
            .apply {
                addProperty("@name", name)
                addProperty("$", value)
            }

    /**
     * Generates JSON metadata for asynchronous file creation.
     */
    @Throws(DvtException::class)
    suspend fun generateJsonMetaDataForAsyncFileCreate(
        item: FileRequestItem,
        basePath: String,
        checksum: String,
        size: Long,
    ): JsonObject =
        try {
            val xmlns =
                JsonObject()
            xmlns.addProperty("dvi", "http://internal.dv.example/ns/1.0")
            xmlns.addProperty("\$", "http://dv.example/ns/1.0")
            xmlns.addProperty("a", "http://alternate.example/ns/1.0")

            // Only image types reach the collage check, so videos and items without a type skip
            // it; a null type makes the comparison false instead of throwing.
            val isRealTimeCollage: Boolean =
                item.contentType?.type?.startsWith(prefix = "image/", ignoreCase = true) == true &&
                    FileMetadataXmlBuilder.isCollageImage(log, mediaStoreHelper, item.fileName, item.uri)

            // file
            val file = JsonObject()
            // The derived name fills the name field, the Title attribute and the auth-header call;
            // item.fileName itself goes to the collage and quality lookups.
            val localFileName: String = Path.retrieveFileNameFromPath(item.fileName)
            val name =
                JsonObject()
            name.addProperty("\$", localFileName)
            file.add("name", name)

            var parentPath: String? = item.parentPath
            // Fallback when the item has no parent path: prefix "Handset" with basePath "/Photos"
            // gives "/Handset/Photos"; basePath must carry its own leading slash.
            if (parentPath.isNullOrEmpty()) {
                parentPath = "/" + dvtConfigurable.getHandsetFolderPrefix() + basePath
            }
            val parentPathJson = JsonObject()
            parentPathJson.addProperty("\$", parentPath)
            file.add("parentPath", parentPathJson)

            val sizeJson = JsonObject()
            // Size is sent as a decimal string, for example 2048 becomes "2048".
            sizeJson.addProperty("\$", size.toString())
            file.add("size", sizeJson)

            val checksumJson = JsonObject()
            checksumJson.addProperty("\$", checksum)
            file.add("checksum", checksumJson)

            // system attributes
            val systemAttributes = JsonArray()

            // Mime-Type is added first and only for a non-empty type; the item's own system
            // attributes follow in iteration order.
            item.contentType?.let {
                it.type?.takeUnless { _mimeType -> _mimeType.isEmpty() }?.let { _mimeType ->
                    systemAttributes.add(createNamedValue("Mime-Type", _mimeType))
                }
            }

            item.systemAttributes.forEach { (attrName, attrValue) ->
                log.v("e", "generateJsonMetaDataForAsyncFileCreate, setSystemAttributeValue($attrName, $attrValue)")
                systemAttributes.add(createNamedValue(attrName, attrValue))
            }

            // dateUtc is null when dates are disabled or formatEarliestDate returns null; an empty
            // string is not null, so it still reaches the parser.
            val dateUtc: String? =
                if (includeDates) {
                    // Reads as "timeline date expected or not a collage": it is false only for a collage
                    // while the server expects no timeline date.
                    val _isServerExpecting: Boolean = !(!dvtConfigurable.isServerExpectingTimelineDate() && isRealTimeCollage)
                    log.v("e", "isServerExpecting: %b - Edit Photo: %s", _isServerExpecting, isRealTimeCollage)

                    dvtConfigurable.formatEarliestDate(item, _isServerExpecting).also { _date ->
                        if (!_date.isNullOrEmpty()) {
                            when {
                                // Videos get both Creation-Date and Capture-Date with the same
                                // value; every other type, including a missing one, gets only
                                // Creation-Date.
                                item.contentType?.type?.startsWith(prefix = "video/", ignoreCase = true) == true -> {
                                    systemAttributes.add(createNamedValue("Creation-Date", _date))
                                    systemAttributes.add(createNamedValue("Capture-Date", _date))
                                }

                                else -> {
                                    log.v("e", "Non video - included Creation-Date attributes.")
                                    systemAttributes.add(createNamedValue("Creation-Date", _date))
                                }
                            }
                        }
                    }
                } else {
                    null
                }

            val date: Date? =
                if (dateUtc != null) {
                    // A ParseException is logged and gives a null date instead of failing the
                    // request; other exceptions go to the outer catch.
                    try {
                        stringToDateConverter.parseUtcDate(dateUtc)
                    } catch (e: ParseException) {
                        log.e("e", "Exception while parsing the Date ", e)
                        null
                    }
                } else {
                    null
                }

            // The quality attribute is added whenever the lookup returns non-null, even an empty
            // string.
            dvtConfigurable.queryContentAsync(item.fileName, item.contentType?.type, date)?.let { _imageQuality ->
                systemAttributes.add(createNamedValue("Real-Network-Image-Quality", _imageQuality))
            }

            dvtConfigurable.encodeName(localFileName)?.takeUnless { it.isEmpty() }?.also { _fileName ->
                systemAttributes.add(createNamedValue("Title", _fileName))
            }

            file.add("systemAttribute", systemAttributes)

            // client (custom) attributes
            val customAttributes = JsonArray()
            // Real-Network-SAID is added first when the header is non-empty, then the collage
            // Meta-Type marker; an empty array is still attached when neither applies.
            dvtConfigurable.buildAuthHeader(item.fileName, localFileName)?.takeUnless { it.isEmpty() }?.also { _authHeader ->
                customAttributes.add(createNamedValue("Real-Network-SAID", _authHeader))
            }
            if (isRealTimeCollage) {
                customAttributes.add(createNamedValue("Meta-Type", "Realtimes-Photo-Collage"))
            }
            file.add("clientAttribute", customAttributes)

            // files
            val files = JsonObject()
            files.add("@xmlns", xmlns)
            files.add("file", file)

            // root
            val data = JsonObject()
            data.add("files", files)

            data
        } catch (e: Exception) {
            // Wraps any failure in DvtException with code err_io and the original message.
            throw DvtException("err_io", e.message)
        }
}
