/*
 * Builds the JSON body for a public share of the given folder items and sends it to the share API
 * in one of two ways. shareBlocking runs the call synchronously, while createShare goes through
 * ShareTask's queued call. Both paths serialize a ShareRequestModel with the configuration's Gson
 * and pass the configuration's cacheTimeout as the expiry.
 */
package com.minonia.android.cloudshare.service

import com.google.gson.Gson
import com.minonia.android.cloudshare.ShareVisibility
import com.minonia.android.cloudshare.exception.CloudShareException
import com.minonia.android.cloudshare.model.ShareableFolderItem
import com.minonia.android.cloudshare.retrofit.configuration.ShareConfiguration
import com.minonia.android.cloudshare.retrofit.model.ShareRequestModel
import com.minonia.android.cloudshare.retrofit.model.ShareResponse
import com.minonia.android.cloudshare.retrofit.task.MembersTask
import com.minonia.android.cloudshare.retrofit.task.ShareAuthTask
import com.minonia.android.cloudshare.retrofit.task.ShareTask
import com.minonia.android.cloudshare.retrofit.task.SharesInfoTask
import com.minonia.android.ui.interfaces.ResultCallback
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import java.io.IOException

class CloudShareServiceImpl(
        shareAuthTask: ShareAuthTask,
        private val shareTask: ShareTask,
        sharesInfoTask: SharesInfoTask,
        membersTask: MembersTask
) : CloudShareService {

    /**
     * Executes the request on the calling thread. A non-2xx response throws the exception built by
     * ShareTask.createException, and an IOException from the transport is rethrown as
     * CloudShareException with its message.
     */
    @Throws(CloudShareException::class)
    fun shareBlocking(
        mediaIds: List<ShareableFolderItem>,
        shareConfiguration: ShareConfiguration
    ): ShareResponse? {

        val body = buildRequestBody(
            mediaIds,
            ShareVisibility.public_,
            shareConfiguration.cacheTimeout,
            shareConfiguration.gson
        )
        val headers = shareConfiguration.headers
        val call =
            shareConfiguration.cloudShareApi?.createShare(headers, body, shareConfiguration.userUid)
        try {
            val response = call?.execute()

            // A 2xx response with an empty body returns null. A null API leaves response null,
            // which fails this check and reaches createException, giving the "Unknown error"
            // exception.
            return if (response?.isSuccessful == true) {
                response.body()
            } else {
                throw ShareTask.createException(response, shareConfiguration.gson)
            }
        } catch (e: IOException) {
            throw CloudShareException(e.message)
        }
    }

    override fun createShare(
            mediaIds: List<ShareableFolderItem>,
            callback: ResultCallback<ShareResponse>,
            shareConfiguration: ShareConfiguration) {

        // Same body as shareBlocking; the result arrives later through the callback instead of a
        // return value.
        val body = buildRequestBody(
                mediaIds,
                ShareVisibility.public_,
                shareConfiguration.cacheTimeout,
                shareConfiguration.gson
        )
        shareTask.share(body, callback, shareConfiguration)
    }



    companion object {
        /**
         * Static so the body can be built without a service instance. The enum constant's name
         * becomes the visibility string, typeCode becomes expiresIn, and the JSON is sent with
         * media type application/json.
         */
        @JvmStatic
        fun buildRequestBody(
                mediaIds: List<ShareableFolderItem>,
                shareVisibility: ShareVisibility,
                typeCode: Int,
                gson: Gson
        ): RequestBody {
            val shareRequestModel = ShareRequestModel(
                    visibility = shareVisibility.name,
                    expiresIn = typeCode,
                    resources = mediaIds
            )

            val json = gson.toJson(shareRequestModel)
            return json.toRequestBody("application/json".toMediaType())
        }
    }
}
