package com.minonia.android.managestorage.plans.network

import com.minonia.android.managestorage.plans.models.BasicResponse

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Passes Retrofit results for BasicResponse to ResponseCallback; the retry/success rules live in
 * ManageStorageRetrofit.processBasicResponse.
 */
class BasicResponseCallback(
    private val callback: ResponseCallback<BasicResponse>,
    private val retrofit: ManageStorageRetrofit
): Callback<BasicResponse> {

    override fun onFailure(call: Call<BasicResponse>, t: Throwable) {
        callback.onFailure(t)
    }

    override fun onResponse(call: Call<BasicResponse>, response: Response<BasicResponse>) {
        // processBasicResponse is a member of ManageStorageRetrofit, reached through with(retrofit).
        with(retrofit) { processBasicResponse(response, callback) }
    }
}
