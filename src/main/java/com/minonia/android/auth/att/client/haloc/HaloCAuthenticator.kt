/*
 * Drives one HaloC login attempt through the AuthnContext SDK and reports its outcome to
 * Observable listeners, always passing 2 as the first argument. startHaloC configures the SDK,
 * starts acquireUserAuthnContext and, when EAP authentication is requested, arms a timer.
 * Whichever of handleSdkDeliveryBean or cancelByTimeout first flips the shared cancelled flag
 * reports the result, cancels the timer and destroys the SDK context. The flag is reset only in
 * startHaloC, so a second outcome for the same attempt is dropped. After an outcome authnContext
 * is null, so logout does nothing until the next startHaloC.
 */
package com.minonia.android.auth.att.client.haloc

import com.att.astb.lib.comm.util.beans.SDKDeliveryBean
import com.att.astb.lib.util.AuthenticationMethod
import com.att.astb.lib.util.HaloCSDKInvokerID
import com.att.astb.lib.constants.SDKLIB_LANGUAGE
import com.att.astb.lib.login.AuthnContext
import com.att.astb.lib.util.ConsumerSdkConfig
import com.att.halox.common.beans.XEnv
import com.minonia.android.auth.att.AuthenticationError
import com.minonia.android.auth.att.client.Observable
import com.minonia.android.auth.att.config.AttConfigurable
import com.minonia.android.coroutines.DispatcherProvider
import com.minonia.android.util.Logger2
import java.util.HashSet
import java.util.Timer
import java.util.concurrent.atomic.AtomicBoolean

/**
 * used for  HaloC login
 */
