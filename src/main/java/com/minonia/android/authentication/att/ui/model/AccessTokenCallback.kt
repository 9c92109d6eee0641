/*
 * Receives the asynchronous outcome of the token POST that AttTokenProvisioner.requestTokens
 * enqueues and hands it back to that provisioner. Transport errors go to handleTokenFailure,
 * unsuccessful or empty replies go to onAccessTokenFailure, and anything else goes to
 * onAccessTokenSuccess followed by a status message refresh. When the request carried the MDN
 * validation header, both failure paths first clear the HaloC success flag.
 */
package com.minonia.android.authentication.att.ui.model

import android.content.Context
import com.minonia.android.authentication.att.network.model.PaiTokenResult
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

internal class AccessTokenCallback(private val atp: AttTokenProvisioner,
                                   private val context: Context,
                                   private val validateMdn: Boolean) : Callback<PaiTokenResult> {
    fun clearHaloCSuccessIfNeeded() {
        atp.log.b("d", "clearHaloCSuccessIfNeeded(), validateMdn: %s", validateMdn)
        if (validateMdn) {
            atp.mustUseHaloCOnceFeature.clearHaloCSuccess()
        }

    }

    override fun onFailure(call: Call<PaiTokenResult>, throwable: Throwable) {
        atp.log.a("d", "getAccessTokenCallback().onFailure()", throwable)
        clearHaloCSuccessIfNeeded()
        atp.handleTokenFailure(throwable)
    }

    override fun onResponse(call: Call<PaiTokenResult>, response: Response<PaiTokenResult>) {
        atp.log.b("d", "getAccessTokenCallback().onResponse(), response: %s", response)
        // A 2xx reply with no body is handled the same way as an HTTP error.
        if (java.lang.Boolean.FALSE.equals(response.isSuccessful) || response.body() == null) {
            atp.log.d("d", "ERROR in getAccessTokenCallback().onResponse(), result is not success: %d:%s", response.code(), response.message())
            clearHaloCSuccessIfNeeded()
            atp.onAccessTokenFailure(response)

        } else {
            atp.onAccessTokenSuccess(context, response)
            atp.provisioningPresenter.updateStatusMessage()
        }

    }


}
