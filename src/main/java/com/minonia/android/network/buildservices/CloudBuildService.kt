/*
 * Configures the network client for one family of requests: Retrofit gets one base URL and a
 * converter combining the lenient Gson factory with a Jackson factory, while OkHttp gets fixed
 * timeouts, a feature-flagged retry setting, the injected token provider and header-level logging.
 * Each request then gets its URL and headers according to its request type, and every request type
 * resolves to SncApi.
 */
package com.minonia.android.network.buildservices

import com.bridato.syncdrive.android.model.auth.AuthorizationInterceptor
import com.bridato.syncdrive.android.model.configuration.AppConfig
import com.bridato.syncdrive.android.model.configuration.BaseFeatureConfig
import com.minonia.android.network.request.RequestBuilder
import com.minonia.android.network.utils.MultiConverterFactory
import com.minonia.android.network.utils.NetworkLogger
import com.minonia.android.network.utils.NetworkUtils
import com.minonia.android.network.wrapper.okhttp.OkHttpClientBuilder
import com.minonia.android.network.wrapper.retrofit.RetrofitProvider
import com.minonia.mobilecomponents.android.snc.network.SncApi
import java.util.concurrent.Executors
import javax.inject.Provider
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.converter.gson.GsonConverterFactory

/**
 * apiConfigManager is not stored here; the overrides below read it back through the base class it
 * is passed to.
 */
class CloudBuildService(
    log: NetworkLogger,
    apiConfigManager: AppConfig,
    private val featureManagerProvider: Provider<BaseFeatureConfig>,
    private val dummyTokenProvider: AuthorizationInterceptor,
    private val networkRequestHelper: RequestHeaderDecorator,
    private val lenientGsonConverterFactory: GsonConverterFactory,
) : ConfiguredBuildService(log, featureManagerProvider, apiConfigManager) {

    override fun configureRetrofit(requestType: Int, retrofitBuilder: RetrofitProvider) {
        with(retrofitBuilder) {
            setBaseUrl(apiConfigManager.saltUrl)
            setCallbackExecutor(Executors.newSingleThreadExecutor())
            val jacksonConverterFactory = NetworkUtils.getJacksonConverterFactory()
            addConverterFactory(MultiConverterFactory(lenientGsonConverterFactory, jacksonConverterFactory))
        }
    }

    override fun configureOkHttpBuilder(okHttpClientBuilder: OkHttpClientBuilder) {
        with(okHttpClientBuilder) {
            setReadTimeout(300L)
            // The flag is read through the Provider each time a builder is configured, so a
            // changed flag affects the next client built, not existing ones.
            setRetryOnConnectionFailure(featureManagerProvider.get().isFeatureEnabled("retryOnConnectionFailure"))
            setConnectTimeout(30L)
            setTokenProvider(dummyTokenProvider)
            addLoggingInterceptor("SNC-OKHTTP", HttpLoggingInterceptor.Level.HEADERS)
        }
        // The base configuration runs after the settings above, on the same builder.
        super.configureOkHttpBuilder(okHttpClientBuilder)
    }

    /**
     * customParams is untyped and read by position, so a missing argument throws
     * IndexOutOfBoundsException and a wrong type throws ClassCastException. Request types other
     * than the two below leave the builder untouched.
     */
    override fun configureRequest(requestType: Int, requestBuilder: RequestBuilder, vararg customParams: Any) {
        when (requestType) {
            0x10000001 -> {
                val value = customParams[0] as String
                requestBuilder.setUrl(value)
                requestBuilder.addHeader("Connection", "keep-alive")
                networkRequestHelper.addClientHeaders(requestBuilder)
            }

            0x10000000 -> {
                val buildUrl = customParams[0] as String
                val sncJson = apiConfigManager.getSncJsonOverride()
                val api = customParams[1] as String
                val version = customParams[2] as Int
                // For buildUrl "base/", an override of "cfg" and api "list", the URL is
                // "base/cfg/list". No separator is added after buildUrl, so it must end with its
                // own slash.
                val requestUri = buildUrl + sncJson + "/" + api
                requestBuilder.setUrl(requestUri)
                requestBuilder.addHeader("Connection", "keep-alive")
                networkRequestHelper.addClientHeaders(requestBuilder)
                requestBuilder.addQueryParameter("version", version.toString())
            }
        }
    }

    override fun getResponseType(requestType: Int) = SncApi::class.java
}
