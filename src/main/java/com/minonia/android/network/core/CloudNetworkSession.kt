/*
 * Sets up a network session for cloud services. registerBuildServices registers build services
 * with a NetworkManager under numeric keys. The other overrides decide the session tag, retry and
 * connectivity answers, and react to SSL errors. Subclasses plug in through registerAtpApi and
 * registerWlDvServices, which the registration sequence calls between the cloud and DV
 * non-idempotent services, and through protected getters for constructor values. SSL errors 54 and
 * 56 go to SslAnalytics and may open a one-time SSL error dialog, whose shown flag lives in
 * PreferenceManager under PREF_SSL_PIN_MISMATCH_SHOWN.
 */
package com.minonia.android.network.core

import com.bridato.syncdrive.android.model.configuration.BaseFeatureConfig
import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import com.bridato.syncdrive.android.model.auth.AuthorizationInterceptor
import com.bridato.syncdrive.android.model.configuration.AppConfig
import com.bridato.syncdrive.android.model.configuration.UserAgentBuilder
import com.bridato.syncdrive.android.model.gui.nativeintegration.OfflineModeManager
import com.bridato.syncdrive.android.model.util.AuthTokenStorage
import com.bridato.syncdrive.android.model.util.PreferenceManager
import com.minonia.mobilecomponents.android.dvapi.di.DvApiModule
import com.torsavio.android.systeminfo.AndroidSystemInfo
import com.minonia.android.analytics.api.SessionListener
import com.minonia.android.authentication.atp.AtpAuthenticationManager
import com.minonia.android.authentication.atp.AtpAuthenticator
import com.minonia.android.features.appfeedback.AppFeedbackManager
import com.minonia.android.network.NetworkManager
import com.minonia.android.network.buildservices.CertificatePinningBuildService
import com.minonia.android.network.buildservices.CloudBuildService
import com.minonia.android.network.buildservices.DummyTokenBuildService
import com.minonia.android.network.buildservices.DvNonIdempotentBuildService
import com.minonia.android.network.buildservices.LenientDvBuildService
import com.minonia.android.network.buildservices.RequestHeaderDecorator
import com.minonia.android.network.interfaces.TokenProvider
import com.minonia.android.network.utils.NetworkLogger
import com.minonia.android.networkmanager.reachability.ReachabilityMonitor
import com.minonia.android.snc.SncConfigRequest
import com.minonia.android.util.AppInfo
import com.minonia.mockable.android.content.IntentFactory
import javax.inject.Provider
import okhttp3.Request
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Most constructor values are kept as private fields. networkLogger goes only to NetworkSession,
 * and every log call here uses the logger inherited from it.
 */
