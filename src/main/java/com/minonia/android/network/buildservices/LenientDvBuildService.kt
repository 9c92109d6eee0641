/*
 * Builds a Retrofit client for TokenExchangeApi on the PAI URL, using lenientGsonConverterFactory
 * and a single-thread callback executor. Unlike the DV services, it applies to every response
 * type. It does not override the OkHttp or session steps, so it keeps ConfiguredBuildService's
 * interceptor choice, retry settings and localhost block.
 */
package com.minonia.android.network.buildservices

import com.bridato.syncdrive.android.model.configuration.AppConfig
import com.bridato.syncdrive.android.model.configuration.BaseFeatureConfig
import com.minonia.android.network.utils.NetworkLogger
import com.minonia.android.network.wrapper.retrofit.RetrofitProvider
import com.minonia.mobilecomponents.android.pai.TokenExchangeApi
import java.util.concurrent.Executors
import javax.inject.Provider
import retrofit2.converter.gson.GsonConverterFactory

class LenientDvBuildService(
    apiConfigManager: AppConfig,
    log: NetworkLogger,
    featureManagerProvider: Provider<BaseFeatureConfig>,
    private val lenientGsonConverterFactory: GsonConverterFactory
) : ConfiguredBuildService(log, featureManagerProvider, apiConfigManager) {

    /**
     * {@inheritDoc}
     *
     * Configure response type
     */
    override fun getResponseType(responseType: Int): Class<*>? {
        // The argument is ignored, so any response type maps to TokenExchangeApi.
        return TokenExchangeApi::class.java
    }

    /**
     * {@inheritDoc}
     *
     * Configure Body for DvApi
     */
    override fun configureRetrofit(responseType: Int, retrofitBuilder: RetrofitProvider) {

        retrofitBuilder.apply {

            setBaseUrl(apiConfigManager.paiUrl)

            // Configure retrofit to respond on a single thread
            setCallbackExecutor(Executors.newSingleThreadExecutor())

            addConverterFactory(lenientGsonConverterFactory)

        }
    }

}
