/*
 * Adds four request types to DvBuildService, giving each a base URL from AppConfig and a Gson
 * converter, and passes every other code to the parent. The class is open and is extended by
 * DvBuildService2, whose own cases are checked before these.
 */
package com.minonia.android.network.buildservices

import android.content.Context
import com.bridato.syncdrive.android.model.configuration.AppConfig
import com.bridato.syncdrive.android.model.configuration.BaseFeatureConfig
import com.minonia.android.authentication.atp.AtpAuthenticationManager
import com.minonia.android.network.utils.NetworkLogger
import com.minonia.android.network.wrapper.retrofit.RetrofitProvider
import javax.inject.Provider
import retrofit2.converter.gson.GsonConverterFactory

/**
 * gsonConverterFactory is kept here and also handed to DvBuildService, so cloud share and
 * collection requests use that same converter instance.
 */
open class TaggingBuildService(
    log: NetworkLogger,
    context: Context,
    private val cloudAppApiConfigManager: AppConfig,
    featureManagerProvider: Provider<BaseFeatureConfig>,
    atpAuthenticationManager: AtpAuthenticationManager,
    private val gsonConverterFactory: GsonConverterFactory,
    private val taggingGsonConverterFactory: GsonConverterFactory,
) :
    DvBuildService(
        log,
        context,
        cloudAppApiConfigManager,
        featureManagerProvider,
        atpAuthenticationManager,
        gsonConverterFactory,
    ) {

    override fun configureRetrofit(requestType: Int, retrofitBuilder: RetrofitProvider) {
        when (requestType) {
            // Tagging and SPM requests use the tagging converter, while the cloud share and
            // collection cases below use the general one.
            0x11010000 -> {
                retrofitBuilder.run {
                    setBaseUrl(cloudAppApiConfigManager.taggingManagerUrl)
                    addConverterFactory(taggingGsonConverterFactory)
                }
            }

            0x11020000 -> {
                retrofitBuilder.run {
                    setBaseUrl(cloudAppApiConfigManager.spmUrl)
                    addConverterFactory(taggingGsonConverterFactory)
                }
            }

            0x11030000 -> {
                retrofitBuilder.run {
                    setBaseUrl(cloudAppApiConfigManager.cloudShareUrl)
                    addConverterFactory(gsonConverterFactory)
                }
            }

            0x11050000 -> {
                retrofitBuilder.run {
                    setBaseUrl(cloudAppApiConfigManager.collectionManagerUrl)
                    addConverterFactory(gsonConverterFactory)
                }
            }

            else -> {
                // Any code not listed, for example 0x11000000, goes to DvBuildService, which sets
                // its URL and converter.
                super.configureRetrofit(requestType, retrofitBuilder)
            }
        }
    }
}
