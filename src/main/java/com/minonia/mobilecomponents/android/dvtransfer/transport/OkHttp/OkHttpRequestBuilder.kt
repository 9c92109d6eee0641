/*
 * Builds the parts of a chunked upload request: a header map filled by the header factory, a
 * multipart body with size and chunk fields plus the file content, and the content URL from the
 * transfer settings. The methods share no mutable state, so callers can use them in any order.
 */
package com.minonia.mobilecomponents.android.dvtransfer.transport.OkHttp

import com.minonia.android.util.Converter
import com.minonia.android.util.Logger2
import com.minonia.mobilecomponents.android.dvtransfer.datalayer.api.dv.user.req.ContentCreateRequestOkHttp
import com.minonia.mobilecomponents.android.dvtransfer.exception.DvtException
import com.minonia.mobilecomponents.android.dvtransfer.interfaces.DvtTransferSettings
import com.minonia.mobilecomponents.android.dvtransfer.network.HeaderFactory
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.toRequestBody

class OkHttpRequestBuilder(
    private val log: Logger2,
    private val requestHeaderProvider: HeaderFactory,
    private val fileNameEncoder: Converter,
    private val transferConfig: DvtTransferSettings,
) {
    fun buildHeaders(): HashMap<String, String> {
        val headerMap = hashMapOf<String, String>()
        // Each call fills a new map in place, so every caller owns its own headers.
        requestHeaderProvider.buildHeaders(headerMap, false)
        return headerMap
    }

    fun buildMultipartBody(
        url: ContentCreateRequestOkHttp,
        offset: Int
    ): MultipartBody {
        val fileName = url.fileName
        val idx = fileName.lastIndexOf('.')
        // The extension stays empty when there is no dot, when the dot is first, or when fewer
        // than two characters follow it. For example, "a.xml" (idx 1, length 5) gives "xml", while
        // "a.b" and ".xml" both give "".
        val fileExtension = if (idx <= 0 || idx >= fileName.length - 2) "" else fileName.substring(idx + 1)
        log.debug("RequestBuilder", "FileBody created")
        // Only an "xml" extension selects the "files" field name; every other file, including one
        // with no extension, uses the fixed name.
        val fileFieldName = if (fileExtension.contentEquals("xml")) "files" else "4b4020b71a4512cd56a9b9bad2073525402017b91ea62d31d37d894da75f5ecf"
        val encodeName = url.fileName
        val data = url.contentBody
        return try {
            MultipartBody.Builder().apply {
                // The offset argument is sent as the text of the "size" part.
                addPart(MultipartBody.Part.createFormData("size", null, "$offset".toRequestBody(null)))
                addPart(MultipartBody.Part.createFormData("chunk", null, "true".toRequestBody(null)))
                log.debug("RequestBuilder", "add part to entity")
                addFormDataPart(fileFieldName, fileNameEncoder.encode(encodeName), data)
            }.build()
        } catch (e: IllegalArgumentException) {
            // Any IllegalArgumentException raised while the body is assembled is logged and
            // rethrown as DvtException("err_url").
            log.error("RequestBuilder", "IllegalArgumentException due to file name with unknown characters", e)
            throw DvtException("err_url")
        }
    }

    fun getContentUrl(): String {
        // baseUrl must end with a slash, because nothing is inserted before "user/". For example,
        // "B/" with uid "U" gives "B/user/U/content".
        return with(transferConfig) { "${baseUrl}user/${getUserUid()}/content" }
    }
}