class HaloCAuthenticator internal constructor(
    private val log: Logger2
) : Observable(log, DispatcherProvider()) {

    /**
     * Kept from the last startHaloC so that logout can send the same app version header.
     */
    private var clientAppVersion: String? = null
    /**
     * Volatile because the context is set in startHaloC but cleared from whichever thread delivers
     * the result or the timeout.
     */
    @Volatile
    private var authnContext: AuthnContext? = null
    @Volatile
    private var timer: Timer? = null
    /**
     * Works as a one-shot latch per attempt: compareAndSet(false, true) lets only one of the SDK
     * result and the timeout go on.
     */
    private val cancelled: AtomicBoolean = AtomicBoolean(false)

    // HaloC specific code
    internal fun handleSdkDeliveryBean(sdkDeliveryBean: SDKDeliveryBean) {
        log.debug(TAG_D, "handleSDKDeliveryBean($sdkDeliveryBean)")

        // If the timeout already fired, a late SDK result is ignored, so listeners never get both
        // a timeout error and a result.
        if (!cancelled.compareAndSet(false, true)) {
            return
        }

        // clean up
        cancelEapAuthenticationCancellationTimer()

        // The checks run in this order, so a bean with both guest4DTV and isOnerror set is
        // reported as the guest case. The guest code equals ERROR_CODE_ERROR (125), so only the
        // "guest" message tells the two apart.
        if (sdkDeliveryBean.guest4DTV) {
            log.warn(TAG_D, "handleSDKDeliveryBean(), sdkDeliveryBean.guest4DTV")
            notifyAuthenticationError(2, AuthenticationError(ERROR_CODE_HALOC_GUEST, "guest", "1"))
        } else if (sdkDeliveryBean.isOnerror) {
            log.warn(TAG_D, "handleSDKDeliveryBean(), sdkDeliveryBean.isOnerror: ${sdkDeliveryBean.error_code}: ${sdkDeliveryBean.error_msg}")
            notifyAuthenticationError(2, AuthenticationError(ERROR_CODE_ERROR, sdkDeliveryBean.error_msg, sdkDeliveryBean.error_code))
        } else if (sdkDeliveryBean.isDidGoBack) {
            log.warn(TAG_D, "handleSDKDeliveryBean(), sdkDeliveryBean.isDidGoBack")
            notifyAuthenticationError(2, AuthenticationError(ERROR_CODE_HALOC_CANCELED, sdkDeliveryBean.error_msg, sdkDeliveryBean.error_code))
        } else {
            log.debug(TAG_D, "handleSDKDeliveryBean()")
            notifyAuthenticationSuccess(2, sdkDeliveryBean.tokenValue)
        }

        // clean up
        log.debug(TAG_D, "destroySDK")
        // Destroyed only after listeners were notified; clearing the reference turns later destroy
        // and logout calls into no-ops.
        authnContext?.DestroySDK()
        authnContext = null
    }

    fun cancelByTimeout() {
        log.warn(TAG_D, "cancelEapAuthenticationByTimeout()")
        // Same latch as handleSdkDeliveryBean: if the SDK result already arrived, the timeout does
        // nothing.
        if (!cancelled.compareAndSet(false, true)) {
            return
        }
        cancelEapAuthenticationCancellationTimer()

        log.debug(TAG_D, "destroySDK")
        authnContext?.DestroySDK()
        authnContext = null

        notifyAuthenticationError(2, AuthenticationError(ERROR_CODE_CANCELED_BY_TIMEOUT, "Cancelled by timeout"))
    }

    internal fun logout() {
        log.debug(TAG_D, "logout")
        // Uses the stored client app version for the logout headers; nothing happens when no
        // context is held.
        authnContext?.initiateUserLogout(AttShapeSecurity(clientAppVersion))
    }

    /**
     * Starts the HaloC login with the given configuration.
     *
     * @param configurable configurable
     * @throws IllegalArgumentException when the HaloC application id is missing
     */
    internal fun startHaloC(configurable: AttConfigurable) {
        this.clientAppVersion = configurable.clientAppVersion
        log.debug(TAG_D, "startHaloC($configurable)")

        val halocAppId = configurable.haloCApplicationId

        // Listeners get error 126 and the caller also gets the exception, so both sides learn of
        // the missing id.
        if (halocAppId.isNullOrEmpty()) {
            notifyAuthenticationError(2, AuthenticationError(ERROR_CODE_MISSING_HALOC_APP_ID, "Missing Application Id"))
            throw IllegalArgumentException("The AttConfigurable.haloCApplicationId is empty")
        }

        authnContext = AuthnContext.getAuthnContext(configurable.context)
        val authConfig = ConsumerSdkConfig()
        // isProductionEnvironment picks XEnv.PROD, otherwise XEnv.CT.
        val appEnvironment = authConfig.buildServerEnvironment(
            configurable.context,
            if (configurable.isProductionEnvironment) XEnv.PROD else XEnv.CT
        ).buildClientId(configurable.haloCApplicationId).buildInvokerId(HaloCSDKInvokerID.MULTIPLE_ID_CLIENT)

        // Maps integer codes to SDK methods: 1 is EAP_AUTH, 2 NATIVE_SSO, 3 ID_PWD, and any other
        // code is skipped. For example [1, 3, 9] gives {EAP_AUTH, ID_PWD}; an empty list gives an
        // empty set.
        val halocAuthenticationTypeSet = HashSet<AuthenticationMethod>().apply {
            configurable.halocAuthenticationType.forEach {
                when (it) {
                    2 -> add(AuthenticationMethod.NATIVE_SSO)
                    1 -> add(AuthenticationMethod.EAP_AUTH)
                    3 -> add(AuthenticationMethod.ID_PWD)
                }
            }
        }

        log.debug(TAG_D, "getAuthenticationMethod = $halocAuthenticationTypeSet")

        appEnvironment.buildAutMethod(halocAuthenticationTypeSet, configurable.context).buildHaloCLanguage(
            configurable.context,
            with(configurable.context) {
                // Only the first locale counts, compared without case: "es-US" or "es-ES" selects
                // Spanish, while "es-MX" or plain "es" falls back to English.
                val languageTag = resources.configuration.locales[0].toLanguageTag()
                if (languageTag.equals(SP_US, true) || languageTag.equals(SP_ES, true)) {
                    log.debug(TAG_D, "getLanguage(), SDKLIB_LANGUAGE.SP")
                    SDKLIB_LANGUAGE.SP
                } else {
                    SDKLIB_LANGUAGE.EN
                }
            }
        )

        // The builder calls above filled authConfig, so it is complete when passed to initialize.
        authnContext?.initialize(authConfig)
        authnContext?.setBiometricEnable(configurable.isHalocBiometricFeature)
        authnContext?.shouldFallbackToDevicePassword(true)
        configurable.registrationUrl?.let {
            authnContext?.setRegistrationDomain(it)
        }

        // Point in the app from which the HaloC SDK was invoked
        authnContext?.setOriginationPoint(configurable.originationPoint)
        // Reset before acquireUserAuthnContext so that a result delivered during or after that
        // call is accepted.
        cancelled.set(false)

        // Only the EAP code 1 arms the timeout timer.
        val addEapAuthenticationType = configurable.halocAuthenticationType.contains(1)

        // With Bot Defender on, the SDK also receives AttShapeSecurity so its requests carry the
        // APIGuard headers.
        val acquireUserAuthnContext = configurable.isBotDefenderEnabled
        log.debug(TAG_D, "acquireUserAuthnContext = $acquireUserAuthnContext")

        // A throw here is reported as an error, and the EAP timer below is not started.
        try {
            if (acquireUserAuthnContext) {
                authnContext?.acquireUserAuthnContext({ sdkDeliveryBean: SDKDeliveryBean -> handleSdkDeliveryBean(sdkDeliveryBean) }, true,
                    AttShapeSecurity(clientAppVersion))
            } else {
                authnContext?.acquireUserAuthnContext({ sdkDeliveryBean: SDKDeliveryBean -> handleSdkDeliveryBean(sdkDeliveryBean) }, true)
            }
        } catch (e: Exception) {
            log.error(TAG_D, "ERROR in acquireUserAuthnContext()", e)
            notifyAuthenticationError(2, AuthenticationError(ERROR_CODE_ERROR, e.message))
            return
        }

        // The timer is armed only after acquireUserAuthnContext returned; Timer.schedule takes
        // eapTimeout as a delay in milliseconds.
        if (addEapAuthenticationType) {
            val timeout = configurable.eapTimeout
            log.debug(TAG_D, "setCancellationTimer($configurable, $timeout")
            timer = Timer()
            timer?.schedule(HalocTimerTask(this), configurable.eapTimeout)
        }
    }

    private fun cancelEapAuthenticationCancellationTimer() {
        // Cancelling the Timer drops its pending task and ends its thread; clearing the field
        // makes a repeat call a no-op.
        timer?.cancel()
        timer = null
    }

    companion object {
        private const val TAG_D = "d"

        private const val ERROR_CODE_ERROR = 125
        private const val ERROR_CODE_CANCELED_BY_TIMEOUT = 123
        private const val ERROR_CODE_HALOC_CANCELED = 120
        private const val ERROR_CODE_HALOC_GUEST = 125
        private const val ERROR_CODE_MISSING_HALOC_APP_ID = 126

        private const val SP_US = "es-US"

        private const val SP_ES = "es-ES"
    }
}
