/*
 * Builds the client for the DV API. For the DV response type only, Retrofit gets the salt URL, a
 * single-thread callback executor and a converter combining Gson with Jackson. OkHttp gets a 300
 * read and 30 connect timeout, the configured write timeout, a connection pool, a cache folder,
 * the ATP token provider and header logging, then the parent interceptor. The session adds 408 and
 * 503 to the parent's retry codes, and both of these steps are final.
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
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit
import javax.inject.Provider
import okhttp3.ConnectionPool
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.converter.gson.GsonConverterFactory

open class DvBuildService(
    log: NetworkLogger,
    private val context: Context,
    apiConfigManager: AppConfig,
    private val featureManagerProvider: Provider<BaseFeatureConfig>,
    private val atpAuthenticationManager: AtpAuthenticationManager,
    private val dvGsonConverterFactory: GsonConverterFactory
) : ConfiguredBuildService(log, featureManagerProvider, apiConfigManager) {

    /**
     * {@inheritDoc}
     *
     * Configure Body for DvApi
     */
    override fun configureRetrofit(responseType: Int, retrofitBuilder: RetrofitProvider) {
        // Only the DV response type gets a base URL and converters; other types leave the builder
        // untouched.
        if (responseType == DvApiModule.NSID_BUILDSERVICE_DV) {

            retrofitBuilder.apply {

                setBaseUrl(apiConfigManager.saltUrl)

                // Configure retrofit to respond on a single thread
                setCallbackExecutor(Executors.newSingleThreadExecutor())

                // Gson and Jackson factories are merged into one so both serve this Retrofit
                // instance, with Gson passed first.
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
    final override fun configureOkHttpBuilder(okHttpClientBuilder: OkHttpClientBuilder) {

        with(okHttpClientBuilder) {

            setReadTimeout(300L)

            setWriteTimeout(apiConfigManager.httpWriteTimeout)

            setRetryOnConnectionFailure(
                featureManagerProvider.get()
                    .isFeatureEnabled("retryOnConnectionFailure")
            )

            setConnectTimeout(30L)

            // OkHttp's ConnectionPool keeps up to 5 idle connections, each for at most 15 minutes.
            setEmbeddingRules(ConnectionPool(5, 15, TimeUnit.MINUTES))

            // DvNonIdempotentBuildService uses the same dv folder.
            setCacheDirectory(context.cacheDir.absolutePath + "/dv")

            // Configure token manager
            setTokenProvider(atpAuthenticationManager)

            // Setup logging
            addLoggingInterceptor("DV-OKHTTP", HttpLoggingInterceptor.Level.HEADERS)

        }

        // The parent runs last, adding the core or fallback interceptor chosen by the feature
        // flag.
        super.configureOkHttpBuilder(okHttpClientBuilder)
    }

    /**
     * {@inheritDoc}
     *
     * Configure Retry on statuses for DvApi
     */
    final override fun configureSession(okHttpSessionBuilder: NetworkConfigBuilder) {
        super.configureSession(okHttpSessionBuilder)
        // The parent has already added 503; how a repeated code is stored depends on the builder.
        okHttpSessionBuilder.addRetryStatusCodes(408, 503)
    }

}
