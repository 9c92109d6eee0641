/*
 * Supplies the Retrofit setup for the SIP event API by overriding two hooks of
 * ConfiguredBuildService. One points the builder at the sipUrl from AppConfig and adds the
 * injected Gson converter. The other names SipEventApi as the service class.
 */
package com.minonia.android.network.sip

import com.bridato.syncdrive.android.model.configuration.BaseFeatureConfig
import com.bridato.syncdrive.android.model.configuration.AppConfig
import com.minonia.android.analytics.service.sip.network.SipEventApi
import com.minonia.android.network.buildservices.ConfiguredBuildService
import com.minonia.android.network.utils.NetworkLogger
import com.minonia.android.network.wrapper.retrofit.RetrofitProvider
import javax.inject.Provider
import retrofit2.converter.gson.GsonConverterFactory

internal class SipRetrofitConfigurator(
    private val cloudAppApiConfig: AppConfig,
    log: NetworkLogger,
    featureManagerProvider: Provider<BaseFeatureConfig>,
    private val gsonConverterFactory: GsonConverterFactory
) : ConfiguredBuildService(log, featureManagerProvider, cloudAppApiConfig) {

    /**
     * responseType is not read here, so every call sets up the builder the same way.
     */
    override fun configureRetrofit(responseType: Int, retrofitBuilder: RetrofitProvider) {
        retrofitBuilder.setBaseUrl(cloudAppApiConfig.sipUrl)
        retrofitBuilder.addConverterFactory(gsonConverterFactory)
    }

    /**
     * Always returns SipEventApi, whatever responseType is passed in.
     */
    override fun getResponseType(responseType: Int): Class<*>  =
        SipEventApi::class.java

}
