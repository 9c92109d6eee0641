package com.minonia.android.network.dagger

import com.minonia.android.managestorage.plans.analytics.events.ManageStorageUtils
import com.minonia.android.network.NetworkManager
import com.minonia.mobilecomponents.android.authentication.atpapi.api.AtpApi
import com.minonia.mobilecomponents.android.snc.network.SncApi
import dagger.internal.Factory
import javax.inject.Provider

/**
 * Supplies one Retrofit API chosen by providerId: 0 gives AtpApi, and any other value gives
 * SncApi. Each request fetches the NetworkManager from the provider again.
 */
class NetworkApiProvider(
    private val module: ManageStorageUtils,
    private val networkManagerProvider: Provider<*>,
    val providerId: Int
) : Factory<Any> {
    override fun get(): Any =
        when (providerId) {
            0 -> with(networkManagerProvider.get() as NetworkManager) {
                // This key must match the one ConfiguredNetworkSession.registerAtpApi registers
                // Http11BuildService under.
                getRetrofitApi(301989888) as AtpApi
            }
            else -> with(networkManagerProvider.get() as NetworkManager) {
                // This key must match the one CloudBuildService is registered under in
                // CloudNetworkSession.
                getRetrofitApi(268435456) as SncApi
            }
        }
}
