/*
 * Adapts Retrofit's callback for the create-share request to the app's ResultCallback. Transport
 * failures pass the Throwable straight through. HTTP responses are split into success or failure.
 * On failure, ShareTask.createException builds the exception from the error body using the
 * configuration's Gson.
 */
package com.minonia.android.cloudshare.retrofit.task

import com.minonia.android.cloudshare.retrofit.configuration.ShareConfiguration
import com.minonia.android.cloudshare.retrofit.model.ShareResponse
import com.minonia.android.ui.interfaces.ResultCallback
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

private const val TAG = "ShareTask"

class ShareCallback internal constructor(
        private val shareTask: ShareTask,
        private val callback: ResultCallback<ShareResponse>,
        private val shareConfiguration: ShareConfiguration
) : Callback<ShareResponse> {

    override fun onFailure(call: Call<ShareResponse>, t: Throwable) {
        shareTask.log.warn(TAG, "create share failed")
        callback.onFailure(t)
    }

    override fun onResponse(call: Call<ShareResponse>, response: Response<ShareResponse>) {
        val responseBody = response.body()
        // A 2xx status with an empty body still counts as failure, so callers never receive a null
        // ShareResponse.
        if (response.isSuccessful && responseBody != null) {
            shareTask.log.debug(TAG, "create share success")
            callback.onResponse(responseBody)
        } else {
            shareTask.log.debug(TAG, "create share failed")
            callback.onFailure(ShareTask.createException(response, shareConfiguration.gson))
        }
    }
}
