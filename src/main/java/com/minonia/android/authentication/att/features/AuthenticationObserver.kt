/*
 * Receives the outcome of the authentication started by
 * MustUseHaloCOnceFeature.authenticateIfNeeded, which registers this observer before launching it.
 * Both callbacks act only for result code 2, the value the feature passes as the first
 * AttConfigurable argument; any other code is only logged. On either outcome the observer first
 * unregisters itself, so it reacts once. An error then clears the success flag and reports the
 * error's own code, while a success stores the flag, sets app state 1 and hands the token on for
 * provisioning.
 */
package com.minonia.android.authentication.att.features

import android.content.Context
import com.minonia.android.auth.att.AttCallback
import com.minonia.android.auth.att.AuthenticationError
import com.minonia.android.authentication.att.features.MustUseHaloCOnceFeature.Companion.TAG
import com.minonia.android.authentication.att.ui.model.AttTokenProvisioner

class AuthenticationObserver internal constructor(
    private val feature: MustUseHaloCOnceFeature,
    private val context: Context,
    private val provisioningModel: AttTokenProvisioner
) : AttCallback {

    override fun authenticationError(resultCode: Int, error: AuthenticationError) {
        feature.logger.error(TAG, "ERROR in getAuthenticationObserver().authenticationError(%d, %s)", resultCode, error)

        if (resultCode == 2) {
            feature.getAttAuthentication().unregister(this)
            feature.clearHaloCSuccess()
            // Track the error
            feature.attProvisioningAnalytics.onAuthenticationError(error, "Halo.C", "N/A")
            provisioningModel.reportError(error.errorCode)
        }
    }

    override fun authenticationSuccess(resultCode: Int, token: String) {
        feature.logger.debug(TAG, "getAuthenticationObserver().authenticationSuccess(%d), is token null: %b",
            resultCode, token.isEmpty())
        if (resultCode == 2) {
            feature.getAttAuthentication().unregister(this)
            feature.setHaloCSuccess()
            feature.setAppState(1)
            feature.attProvisioningAnalytics.onAuthenticationSuccess("Halo.C", "N/A")
            // resultCode is always 2 here, so it reaches processAuthenticationSuccess as the
            // authentication service type.
            feature.processAuthenticationSuccess(context, provisioningModel, resultCode, token)
        }
    }
}
