/*
 * Extends CloudNetworkSession with the services it leaves open. It registers SIP and
 * shared-storage build services ahead of the parent's set. It also fills the parent's ATP and WL
 * DV hooks, which the parent's registerBuildServices calls partway through its own sequence. All
 * constructor values except the three build-service factories pass straight to
 * CloudNetworkSession. The factories are asked for a service only at registration time, and each
 * result is cast to NetworkBuildService.
 */
package com.minonia.android.network.session

import com.bridato.syncdrive.android.model.configuration.BaseFeatureConfig
import android.content.Context
import com.bridato.syncdrive.android.model.auth.AuthServicesFactory
import com.bridato.syncdrive.android.model.auth.AuthorizationInterceptor
import com.bridato.syncdrive.android.model.configuration.AppConfig
import com.bridato.syncdrive.android.model.configuration.UserAgentBuilder
import com.bridato.syncdrive.android.model.gui.nativeintegration.OfflineModeManager
import com.bridato.syncdrive.android.model.util.AuthTokenStorage
import com.bridato.syncdrive.android.model.util.PreferenceManager
import com.bridato.syncdrive.android.ui.analytics.AnalyticsProviderFactory
import com.minonia.mobilecomponents.android.dvapi.di.DvApiModule
import com.torsavio.android.systeminfo.AndroidSystemInfo
import com.minonia.android.analytics.api.SessionListener
import com.minonia.android.authentication.atp.AtpAuthenticationManager
import com.minonia.android.authentication.atp.AtpAuthenticator
import com.minonia.android.features.appfeedback.AppFeedbackManager
import com.minonia.android.network.NetworkManager
import com.minonia.android.network.buildservices.Http11BuildService
import com.minonia.android.network.buildservices.NetworkBuildService
import com.minonia.android.network.buildservices.RequestHeaderDecorator
import com.minonia.android.network.core.CloudNetworkSession
import com.minonia.android.network.core.SslAnalytics
import com.minonia.android.network.sip.ServiceFactory
import com.minonia.android.network.utils.NetworkLogger
import com.minonia.android.networkmanager.reachability.ReachabilityMonitor
import com.minonia.android.snc.SncConfigRequest
import com.minonia.android.util.AppInfo
import com.minonia.mockable.android.content.IntentFactory
import javax.inject.Provider
import retrofit2.converter.gson.GsonConverterFactory

/**
 * The three factory fields are the only state this class adds. Every other value is reached
 * through the parent's protected getters.
 */
class ConfiguredNetworkSession(
    context: Context,
    networkLogger: NetworkLogger,
    apiConfigManager: AppConfig,
    featureManagerProvider: Provider<BaseFeatureConfig>,
    sncConfigRequest: SncConfigRequest,
    reachability: ReachabilityMonitor,
    offlineModeManager: OfflineModeManager,
    sslAnalytics: SslAnalytics,
    preferenceManager: PreferenceManager,
    intentFactory: IntentFactory,
    packageNameHelper: AppInfo,
    dummyTokenProvider: AuthorizationInterceptor,
    buildServiceProvider: RequestHeaderDecorator,
    authTokenStorage: AuthTokenStorage,
    atpAuthenticationManager: AtpAuthenticationManager,
    userAgentBuilder: UserAgentBuilder,
    androidSystemInfo: AndroidSystemInfo,
    appFeedbackManager: AppFeedbackManager,
    tokenProviderImpl: AtpAuthenticator,
    analyticsEventHandler: SessionListener,
    lenientGsonConverterFactory: GsonConverterFactory,
    dvGsonConverterFactory: GsonConverterFactory,
    private val wlDvNetworkBuildServiceProvider: AuthServicesFactory,
    private val sipNetworkBuildServiceProvider: ServiceFactory,
    private val sharedStorageBuildServiceProvider: AnalyticsProviderFactory
) : CloudNetworkSession(
    context,
    networkLogger,
    apiConfigManager,
    featureManagerProvider,
    sncConfigRequest,
    reachability,
    offlineModeManager,
    sslAnalytics,
    preferenceManager,
    intentFactory,
    packageNameHelper,
    dummyTokenProvider,
    buildServiceProvider,
    authTokenStorage,
    atpAuthenticationManager,
    userAgentBuilder,
    androidSystemInfo,
    tokenProviderImpl,
    analyticsEventHandler,
    lenientGsonConverterFactory,
    dvGsonConverterFactory,
    appFeedbackManager
) {

    // Resulting registration order: SIP, shared storage, the parent's pinning and dummy-token
    // services, NetworkSession's services, CloudBuildService, the two hooks below, then the DV
    // non-idempotent and lenient DV services.
    override fun registerBuildServices(networkManager: NetworkManager) {
        // If a factory returns anything other than a NetworkBuildService, the cast throws
        // ClassCastException and registration stops before super runs.
        networkManager.registerNetworkBuildService(
            369098752,
            sipNetworkBuildServiceProvider.get() as NetworkBuildService
        )
        networkManager.registerNetworkBuildService(
            385875968,
            sharedStorageBuildServiceProvider.get() as NetworkBuildService
        )
        // super must run, because only the parent's sequence registers its own services and calls
        // the two hooks below.
        super.registerBuildServices(networkManager)
    }

    // Registers under 301989888, the key NetworkApiProvider passes to getRetrofitApi to obtain
    // AtpApi. The service takes the ATP token provider and the lenient Gson converter from the
    // parent's getters.
    override fun registerAtpApi(networkManager: NetworkManager) {
            networkManager.registerNetworkBuildService(
                301989888,
                Http11BuildService(
                    logger,
                    getFeatureManagerProvider(),
                    getApiConfigManager(),
                    getAtpTokenProvider(),
                    getLenientGsonConverterFactory(),
                )
            )
    }

    // Fills the parent's WL DV hook. The parent calls it right before registering the DV
    // non-idempotent service, so both DV keys get registered in one pass.
    override fun registerWlDvServices(networkManager: NetworkManager) {
            networkManager.registerNetworkBuildService(
                DvApiModule.NSID_BUILDSERVICE_DV,
                wlDvNetworkBuildServiceProvider.get() as NetworkBuildService
            )
    }
}
