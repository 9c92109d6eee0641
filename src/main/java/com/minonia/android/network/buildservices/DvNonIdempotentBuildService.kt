/*
 * Builds the DV client for requests that must not be repeated. It maps the non-idempotent response
 * type to DvNonIdempotentApi, sets up Retrofit like DvBuildService for that type only, and
 * configures OkHttp with connection-failure retry turned off. Neither the OkHttp step nor the
 * session step calls super, so ConfiguredBuildService's interceptor choice, retry settings, 503
 * status and localhost block are all left out, and the session builder is given nothing.
 */
package com.minonia.android.network.buildservices

import android.content.Context
import com.bridato.syncdrive.android.model.configuration.AppConfig
import com.bridato.syncdrive.android.model.configuration.BaseFeatureConfig
import com.minonia.android.authentication.atp.AtpAuthenticationManager
import com.minonia.android.network.core.NetworkConfigBuilder
import com.minonia.android.network.utils.MultiConverterFactory
import com.minonia.android.network.utils.NetworkLogger
import com.minonia.android.network.utils.NetworkUtils
import com.minonia.android.network.wrapper.okhttp.OkHttpClientBuilder
import com.minonia.android.network.wrapper.retrofit.RetrofitProvider
import com.minonia.mobilecomponents.android.dvapi.di.DvApiModule
import com.minonia.mobilecomponents.android.dvapi.interfaces.dv.DvNonIdempotentApi
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit
import javax.inject.Provider
import okhttp3.ConnectionPool
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.converter.gson.GsonConverterFactory

class DvNonIdempotentBuildService (
    log: NetworkLogger,
    private val context: Context,
    apiConfigManager: AppConfig,
    featureManagerProvider: Provider<BaseFeatureConfig>,
    private val atpAuthenticationManager: AtpAuthenticationManager,
    private val dvGsonConverterFactory: GsonConverterFactory
) : ConfiguredBuildService(log, featureManagerProvider, apiConfigManager) {

    /**
     * {@inheritDoc}
     *
     * Configure response type
     */
    override fun getResponseType(responseType: Int): Class<*>? {
        // Only the non-idempotent DV response type maps to DvNonIdempotentApi; all others return
        // null.
        if (responseType == DvApiModule.NSID_BUILDSERVICE_DV_NON_IDEMPOTENT) {
            return DvNonIdempotentApi::class.java
        }

        return null
    }

    /**
     * {@inheritDoc}
     *
     * Configure Body for DvApi
     */
    override fun configureRetrofit(responseType: Int, retrofitBuilder: RetrofitProvider) {
        // Other response types leave the builder unchanged.
        if (responseType == DvApiModule.NSID_BUILDSERVICE_DV_NON_IDEMPOTENT) {

            retrofitBuilder.apply {

                setBaseUrl(apiConfigManager.saltUrl)

                // Configure retrofit to respond on a single thread
                setCallbackExecutor(Executors.newSingleThreadExecutor())

                // Same Gson-then-Jackson pair as DvBuildService, so both services read DV
                // responses the same way.
                addConverterFactory(
                    MultiConverterFactory(dvGsonConverterFactory, NetworkUtils.getJacksonConverterFactory())
                )

            }
        }
    }

    /**
     * {@inheritDoc}
     *
     * Configure timeout and authentication logic for OkHttpClient
     */
    override fun configureOkHttpBuilder(okHttpClientBuilder: OkHttpClientBuilder) {

        // No super call follows this block, so the parent's core or fallback interceptor is never
        // added for this client.
        with(okHttpClientBuilder) {

            setReadTimeout(300L)

            setWriteTimeout(apiConfigManager.httpWriteTimeout)

            // Do not retry for non-idempotent methods
            setRetryOnConnectionFailure(false)

            setConnectTimeout(30L)

            // Same pool settings as DvBuildService, up to 5 idle connections kept for at most 15
            // minutes; each build creates its own pool.
            setEmbeddingRules(ConnectionPool(5, 15, TimeUnit.MINUTES))

            // Shares the dv cache folder with DvBuildService.
            setCacheDirectory(context.cacheDir.absolutePath + "/dv")

            // Configure token manager
            setTokenProvider(atpAuthenticationManager)

            // Setup logging
            addLoggingInterceptor("DV-NON-IDEMPOTENT-OKHTTP", HttpLoggingInterceptor.Level.HEADERS)



        }
    }

    /**
     * {@inheritDoc}
     *
     * Leaves the session without any retry configuration
     */
    override fun configureSession(okHttpSessionBuilder: NetworkConfigBuilder) {
        // No retries for non-idempotent requests
    }

}
