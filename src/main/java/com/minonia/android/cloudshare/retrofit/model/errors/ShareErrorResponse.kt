package com.minonia.android.cloudshare.retrofit.model.errors

import com.google.gson.annotations.SerializedName

/**
 * Error body of the share service, read by Gson: the list of errors it reports.
 */
class ShareErrorResponse {
    @SerializedName("errors")
    var errors: List<ShareError>? = null

    /**
     * The first reported error, or null when the body holds none.
     */
    fun error(): ShareError? = errors?.firstOrNull()

    override fun toString(): String = errors.toString()

    /**
     * One reported error: its code and message.
     */
    class ShareError {
        @SerializedName("code")
        var code: String? = null

        @SerializedName("message")
        var message: String? = null

        override fun toString(): String = "$code:$message"
    }
}
