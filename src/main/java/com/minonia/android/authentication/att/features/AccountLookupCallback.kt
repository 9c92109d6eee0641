/*
 * Handles the asynchronous reply to the LCID lookup that
 * MustUseHaloCOnceFeature.processAuthenticationSuccess enqueues, turning it into either a token
 * request or a reported error. A call failure, an unsuccessful response, or a successful response
 * without a non-empty msisdn each take the same steps. Each one clears the stored Halo C success
 * flag, which also resets app state and refreshes authentication, and reports its own code (1021,
 * 1020 or 1019) to the provisioner. The last two codes are also tagged in analytics. Only a
 * response that carries an msisdn starts the token request, with that msisdn as the number to
 * validate.
 */
package com.minonia.android.authentication.att.features

import android.content.Context
import com.minonia.android.authentication.att.features.MustUseHaloCOnceFeature.Companion.TAG
import com.minonia.android.authentication.att.network.model.PaiResult
import com.minonia.android.authentication.att.ui.model.AttTokenProvisioner
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class AccountLookupCallback internal constructor(
    private val feature: MustUseHaloCOnceFeature,
    private val provisioningModel: AttTokenProvisioner,
    private val context: Context,
    private val serviceType: Int,
    private val authenticationToken: String
) : Callback<PaiResult> {

    /**
     * Called when no HTTP response arrived at all; unlike the other error paths, no status code is
     * tagged in analytics here.
     */
    override fun onFailure(call: Call<PaiResult>, t: Throwable) {
        feature.logger.warn(TAG, "getAccountCallback().onFailure(), %s", t, call)
        feature.clearHaloCSuccess()
        provisioningModel.reportError(1021)
    }

    override fun onResponse(call: Call<PaiResult>, response: Response<PaiResult>) {

        feature.logger.debug(TAG, "getAccountCallback().onResponse(%s, %s)", call, response)
        feature.logger.debug(TAG, "getAccountCallback().onResponse(): %d:%s", response.code(), response.message())
        if (response.isSuccessful) {
            val responseBody = response.body()

            val msisdn = responseBody?.paiAccount?.msisdn
            // Covers both a missing body or account (null) and an empty msisdn string.
            if (msisdn.isNullOrEmpty()) {
                feature.logger.error(TAG, "getAccountCallback().onResponse(), errorBody: %s", response.errorBody()?.string())
                // if we get here we have an invalid response from lcid lookup API, so we treat it as
                // a provisioning error.
                feature.clearHaloCSuccess()
                feature.attProvisioningAnalytics.tagProvisioningStatusCode(1019)
                provisioningModel.reportError(1019)
            } else {
                feature.attProvisioningAnalytics.tagProvisioningStatusCode(200)
                // The msisdn was just checked to be non-empty, so the non-null assertion holds,
                // and the lookup result becomes the MDN that the token request validates.
                provisioningModel.startTokenRequest(context, serviceType,
                    authenticationToken, validateMdn = true, mdnToValidate = responseBody?.paiAccount?.msisdn!!)
            }
        } else {
            feature.logger.error(TAG, "getAccountCallback().onResponse(), errorBody: %s", response.errorBody()?.string())
            // if we get here we have an invalid response from lcid lookup API, so we treat it as
            // a provisioning error.
            feature.clearHaloCSuccess()
            feature.attProvisioningAnalytics.tagProvisioningStatusCode(1020)
            provisioningModel.reportError(1020)
        }
    }
}
