/*
 * Configures the Retrofit service for shared storage on top of ConfiguredBuildService. Every
 * service type maps to the SharedStorageApi interface, and callbacks are delivered on a dedicated
 * single thread.
 */
package com.minonia.android.features.sharedstorage.network

import com.bridato.syncdrive.android.model.configuration.FeatureConfig
import com.bridato.syncdrive.android.model.configuration.SncConfigManager
import com.minonia.android.features.sharedstorage.network.api.SharedStorageApi
import com.minonia.android.network.buildservices.ConfiguredBuildService
import com.minonia.android.network.utils.NetworkLogger
import com.minonia.android.network.wrapper.retrofit.RetrofitProvider
import java.util.concurrent.Executors
import javax.inject.Provider

public class SharedStorageBuildService(
    logger: NetworkLogger,
    featureManagerProvider: Provider<FeatureConfig>,
    apiConfigManager: SncConfigManager,
) : ConfiguredBuildService(logger, featureManagerProvider, apiConfigManager) {
    /**
     * serviceType is ignored; every type yields SharedStorageApi.
     */
    override fun getResponseType(serviceType: Int): Class<*> = SharedStorageApi::class.java
    override fun configureRetrofit(
        serviceType: Int,
        retrofitBuilder: RetrofitProvider,
    ) {
        // A new single-thread executor is made on each configure call, so callbacks for the built
        // service run one at a time, in order.
        retrofitBuilder.setCallbackExecutor(Executors.newSingleThreadExecutor())
    }
}
