/*
 * Starts the asynchronous create-share request and turns failed responses into
 * CloudShareException. share reads the headers, API and user UID from the ShareConfiguration and
 * enqueues the call with a ShareCallback, which logs through this task's log. createException is
 * also used by the blocking path in CloudShareServiceImpl.
 */
package com.minonia.android.cloudshare.retrofit.task

import com.google.gson.Gson
import com.minonia.android.cloudshare.exception.CloudShareException
import com.minonia.android.cloudshare.retrofit.configuration.ShareConfiguration
import com.minonia.android.cloudshare.retrofit.model.ShareResponse
import com.minonia.android.cloudshare.retrofit.model.errors.ShareErrorResponse
import com.minonia.android.ui.interfaces.ResultCallback
import com.minonia.android.util.Logger2
import okhttp3.RequestBody
import retrofit2.Response

class ShareTask constructor(internal val log: Logger2) {

    fun share(
            body: RequestBody,
            callback: ResultCallback<ShareResponse>,
            shareConfiguration: ShareConfiguration
    ) {
        val headers = shareConfiguration.headers
        val api = shareConfiguration.cloudShareApi
        // If cloudShareApi is null, no call is made and the callback is never invoked.
        val shareCall = api?.createShare(headers,  body, shareConfiguration.userUid)
        shareCall?.enqueue(ShareCallback(this, callback, shareConfiguration))
    }

    companion object {
        @JvmStatic
        fun createException(response: Response<*>?, gson: Gson): CloudShareException {
            try {
                val shareErrorResponse =
                        // first we must retrieve the error body of the response
                        response?.errorBody()?.string()?.let {
                            // we use GSon to convert the string error body to an POJO
                            gson.fromJson<ShareErrorResponse>(
                                    it,
                                    ShareErrorResponse::class.java
                            )
                        }

                // Status code and message are kept only when the error body parsed into an object
                // whose error() is non-null. A null response, an empty error body or a body
                // without an error falls through to the generic exception.
                if (response != null && shareErrorResponse?.error() != null) {
                    return CloudShareException(
                            response.code(),
                            response.message(),
                            shareErrorResponse
                    )
                }
                return CloudShareException("Unknown error")
            } catch (e: Exception) {
                // Reading the error body or parsing its JSON can throw; the message is wrapped
                // instead of propagated, so this method always returns an exception rather than
                // throwing.
                return CloudShareException(e.message)
            }
        }
    }
}
