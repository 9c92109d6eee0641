/*
 * Bridges a Retrofit DcpResponse call to a ResponseCallback. Transport failures are forwarded
 * directly. Every received HTTP response goes to ManageStorageRetrofit.processDcpBasicResponse,
 * together with the same callback.
 */
package com.minonia.android.managestorage.plans.network

import com.minonia.android.managestorage.plans.models.DcpResponse

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class DcpBasicCallback(
    private val callback: ResponseCallback<DcpResponse>,
    private val retrofit: ManageStorageRetrofit
): Callback<DcpResponse> {

    /**
     * Retrofit calls this when no response arrives, such as on a network error, and the Throwable
     * is passed on unchanged.
     */
    override fun onFailure(call: Call<DcpResponse>, t: Throwable) {
        callback.onFailure(t)
    }

    override fun onResponse(call: Call<DcpResponse>, response: Response<DcpResponse>) {
        // with(retrofit) brings the member processDcpBasicResponse into scope.
        with (retrofit) { processDcpBasicResponse(response, callback) }
    }
}
