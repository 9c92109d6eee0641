/*
 * Handles DcpResponse results exactly like DcpBasicCallback. Throwables pass straight to the
 * ResponseCallback, and each received response goes to processDcpBasicResponse, including one with
 * an HTTP error status.
 */
package com.minonia.android.managestorage.plans.network

import com.minonia.android.managestorage.plans.models.DcpResponse

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class PlansDcpCallback(
    private val callback: ResponseCallback<DcpResponse>,
    private val retrofit: ManageStorageRetrofit
): Callback<DcpResponse> {

    override fun onFailure(call: Call<DcpResponse>, t: Throwable) {
        callback.onFailure(t)
    }

    /**
     * Retrofit delivers non-2xx statuses here too, not to onFailure, so processDcpBasicResponse
     * sees every one of them.
     */
    override fun onResponse(call: Call<DcpResponse>, response: Response<DcpResponse>) {
        // The member needs ManageStorageRetrofit as receiver, which with(retrofit)
        // provides.
        with(retrofit) { processDcpBasicResponse(response, callback) }
    }
}