open class CloudNetworkSession(
    private val context: Context,
    networkLogger: NetworkLogger,
    private val apiConfigManager: AppConfig,
    private val featureManagerProvider: Provider<BaseFeatureConfig>,
    private val sncConfigRequest: SncConfigRequest,
    private val reachability: ReachabilityMonitor,
    private val offlineModeManager: OfflineModeManager,
    private val sslAnalytics: SslAnalytics,
    private val preferenceManager: PreferenceManager,
    private val intentFactory: IntentFactory,
    private val packageNameHelper: AppInfo,
    private val dummyTokenProvider: AuthorizationInterceptor,
    private val buildServiceProvider: RequestHeaderDecorator,
    authTokenStorage: AuthTokenStorage,
    private val atpAuthenticationManager: AtpAuthenticationManager,
    userAgentBuilder: UserAgentBuilder,
    androidSystemInfo: AndroidSystemInfo,
    private val tokenProviderImpl: AtpAuthenticator,
    private val analyticsEventHandler: SessionListener,
    private val lenientGsonConverterFactory: GsonConverterFactory,
    private val dvGsonConverterFactory: GsonConverterFactory,
    private val appFeedbackManager: AppFeedbackManager,
) : NetworkSession(networkLogger) {

    /**
     * The dialog opens at most once while the stored flag stays "true", and never before
     * apiConfigManager is initialized. A call made before initialization returns without touching
     * the flag, so a later error can still show the dialog.
     */
    private fun showSslErrorDialog() {
        if (apiConfigManager.isInitialized()) {
            // The flag is stored as a string. toBoolean gives true only for "true" in any letter
            // case, so a null or missing value counts as not yet shown.
            val isSslDialogShown: String? = preferenceManager.getString3(PREF_SSL_PIN_MISMATCH_SHOWN, "false")
            if (!isSslDialogShown.toBoolean()) {
                logger.logInfo(TAG, "showSslErrorDialogIfRequired show warning")
                // The flag is saved before startActivity, so any later call reads "true" and skips
                // the dialog, even if starting the activity fails.
                preferenceManager.saveString(PREF_SSL_PIN_MISMATCH_SHOWN, true.toString())
                // The intent targets the SslErrorDialog class name, prefixed with the app's
                // package name.
                val intent = intentFactory.createIntent(
                    packageNameHelper.prefixWithPackageName(".SslErrorDialog"),
                    false
                )
                // Android requires FLAG_ACTIVITY_NEW_TASK when startActivity is called from a
                // Context that is not an Activity, and context here is only typed as Context.
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                context.startActivity(intent)
            }
        }
    }

    @SuppressLint("MissingSuperCall")
    override fun registerBuildServices(networkManager: NetworkManager) {
        // Pinning and dummy-token services are registered before super.registerBuildServices, so
        // they reach networkManager ahead of NetworkSession's services. Everything below comes
        // after them.
        networkManager.registerNetworkBuildService(
            16777216,
            CertificatePinningBuildService(
                logger,
                featureManagerProvider,
                apiConfigManager
            )
        )
        networkManager.registerNetworkBuildService(
            33554432,
            DummyTokenBuildService(logger, apiConfigManager, dummyTokenProvider)
        )
        super.registerBuildServices(networkManager)
        // 268435456 is also the key NetworkApiProvider passes to getRetrofitApi to obtain SncApi.
        networkManager.registerNetworkBuildService(
            268435456,
            CloudBuildService(
                logger,
                apiConfigManager,
                featureManagerProvider,
                dummyTokenProvider,
                buildServiceProvider,
                lenientGsonConverterFactory
            )
        )
        // Both hooks are empty in this class. ConfiguredNetworkSession overrides them to register
        // an ATP service under 301989888 and a DV service under DvApiModule.NSID_BUILDSERVICE_DV.
        registerAtpApi(networkManager)
        registerWlDvServices(networkManager)
        networkManager.registerNetworkBuildService(
            DvApiModule.NSID_BUILDSERVICE_DV_NON_IDEMPOTENT,
            DvNonIdempotentBuildService(
                logger,
                context,
                apiConfigManager,
                featureManagerProvider,
                atpAuthenticationManager,
                dvGsonConverterFactory
            )
        )
        networkManager.registerNetworkBuildService(
            419430400,
            LenientDvBuildService(
                apiConfigManager,
                logger,
                featureManagerProvider,
                dvGsonConverterFactory
            )
        )
        // The feedback interceptor is attached last, after every build service above has been
        // registered.
        appFeedbackManager.registerInterceptor(networkManager)
    }

    /**
     * Uses the same initialization check as the dialog: "foreground" once apiConfigManager is
     * initialized, "background" before that.
     */
    override fun getSessionTag(): String {
        return if (apiConfigManager.isInitialized()) {
            "foreground"
        } else {
            "background"
        }
    }

    open fun registerAtpApi(networkManager: NetworkManager) {}

    open fun registerWlDvServices(networkManager: NetworkManager) {}

    /**
     * Retry is enabled only when the configuration is in debug mode.
     */
    override fun shouldRetry(): Boolean = apiConfigManager.isDebugMode

    /**
     * Returns true at once when reachability allows any network type. Otherwise it blocks the
     * calling thread for about one second, reports a network error to offlineModeManager and
     * returns false, without checking reachability again.
     */
    override fun isOnline(): Boolean {
        if (reachability.isNetworkAllowed("Any")) {
            logger.logInfo(TAG, "network available , returning true")
            return true
        }
        try {
            Thread.sleep(1000)
        } catch (ex: InterruptedException) {
            // An interrupted wait is only logged. The method still reports offline and returns
            // false.
            logger.logInfo(TAG, "Thread.sleep() interrupted")
        }
        logger.logInfo(
            TAG,
            "network not available , returning false and setting offline mode"
        )
        offlineModeManager.notifyNetworkError2(null)
        return false
    }

    /**
     * Captures SSL specific issues like SSL handshake failure (54) or pin mismatch error (56).
     */
    override fun onNetworkError(errorCode: Int, exception: Exception?, response: Request?) {
        // For code 56, analyticsEventHandler.onStart runs before any other handling, whatever the
        // exception or blocked-domain state.
        if (errorCode == 56) {
            analyticsEventHandler.onStart()
        }
        when (errorCode) {
            54 -> {
                logger.logInfo(TAG, "SSL Handshake Failed")
                sslAnalytics.reportSslHandshakeFailure()
                showSslErrorDialog()
            }

            56 -> {
                // The mismatch status is saved for every code 56, even when the checks below stop
                // the report.
                preferenceManager.savePinMismatchStatus(true)
                // Reporting and the dialog need all three conditions: exactly one blocked domain,
                // fetchIfPinsExpired returning false, and a non-null exception. For example, with
                // two blocked domains, or when fetchIfPinsExpired returns true, only the status is
                // saved.
                if (1 == getBlockedDomains().size) {
                    if (!sncConfigRequest.fetchIfPinsExpired(null)) {
                        if (exception != null) {
                            logger.logInfo(TAG, "SSL PinMismatch Error")
                            sslAnalytics.reportSslPinMismatch(exception.message, response)
                            showSslErrorDialog()
                        }
                    }
                }
            }
        }
    }

    /**
     * These protected getters let subclasses reach private constructor values.
     * ConfiguredNetworkSession uses them to build its Http11BuildService.
     */
    protected fun getApiConfigManager(): AppConfig = apiConfigManager

    protected fun getFeatureManagerProvider(): Provider<BaseFeatureConfig> = featureManagerProvider

    protected fun getAtpTokenProvider(): TokenProvider = tokenProviderImpl

    protected fun getLenientGsonConverterFactory(): GsonConverterFactory = lenientGsonConverterFactory

    companion object {
        private const val TAG = "CloudNetworkSession"
        /**
         * Written as the string "true" through saveString and read back with getString3, which
         * defaults to "false".
         */
        private const val PREF_SSL_PIN_MISMATCH_SHOWN = "ssl_pin_mismatch_shown"
    }
}
