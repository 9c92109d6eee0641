package com.minonia.mobilecomponents.android.dvtransfer.upload.resumable

import com.minonia.android.util.Logger2
import com.minonia.mobilecomponents.android.common.feature.FeatureChecker
import com.minonia.mobilecomponents.android.common.feature.FeatureIdentifier
import com.minonia.mobilecomponents.android.dvtransfer.interfaces.DvtTransferSettings
import com.minonia.mobilecomponents.android.dvtransfer.transport.TransportRequestFactory

/**
 * Class used to build url and headers for various resumable upload requests (e.g. query, create).
 */
class ResumableUploadUrlHeaders constructor(
    private val log: Logger2,
    private val dvtConfigurable: DvtTransferSettings,
    private var featureManager: FeatureChecker,
    private val remoteFileRequestBuilder: TransportRequestFactory
) {

    /**
     * Build headers for create requests.
     * @param requestId Id of the resumable request
     * @param offset Where data will start being uploaded from
     * @param fileCheckSum Checksum of the file, empty for a new upload
     * @return Map containing key value pairs of headers
     */
    internal fun buildCreateHeaders(
        requestId: String,
        offset: Long,
        fileCheckSum: String
    ): HashMap<String, String> {
        // The log message formats fileCheckSum into the slot labelled "request" and requestId into
        // the "file" slot, so read the logged values by position, not by label.
        log.debug(
            TAG,
            "buildHeadersForResumableCreate for file with - %s and request - %s - offset = %d",
            requestId,
            fileCheckSum,
            offset
        )

        val headers = remoteFileRequestBuilder.buildHeaders(true)

        // Expect: 100-continue lets the server accept or reject the headers before the request
        // body is sent.
        headers[HEADER_EXPECT] = HEADER_EXPECT_100_CONTINUE

        // Without a checksum the file is a new upload.
        if (fileCheckSum.isNullOrEmpty()) {
            headers[RESUMABLE_INTENT_HEADER] = RESUMABLE_INTENT_HEADER_UPLOAD
        } else {
            // Otherwise, it's a resume and we will need the checksum included
            headers[RESUMABLE_INTENT_HEADER] = RESUMABLE_INTENT_HEADER_RESUME
            headers[RESUMABLE_FILE_CHECKSUM_HEADER] = fileCheckSum
        }
        // A zero or negative offset sends no offset header, so the upload starts from the
        // beginning of the content.
        if (offset > 0) {
            headers[RESUMABLE_CONTENT_OFFSET_HEADER] = offset.toString()
        }

        // The request id is written last, so it replaces any value of this header already returned
        // by buildHeaders.
        headers[RESUMABLE_REQUEST_ID_HEADER] = requestId

        return headers
    }

    /**
     * Build headers carrying the resumable request id.
     * @param requestId Id of the resumable request
     * @return Map containing key value pairs of headers
     */
    internal fun buildRequestIdHeaders(requestId: String): HashMap<String, String> {
        // Carries only the base headers plus the request id, with no intent, checksum or offset.
        val headers = remoteFileRequestBuilder.buildHeaders(true)
        headers[RESUMABLE_REQUEST_ID_HEADER] = requestId
        return headers
    }

    /**
     * Build url for create requests.
     * @param repoName name of the repository for request to create to get sent to.
     * @param userId id of the the user for request to create to get sent for.
     * @return String containing url
     */
    internal fun createUploadUrl(repoName: String, userId: String): String {
        log.debug(TAG, "urlRequestForResumableCreate for user with - $userId and repository - $repoName")
        val urlBuilder = StringBuilder(dvtConfigurable.baseUrl)
        urlBuilder.append("user/").append(userId)
            .append("/repository/").append(repoName)
            .append("/file/resumable/background")

        // The conflict policy is decided on every call, so a change to the feature flag applies to
        // the next create URL built.
        if (featureManager.isSupported(FeatureIdentifier("copyIfDifferentEnabled"))) {
            urlBuilder.append("?conflictSolve=copyIfDifferent")
        } else {
            urlBuilder.append("?conflictSolve=copy")
        }

        return urlBuilder.toString()
    }

    /**
     * Build url for query requests.
     * @param repoName name of the repository for request to create to get sent to.
     * @param userId id of the the user for request to create to get sent for.
     * @return String containing url
     */
    internal fun queryUploadUrl(repoName: String, userId: String): String {
        // No query string is added here, so the conflict policy applies only to create URLs.
        val urlBuilder = StringBuilder(dvtConfigurable.baseUrl)
        urlBuilder.append("user/").append(userId)
            .append("/repository/").append(repoName)
            .append("/file/resumable/query")

        return urlBuilder.toString()
    }

    companion object {

        private val TAG = ResumableUploadUrlHeaders::class.java.simpleName

        internal const val RESUMABLE_REQUEST_ID_HEADER = "x-vault-resumable-request-id"
        internal const val RESUMABLE_CONTENT_OFFSET_HEADER = "x-vault-resume-at-content-offset"
        internal const val RESUMABLE_INTENT_HEADER = "x-vault-resumable-intent"
        internal const val RESUMABLE_INTENT_HEADER_UPLOAD = "upload"
        internal const val RESUMABLE_INTENT_HEADER_RESUME = "resume"
        internal const val RESUMABLE_FILE_CHECKSUM_HEADER = "x-vault-resumable-file-checksum"

        internal const val HEADER_EXPECT = "Expect"
        internal const val HEADER_EXPECT_100_CONTINUE = "100-continue"
    }
}
