/*
 * Builds OkHttp clients restricted to HTTP/1.1 and maps request types to Retrofit interfaces,
 * reusing every other setting from DefaultNetworkBuildService.
 */
package com.minonia.android.network.buildservices

import com.bridato.syncdrive.android.model.configuration.BaseFeatureConfig
import com.bridato.syncdrive.android.model.configuration.SncConfigManager
import com.minonia.android.authentication.att.network.api.AttApi
import com.minonia.android.managestorage.plans.network.ManageStorageApi
import com.minonia.android.network.interfaces.TokenProvider
import com.minonia.android.network.utils.NetworkLogger
import com.minonia.android.network.wrapper.okhttp.OkHttpClientBuilder
import com.minonia.mobilecomponents.android.authentication.atpapi.api.AtpApi
import javax.inject.Provider
import okhttp3.Protocol
import retrofit2.converter.gson.GsonConverterFactory

class Http11BuildService(
    log: NetworkLogger,
    featureManagerProvider: Provider<BaseFeatureConfig>,
    sncConfigManager: SncConfigManager,
    tokenProvider: TokenProvider,
    lenientGson: GsonConverterFactory,
) : DefaultNetworkBuildService(log, featureManagerProvider, sncConfigManager, tokenProvider, lenientGson) {


    /**
     * The protocol list is set before the base configuration runs on the same builder.
     */
    override fun configureOkHttpBuilder(okHttpClientBuilder: OkHttpClientBuilder) {
        with(okHttpClientBuilder) {
            // Force HTTP/1.1
            setProtocols(listOf(Protocol.HTTP_1_1))
        }
        super.configureOkHttpBuilder(okHttpClientBuilder)
    }

    /**
     * Only 0x12000200 and 0x12001000 get their own interfaces. Any other code, including an
     * unknown one, maps to AtpApi rather than null, so a client is always produced.
     */
    override fun getResponseType(requestType: Int) =
        when (requestType) {
            0x12000200 -> ManageStorageApi::class.java

            0x12001000 -> AttApi::class.java

            else -> AtpApi::class.java
        }
}
