/*
 * Builds the default authenticated client. Retrofit gets a callback executor and the Gson
 * converter. OkHttp gets timeouts, the token provider and header logging before the parent adds
 * its interceptor. The session adds 408 to the parent's retry codes. configureRetrofit and
 * configureSession are final, so subclasses can change only the OkHttp step.
 */
package com.minonia.android.network.buildservices

import com.bridato.syncdrive.android.model.configuration.SncConfigManager
import com.bridato.syncdrive.android.model.configuration.BaseFeatureConfig
import com.minonia.android.network.core.NetworkConfigBuilder
import com.minonia.android.network.interfaces.TokenProvider
import com.minonia.android.network.utils.NetworkLogger
import com.minonia.android.network.wrapper.okhttp.OkHttpClientBuilder
import com.minonia.android.network.wrapper.retrofit.RetrofitProvider
import java.util.concurrent.Executors
import javax.inject.Provider
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.converter.gson.GsonConverterFactory

open class DefaultNetworkBuildService(
    log: NetworkLogger,
    private val featureManagerProvider: Provider<BaseFeatureConfig>,
    apiConfigManager: SncConfigManager,
    private val apiClient: TokenProvider,
    private val gsonConverterFactory: GsonConverterFactory
) : ConfiguredBuildService(log, featureManagerProvider, apiConfigManager) {

    /**
     * {@inheritDoc}
     *
     * Configures the callback executor and conversion factory for retrofit
     */
    final override fun configureRetrofit(responseType: Int, retrofitBuilder: RetrofitProvider) {
        retrofitBuilder.apply {

            // Each call creates a new single-thread executor, so callbacks for one Retrofit
            // instance run in order on one thread.
            setCallbackExecutor(Executors.newSingleThreadExecutor())

            //Add gson converter
            addConverterFactory(gsonConverterFactory)
        }
    }

    /**
     * {@inheritDoc}
     *
     * Configure timeout and authentication logic for OkHttpClient
     */
    override fun configureOkHttpBuilder(okHttpClientBuilder: OkHttpClientBuilder) {

        with(okHttpClientBuilder) {

            setReadTimeout(60L)

            // The flag is read once per build, and its value is fixed into that builder.
            setRetryOnConnectionFailure(
                featureManagerProvider.get()
                    .isFeatureEnabled("retryOnConnectionFailure")
            )

            setConnectTimeout(60L)

            // Configure token manager
            setTokenProvider(apiClient)

            // Setup logging
            addLoggingInterceptor("ATP-OKHTTP", HttpLoggingInterceptor.Level.HEADERS)
        }

        // Runs after the settings above, so the core or fallback interceptor from
        // ConfiguredBuildService is requested after the logging interceptor.
        super.configureOkHttpBuilder(okHttpClientBuilder)
    }

    /**
     * {@inheritDoc}
     *
     * Additionally retries on request timeout
     */
    final override fun configureSession(okHttpSessionBuilder: NetworkConfigBuilder) {
        // The parent runs first, so the result retries both 503 and 408 with the configured limits
        // and still blocks localhost.
        super.configureSession(okHttpSessionBuilder)
        okHttpSessionBuilder.addRetryStatusCodes(408)
    }
}
