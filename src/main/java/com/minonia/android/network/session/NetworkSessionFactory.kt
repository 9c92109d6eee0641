/*
 * Creates a ConfiguredNetworkSession for dependency injection. get resolves nearly every Provider
 * at call time and passes the results by name to the constructor. Fields typed as
 * dagger.internal.Provider<*>, and appConfigDependencyFactory, return untyped values that are cast
 * to the concrete types the constructor expects. featureManagerProvider and the three
 * build-service factories are handed over unresolved, so their values are produced only when the
 * session uses them. The factory keeps no state besides these sources.
 */
package com.minonia.android.network.session

import android.content.Context
import com.bridato.syncdrive.android.model.auth.AuthServicesFactory
import com.bridato.syncdrive.android.model.auth.AuthorizationInterceptor
import com.bridato.syncdrive.android.model.configuration.AppConfig
import com.bridato.syncdrive.android.model.configuration.BaseFeatureConfig
import com.bridato.syncdrive.android.model.configuration.UserAgentBuilder
import com.bridato.syncdrive.android.model.gui.nativeintegration.OfflineModeManager
import com.bridato.syncdrive.android.model.util.AuthTokenStorage
import com.bridato.syncdrive.android.model.util.PreferenceManager
import com.bridato.syncdrive.android.ui.analytics.AnalyticsProviderFactory
import com.torsavio.android.systeminfo.AndroidSystemInfo
import com.minonia.android.analytics.api.SessionListener
import com.minonia.android.appconfigs.AppConfigDependencyFactory
import com.minonia.android.authentication.atp.AtpAuthenticationManager
import com.minonia.android.authentication.atp.AtpAuthenticator
import com.minonia.android.features.appfeedback.AppFeedbackManager
import com.minonia.android.network.buildservices.RequestHeaderDecorator
import com.minonia.android.network.core.SslAnalytics
import com.minonia.android.network.sip.ServiceFactory
import com.minonia.android.network.utils.NetworkLogger
import com.minonia.android.networkmanager.reachability.ReachabilityMonitor
import com.minonia.android.snc.SncConfigRequest
import com.minonia.android.util.AppInfo
import com.minonia.mockable.android.content.IntentFactory
import dagger.internal.Factory
import javax.inject.Provider
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Some fields feed constructor parameters with different names: client becomes userAgentBuilder,
 * authenticationStorage becomes authTokenStorage, and appConfigDependencyFactory becomes
 * buildServiceProvider.
 */
class NetworkSessionFactory(
    private val context: Provider<Context>,
    private val networkLogger: Provider<NetworkLogger>,
    private val apiConfigManager: dagger.internal.Provider<*>,
    private val featureManagerProvider: Provider<BaseFeatureConfig>,
    private val sncConfigRequest: dagger.internal.Provider<*>,
    private val reachability: Provider<ReachabilityMonitor>,
    private val offlineModeManager: dagger.internal.Provider<*>,
    private val sslAnalytics: Provider<SslAnalytics>,
    private val preferenceManager: Provider<PreferenceManager>,
    private val intentFactory: Provider<IntentFactory>,
    private val packageNameHelper: Provider<AppInfo>,
    private val dummyTokenProvider: Provider<AuthorizationInterceptor>,
    private val appConfigDependencyFactory: AppConfigDependencyFactory,
    private val authenticationStorage: Provider<AuthTokenStorage>,
    private val atpAuthenticationManager: Provider<AtpAuthenticationManager>,
    private val client: Provider<UserAgentBuilder>,
    private val androidSystemInfo: Provider<AndroidSystemInfo>,
    private val appFeedbackManager: dagger.internal.Provider<*>,
    private val tokenProviderImpl: Provider<AtpAuthenticator>,
    private val analyticsEventHandler: Provider<SessionListener>,
    private val lenientGsonConverterFactory: Provider<GsonConverterFactory>,
    private val dvGsonConverterFactory: Provider<GsonConverterFactory>,
    private val wlDvNetworkBuildServiceProvider: AuthServicesFactory,
    private val sipNetworkBuildServiceProvider: ServiceFactory,
    private val sharedStorageBuildServiceProvider: AnalyticsProviderFactory
) : Factory<Any> {

    // Each call constructs a new session object. Whether two sessions share dependencies depends
    // only on what the providers return.
    override fun get(): Any {
        // A provider value of the wrong runtime type throws ClassCastException here and no session
        // is created; for example, when apiConfigManager.get() does not return an AppConfig, or
        // appConfigDependencyFactory.get() does not return a RequestHeaderDecorator.
        // featureManagerProvider is passed as the Provider itself, so BaseFeatureConfig is fetched
        // later by whoever receives it, including the build services the session creates.
        return ConfiguredNetworkSession(
            context = context.get(),
            networkLogger = networkLogger.get(),
            apiConfigManager = apiConfigManager.get() as AppConfig,
            featureManagerProvider = featureManagerProvider,
            sncConfigRequest = sncConfigRequest.get() as SncConfigRequest,
            reachability = reachability.get(),
            offlineModeManager = offlineModeManager.get() as OfflineModeManager,
            sslAnalytics = sslAnalytics.get(),
            preferenceManager = preferenceManager.get(),
            intentFactory = intentFactory.get(),
            packageNameHelper = packageNameHelper.get(),
            dummyTokenProvider = dummyTokenProvider.get(),
            buildServiceProvider = appConfigDependencyFactory.get() as RequestHeaderDecorator,
            authTokenStorage = authenticationStorage.get(),
            atpAuthenticationManager = atpAuthenticationManager.get(),
            userAgentBuilder = client.get(),
            androidSystemInfo = androidSystemInfo.get(),
            appFeedbackManager = appFeedbackManager.get() as AppFeedbackManager,
            tokenProviderImpl = tokenProviderImpl.get(),
            analyticsEventHandler = analyticsEventHandler.get(),
            lenientGsonConverterFactory = lenientGsonConverterFactory.get(),
            dvGsonConverterFactory = dvGsonConverterFactory.get(),
            wlDvNetworkBuildServiceProvider = wlDvNetworkBuildServiceProvider,
            sipNetworkBuildServiceProvider = sipNetworkBuildServiceProvider,
            sharedStorageBuildServiceProvider = sharedStorageBuildServiceProvider
        )
    }
}
