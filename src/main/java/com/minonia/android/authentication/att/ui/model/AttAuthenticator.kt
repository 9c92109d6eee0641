/*
 * Starts an authentication request through attAuthentication and passes its outcome on to the
 * presenter. authenticate registers this object as the callback, then builds an AttConfigurable
 * from app resources, AttAuthSettings and the app version. Each callback unregisters the object
 * before telling the presenter, so one registration serves one outcome. Errors go to
 * presenter.onAuthResult, and the token goes to presenter.showErrorMessage. Instances come from
 * AuthenticatorFactory, which takes only the presenter.
 */
package com.minonia.android.authentication.att.ui.model

import android.content.Context
import com.att.personalcloud.R
import com.bridato.syncdrive.android.model.configuration.ConfigurationProperties
import com.minonia.android.auth.att.AttAuthentication
import com.minonia.android.auth.att.AttCallback
import com.minonia.android.auth.att.AuthenticationError
import com.minonia.android.auth.att.config.AttConfigurable
import com.minonia.android.authentication.att.AttAuthSettings
import com.minonia.android.authentication.att.ui.presenter.AuthenticationPresentable
import com.minonia.android.util.AppInfo
import com.minonia.android.util.Logger2

class AttAuthenticator(private val log: Logger2,
                       private val applicationContext: Context,
                       debugProperties: ConfigurationProperties,
                       private val authAttConfiguration: AttAuthSettings,
                       private val attAuthentication: AttAuthentication,
                       private val presenter: AuthenticationPresentable,
                       private val packageNameHelper: AppInfo
) : AttCallback {

    override fun authenticationError(requestId: Int, error: AuthenticationError) {
        log.d(TAG, "authenticationError(%d, %s)", requestId, error)
        // The registration ends before the presenter reacts, so receiving another result needs a
        // new authenticate call.
        attAuthentication.unregister(this)
        presenter.onAuthResult(requestId, error)
    }

    override fun authenticationSuccess(requestId: Int, token: String) {
        // the token itself is kept out of the log
        log.v(TAG, "authenticationSuccess(%d, %s)", requestId, "***")
        attAuthentication.unregister(this)
        presenter.showErrorMessage(requestId,token)
    }

    /**
     * requestId also becomes the configuration's authenticationType, so with the defaults both are
     * 1 and halocAuthenticationType is the set holding 3.
     */
    fun authenticate(snapTimeout: Long,
                     requestId: Int = 1,
                     halocAuthenticationType: HashSet<Int> = hashSetOf(3),
                     eapTimeout: Long = 10000L  ) {
        log.v(TAG, "authenticate()")
        // Registering comes first so that a result reported from inside the authenticate call
        // still reaches this instance.
        attAuthentication.register(this)
        // The biometric feature is always off here, and snapTimeout and eapTimeout are passed
        // through unchanged.
        attAuthentication.authenticate(
            AttConfigurable(
                authenticationType = requestId,
                snapApplicationId = applicationContext.getString(R.string.auth_att_snap_application_id),
                snapURL = authAttConfiguration.userId,
                snapTimeout = snapTimeout,
                haloCApplicationId = authAttConfiguration.accountId,
                context = applicationContext,
                isProductionEnvironment = authAttConfiguration.isBackgroundAuthEnabled,
                snapNumberOfRetry = authAttConfiguration.errorCode,
                halocAuthenticationType = halocAuthenticationType,
                isHalocBiometricFeature = false,
                eapTimeout = eapTimeout,
                clientAppVersion = packageNameHelper.getAppVersionName(),
                isBotDefenderEnabled = authAttConfiguration.isSupported
            )
        )
    }

    /**
     * Only the presenter varies per create call; the other constructor dependencies must be
     * supplied by the implementation.
     */
    interface AuthenticatorFactory {
        fun create(presenter: AuthenticationPresentable): AttAuthenticator
    }

    companion object {
        private const val TAG = "a"
    }

}
