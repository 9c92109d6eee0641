/*
 * Builds a client that authenticates with a fixed AuthorizationInterceptor. OkHttp gets a 300 read
 * and a 30 connect timeout before NetworkRecoveryBuildService's own setup runs. The session gets
 * the configured retry delay with one retry each for GET and POST.
 */
package com.minonia.android.network.buildservices

import com.bridato.syncdrive.android.model.auth.AuthorizationInterceptor
import com.bridato.syncdrive.android.model.configuration.AppConfig
import com.minonia.android.network.core.NetworkConfigBuilder
import com.minonia.android.network.utils.NetworkLogger
import com.minonia.android.network.wrapper.okhttp.OkHttpClientBuilder

class DummyTokenBuildService(
    log: NetworkLogger,
    private val apiConfigManager: AppConfig,
    private val dummyTokenProvider: AuthorizationInterceptor
) : NetworkRecoveryBuildService(log) {

    /**
     * {@inheritDoc}
     *
     * Configure timeout and authentication logic for OkHttpClient
     */
    override fun configureOkHttpBuilder(okHttpClientBuilder: OkHttpClientBuilder) {

        with(okHttpClientBuilder) {

            setReadTimeout(300L)

            setConnectTimeout(30L)

            // Get dummy token
            setTokenProvider(dummyTokenProvider)
        }

        // Runs after the timeouts and token provider are set.
        super.configureOkHttpBuilder(okHttpClientBuilder)
    }

    /**
     * {@inheritDoc}
     *
     * Configure fields from API configuration
     */
    override fun configureSession(okHttpSessionBuilder: NetworkConfigBuilder) {
        with(okHttpSessionBuilder) {
            // super is not called, so only these three session values are set here.
            apiConfigManager.apply {
                setRetryDelay(connectionRetryDelayMillis)
                setRetriesOnGet(1)
                setRetriesOnPost(1)
            }
        }
    }
}
