package com.minonia.android.features.sharedstorage.network

import java.net.HttpURLConnection
import okhttp3.ResponseBody
import retrofit2.Response

/**
 * Exception thrown during de eligibility / gas endpoint check. The possible codes are encoded with
 * some values.
 *
 * @param errorCode the error code
 */
class GasServerErrorThrowable(errorCode: Int)
    : ErrorThrowable(errorCode) {

    /**
     * @param response the response whose code is mapped to an error code
     */
    constructor(response: Response<ResponseBody>) : this(mapResponseCode(response.code()))

    companion object {
        const val BAD_REQUEST = HttpURLConnection.HTTP_BAD_REQUEST
        const val UNAUTHORISED = HttpURLConnection.HTTP_UNAUTHORIZED
        const val FORBIDDEN = HttpURLConnection.HTTP_FORBIDDEN
        const val USER_DOESNT_EXIST = HttpURLConnection.HTTP_NOT_FOUND
        const val INTERNAL_SYSTEM_ERROR = HttpURLConnection.HTTP_INTERNAL_ERROR
        const val RPG_SUBSYSTEM_ACCESS_ERROR = 503
        //encoded 600
        const val TIMEOUT = 600
        // TIMEOUT_TEXT and MAX_RETRIES_EXCEEDED_TEXT are nowhere used in this mapping, which works
        // only on integer response codes.
        const val TIMEOUT_TEXT = "timeout"
        //encoded 601
        const val MAX_RETRIES_EXCEEDED = 601
        const val MAX_RETRIES_EXCEEDED_TEXT = "ConnectionRetryCount"

        /**
         * If the error code is one of the accepted returns the code, else returns the UNKNOWN_ERROR
         *
         * @param code a integer containing the HTTP response code
         * @return valid error code
         */
        private fun mapResponseCode(code: Int) = when (code) {
            // Codes not in this list collapse to UNKNOWN_ERROR, so a 502 response becomes 666.
            BAD_REQUEST,
            UNAUTHORISED,
            FORBIDDEN,
            USER_DOESNT_EXIST,
            INTERNAL_SYSTEM_ERROR,
            RPG_SUBSYSTEM_ACCESS_ERROR,
            TIMEOUT,
            MAX_RETRIES_EXCEEDED-> code
            else -> UNKNOWN_ERROR
        }
    }
}
