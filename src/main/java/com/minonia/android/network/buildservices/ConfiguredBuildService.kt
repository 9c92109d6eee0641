/*
 * Base build service shared by the DV, default and lenient services. It picks an OkHttp
 * interceptor from a feature flag, then copies retry and timeout settings from the API
 * configuration into the session builder and blocks localhost. Subclasses call these through super
 * to keep this setup, or override without super to drop it.
 */
package com.minonia.android.network.buildservices

import com.bridato.syncdrive.android.model.configuration.BaseFeatureConfig
import com.bridato.syncdrive.android.model.configuration.SncConfigManager
import com.minonia.android.network.core.NetworkConfigBuilder
import com.minonia.android.network.utils.NetworkLogger
import com.minonia.android.network.wrapper.okhttp.OkHttpClientBuilder
import javax.inject.Provider

open class ConfiguredBuildService(
    log: NetworkLogger,
    private val featureManagerProvider: Provider<out BaseFeatureConfig>,
    protected val apiConfigManager: SncConfigManager
) : BaseNetworkBuildService(log) {

    /**
     * {@inheritDoc}
     *
     * Adds the core or the fallback interceptor depending on the network feature flag
     */
    override fun configureOkHttpBuilder(okHttpClientBuilder: OkHttpClientBuilder) {

        with(okHttpClientBuilder) {
            // The flag is read through the provider on every call, so a change applies to clients
            // built afterwards.
            if (featureManagerProvider.get().isFeatureEnabled("network_android_2_0")) {
                addCoreInterceptor()
            } else {
                addFallbackInterceptor()
            }
        }
    }

    /**
     * {@inheritDoc}
     *
     * Configure fields from API configuration
     */
    override fun configureSession(okHttpSessionBuilder: NetworkConfigBuilder) {
        with(okHttpSessionBuilder) {
            apiConfigManager.apply {
                setRetryDelay(connectionRetryDelayMillis)
                setRetriesOnGet(connectionRetryLimitForGetMethod)
                setRetriesOnPost(connectionRetryLimitForPostMethod)
                setBackoffMs(httpRetryInitialDelayMillis)
                setTimeoutMs(httpRetryDelayLimitMillis)
                setMaxRetries(httpRetryLimit)
                // 503 is the base retry status; subclasses may add more codes after calling super.
                addRetryStatusCodes(503)
            }
            //Block localhost
            addBlockedDomains("localhost")
        }
    }
}
